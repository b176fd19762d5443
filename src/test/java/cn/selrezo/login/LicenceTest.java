/*
 * Tests LicenseUtil's status text and how it gates the launch of a module tile. It also tests the
 * same-hardware check, which stores its verdict in the UCOMPETENCE preference. Each test starts a
 * StandInServer and a bound RegisterService, installs a lesson app with one activity, and clicks a
 * hand-made tile tagged with it. click() returns the component that was started, or null. A null
 * start is then paired with the login dialog or the hardware toast, both waited for with await()
 * because they come from background work.
 */
package cn.selrezo.login;

import static cn.selrezo.login.LoginTestSupport.await;
import static cn.selrezo.login.LoginTestSupport.startTrial;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import cn.selrezo.home_all.R;
import cn.selrezo.launcher4.module.home_all.home_all;

import com.jalleza.bean.LauncherBean;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/** LicenseUtil's status, the gate it drives on module launches, and the same-hardware check. */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
    private static final ComponentName LESSON = new ComponentName("com.example.lesson", "com.example.lesson.Main");
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = LoginTestSupport.startServer();
        app = LoginTestSupport.app();
        LoginTestSupport.provideRegisterService();
        // The lesson package and its activity are installed; the tile tag names both as
        // "package/class".
        PackageInfo lesson = new PackageInfo();
        lesson.packageName = LESSON.getPackageName();
        shadowOf(app.getPackageManager()).installPackage(lesson);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(LESSON);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Clicks a home-screen tile tagged with the lesson app; returns what it started. */
    private ComponentName click(home_all home) throws InterruptedException {
        // 650 ms clears the listener's 600 ms throttle between the clicks in one test.
        Thread.sleep(650);
        View tile = new View(home);
        tile.setTag(LESSON.getPackageName() + "/" + LESSON.getClassName());
        ShadowActivity shadow = shadowOf(home);
        shadow.clearNextStartedActivities();
        home.home_all_clickListener(tile);
        shadowOf(Looper.getMainLooper()).idle();
        // Peeks at the started activity, and gives null when the click started nothing.
        return shadow.peekNextStartedActivity() == null ? null : shadow.peekNextStartedActivity().getComponent();
    }

    private int competence() {
        // Mode 4 is Context.MODE_MULTI_PROCESS; -1 marks "no verdict yet", apart from the verdicts
        // 1 and 0.
        return app.getSharedPreferences("UCOMPETENCE", 4).getInt("UCOMPETENCE", -1);
    }

    @Test
    public void licenceStatusGatesModuleLaunches() throws Exception {
        // A fresh device has no machine key: no launch, the login dialog instead
        assertEquals("暂不支持当前设备！", LicenseUtil.getLicenseStatus(app));
        home_all home = Robolectric.buildActivity(home_all.class).setup().get();
        // checkActivation gives 0 on this unregistered device.
        assertEquals(0, home.helper.checkActivation());
        assertNull(LoginTestSupport.dialogWith(R.id.edit_name));
        assertNull(click(home));
        // The login dialog shows after the click's background check, so it is awaited rather than
        // asserted at once.
        await(() -> LoginTestSupport.dialogWith(R.id.edit_name) != null);
        startTrial();
        assertTrue(LicenseUtil.getLicenseStatus(app).startsWith("OK当前为体验套餐"));
        assertEquals(LESSON, click(home));
    }

    @Test
    public void secondInstallationOnTheSameHardwareIsRefused() throws Exception {
        // Each launch reports the hardware; the stand-in remembers the first installation
        startTrial();
        home_all home = Robolectric.buildActivity(home_all.class).setup().get();
        // The first launch reports the hardware; the server accepts it and the stored verdict
        // becomes 1.
        assertEquals(LESSON, click(home));
        await(() -> competence() == 1);
        // Deleting the stored installation uid makes the next launch look like a second
        // installation on the same hardware.
        assertTrue(new File(app.getFilesDir(), LauncherBean.installationUidKey).delete());
        // That launch still starts the lesson, because the verdict on file is still 1; its report
        // then stores 0.
        assertEquals(LESSON, click(home));
        await(() -> competence() == 0);
        // With 0 stored, the tile is refused and the same-hardware toast is shown.
        assertNull(click(home));
        assertTrue(LoginTestSupport.toasted("相同硬件信息的设备已连接服务器，请联系经销商处理！"));
    }
}
