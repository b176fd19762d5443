/*
 * Binder that CheckService returns. It answers from the service's state: the license status
 * computed in CheckService.onCreate, the update sign resource, and a user id that is 168 on test
 * editions and is otherwise the stored USERID, defaulting to 0.
 */
package cn.selrezo.login;

import android.content.SharedPreferences;

import cn.selrezo.home_all.R;

import com.jalleza.bean.LauncherBean;

class CheckServiceBinder extends LauncherInfoProvider {
    final CheckService service;

    CheckServiceBinder(CheckService service) {
        this.service = service;
    }

    @Override
    public String getDeviceCode() {
        return this.service.deviceCode;
    }

    @Override
    public int getUserId() {
        SharedPreferences prefs = this.service.getSharedPreferences("LauncherPrefsFile", 0);
        if (prefs.getBoolean(LauncherBean.testEdition, false)) {
            return 168;
        }
        return prefs.getInt("USERID", 0);
    }

    @Override
    public String getUpdateSign() {
        return this.service.getResources().getString(R.string.AppUpdateSign);
    }
}
