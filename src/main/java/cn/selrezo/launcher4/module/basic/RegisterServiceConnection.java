/*
 * Once the registration service binds, this stores the service on the launcher and routes its
 * results there. The field is cleared on disconnect, so launcher code that uses registerService
 * must allow for null.
 */
package cn.selrezo.launcher4.module.basic;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import cn.selrezo.login.LoginBinder;
import cn.selrezo.login.LoginCallback;

// 绑定注册服务：结果以 what 5 交给 messageHandler，平台校验与服务器时间交给 uiHandler
class RegisterServiceConnection implements ServiceConnection {
    final LauncherActivity owner;

    RegisterServiceConnection(LauncherActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast works only for a same-process bind, where the binder is the local LoginBinder
        // object.
        owner.registerService = ((LoginBinder) service).getService();
        owner.registerService.setCallbackHandler(owner.uiHandler);
        owner.registerService.setCallback(new LoginCallback() {
            @Override
            public void onResult(int loginCode) {
                // The session token and key are read when the callback fires, so they reflect what
                // the service holds right after this result.
                Message msg = new Message();
                msg.getData().putInt("LOGINCODE", loginCode);
                msg.getData().putString("LOGIN_ID_MESSAGE", owner.registerService.getSessionToken());
                msg.getData().putString("LOGINMESSAGE", owner.registerService.getSessionKey());
                msg.what = 5;
                owner.messageHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.registerService = null;
    }
}
