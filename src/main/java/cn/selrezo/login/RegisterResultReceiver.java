/*
 * Listens for the broadcast named by service.actionName and forwards its "TAG" result to
 * service.handler. Values 0, 1 and 2 become success message 2; anything else, including a missing
 * extra read as -1, becomes message 1 with the code appended.
 */
package cn.selrezo.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

class RegisterResultReceiver extends BroadcastReceiver{
    final RegisterService service;

    RegisterResultReceiver(RegisterService service){
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(service.actionName) == true) {
            Bundle extras = intent.getExtras();
            int result = extras.getInt("TAG", -1);
            if (result == 0 || result == 1 || result == 2) {
                Message successMessage = new Message();
                successMessage.getData().putString("HandleGetMessage", "注册成功！");
                successMessage.what = 2;
                service.handler.sendMessage(successMessage);
            } else {
                Message errorMessage = new Message();
                errorMessage.getData().putString("HandleGetMessage", "部分功能激活失败！ Code:" + result);
                errorMessage.what = 1;
                service.handler.sendMessage(errorMessage);
            }
        }
    }
}
