/*
 * Connects RegisterActivity to a locally bound RegisterService. On connect it stores the service
 * and hands it both the activity's handler and a callback. On disconnect it clears the reference,
 * so activity code must handle a null service.
 */
package cn.selrezo.login;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

/**
 * Binds RegisterActivity to RegisterService: each result comes back to the activity's handler as
 * what 2 with the code and both texts.
 */
class RegisterServiceConnection implements ServiceConnection {
    final RegisterActivity activity;

    RegisterServiceConnection(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        activity.service = ((LoginBinder) binder).getService();
        activity.service.setCallbackHandler(activity.handler);
        activity.service.setCallback(new LoginCallback() {
            @Override
            public void onResult(int loginCode) {
                // Token and key are read when the result arrives, so they are whatever the service
                // holds at that moment.
                Message msg = new Message();
                msg.getData().putInt("LOGINCODE", loginCode);
                msg.getData().putString("LOGIN_ID_MESSAGE", activity.service.getSessionToken());
                msg.getData().putString("LOGINMESSAGE", activity.service.getSessionKey());
                msg.what = 2;
                activity.handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.service = null;
    }
}
