/*
 * Runs the hardware check on a new background thread and returns at once. The thread decrypts the
 * device code and appends it, together with the installation UUID, as URL-encoded query parameters
 * to LauncherBean.checkDlUrl. It then reads the first line of the reply as an integer and stores
 * it under the same name as its preferences file. Any exception along the way, including a
 * timeout, a blank or non-numeric reply or a decrypt error, is logged only.
 */
package cn.selrezo.login.OemLogin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.selrezo.login.DeviceCodeBuilder;
import cn.selrezo.setup.LauncherHelper2;

import com.jalleza.bean.LauncherBean;
import com.jlftech.launcher.crypto.ByteCipher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 相同硬件检测：把硬件识别码和本次安装的 UUID 报给服务器，服务器的结论(1 可用，0 相同硬件已在别处注册)
 * 写入 UCOMPETENCE，下次启动应用时读取。
 */
public class WebServiceTools {

    public static void check(final Context context) {
        // The application context is captured so the thread never keeps an activity alive.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] seed = new DeviceCodeBuilder(appContext).getEncryptedCode();
                    String hardwareCode = new String(ByteCipher.decrypt(seed));
                    String uId = new LauncherHelper2(appContext).getDeviceUuid();
                    // checkDlUrl must already end with '?' or '&', because the parameters are
                    // appended directly.
                    String requestUrl = LauncherBean.checkDlUrl + "code=" + URLEncoder.encode(hardwareCode, "UTF-8")
                            + "&uid=" + URLEncoder.encode(uId, "UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
                    // A connect that exceeds 10 s throws and ends up in the catch below.
                    connection.setConnectTimeout(10000);
                    connection.setRequestMethod("GET");
                    connection.setUseCaches(false);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    // Only the first line is used. A reply with no line gives null, and trim then
                    // throws into the catch.
                    String response = reader.readLine();
                    reader.close();
                    connection.disconnect();
                    int competence = Integer.parseInt(response.trim());
                    SharedPreferences.Editor editor = appContext.getSharedPreferences("UCOMPETENCE",
                            Context.MODE_MULTI_PROCESS).edit();
                    editor.putInt("UCOMPETENCE", competence);
                    // apply writes to disk asynchronously, but the new value is visible in this
                    // process at once.
                    editor.apply();
                } catch (Exception e) {
                    // 网络不可用或回复无法识别时保留上次的结论
                    Log.i("test", "hardware check: " + e.toString());
                }
            }
        }).start();
    }
}
