/*
 * Exercises RegisterService directly rather than through its activity. setUp starts a server and
 * builds the service with a callback that records every result code. register clears those codes,
 * starts a registration and polls until a code arrives, then returns the session token, which
 * holds the message meant for the user. loginCheckShowsEachRefusal points the static login URL at
 * canned replies. tearDown restores that URL and stops the server, so the next test starts with
 * the original values.
 */
package cn.selrezo.login;

import static cn.selrezo.login.LoginTestSupport.await;
import static org.junit.Assert.*;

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
    /**
     * Read when the test object is built, before any test changes the static, so tearDown can put
     * it back.
     */
    private final String loginUrl = LauncherBean.checkLoginUrl;
    private final List<Integer> codes = new ArrayList<Integer>();
    private StandInServer server;
    private RegisterService service;
    private String reply;

    @Before
    public void setUp() throws Exception {
        server = LoginTestSupport.startServer();
        service = Robolectric.buildService(RegisterService.class).create().get();
        // Every code the service reports is appended here. register clears the list before each
        // call, so codes.get(0) is always the latest result.
        service.setCallback(code -> codes.add(code));
    }

    @After
    public void tearDown() {
        LauncherBean.checkLoginUrl = loginUrl;
        // server is null when a test has already stopped it on purpose.
        if (server != null) {
            server.stop();
        }
    }

    private String register(String account, String password) throws Exception {
        codes.clear();
        service.startRegistration(account, password);
        await(() -> !codes.isEmpty());
        // In these tests the token carries the text shown to the user, which the asserts compare
        // against.
        return service.getSessionToken();
    }

    @Test
    public void loginCheckShowsEachRefusal() throws Exception {
        // the stand-in: no such account; the device itself (RECREAT) is not registered
        assertEquals("该帐号不存在！", register("jtbab", "123456"));
        // -2 is the callback code reported for the missing account.
        assertEquals(Integer.valueOf(-2), codes.get(0));
        assertEquals("设备未注册，请使用套餐帐号注册！", register("", ""));
        // another edition's account is refused before asking
        assertEquals("该帐号无法激活当前平台！", register("abcde", "123456"));
        // the other refusals a login reply can carry
        server.route("/refusal", exchange -> StandInServer.reply(exchange, 200, "text/plain", reply.getBytes("UTF-8")));
        // The route reads the reply field on every request, so changing reply between calls
        // changes the answer without re-registering the route.
        LauncherBean.checkLoginUrl = "http://" + LauncherBean.primaryHost + "/refusal?";
        // Each pair is a raw reply body and the expected message. Bodies use "#@#" as separator;
        // for example "jtbcd#@#pw#@#-3" yields the expired-package message, and an HTML body
        // yields the server-error message.
        String[][] refusals = {{"-1", "密码不正确！"}, {"0#@#", "验证帐号不存在！"},
                {"-3#@#", "当前设备超过授权期，请使用套餐帐号重新注册！"}, {"a#@#b#@#c#@#d", "无法验证当前设备，请重新注册！"},
                {"abcde#@#pw#@#7", "无法验证当前设备，请重新注册！"}, {"jtbcd#@#pw#@#-3", "该帐号套餐已过期！"},
                {"<html xmlns=\"http://www.w3.org/1999/xhtml\"/>", "服务器错误，请稍候重试！"}};
        for (String[] refusal : refusals) {
            reply = refusal[0];
            // The reply body is the assert message, so a failure names the case.
            assertEquals(refusal[0], refusal[1], register("jtbab", "123456"));
        }
        // no server at all
        server.stop();
        server = null;
        // Binding port 0 gets a free port, and closing it at once leaves a URL where nothing
        // listens, so the request fails to connect.
        ServerSocket closed = new ServerSocket(0);
        LauncherBean.checkLoginUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/x?";
        closed.close();
        assertEquals("服务器连接超时，请尝试更换或重启网络！", register("jtbab", "123456"));
    }

    @Test
    public void accountShapesBelongToTheirEditions() {
        // Only the account shape is checked here, with no network call. The edition in deviceModel
        // decides which shapes pass.
        service.deviceModel = LauncherBean.homeAllEdition;
        for (String account : new String[] {"RECREAT", "jtbab", "zh1234", "icox123456", "icoxab"}) {
            assertFalse(account, service.isAccountRejected(account));
        }
        for (String account : new String[] {"jtbabc", "123456789", "12abc", "ejjab", "abcde"}) {
            assertTrue(account, service.isAccountRejected(account));
        }
        // Accounts refused for the home edition are accepted by the edition they belong to.
        service.deviceModel = LauncherBean.proEdition;
        assertFalse(service.isAccountRejected("123456789"));
        service.deviceModel = LauncherBean.pub1Edition;
        assertFalse(service.isAccountRejected("12abc"));
        assertFalse(service.isAccountRejected("dz1234"));
        service.deviceModel = LauncherBean.homeStEjjEdition;
        assertFalse(service.isAccountRejected("ejjab"));
    }
}
