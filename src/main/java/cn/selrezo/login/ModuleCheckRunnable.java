/*
 * Starts the account service with the stored credentials and arms the service's timeout on
 * success; otherwise it sends message 1 to service.handler reporting that the registration module
 * is missing.
 */
package cn.selrezo.login;

import android.os.Message;

class ModuleCheckRunnable implements Runnable{
    final RegisterService service;

    ModuleCheckRunnable(RegisterService service){
        this.service = service;
    }

    @Override
    public void run() {
        if(service.startAccountService(service.account, service.password)){
            service.startTimeout();
        }
        else{
            Message noServiceMessage = new Message();
            noServiceMessage.getData().putString("HandleGetMessage", "注册模块缺失，仅可使用专业版功能！");
            noServiceMessage.what = 1;
            service.handler.sendMessage(noServiceMessage);
        }
    }
}
