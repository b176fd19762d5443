/*
 * Turns result messages posted for RegisterService into the service's statusCode and sessionKey,
 * and for what 0 its sessionToken, then reports statusCode through the service's callback. The
 * service is held only weakly, and messages are ignored once it is gone. what 0 and 1 are failures
 * giving -2 and -1. what 2 is success giving 1 and also stores encrypted credentials. what 3 gives
 * 2, what 4 is the timeout giving -1, and what 5 gives 2 with a device description.
 */
package cn.selrezo.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selrezo.setup.LauncherHelper2;
import com.calnevex.util.SystemTime;
import com.jalleza.bean.LauncherBean;

import java.lang.ref.WeakReference;

/**
 * Handles the messages posted for RegisterService
 */
class RegisterHandler2 extends Handler {

    /**
     * Weak so that queued messages don't keep the service alive after it is destroyed.
     */
    private final WeakReference serviceRef;

    public RegisterHandler2(RegisterService service) {

        serviceRef = new WeakReference(service);
    }

    @Override
    public void handleMessage(Message msg) {

        if (serviceRef.get() != null) {
            RegisterService outer = (RegisterService) serviceRef.get();

            LauncherHelper2 helper = new LauncherHelper2(outer);

            Log.e("", "---msg.what:" + msg.what);
            switch (msg.what) {

                case 0:
                    // Any exception from cancelling is swallowed, so a null or already cancelled
                    // timer can't block the result from being reported.
                    try {
                        outer.timeoutTimer.cancel();
                    } catch (Exception e) {
                    }
                    outer.statusCode = -2;
                    // Unlike the other cases, the message text goes to sessionToken, and
                    // sessionKey gets a fixed failure text.
                    outer.sessionToken = msg.getData().getString("HandleGetMessage");
                    outer.sessionKey = "注册失败";
                    outer.callback.onResult(outer.statusCode);
                    break;
                case 1:
                    try {
                        outer.timeoutTimer.cancel();
                    } catch (Exception e) {
                    }
                    outer.statusCode = -1;
                    outer.sessionKey = msg.getData().getString("HandleGetMessage");
                    outer.callback.onResult(outer.statusCode);
                    break;
                case 2:
                    try {
                        outer.timeoutTimer.cancel();
                    } catch (Exception e) {
                    }
                    SharedPreferences sharedPref = outer.getSharedPreferences(
                            "LauncherPrefsFile", Context.MODE_PRIVATE);
                    // Account and password are encrypted with the service's crypto and stored
                    // under USER_NAME and PASSWORD; apply writes them asynchronously.
                    String name = new String(outer.crypto.encrypt(
                            outer.account.getBytes()));
                    String psword = new String(outer.crypto.encrypt(
                            outer.password.getBytes()));

                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("USER_NAME", name);
                    editor.putString("PASSWORD", psword);
                    editor.apply();

                    helper.startKeyExport();
                    // Device info is saved only when the model equals one of the two edition
                    // values in LauncherBean.
                    if (outer.deviceModel.equals(LauncherBean.pub2Edition) || outer.deviceModel.equals(LauncherBean.pub1Edition)) {
                        outer.saveDeviceInfo();
                    }

                    outer.sessionKey = msg.getData().getString("HandleGetMessage");
                    outer.statusCode = 1;
                    // After success the receiver is unregistered and the named service is stopped.
                    // Failures here, such as a receiver that isn't registered, are ignored so the
                    // callback still runs.
                    try {
                        outer.unregisterReceiver(outer.receiver);
                        String serviceClass = outer.serviceClass;
                        Intent service = new Intent(serviceClass);
                        service.setPackage(outer.servicePackage);
                        outer.stopService(service);
                    } catch (Exception e) {
                    }
                    outer.callback.onResult(outer.statusCode);
                    break;
                case 3:
                    try {
                        outer.timeoutTimer.cancel();
                    } catch (Exception e) {
                    }
                    outer.sessionKey = msg.getData().getString("HandleGetMessage");
                    outer.statusCode = 2;
                    try {
                        outer.unregisterReceiver(outer.receiver);
                        String serviceClass = outer.serviceClass;
                        Intent service = new Intent(serviceClass);
                        service.setPackage(outer.servicePackage);
                        outer.stopService(service);
                    } catch (Exception e) {
                    }
                    outer.callback.onResult(outer.statusCode);
                    break;
                // The timeout case doesn't cancel the timer. It tears down the receiver and
                // service, then reports -1 with a fixed timeout text.
                case 4:
                    try {
                        outer.unregisterReceiver(outer.receiver);
                        String serviceClass = outer.serviceClass;
                        Intent service = new Intent(serviceClass);
                        service.setPackage(outer.servicePackage);
                        outer.stopService(service);

                    } catch (Exception e) {

                    }
                    outer.statusCode = -1;
                    String timeoutText = "网络连接超时，请检查设备是否正常联网！";
                    outer.sessionKey = timeoutText;
                    outer.callback.onResult(outer.statusCode);
                    break;
                case 5:

                    String model = Build.MODEL;
                    String manufacturer = Build.MANUFACTURER;
                    String date = SystemTime.getTodayDate();
                    outer.statusCode = 2;
                    // sessionKey becomes the service's description followed by model, manufacturer
                    // and today's date, one labelled value per line. No break follows, so control
                    // drops into default, which only breaks.
                    String rawInfo = outer.describeDevice();
                    outer.sessionKey = rawInfo + "\n" + "设备型号:\t" + model + "\n" + "生产厂商:\t"
                            + manufacturer + "\n" + "设备时间:\t" + date;
                    outer.callback.onResult(outer.statusCode);

                default:
                    break;
            }
        }
    }

}
