package cn.selrezo.login;

import static cn.selrezo.login.LoginTestSupport.await;
import static cn.selrezo.login.LoginTestSupport.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import cn.selrezo.home_all.R;
import cn.selrezo.launcher4.module.home_all.home_all;

import com.jalleza.bean.LauncherBean;
import com.jlftech.launcher.crypto.ByteCipher;

import java.io.File;
import java.io.FileOutputStream;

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
    private static final String LESSON = "com.example.lesson";
    private static final ComponentName MAIN = new ComponentName(LESSON, LESSON + ".Main");
    private StandInServer server;
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = LoginTestSupport.startServer();
        app = LoginTestSupport.app();
        prefs = app.getSharedPreferences("LauncherPrefsFile", 0);
        LoginTestSupport.provideRegisterService();
        PackageInfo lesson = new PackageInfo();
        lesson.packageName = LESSON;
        lesson.applicationInfo = new ApplicationInfo();
        lesson.applicationInfo.packageName = LESSON;
        shadowOf(app.getPackageManager()).installPackage(lesson);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(MAIN);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A tile tagged with the lesson app, clicked on the home screen. */
    private ShadowActivity click(home_all home) throws InterruptedException {
        Thread.sleep(650);
        View tile = new View(home);
        tile.setTag(LESSON + "/" + MAIN.getClassName());
        ShadowActivity shadow = shadowOf(home);
        shadow.clearNextStartedActivities();
        home.home_all_clickListener(tile);
        shadowOf(Looper.getMainLooper()).idle();
        return shadow;
    }

    private int competence() {
        return app.getSharedPreferences("UCOMPETENCE", Context.MODE_MULTI_PROCESS).getInt("UCOMPETENCE", -1);
    }

    @Test
    public void licenceStatusGatesModuleLaunches() throws Exception {
        // J3.1: a fresh device has no machine key: nothing launches, the login dialog opens
        assertEquals("暂不支持当前设备！", LicenseUtil.getLicenseStatus(app));
        home_all home = Robolectric.buildActivity(home_all.class).setup().get();
        assertNotEquals(1, home.helper.checkActivation());
        assertNull(click(home).getNextStartedActivity());
        await(() -> dialogWith(R.id.edit_name) != null);
        // in trial mode the status is "OK..." and the launch goes through
        prefs.edit().putBoolean(LauncherBean.KEY_TRIAL_MODE, true).commit();
        assertTrue(LicenseUtil.getLicenseStatus(app).startsWith("OK当前为体验套餐"));
        assertEquals(1, home.helper.checkActivation());
        assertEquals(MAIN, click(home).getNextStartedActivity().getComponent());
    }

    @Test
    public void machineKeyWithoutLicenceIsUnregistered() throws Exception {
        FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), LauncherBean.keystoreFile));
        out.write(ByteCipher.encrypt("5A3C9E0F1B2D".getBytes()));
        out.close();
        assertEquals("软件未注册！", LicenseUtil.getLicenseStatus(app));
        new File(app.getFilesDir(), LauncherBean.LICENSE_FILE).createNewFile();
        assertEquals("软件未注册！", LicenseUtil.getLicenseStatus(app));
    }

    @Test
    public void secondInstallationOnTheSameHardwareIsRefused() throws Exception {
        // J2.9: each launch reports the hardware; the stand-in remembers the first installation
        prefs.edit().putBoolean(LauncherBean.KEY_TRIAL_MODE, true).commit();
        home_all home = Robolectric.buildActivity(home_all.class).setup().get();
        assertEquals(MAIN, click(home).getNextStartedActivity().getComponent());
        await(() -> competence() == 1);
        // a reset makes a new installation id: the same hardware now clashes
        assertTrue(new File(app.getFilesDir(), LauncherBean.installationUidKey).delete());
        assertNotNull(click(home).getNextStartedActivity());
        await(() -> competence() == 0);
        assertNull(click(home).getNextStartedActivity());
        assertTrue(LoginTestSupport.toasted("相同硬件信息的设备已连接服务器，请联系经销商处理！"));
    }
}
