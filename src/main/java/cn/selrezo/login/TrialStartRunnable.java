/*
 * Sets the trial flag in the given preferences and then posts service.timeoutRunnable on the
 * service handler; apply updates the in-memory preferences at once, so later reads through the
 * same preferences see the flag even before it is on disk.
 */
package cn.selrezo.login;

import android.content.SharedPreferences;

import com.jalleza.bean.LauncherBean;

class TrialStartRunnable implements Runnable{
    final SharedPreferences preferences;
    final RegisterService service;

    TrialStartRunnable(RegisterService service, SharedPreferences preferences){
        this.service = service;
        this.preferences = preferences;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(LauncherBean.KEY_TRIAL_MODE, true);
        editor.apply();
        service.handler.post(service.timeoutRunnable);
    }
}
