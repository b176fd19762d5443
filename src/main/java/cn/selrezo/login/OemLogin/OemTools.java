/*
 * Gathers identifying values for this device and install, posts them as JSON to a login URL, and
 * reports the outcome to a caller's Handler as Messages. setAppContext must be called first. The
 * constructor uses that static context to read an OEM key file from mounted volumes, the app-sign
 * resource, the device code and a device UUID, and to bind the registration service.
 * startRegistration runs the HTTP exchange on its own thread. A successful reply either asks the
 * bound RegisterService to register with the returned credentials or passes them to the handler.
 * Messages use what 5 for service results, 7 for error text and 8 for returned credentials.
 */
package cn.selrezo.login.OemLogin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.selrezo.home_all.R;
import cn.selrezo.login.DeviceCodeBuilder;
import cn.selrezo.login.LoginBinder;
import cn.selrezo.login.LoginCallback;
import cn.selrezo.login.RegisterService;
import cn.selrezo.setup.LauncherHelper2;

import com.calnevex.util.checkSD;
import com.jalleza.FileEncrypt.FileEncryptImpal;
import com.jalleza.bean.LauncherBean;
import com.jlftech.launcher.crypto.ByteCipher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.Key;

import org.json.JSONException;
import org.json.JSONObject;

public class OemTools {
    /**
     * Set as a side effect of scanForKeyFile and read by findKeyFile right after each scan.
     */
    String keyFilePath = null;
    /**
     * Null until the service binding connects; the State 0 branch of startRegistration needs it
     * set by then.
     */
    RegisterService registerService;
    String appSign;
    String oemSign;
    String devModel;
    String deviceId;
    String uId;
    /**
     * Static, so each new instance replaces the handler that earlier instances and their service
     * callbacks post to.
     */
    static Handler handler;

