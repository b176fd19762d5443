/*
 * Exercises the launcher's login dialog and the restore dialog shown for a device registered
 * before. It runs against a StandInServer prepared through LoginTestSupport's startServer,
 * provideRegisterService and network(true). setUp builds home_all and shows the login dialog once,
 * and each login() call reopens it, fills in name and password and clicks but_get as one
 * submission. Answers that need the server arrive later, so those checks use await, while checks
 * the dialog makes before any request use plain assertions. restoreDialog sends message 8 straight
 * to the activity's handler to reach the restore flow.
 */
package cn.selrezo.launcher4.module.basic;

import static cn.selrezo.login.LoginTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import cn.selrezo.home_all.R;
import cn.selrezo.launcher4.module.home_all.home_all;

import com.jalleza.bean.LauncherBean;
import com.jlftech.launcher.crypto.ByteCipher;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The launcher's login dialog and the restore flow. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    private StandInServer server;
    private home_all home;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        provideRegisterService();
        network(true);
        home = Robolectric.buildActivity(home_all.class).setup().get();
        home.showLoginDialog();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void login(String name, String password) {
        home.showLoginDialog();
        Dialog dialog = dialogWith(R.id.edit_name);
        ((EditText) dialog.findViewById(R.id.edit_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.edit_pwd)).setText(password);
        dialog.findViewById(R.id.but_get).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginDialogWords() throws Exception {
        // Special names typed into the name field act as commands: DevInfo shows device
        // information, and JlfUser shows the stored account.
        login("DevInfo", "");
        assertTrue(String.valueOf(shadowOf(alert("设备信息:")).getMessage()).contains("识别编码:"));
        SharedPreferences prefs = home.getSharedPreferences("LauncherPrefsFile", 0);
        // Stored in ByteCipher's encrypted form, which the JlfUser alert turns back into the plain
        // account and password.
        prefs.edit().putString("USER_NAME", new String(ByteCipher.encrypt("jtbab".getBytes())))
                .putString("PASSWORD", new String(ByteCipher.encrypt("654321".getBytes()))).commit();
        login("JlfUser", "");
        assertNotNull(alert("帐号：jtbab\n密码：654321"));
        // An empty password is refused before any request, so its toast is checked at once; with a
        // password the request goes out and its answer is awaited.
        login("jtbab", "");
        assertTrue(toasted("密码不能为空！"));
        login("jtbab", "123456");
        await(() -> toasted("该帐号不存在！"));
        login("", "");
        await(() -> alert("返回信息: 该设备未开通OEM帐号") != null);
        // demo: the 20-hour trial opens modules until it ends, once per device
        login("demo", "");
        await(() -> toasted("申请体验成功"));
        login("demo", "");
        assertTrue(toasted("当前已是体验模式，无须重复申请！"));
        // checkActivation returns 1 while the trial runs and 0 once it has ended.
        assertEquals(1, home.helper.checkActivation());
        // the clock's last second (running all 72000 of them takes the looper about a minute)
        prefs.edit().putInt("APPMODLE", 20 * 3600 - 1).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(toasted("当前体验已结束！\n如需继续使用请购买套餐帐号激活。"));
        assertEquals(0, home.helper.checkActivation());
        login("demo", "");
        assertTrue(toasted("当前设备体验时间已用完，\n如需继续使用请购买套餐！"));
        login("icoxwifi", "");
        // the click returns at once; the result shows 3 s later
        assertFalse(toasted("Nova Wifi已连接成功！"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(toasted("Nova Wifi已连接成功！"));
        // With the network reported down, the login shows an alert instead of sending a request.
        network(false);
        login("jtbab", "123456");
        assertNotNull(alert("网络未连接，请先设置网络！"));
    }

    private Dialog restoreDialog() {
        // what 8: the OEM lookup found this device registered before (state other than 0)
        Message oemState = home.messageHandler.obtainMessage(8);
        oemState.getData().putString("Usr", "jtbab");
        oemState.getData().putString("Pwd", "123456");
        home.messageHandler.sendMessage(oemState);
        shadowOf(Looper.getMainLooper()).idle();
        return dialogWith(R.id.login_pause_edit);
    }

    @Test
    public void restoreNeedsTheShownCode() throws Exception {
        Dialog dialog = restoreDialog();
        // The dialog's text carries the code; stripping every non-digit leaves only that code.
        String text = ((TextView) dialog.findViewById(R.id.login_pause_context_set)).getText().toString();
        ((EditText) dialog.findViewById(R.id.login_pause_edit)).setText("0");
        dialog.findViewById(R.id.login_pause_login).performClick();
        assertTrue(toasted("验证码错误"));
        ((EditText) dialog.findViewById(R.id.login_pause_edit)).setText(text.replaceAll("[^0-9]", ""));
        dialog.findViewById(R.id.login_pause_login).performClick();
        assertFalse(dialog.isShowing());
        await(() -> toasted("该帐号不存在！"));
        // reset: the installation id goes and the screens close
        File uid = new File(home.getFilesDir(), LauncherBean.installationUidKey);
        // Creates the installation id file if it is missing, so that its removal by
        // login_pause_exit can be observed.
        assertTrue(uid.exists() || uid.createNewFile());
        restoreDialog().findViewById(R.id.login_pause_exit).performClick();
        assertFalse(uid.exists());
        assertTrue(home.isFinishing());
    }
}
