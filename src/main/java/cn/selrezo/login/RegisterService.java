/*
 * Runs account registration for the launcher. startRegistration picks the device model, fills in
 * defaults for blank credentials and routes the account: "demo" goes to the trial path, "DevInfo"
 * to a device-info message, and anything else to LoginCheckRunnable on a background thread.
 * queryServer filters accounts by prefix against the device model or package before calling the
 * login URL. handleRegisterResult turns the code from LauncherHelper.activate into a message for
 * handler, while startTimeout arms a 15-second timer alongside the result receiver.
 */
package cn.selrezo.login;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import cn.selrezo.home_all.R;
import cn.selrezo.setup.LauncherHelper;

import com.calnevex.util.SystemGetData;
import com.jalleza.bean.LauncherBean;
import com.jlftech.launcher.crypto.ByteCipher;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Timer;

public class RegisterService extends Service {
    String account;
    LoginCallback callback;
    /**
     * Receives the status messages built below; the what code picks the outcome, and most messages
     * carry their text under "HandleGetMessage".
     */
    public Handler handler = new RegisterHandler2(this);
    private Runnable checkRunnable = new ModuleCheckRunnable(this);
    ByteCipher crypto = new ByteCipher();
    /**
     * Stays "NOMOD" until startRegistration sets it; isAccountRejected and handleRegisterResult
     * compare it with the edition constants.
     */
    public String deviceModel = "NOMOD";
    String password;
    BroadcastReceiver receiver = new RegisterResultReceiver(this);
    private final IBinder binder = new LoginBinder(this);
    Handler callbackHandler = null;
    String sessionKey = null;
    String sessionToken = null;
    int statusCode = 0;
    Timer timeoutTimer;
    Runnable timeoutRunnable = new TrialTimerRunnable(this);
    /**
     * Trial usage read from APPMODLE: 0 means the trial has not started, and 72000 or more means
     * it is used up.
     */
    int usedSeconds = 0;
    /**
     * The broadcast action that startTimeout registers the result receiver for.
     */
    String actionName = "com.calnevex.register.Service";
    String serviceClass = "mb.setup.setup";
    String servicePackage = "mb.setup";

