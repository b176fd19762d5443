/*
 * Tests every branch of home_all's item click listener under Robolectric on a 1280×720 landscape
 * screen. Each test installs fake packages through the shadow package manager, then builds the
 * activity with start(), then clicks items through click(). The click helper returns the Intent of
 * the activity a click started, or null when it started none. In the null cases the test then
 * checks for the module-missing dialog, a custom toast or the login dialog. A fresh StandInServer
 * runs for each test and answers the network calls that clicks trigger.
 */
package cn.selrezo.launcher4.module.home_all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import cn.selrezo.home_all.R;
import cn.selrezo.launcher4.module.home.ext.radioView;
import cn.selrezo.launcher4.module.home.icox_home_game;
import cn.selrezo.login.LoginTestSupport;
import cn.selrezo.updatecenter.CenterStartActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.ArrayList;

import standin.StandInServer;

/** Every case of home_all_clickListener. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class HomeAllClickTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the one application's package manager; packages must be added through it before
     * start() so the activity sees them when it builds its pages.
     */
    final ShadowPackageManager pm = shadowOf(app.getPackageManager());
    StandInServer server;
    home_all home;

    @Before
    public void standIn() throws Exception {
        // Each test gets its own temporary directory, so no state the server keeps carries over
        // from an earlier test.
        server = new StandInServer(Files.createTempDirectory("standin").toFile());
        server.start();
        server.useAsProxy();
    }

    @After
    public void stop() {
        server.stop();
    }

    void start() {
        // setup() runs create, start and resume; idling the main looper then lets the work those
        // steps posted finish before any click.
        home = Robolectric.buildActivity(home_all.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks after the 600 ms click throttle; returns the activity it started, if any. */
    Intent click(View v) throws InterruptedException {
        // 620 ms is just over the listener's 600 ms throttle, so a click right after the previous
        // one is never swallowed.
        Thread.sleep(620);
        // Clears the started activities and toasts from earlier clicks, so the result and shown()
        // only see what this click did.
        shadowOf(app).clearNextStartedActivities();
        ShadowToast.reset();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the click started nothing, which the tests pair with a dialog or toast check.
        return shadowOf(app).getNextStartedActivity();
    }

    Intent click(int id) throws InterruptedException {
        return click(home.findViewById(id));
    }

    View item(String tag) {
        // Searches the whole window, so it also finds items inside the pager's pages, whose tags
        // are either "package/activity" or a bare package name.
        return home.getWindow().getDecorView().findViewWithTag(tag);
    }

    void install(String pkg, String activity) {
        ComponentName c = new ComponentName(pkg, activity);
        // The MAIN/LAUNCHER filter makes the activity a package's launch entry;
        // packageWithoutLauncher gives a package without one.
        pm.addActivityIfNotPresent(c);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(c, launcher);
    }

    static boolean shown(String text) {
        // The app's toasts are custom views, so the text is matched in the toast_tv view rather
        // than in a plain toast message.
        return ShadowToast.showedCustomToast(text, R.id.toast_tv);
    }

    /** LauncherActivity.openModule's dialog for a module that is not installed. */
    static boolean moduleMissing() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Checks for null and isShowing first, so a dialog that was never shown or already closed
        // does not count as the missing-module prompt.
        return d != null && d.isShowing() && "该模块缺失或无法兼容，请选择程序模块安装模式"
                .equals(((TextView) d.findViewById(R.id.textView_main)).getText().toString());
    }

    @Test
    public void fixedItemsOnABareDeviceOpenTheSystemScreensAndOwnScreens() throws Exception {
        start();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, click(R.id.home_all_item_00).getAction());
        assertEquals(Settings.ACTION_SETTINGS, click(R.id.home_all_item_08).getAction());
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, click(R.id.home_all_item_50).getAction());
        assertEquals(radioView.class.getName(), click(R.id.home_all_item_20).getComponent().getClassName());
        assertEquals("android.intent.action.MUSIC_PLAYER", click(R.id.home_all_item_53).getAction());
        assertEquals(CenterStartActivity.class.getName(), click(R.id.home_all_item_51).getComponent().getClassName());
        assertEquals(icox_home_game.class.getName(), click(R.id.home_all_item_25).getComponent().getClassName());
        Intent browser = click(R.id.home_all_item_35);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://www.baidu.com"), browser.getData());
        // file manager: the last of the chain when none is installed
        assertEquals(new ComponentName("com.softwinner.explore", "com.softwinner.explore.Main"),
                click(R.id.home_all_item_49).getComponent());
        // Android desktop: the default names when no launcher is installed
        assertEquals(new ComponentName("com.android.launcher", "com.android.launcher2.Launcher"),
                click(R.id.home_all_item_07).getComponent());
        // Togic lists without Togic: the module download path
        assertNull(click(R.id.home_all_item_42));
        // A null start plus this dialog means the click went to the module download path instead
        // of an app.
        assertTrue(moduleMissing());
    }

    @Test
    public void installedAppsAreChosenInTheirOrder() throws Exception {
        // Both FM radio packages are installed, yet item 55 expects the second one, so the order
        // of the lookup chain is tested, not mere presence.
        install("com.android.deskclock", "com.android.deskclock.DeskClock");
        install("com.yunos.FMRadio", "com.yunos.FMRadio.FMRadioActivity");
        install("com.mediatek.FMRadio", "com.mediatek.FMRadio.FMRadioActivity");
        install("me.chunyu.ChunyuDoctor", "me.chunyu.ChunyuDoctor.Activities.WelcomeActivity");
        install("com.android.launcher3", "com.android.launcher3.Launcher");
        start();
        assertEquals(new ComponentName("com.android.deskclock", "com.android.deskclock.DeskClock"),
                click(R.id.home_all_item_00).getComponent());
        assertEquals(new ComponentName("com.mediatek.FMRadio", "com.mediatek.FMRadio.FMRadioActivity"),
                click(R.id.home_all_item_55).getComponent());
        assertEquals(new ComponentName("me.chunyu.ChunyuDoctor", "me.chunyu.ChunyuDoctor.Activities.WelcomeActivity"),
                click(R.id.home_all_item_34).getComponent());
        assertEquals(new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher"),
                click(R.id.home_all_item_07).getComponent());

        // with no FM app, the online radio app is started in its own package
        pm.removePackage("com.yunos.FMRadio");
        // With both FM packages gone, item 55 must fall through to the next entry in its chain.
        pm.removePackage("com.mediatek.FMRadio");
        install("com.itings.myradio", "com.itings.myradio.kaolafm.home.FlashActivity");
        assertEquals(new ComponentName("com.itings.myradio", "com.itings.myradio.kaolafm.home.FlashActivity"),
                click(R.id.home_all_item_55).getComponent());
    }

    @Test
    public void pageJumps() throws Exception {
        start();
        click(R.id.home_all_item_04);
        // Items 04, 06 and 05 move the pager to pages 2, 4 and 3 instead of starting an activity.
        assertEquals(2, home.pager.getCurrentItem());
        click(R.id.home_all_item_06);
        assertEquals(4, home.pager.getCurrentItem());
        click(R.id.home_all_item_05);
        assertEquals(3, home.pager.getCurrentItem());
        // the study edition's jump (home_all_layout_00_study)
        View study = new View(home);
        study.setId(R.id.home_all_item_study);
        study.setOnClickListener(home::home_all_clickListener);
        click(study);
        assertEquals(4, home.pager.getCurrentItem());
    }

    @Test
    public void taggedItemsNeedAnActiveLicence() throws Exception {
        install("com.calnevex.familyphoto", "com.calnevex.familyphoto.PhotoActivity");
        install("cn.selrezo.hanxueban", "cn.selrezo.hanxueban.MainActivity");
        // Binds reach a RegisterService that has no trial or login, so the licence check sees an
        // unregistered device.
        LoginTestSupport.provideRegisterService();
        start();
        View album = item("com.calnevex.familyphoto/com.calnevex.familyphoto.PhotoActivity");
        // not registered: the login dialog instead of the app
        assertNull(click(album));
        // edit_name is the field that identifies the login dialog.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.edit_name));
        // the partner study app starts without the licence check
        assertEquals(new ComponentName("cn.selrezo.hanxueban", "cn.selrezo.hanxueban.MainActivity"),
                click(item(home.getString(R.string.home_all_hxb))).getComponent());
    }

    @Test
    public void taggedItemsStartDuringTheTrialUnlessTheHardwareClashes() throws Exception {
        install("com.calnevex.familyphoto", "com.calnevex.familyphoto.PhotoActivity");
        install("net.myvst.v2", "com.vst.Home");
        // A package with no launcher activity, for the branch that cannot find a launch entry.
        pm.installPackage(packageWithoutLauncher("com.vst.live"));
        // the 20-hour trial of a demo login; an earlier same-hardware verdict: clash
        LoginTestSupport.startTrial();
        SharedPreferences competence = app.getSharedPreferences("UCOMPETENCE", Context.MODE_PRIVATE);
        // 0 stands for the earlier clash verdict, so the first album click must be refused with
        // the hardware toast.
        competence.edit().putInt("UCOMPETENCE", 0).commit();
        start();
        View album = item("com.calnevex.familyphoto/com.calnevex.familyphoto.PhotoActivity");
        assertNull(click(album));
        assertTrue(shown("相同硬件信息的设备已连接服务器，请联系经销商处理！"));
        // the check that follows asks the server again: this first installation owns its hardware
        for (int i = 0; competence.getInt("UCOMPETENCE", 0) != 1; i++) {
            assertTrue("no verdict", i < 200);
            Thread.sleep(50);
        }
        assertEquals(new ComponentName("com.calnevex.familyphoto", "com.calnevex.familyphoto.PhotoActivity"),
                click(album).getComponent());
        // package only: its launch entry, or a toast when it has none
        assertEquals(new ComponentName("net.myvst.v2", "com.vst.Home"), click(item("net.myvst.v2")).getComponent());
        // The package exists but has no launch entry, so nothing starts and the launch-failure
        // toast is shown.
        assertNull(click(item("com.vst.live")));
        assertTrue(shown("启动应用失败，请检查该应用是否安装正确！"));
    }

    @Test
    public void missingAppsAndUntaggedItems() throws Exception {
        start();
        // listed live / community packages open as modules
        assertNull(click(item("com.esint.communityprovide_homepad")));
        assertTrue(moduleMissing());
        // any other package: the update hint
        assertNull(click(item("com.kugou.playerHD")));
        assertTrue(shown("请进入“本地-软件更新”下载相应模块"));
        // an item without a tag
        ArrayList<View> soon = new ArrayList<View>();
        // Collects the views whose text contains the placeholder label; the first one stands for
        // any item without a tag.
        home.getWindow().getDecorView().findViewsWithText(soon, "敬请期待", View.FIND_VIEWS_WITH_TEXT);
        assertNull(click(soon.get(0)));
        assertTrue(shown("该项尚未开放，敬请期待..."));
    }

    static PackageInfo packageWithoutLauncher(String pkg) {
        // The package has application info but no activities or filters, so it installs yet
        // resolves no launch intent.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        return info;
    }
}
