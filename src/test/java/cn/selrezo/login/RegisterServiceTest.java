package cn.selrezo.login;

import static cn.selrezo.login.LoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalleza.bean.LauncherBean;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** RegisterService.startRegistration, LoginCheckRunnable's branches and isAccountRejected's rules. */
@RunWith(RobolectricTestRunner.class)
public class RegisterServiceTest {
    private StandInServer server;
    private RegisterService service;
    private final List<Integer> codes = new ArrayList<Integer>();
    private final String loginUrl = LauncherBean.checkLoginUrl;
    private String reply;

    @Before
    public void setUp() throws Exception {
        server = LoginTestSupport.startServer();
        service = Robolectric.buildService(RegisterService.class).create().get();
        service.setCallback(code -> codes.add(code));
    }

    @After
    public void tearDown() {
        LauncherBean.checkLoginUrl = loginUrl;
        if (server != null) {
            server.stop();
        }
    }

    private String register(String account, String password) throws Exception {
        codes.clear();
        service.startRegistration(account, password);
        await(() -> !codes.isEmpty());
        return service.getSessionToken();
    }

    @Test
    public void loginCheckShowsEachRefusal() throws Exception {
        // the login stand-in: no such account, and the device itself (RECREAT) is not registered
        assertEquals("该帐号不存在！", register("jtbab", "123456"));
        assertEquals(-2, (int) codes.get(0));
        assertEquals("注册失败", service.getSessionKey());
        assertEquals("设备未注册，请使用套餐帐号注册！", register("", ""));
        // an account of another edition is refused before the server is asked
        assertEquals("该帐号无法激活当前平台！", register("abcde", "123456"));

        // the other refusals the login reply can carry
        server.route("/refusal", exchange -> StandInServer.reply(exchange, 200, "text/plain", reply.getBytes("UTF-8")));
        LauncherBean.checkLoginUrl = "http://" + LauncherBean.primaryHost + "/refusal?";
        String[][] refusals = {
                {"-1", "密码不正确！"},
                {"-3", "该帐号套餐已过期！"},
                {"0#@#", "验证帐号不存在！"},
                {"-3#@#", "当前设备超过授权期，请使用套餐帐号重新注册！"},
                {"a#@#b#@#c#@#d", "无法验证当前设备，请重新注册！"},
                {"abcde#@#pw#@#7", "无法验证当前设备，请重新注册！"},
                {"jtbcd#@#pw#@#-3", "该帐号套餐已过期！"},
                {"<html xmlns=\"http://www.w3.org/1999/xhtml\"></html>", "服务器错误，请稍候重试！"}};
        for (String[] refusal : refusals) {
            reply = refusal[0];
            assertEquals(refusal[0], refusal[1], register("jtbab", "123456"));
        }

        // no server at all
        server.stop();
        server = null;
        ServerSocket closed = new ServerSocket(0);
        LauncherBean.checkLoginUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/x?";
        closed.close();
        assertEquals("服务器连接超时，请尝试更换或重启网络！", register("jtbab", "123456"));
    }

    @Test
    public void demoAccountFollowsTheTrialClock() throws Exception {
        android.content.SharedPreferences prefs = service.getSharedPreferences("LauncherPrefsFile", 0);
        prefs.edit().putInt("APPMODLE", 3600).commit();
        assertEquals(null, register("demo", ""));
        assertEquals(2, (int) codes.get(0));
        assertEquals("当前已是体验模式，无须重复申请！", service.getSessionKey());
        prefs.edit().putInt("APPMODLE", 72000).commit();
        assertEquals("当前设备体验时间已用完，\n如需继续使用请购买套餐！", register("demo", ""));
        // DevInfo answers with the device's code and licence status
        register("DevInfo", "");
        assertTrue(service.getSessionKey(), service.getSessionKey().contains("注册状态:\t暂不支持当前设备！"));
    }

    @Test
    public void accountShapesBelongToTheirEditions() {
        service.deviceModel = LauncherBean.homeAllEdition;
        assertFalse(service.isAccountRejected("RECREAT"));
        assertFalse(service.isAccountRejected("jtbab"));
        assertTrue(service.isAccountRejected("jtbabc"));
        assertTrue(service.isAccountRejected("123456789"));
        assertFalse(service.isAccountRejected("zh1234"));
        assertFalse(service.isAccountRejected("icox123456"));
        assertFalse(service.isAccountRejected("icoxab"));
        assertTrue(service.isAccountRejected("12abc"));
        assertTrue(service.isAccountRejected("ejjab"));
        assertTrue(service.isAccountRejected("abcde"));
        service.deviceModel = LauncherBean.proEdition;
        assertFalse(service.isAccountRejected("123456789"));
        assertFalse(service.isAccountRejected("zy1234"));
        service.deviceModel = LauncherBean.pub1Edition;
        assertFalse(service.isAccountRejected("12abc"));
        assertFalse(service.isAccountRejected("dz1234"));
        service.deviceModel = LauncherBean.homeStEjjEdition;
        assertFalse(service.isAccountRejected("ejjab"));
    }
}
