/*
 * Counts trial usage one second per run, keeping the counter under "APPMODLE" in
 * "LauncherPrefsFile" and rescheduling itself every 1000 ms on service.handler. The first tick
 * records trial mode with an end timestamp, starts the account service with demo credentials and
 * sends message 3. Once the counter reaches 20 hours of seconds, it sends message 0, clears the
 * trial state, starts the key export and stops rescheduling.
 */
package cn.selrezo.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import cn.selrezo.setup.LauncherHelper2;

import com.jalleza.bean.LauncherBean;

import java.util.Date;

class TrialTimerRunnable implements Runnable{
    final RegisterService service;

    TrialTimerRunnable(RegisterService service){
        this.service = service;
    }

    @Override
    public void run() {
        SharedPreferences preferences = service.getSharedPreferences("LauncherPrefsFile", Context.MODE_PRIVATE);
        // Reloading the counter on every tick makes it cumulative across restarts of the timer
        // instead of starting again from zero.
        service.usedSeconds = preferences.getInt("APPMODLE", 0);
        service.usedSeconds++;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("APPMODLE", service.usedSeconds);
        editor.apply();
        // 20 * 3600 = 72000 ticks, which at one tick per second is 20 hours of running time rather
        // than wall-clock time.
        if(service.usedSeconds >= 20 * 3600){ //set to 20 hours as total.
            Message endMessage = new Message();
            endMessage.getData().putString("HandleGetMessage", "当前体验已结束！\n如需继续使用请购买套餐帐号激活。");
            endMessage.what = 0;
            service.handler.sendMessage(endMessage);
            SharedPreferences.Editor editorTemp = service.getSharedPreferences("cn.selrezo", Context.MODE_PRIVATE).edit();
            editorTemp.putInt("JLF", 0);
            editorTemp.apply();
            SharedPreferences.Editor editor2 = preferences.edit();
            editor2.putBoolean(LauncherBean.KEY_TRIAL_MODE,false);
            // The counter is pinned at 72000, so any later run goes straight back to this end
            // branch.
            editor2.putInt("APPMODLE", 20*3600);
            editor2.putLong("TEST_END", 0);
            editor2.apply();
            LauncherHelper2 manager = new LauncherHelper2(service.getBaseContext());
            manager.startKeyExport();
            // This branch does not repost, and removeCallbacks also clears any other pending
            // copies of this runnable.
            service.handler.removeCallbacks(this);
        }else{
            // The counter equals 1 only on the first tick after starting from 0, so this setup
            // runs once. TEST_END is set to the current time in seconds plus 7200, two hours,
            // which is separate from the 20-hour counter.
            if(service.usedSeconds == 1){
                Date date=new Date();
                long start=date.getTime()/1000;
                long timeout=start+2*3600;
                SharedPreferences sp = preferences;
                SharedPreferences.Editor editor3 = sp.edit();
                editor3.putBoolean(LauncherBean.KEY_TRIAL_MODE, true);
                editor3.putLong("TEST_END", timeout);
                editor3.apply();
                service.startAccountService("DEMO", "YOUR_DEMO_PASSWORD");
                Message trialMessage = new Message();
                trialMessage.getData().putString("HandleGetMessage", "申请体验成功");
                trialMessage.what = 3;
                service.handler.sendMessage(trialMessage);
            }
            service.handler.postDelayed(this, 1000);
        }
    }
}