    /**
     * Returns the whole response body as a String with its lines joined without separators, so
     * "a\nb" becomes "ab". The timeout bounds only the connect step, and any I/O failure goes up
     * to queryServer.
     */
    private Object httpGet(String url, int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setRequestMethod("GET");
        connection.setUseCaches(false);
        InputStreamReader inputReader = new InputStreamReader(connection.getInputStream());
        BufferedReader reader = new BufferedReader(inputReader);
        String response = "";
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                break;
            }
            response = response + line;
        }
        inputReader.close();
        connection.disconnect();
        return response;
    }

    /**
     * Every Java platform must support UTF-8, so the catch exists only to satisfy the checked
     * exception. Encoding turns "&" into "%26", which keeps a password from splitting the query.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // Returns true when the account prefix does not belong to this device model or package.
    boolean isAccountRejected(String account) {
        // Starts false so that each matching branch can return it as allowed; any account that
        // falls through the chain is marked rejected at the end.
        boolean rejected = false;
        Log.i("test", "deviceModel = " + this.deviceModel);
        // Accounts containing RECREAT skip every prefix check.
        if (!account.contains("RECREAT")) {
            // String.matches needs the whole string to match, and the length test fixes the size,
            // so "123456789" passes only on proEdition or promEdition.
            if (account.matches("^[0-9]*$") && account.length() == 9) {
                if (this.deviceModel.equals(LauncherBean.proEdition) || this.deviceModel.equals(LauncherBean.promEdition)) {
                    return rejected;
                }
            } else if (account.matches("ejj[a-z]*$") && account.length() == 5) {
                if (this.deviceModel.equals(LauncherBean.homeStEjjEdition) || this.deviceModel.equals(LauncherBean.homeNineLessonsEdition)) {
                    return rejected;
                }
            } else if (account.matches("ext[0-9]*$") && account.length() == 5) {
                if (this.deviceModel.equals(LauncherBean.homeEClassEdition)) {
                    return rejected;
                }
            } else if (account.matches("exx[a-z]*$") && account.length() == 5) {
                if (getPackageName().equals("cn.selrezo.home_study_all")) {
                    return rejected;
                }
            } else if (account.matches("sdz[a-z]*$") && account.length() == 5) {
                if (getPackageName().equals("cn.selrezo.home_e_study")) {
                    return rejected;
                }
            } else if (account.matches("xlf[a-z]*$") && account.length() == 5) {
                if (getPackageName().equals("cn.selrezo.home_xlf_all")) {
                    return rejected;
                }
            } else if (account.matches("enl[a-z]*$") && account.length() == 5) {
                if (this.deviceModel.equals(LauncherBean.homeNineLessonsEdition)) {
                    return rejected;
                }
            } else if (account.matches("[0-9]{2}xxk") && account.length() == 5) {
                if (this.deviceModel.equals(LauncherBean.homeNineLessonsEdition)) {
                    return rejected;
                }
            } else if (account.matches("sys[a-z]*$") && account.length() == 5) {
                if (this.deviceModel.equals(LauncherBean.homeDzPhoneEdition)) {
                    return rejected;
                }
            } else if (account.matches("jtb[a-z]*$") && account.length() == 5) {
                if (this.deviceModel.equals(LauncherBean.homeDzEdition) || getPackageName().equals("cn.selrezo.home_all")
                        || getPackageName().equals("cn.selrezo.home_all100")
                        || getPackageName().equals("cn.selrezo.home_i_all")
                        || getPackageName().equals("cn.selrezo.home_han_all")
                        || getPackageName().equals("cn.selrezo.home_ai_all")
                        || getPackageName().equals("cn.selrezo.home_dz_all")) {
                    return rejected;
                }
            } else if (account.matches("zyb[0-9]*$") && account.length() == 5) {
                if (this.deviceModel.equals(LauncherBean.zybProEdition)) {
                    return rejected;
                }
            } else if (account.matches("jc[0-9]*$") && account.length() == 6) {
                if (this.deviceModel.equals(LauncherBean.presEdition) || this.deviceModel.equals(LauncherBean.baby5Edition)) {
                    return rejected;
                }
            } else if (account.matches("dz[0-9]*$") && account.length() == 6) {
                if (this.deviceModel.equals(LauncherBean.pub1Edition) || this.deviceModel.equals(LauncherBean.pub2Edition) || this.deviceModel.equals(LauncherBean.zybProEdition)) {
                    return rejected;
                }
            } else if (account.matches("zy[0-9]*$") && account.length() == 6) {
                if (this.deviceModel.equals(LauncherBean.proEdition) || this.deviceModel.equals(LauncherBean.promEdition)) {
                    return rejected;
                }
            } else if (account.matches("zh[0-9]*$") && account.length() == 6) {
                // The zh prefix is checked against the update sign resource rather than
                // deviceModel, and any sign containing "AL" or "COMP" allows it.
                String model = getResources().getString(R.string.AppUpdateSign);
                if (model.contains("AL") || model.contains("COMP")) {
                    return rejected;
                }
            } else if ((account.matches("icox[0-9]*$") && account.length() == 10)
                    || (account.matches("[0-9][0-9][a-z]*$") && account.length() == 5
                            ? this.deviceModel.equals(LauncherBean.pub1Edition) || this.deviceModel.equals(LauncherBean.pub2Edition)
                            : account.matches("icox[a-z]*$"))) {
                return rejected;
            }
            // Reached when no pattern matched, or when a pattern matched on the wrong model or
            // package.
            rejected = true;
        }
        return rejected;
    }

    final void saveDeviceInfo() {
        // Mode 0 writes signKeyFile privately, replacing its contents with the encrypted device
        // code; any failure is ignored.
        byte[] device = new DeviceCodeBuilder(getBaseContext()).getEncryptedCode();
        try {
            FileOutputStream fout = openFileOutput(LauncherBean.signKeyFile, 0);
            fout.write(device);
            fout.close();
        } catch (Exception exception) {
        }
    }

    final String describeDevice() {
        // Builds the same text as the registration dialog: colons in the decoded device code
        // become '0', followed by the license status.
        String uid = new String(ByteCipher.decode(new DeviceCodeBuilder(getBaseContext()).getEncryptedCode()));
        if (uid.contains(":")) {
            uid = uid.replace(":", "0");
        }
        return "识别编码:\t" + uid + "\n注册状态:\t" + LicenseUtil.getLicenseStatus(this);
    }

    public String getSessionToken() {
        return this.sessionToken;
    }

    protected void saveUserId(int userid) {
        // apply writes USERID in the background, but readers of LauncherPrefsFile in this process
        // see the new value at once.
        SharedPreferences.Editor ed = getSharedPreferences("LauncherPrefsFile", 0).edit();
        ed.putInt("USERID", userid);
        ed.apply();
    }

    public void setCallbackHandler(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public void startRegistration(String account, String password) {
        // On the global edition, the model comes from the stored deviceID and defaults to "NOMOD";
        // every other edition uses its own update sign.
        String model = getResources().getString(R.string.AppUpdateSign);
        if (model.equals(LauncherBean.globalEdition)) {
            this.deviceModel = getSharedPreferences("LauncherPrefsFile", 0).getString("deviceID", "NOMOD");
        } else {
            this.deviceModel = model;
        }
        this.account = account;
        this.password = password;
        // A device re-registration happens only when both fields are null or both are empty; it
        // uses account "RECREAT" and the decoded device code as the password.
        if ((this.account == null && this.password == null) || ("".equals(this.account) && "".equals(this.password))) {
            byte[] devInfo = new DeviceCodeBuilder(getBaseContext()).getEncryptedCode();
            this.account = "RECREAT";
            this.password = new String(ByteCipher.decode(devInfo));
        }
        if (this.account.equals("demo")) {
            SharedPreferences sp = getSharedPreferences("LauncherPrefsFile", 0);
            this.usedSeconds = sp.getInt("APPMODLE", 0);
            // A zero count starts the trial on a worker thread. A count of 72000 or more sends
            // code 0 with a used-up message, and anything in between sends code 3 saying trial
            // mode is already on.
            if (this.usedSeconds == 0) {
                new Thread(new TrialStartRunnable(this, sp)).start();
            } else if (this.usedSeconds >= 72000) {
                Message msg = new Message();
                msg.getData().putString("HandleGetMessage", "当前设备体验时间已用完，\n如需继续使用请购买套餐！");
                msg.what = 0;
                this.handler.sendMessage(msg);
            } else {
                Message msg2 = new Message();
                msg2.getData().putString("HandleGetMessage", "当前已是体验模式，无须重复申请！");
                msg2.what = 3;
                this.handler.sendMessage(msg2);
            }
        } else if (this.account.equals("DevInfo")) {
            Message msg3 = new Message();
            msg3.what = 5;
            this.handler.sendMessage(msg3);
        } else {
            new Thread(new LoginCheckRunnable(this)).start();
        }
    }

    public String getSessionKey() {
        return this.sessionKey;
    }

    protected boolean startAccountService(String account, String password) {
        // Returns false without starting anything when servicePackage is not installed. Otherwise
        // it stops that service, starts it again with username and password extras, and returns
        // true.
        if (!SystemGetData.isAppInstalled(this, this.servicePackage)) {
            return false;
        }
        Intent intent = new Intent(this.serviceClass);
        intent.setPackage(this.servicePackage);
        stopService(intent);
        Bundle bundle = new Bundle();
        bundle.putString("username", account);
        bundle.putString("password", password);
        intent.putExtras(bundle);
        startService(intent);
        return true;
    }

    /**
     * Returns an Object of mixed type: the String "9" when the prefix check rejects the account,
     * the response text on success, Integer 1 when the request fails, and Integer 8 for a
     * NumberFormatException. A caller must tell the String "9" apart from the numeric codes.
     */
    protected Object queryServer(String account, String password) {
        Object result;
        if (isAccountRejected(account)) {
            result = "9";
        } else {
            String param = "s=" + encodeQueryValue(account) + "&p=" + encodeQueryValue(password);
            // A password of exactly 32 characters adds "&enpwd=0" to the query; any other length
            // sends only s and p.
            if (password.length() == 32) {
                param = param + "&enpwd=0";
            }
            String requestUrl = LauncherBean.checkLoginUrl + param;
            result = 1;
            try {
                result = httpGet(requestUrl, 15000);
            } catch (Exception exc) {
                // Only a timeout against primaryHost is retried, once, on secondaryHost with a 5-second
                // connect timeout. If that also fails, the result stays 1.
                if (exc.toString().contains("SocketTimeoutException")) {
                    if (requestUrl.contains(LauncherBean.primaryHost)) {
                        try {
                            result = httpGet(requestUrl.replace(LauncherBean.primaryHost, LauncherBean.secondaryHost), 5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (exc.toString().contains("NumberFormatException")) {
                    result = 8;
                }
            }
        }
        return result;
    }

    /**
     * Maps the code from LauncherHelper.activate to a message for handler: what 1 carries an error
     * text and what 2 a success text. Some successes post checkRunnable to handler instead and
     * return without sending a message.
     */
    public void handleRegisterResult() {
        Message msg = new Message();
        switch (LauncherHelper.activate(this, this.account, this.password)) {
            case 0:
                msg.getData().putString("HandleGetMessage", "该帐号不存在！");
                msg.what = 1;
                break;
            case 1:
                // Code 1 is a finished success only on the five listed editions; all other
                // editions go on to the module check through checkRunnable.
                if (this.deviceModel.equals(LauncherBean.proEdition) || this.deviceModel.equals(LauncherBean.promEdition) || this.deviceModel.equals(LauncherBean.homeDzEdition) || this.deviceModel.equals(LauncherBean.homeDzPhoneEdition) || this.deviceModel.equals(LauncherBean.homeAllEdition)) {
                    msg.getData().putString("HandleGetMessage", "注册成功");
                    msg.what = 2;
                    break;
                }
                this.handler.post(this.checkRunnable);
                return;
            case 2:
                msg.getData().putString("HandleGetMessage", "密码不正确！");
                msg.what = 1;
                break;
            case 3:
                msg.getData().putString("HandleGetMessage", "该帐号已被注册！");
                msg.what = 1;
                break;
            case 4:
                // Code 4 is accepted on pub1Edition and pub2Edition, which go on to the module
                // check; other editions report that no package has been bought.
                if (this.deviceModel.equals(LauncherBean.pub2Edition) || this.deviceModel.equals(LauncherBean.pub1Edition)) {
                    this.handler.post(this.checkRunnable);
                    return;
                } else {
                    msg.getData().putString("HandleGetMessage", "该帐号尚未购买套餐！");
                    msg.what = 1;
                    break;
                }
            case 5:
                // Server time goes to callbackHandler as code 1001, so setCallbackHandler must be
                // called first. After the break, the still-empty msg, with what 0, is also sent to
                // handler.
                Message msgTime = new Message();
                msgTime.obj = LauncherHelper.fetchServerTime();
                msgTime.what = 1001;
                this.callbackHandler.sendMessage(msgTime);
                break;
            case 12:
                msg.getData().putString("HandleGetMessage", "SD卡已被移除，请插入SD卡或断开USB连接后重试.");
                msg.what = 1;
                break;
            case 13:
                msg.getData().putString("HandleGetMessage", "SD卡处于只读状态，请重启设备后重试.");
                msg.what = 1;
                break;
            case 14:
                msg.getData().putString("HandleGetMessage", "服务器错误,请稍候尝试!");
                msg.what = 1;
                break;
            // Any code not listed above, such as 6 through 11, reports a connection timeout.
            default:
                msg.getData().putString("HandleGetMessage", "服务器连接超时，请尝试更换或重启网络设备，或稍后重试！");
                msg.what = 1;
                break;
        }
        this.handler.sendMessage(msg);
    }

    /**
     * Arms a one-shot TimeoutTask for 15000 ms and registers receiver for actionName; each call
     * creates a new Timer.
     */
    protected void startTimeout() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(this.actionName);
        this.timeoutTimer = new Timer();
        this.timeoutTimer.schedule(new TimeoutTask(this), 15000);
        registerReceiver(this.receiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }
}
