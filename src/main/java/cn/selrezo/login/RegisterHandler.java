/*
 * Main-thread handler for RegisterActivity that dismisses any progress dialog and dispatches on
 * msg.what: 0 shows a network dialog, 1 shows device details, and 2 finishes the activity with a
 * login result. The activity is held through a WeakReference so it can be collected while messages
 * are queued; messages that arrive after that are dropped.
 */
package cn.selrezo.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import cn.selrezo.setup.LauncherHelper2;
import cn.selrezo.util.ToastUtil;

import com.calnevex.util.SystemTime;
import com.calnevex.util.WindowUtil;

import java.lang.ref.WeakReference;

class RegisterHandler extends Handler{
    private final WeakReference activityRef;

    public RegisterHandler(RegisterActivity activity){
        activityRef = new WeakReference(activity);
    }
    @Override
    public void handleMessage(Message msg) {
        if(activityRef.get() != null){
            RegisterActivity activity = (RegisterActivity)activityRef.get();
            // The dismissal runs before every case, including unknown what values.
            WindowUtil.dismissProgress();
            switch (msg.what) {
                case 0:
                    LauncherHelper2 manager = new LauncherHelper2(activity);
                    manager.showNetworkDialog();
                    break;
                case 1:
                    String deviceModel = Build.MODEL;
                    String deviceManufacturer = Build.MANUFACTURER;
                    String deviceDate = SystemTime.getTodayDate();
                    WindowUtil.showAlertDialog(activity, "设备信息:",
                            activity.describeDevice() + "\n" + "设备型号:\t" + deviceModel + "\n" + "生产厂商:\t"+ deviceManufacturer + "\n" + "设备时间:\t" + deviceDate, "f");
                    break;
                case 2:
                    int code = msg.getData().getInt("LOGINCODE");
                    String message = msg.getData().getString("LOGIN_ID_MESSAGE");
                    String message2 = msg.getData().getString("LOGINMESSAGE");
                    // Code 1 returns RESULT_OK with "ICOX_SETUP" set to true, while -2 and -1 show
                    // different bundle strings; message 2 always finishes the activity, leaving
                    // the default result for codes other than 1.
                    if(code == 1){
                        Intent intent = new Intent();
                        intent.putExtra("ICOX_SETUP", true);
                        activity.setResult(Activity.RESULT_OK, intent);
                    }else if(code == -2){
                        ToastUtil.show(activity, message);
                    }else if(code == -1){
                        ToastUtil.show(activity, message2);
                    }
                    activity.finish();
                    break;
            }
        }
    }
}
