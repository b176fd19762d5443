/*
 * Runs the server login check for RegisterService and turns the reply into a status message or a
 * follow-up action. It cancels the pending timeout, queries the server with the service's account
 * and password, and maps the raw reply to a result code. The matching status text is stored in
 * service.sessionToken. On failure that text goes to service.handler as message 0; on success the
 * device key is decoded and platform authorization is checked before handleRegisterResult is
 * called. Because it reads and writes service fields directly, account and password must be set
 * before it runs.
 */
package cn.selrezo.login;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import cn.selrezo.setup.LauncherHelper;

import com.jalleza.bean.LauncherBean;
import com.jlftech.launcher.crypto.ByteCipher;

class LoginCheckRunnable implements Runnable{
    final RegisterService service;

    LoginCheckRunnable(RegisterService service){
        this.service = service;
    }

    @Override
    public void run() {
        // Removing the timeout first keeps it from reporting a failure after a reply has arrived.
        service.handler.removeCallbacks(service.timeoutRunnable);
        int resultCode = 1; //接收到的数据
        String rawData= "";
        // If queryServer throws, rawData stays empty; if the reply is not a plain integer,
        // parseInt throws and the code falls back to 1, the connection-timeout case, unless the
        // parsing below replaces it.
        try{
            rawData = (String)service.queryServer(service.account, service.password);
            resultCode = Integer.parseInt(rawData);
        }
        catch(Exception e){
            resultCode = 1;
        }

        // With "#@#" separators, one field maps server codes 0, -2 and -3 to local 11, 12 and 13,
        // exactly four fields mean 10, and any other count is read as account, password and code.
        // For example, "user#@#pw#@#5" stores user and pw and yields code 5, which reaches the
        // default success branch.
        if (rawData.contains("#@#") == true) {
            String[] dataArray = rawData.split("#@#");
            int dataArrayLength = dataArray.length;
            if (dataArrayLength == 1) {
                switch (Integer.parseInt(dataArray[0])) {
                    case 0:
                        resultCode = 11;
                        break;
                    case -2:
                        resultCode = 12;
                        break;
                    case -3:
                        resultCode = 13;
                        break;
                }
            } else if (dataArrayLength == 4) {
                resultCode = 10;
            } else {
                service.account = dataArray[0];
                if (service.isAccountRejected(service.account) == true) {
                    resultCode = 10;
                    service.sessionToken = "无法验证当前设备，请使用对应套餐帐号注册！";
                } else {
                    service.password = dataArray[1];
                    resultCode = Integer.parseInt(dataArray[2]);
                }
            }
        } else if (rawData.contains("http://www.w3.org/") == true) {
            resultCode = 8;
        }

        switch (resultCode) {
            case 0:
                service.sessionToken = "该帐号不存在！";
                break;
            case -1:
                service.sessionToken = "密码不正确！";
                break;
            case -2:
                service.sessionToken = "该帐号尚未购买套餐！";
                // On the two free device models from LauncherBean, an account with no plan (-2)
                // still counts as a successful login.
                if (service.deviceModel.equals(LauncherBean.FREE_MODEL_PRIMARY)
                        || service.deviceModel.equals(LauncherBean.FREE_MODEL_SECONDARY)) {
                    service.sessionToken = "LOGINSUCCESS";
                }
                break;
            case -3:
                service.sessionToken = "该帐号套餐已过期！";
                break;
            case 10:
                service.sessionToken = "无法验证当前设备，请重新注册！";
                break;
            case 11:
                service.sessionToken = "验证帐号不存在！";
                break;
            case 12:
                service.sessionToken = "设备未注册，请使用套餐帐号注册！";
                break;
            case 13:
                service.sessionToken = "当前设备超过授权期，请使用套餐帐号重新注册！";
                break;
            case 9:
                service.sessionToken = "该帐号无法激活当前平台！";
                break;
            case 1:
                service.sessionToken = "服务器连接超时，请尝试更换或重启网络！";
                break;
            case 8:
                service.sessionToken = "服务器错误，请稍候重试！";
                break;
            // Any code not listed, including positive values from the three-field reply, counts as
            // success and is saved as the user id.
            default:
                service.sessionToken = "LOGINSUCCESS";
                service.saveUserId(resultCode);
        }
        // "LOGINSUCCESS" is the only value that leads to the success path; every other token text
        // is shown to the user.
        if (!service.sessionToken.equals("LOGINSUCCESS")) {
            Message errorMessage = new Message();
            errorMessage.getData().putString("HandleGetMessage",
                    service.sessionToken);
            errorMessage.what = 0;
            service.handler.sendMessage(errorMessage);
        } else {
            Context context = service.getBaseContext();
            byte[] machineKey = new DeviceKeyReader(context).readKeyBytes();
            ByteCipher cipher = service.crypto;
            byte[] keyBytes = ByteCipher.decode(machineKey);
            // 校验当前平台是否允许使用该模块
            if (!TextUtils.isEmpty(LauncherHelper.checkAuthorization(new String(keyBytes),
                    LauncherBean.PLATFORM_CODE, LauncherHelper.getAppName(service)))) {
                service.callbackHandler.sendEmptyMessage(1000);
            } else {
                service.handleRegisterResult();
            }
        }
    }
}