    private static Context appContext;
    public OemTools(Handler handler1) {
        handler = handler1;
        // Throws unless setAppContext has been called beforehand.
        if (appContext == null) {
            throw new IllegalStateException("App context haven set");
        } else {
            oemSign = readOemSign();
            // When no key file is found or none can be decoded, an empty OEM sign is sent instead
            // of null.
            if (oemSign == null) {oemSign = "";}
            appSign = appContext.getResources().getString(R.string.AppUpdateSign);
            devModel = Build.MODEL;
            deviceId = getDeviceId();
            uId = new LauncherHelper2(appContext).getDeviceUuid();
            // A missing UUID is reported as what 7, but construction and binding still go on.
            if (uId == null || uId.equals("")) {
                Message msg = new Message();
                msg.getData().putString("LOGIN_RESULT", "数据异常！");
                msg.what = 7;
                handler.sendMessage(msg);
            }
        }
        //绑定注册服务
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                // The cast needs a local binder from the service in this app's own package.
                LoginBinder binder = (LoginBinder) service;
                registerService = binder.getService();
                registerService.setCallback(new LoginCallback() {
                    @Override
                    public void onResult(int loginCode) {
                        // Forwards the service's result code as LOGINCODE, with its session token
                        // and key, to the current static handler as what 5.
                        Message msg = new Message();
                        msg.getData().putInt("LOGINCODE",loginCode);
                        msg.getData().putString("LOGIN_ID_MESSAGE", registerService.getSessionToken());
                        msg.getData().putString("LOGINMESSAGE", registerService.getSessionKey());
                        msg.what = 5;
                        handler.sendMessage(msg);
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        Intent intent = new Intent();
        // The intent is limited to this app's package, so only a service in this app answers the
        // action. BIND_AUTO_CREATE starts that service if it isn't running.
        intent.setAction("SELREZO.Register.5");
        intent.setPackage(appContext.getPackageName());
        appContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    private String decryptKeyContent(String path) {
        String result = null;
        if (path != null) {
            FileEncryptImpal fei = new FileEncryptImpal();
            // The DES key comes from a fixed passphrase string, so every key file is decrypted
            // with the same key.
            Key key = fei.buildDesKey("OEM_KEY_PASSPHRASE");
            byte[] fileContent;
            try {
                fileContent = fei.decryptFile(path, key);
                String passcode = new String(fileContent);
                // Decrypted content is split on "#@#" and the second field is the OEM sign, so
                // "a#@#b#@#c" yields "b". A NullPointerException during decryption leaves null.
                result = passcode.split("#@#")[1];
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private String findKeyFile(String[] disks) {
        String result = null;
        // Volumes are checked from the last path to the first. The search stops at the first
        // volume holding a key file, even if that file's content can't be decoded.
        for (int i = disks.length - 1; i >= 0; i -- )
        {
            String disk = disks[i];
            File sdcard = new File(disk);
            if (sdcard.exists()) {
                Log.e("test", "disk = " + disk);
                scanForKeyFile(sdcard);
                if (keyFilePath != null) {
                    result = decryptKeyContent(keyFilePath);
                    break;
                }
            }
        }
        return result;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    private void scanForKeyFile(File rootPath) {
        // Reset first so that a path found on an earlier volume isn't taken as a find on this one.
        keyFilePath = null;
        // The filter is used only for its side effect on keyFilePath, and the returned array is
        // ignored. Only the top level of the volume is searched, and with several matches the last
        // file accepted wins.
        rootPath.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                boolean result = false;
                String fileName = pathname.getName();
                int hz = fileName.lastIndexOf('.');
                // Compares the text from the last dot onward, ignoring case, so "key.oemkskey"
                // matches and a name with no dot never does.
                if (hz != -1 && fileName.substring(hz).equalsIgnoreCase(".OEMKSKEY")) {
                    keyFilePath = pathname.getAbsolutePath();
                    result = true;
                }
                return result;
            }
        });
    }

    private String getDeviceId() {
        DeviceCodeBuilder builder = new DeviceCodeBuilder(appContext);
        byte[] seed = builder.getEncryptedCode();
        // The encrypted code from DeviceCodeBuilder is passed back through ByteCipher.decrypt, and
        // the resulting String is sent as deviceId.
        byte[] deviceIdBytes = ByteCipher.decrypt(seed);
        return new String(deviceIdBytes);
    }

    private String readOemSign() {
        return findKeyFile(checkSD.getVolumePaths(appContext));
    }

    public void startRegistration() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives this worker thread a message queue. Looper.loop at the end then keeps the
                // thread processing messages after the request finishes instead of exiting.
                Looper.prepare();
                URL oemLoginUrl = null;
                try {
                    // A malformed URL only prints a stack trace; no message reaches the handler in
                    // that case.
                    oemLoginUrl = new URL(LauncherBean.userUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (oemLoginUrl != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("appSign", appSign).
                                put("devModel", devModel).
                                put("oemSign",oemSign).
                                put("deviceId", deviceId).
                                put("uId", uId);
                        String postString = String.valueOf(jsonObject);
                        HttpURLConnection connection = (HttpURLConnection) oemLoginUrl.openConnection();
                        // Only connecting has a 10 second limit. Its SocketTimeoutException catch
                        // must stay above the IOException one, because it is a subclass and would
                        // otherwise never be reached.
                        connection.setConnectTimeout(10000);
                        connection.setDoOutput(true);
                        // Redirects aren't followed, so any 3xx answer falls to the non-200 branch
                        // and is reported as a failed connection.
                        connection.setInstanceFollowRedirects(false);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("User-Agent", "Fiddler");
                        connection.setRequestProperty("Content-Type", "application/json");
                        connection.setRequestProperty("Charset", "UTF-8");
                        OutputStream os = connection.getOutputStream();
                        os.write(postString.getBytes());
                        os.close();
                        int responseCode = connection.getResponseCode();
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            BufferedReader in = new BufferedReader(new InputStreamReader(
                                    connection.getInputStream(), "GBK"));
                            String inputLine;
                            String responseContent = "";
                            while ((inputLine = in.readLine()) != null) {
                                responseContent = responseContent + inputLine;
                            }
                            // All backslashes are stripped before parsing, so an escaped reply
                            // such as {\"StateCode\":0} becomes parseable JSON.
                            responseContent = responseContent.replace("\\", "");
                            JSONObject loginResult = new JSONObject(responseContent);
                            int rCode = loginResult.getInt("StateCode");
                            // With StateCode 0, Content is an object carrying Usr, Pwd and State.
                            // State 0 hands the credentials to the bound service, and any other
                            // State sends them to the handler as what 8. A nonzero StateCode
                            // treats Content as plain text.
                            if (rCode == 0) {
                                JSONObject content = loginResult.getJSONObject("Content");
                                String name = content.getString("Usr");
                                String psword = content.getString("Pwd");
                                int state = content.getInt("State");
                                if (state == 0) {
                                    registerService.startRegistration(name, psword);
                                } else {
                                    Message msg = new Message();
                                    msg.getData().putString("Usr", name);
                                    msg.getData().putString("Pwd", psword);
                                    msg.what = 8;
                                    handler.sendMessage(msg);
                                }
                            } else {
                                String content = loginResult.getString("Content");
                                Message msg = new Message();
                                msg.getData().putString("LOGIN_RESULT", "返回信息: " + content);
                                msg.what = 7;
                                handler.sendMessage(msg);
                            }
                            in.close();
                        } else {
                            Message msg = new Message();
                            msg.getData().putString("LOGIN_RESULT", "服务器连接失败！");
                            msg.what = 7;
                            handler.sendMessage(msg);
                        }
                    } catch (SocketTimeoutException e) {
                        Message msg = new Message();
                        msg.getData().putString("LOGIN_RESULT", "网络连接超时！");
                        msg.what = 7;
                        handler.sendMessage(msg);
                    } catch (IOException e) {
                        Message msg = new Message();
                        msg.getData().putString("LOGIN_RESULT", "程序异常：" + e.getMessage());
                        msg.what = 7;
                        handler.sendMessage(msg);
                    } catch (JSONException e) {
                        Message msg = new Message();
                        msg.getData().putString("LOGIN_RESULT", "数据错误：" + e.getMessage());
                        msg.what = 7;
                        handler.sendMessage(msg);
                    }
                }
                Looper.loop();
            }
        }).start();
    }
}
