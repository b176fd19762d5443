/*
 * Drives the home_all activity under Robolectric against a StandInServer that is started in a
 * fresh temporary directory before each test and stopped after it. Tests write the files the
 * server reads into its data directory, such as a package record with its file, and read back the
 * report file. They start the activity through start(), then click views and check the dialogs,
 * toasts, started intents and SharedPreferences that result. The version check runs on its own
 * thread, so helpers poll: waitUntil tests a condition every 10 ms and idles the main looper
 * between tries, and running scans live thread stacks for a class name. Sleeps of 650 ms space out
 * clicks so the launcher's click throttle does not drop them.
 */
package cn.selrezo.launcher4.module.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrezo.home_all.R;
import cn.selrezo.launcher4.module.home_all.home_all;
import cn.selrezo.setup.LauncherHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.AppInfoService;
import standin.StandInServer;
import standin.ToolsService;

/** Add-app slots, update prompt, Android desktop behind the password. */
@RunWith(RobolectricTestRunner.class)
public class LauncherBasicTest {
    /**
     * The application Robolectric creates for each test; the activity under test sees the same
     * SharedPreferences and PackageManager.
     */
    final Context app = RuntimeEnvironment.getApplication();
    StandInServer server;

    @Before
    public void standIn() throws Exception {
        // A new temporary directory per test means no package record or report file carries over
        // from an earlier test.
        server = new StandInServer(Files.createTempDirectory("standin").toFile());
        server.start();
        server.useAsProxy();
    }

    @After
    public void stop() {
        // Runs in @After, so each test's server is stopped even when an assertion fails.
        server.stop();
    }

    home_all start() throws InterruptedException {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out and its launch-time work has begun.
        home_all home = Robolectric.buildActivity(home_all.class).setup().get();
        // the start's version check runs on its own thread; the pause also clears the click throttle
        Thread.sleep(650);
        // Waits until no live thread has a frame whose class name ends with VersionCheckRunnable;
        // waitUntil idles the main looper on each round, so whatever the check posts back is
        // handled before start returns.
        waitUntil(() -> !running("VersionCheckRunnable"));
        return home;
    }

    /** The tools service's package record for this app, and the file it names. */
    void publishVersion(String versionName, String versionCode) throws Exception {
        File files = new File(server.getDataDir(), AppInfoService.FILES_DIR);
        files.mkdirs();
        // 2048 zero bytes, which the update dialog shows as 2.0KB (2048 / 1024).
        Files.write(new File(files, "home_all.apk").toPath(), new byte[2048]);
        // One tab-separated line: the literal pkg, this app's package, versionName, versionCode,
        // the file name written above and the update notes shown in the dialog; Files.write
        // truncates, so each call replaces any earlier record.
        Files.write(new File(server.getDataDir(), ToolsService.DATA_FILE).toPath(),
                ("pkg\tcn.selrezo.home_all\t" + versionName + "\t" + versionCode + "\thome_all.apk\t修复若干问题\n")
                        .getBytes("UTF-8"));
    }

    SharedPreferences prefs() {
        // The preferences file holding the toUpdate flag that the update tests preset and read.
        return app.getSharedPreferences("LauncherPrefsFile", Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- Android desktop behind the password

    @Test
    public void androidDesktopBehindPasswordAndChangePassword() throws Exception {
        // A home activity in another package, registered with MAIN, HOME and DEFAULT, so the
        // launcher has an Android desktop to hand over to once the password is accepted.
        ComponentName desktop = new ComponentName("org.example.desktop", "org.example.desktop.Home");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(desktop);
        pm.addIntentFilterForActivity(desktop, filter(Intent.CATEGORY_HOME));
        home_all home = start();

        // Opening the dialog the first time also toasts the factory-password hint in the
        // launcher's toast layout.
        AlertDialog dialog = openDesktop(home);
        assertEquals("出厂密码为666666，您可修改为自定义密码", toastText());
        // A wrong password toasts an error, starts nothing and leaves the same dialog open for the
        // next try.
        type(dialog, R.id.et_password, "123");
        dialog.findViewById(R.id.et_ok).performClick();
        idle();
        assertEquals("密码错误,请重新输入！", toastText());
        assertNull(shadowOf(home).getNextStartedActivity());

        // The factory password 666666 starts an intent with CATEGORY_HOME aimed at the desktop
        // package registered above.
        type(dialog, R.id.et_password, "666666");
        dialog.findViewById(R.id.et_ok).performClick();
        idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
        assertEquals("org.example.desktop", started.getPackage());

        // change password: old / new / confirm
        Thread.sleep(650);
        // Clears earlier toasts, so toastText returns an empty string unless this opening shows a
        // new one.
        ShadowToast.reset();
        dialog = openDesktop(home);
        assertEquals("the factory hint shows only the first time", "", toastText());
        // et_no opens the change-password dialog, which then becomes the latest AlertDialog.
        dialog.findViewById(R.id.et_no).performClick();
        AlertDialog change = ShadowAlertDialog.getLatestAlertDialog();
        // A wrong old password and then a mismatched confirmation each toast an error and keep the
        // dialog showing; only the third try, with matching 1234 entries, closes it.
        changePassword(change, "000000", "1234", "1234");
        assertEquals("旧密码错误,请重新输入！", toastText());
        changePassword(change, "666666", "1234", "4321");
        assertEquals("两次新密码输入不一致！请重新输入！", toastText());
        assertTrue(change.isShowing());
        changePassword(change, "666666", "1234", "1234");
        assertEquals("密码设置成功！", toastText());
        assertFalse(change.isShowing());

        Thread.sleep(650);
        // After the change, 666666 is refused and starts nothing, while 1234 opens the desktop.
        dialog = openDesktop(home);
        type(dialog, R.id.et_password, "666666");
        dialog.findViewById(R.id.et_ok).performClick();
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        type(dialog, R.id.et_password, "1234");
        dialog.findViewById(R.id.et_ok).performClick();
        idle();
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /** The tools page's launcher_android item (ItemsClicked) of this edition posts passwordCheckTask. */
    AlertDialog openDesktop(home_all home) {
        home.findViewById(R.id.launcher_android).performClick();
        // Idling runs the posted task so its dialog exists; the et_password check makes sure the
        // latest AlertDialog is the password dialog.
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog.findViewById(R.id.et_password));
        return dialog;
    }

    /**
     * Sets all three fields fresh on each call before clicking bt_button_1, so one open dialog can
     * serve several attempts.
     */
    void changePassword(AlertDialog change, String old, String neu, String confirm) {
        type(change, R.id.et_passwd_1, old);
        type(change, R.id.et_passwd_2, neu);
        type(change, R.id.et_passwd_3, confirm);
        change.findViewById(R.id.bt_button_1).performClick();
        idle();
    }

    // ---------------------------------------------------------------- update prompt

    @Test
    public void updatePromptAtStartAndOnNextClick() throws Exception {
        // Version 2.0, code 2 is taken as newer than the installed app, so the start-up check sets
        // toUpdate and shows the update dialog.
        publishVersion("2.0", "2");
        home_all home = start();
        // The dialog comes from the check's result and can appear after start returns, so the test
        // polls for it.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(prefs().getBoolean("toUpdate", false));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", text(dialog, R.id.textViewT));
        // The 2048 bytes written by publishVersion appear as 2.0KB.
        assertTrue(text(dialog, R.id.textView_main).contains("模块版本：v2.0\n文件大小：2.0KB\n更新说明：修复若干问题"));
        assertEquals("更新", text(dialog, R.id.but_get));
        // but_exit only closes the dialog; the pending update then takes over the next item click.
        dialog.findViewById(R.id.but_exit).performClick();
        assertFalse(dialog.isShowing());

        // the next click (settings here) shows the update dialog instead
        View settings = home.findViewById(R.id.home_all_item_08);
        // Item 08 opens Settings when no update is pending (see
        // upToDateServerClearsToUpdateAndClicksWork); here a new update dialog appears instead and
        // no activity starts.
        home.home_all_clickListener(settings);
        idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != dialog && again.isShowing());
        assertEquals("版本更新", text(again, R.id.textViewT));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void updateClickFetchesTheInfoWhenNoneIsHeld() throws Exception {
        // a previous run found the update; this start's check gets no answer
        prefs().edit().putBoolean("toUpdate", true).commit();
        // toUpdate is preset while the server has no package record, so the start-up check finds
        // nothing and shows no dialog.
        home_all home = start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The record is published only now, so the click must fetch it before the dialog can show,
        // hence the wait.
        publishVersion("2.0", "2");
        home.home_all_clickListener(home.findViewById(R.id.home_all_item_08));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("版本更新", text(ShadowAlertDialog.getLatestAlertDialog(), R.id.textViewT));
    }

    @Test
    public void upToDateServerClearsToUpdateAndClicksWork() throws Exception {
        // toUpdate starts true, and a record at version 1.0, code 1 is not newer, so the check
        // clears the flag and shows no dialog.
        prefs().edit().putBoolean("toUpdate", true).commit();
        publishVersion("1.0", "1");
        home_all home = start();
        // Reading with a default of true makes the wait end only once the flag has actually been
        // written as false.
        waitUntil(() -> !prefs().getBoolean("toUpdate", true));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        home.home_all_clickListener(home.findViewById(R.id.home_all_item_08));
        idle();
        // With no update pending, item 08 starts the system Settings screen.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void versionNamesCompareByNumberAndARecordWithoutSizeEndsTheCheckQuietly() throws Exception {
        // The installed version name becomes 1.9 while the record says 1.10; the update is found
        // only if the names compare part by part as numbers (10 > 9), whereas as strings 1.10
        // would sort before 1.9.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
        publishVersion("1.10", "10");
        home_all home = start();
        assertTrue(prefs().getBoolean("toUpdate", false));

        // the package file is gone: the server sends no size
        new File(server.getDataDir(), AppInfoService.FILES_DIR + "/home_all.apk").delete();
        prefs().edit().putBoolean("toUpdate", false).commit();
        // Runs the check on this thread after clearing the flag; with no size in the answer it
        // ends without setting the flag again.
        new VersionCheckRunnable(home).run();
        assertFalse(prefs().getBoolean("toUpdate", false));
    }

    @Test
    public void reportWithoutDownloadDateStillReachesTheToolsService() throws Exception {
        // A null download date is passed; the file is read right after with no wait, so
        // reportState has written it before returning, with dl_date as an empty string.
        LauncherHelper.reportState(app, "1", null, "jtbab", "123456");
        String report = new String(Files.readAllBytes(
                new File(server.getDataDir(), ToolsService.REPORTS_FILE).toPath()), "UTF-8");
        assertTrue(report.contains("\"dl_date\":\"\""));
        assertTrue(report.contains("\"UserID\":\"jtbab\""));
    }

    // ---------------------------------------------------------------- add-app slots

    @Test
    public void addAppSlotPickLaunchAndRemove() throws Exception {
        // Two apps with MAIN, LAUNCHER and DEFAULT filters fill the slot picker; paint is the one
        // chosen.
        ComponentName paint = launchable("org.example.paint", "org.example.paint.Main");
        launchable("org.example.chess", "org.example.chess.Main");
        home_all home = start();
        // The slot whose id is offset by 3 * 2 from the first slot's; it saves under key "2" in
        // the add_app preferences.
        View slot = home.findViewById(R.id.home_home_item_add_app_io + 3 * 2);
        TextView title = (TextView) home.findViewById(R.id.home_home_item_add_app_title + 3 * 2);
        // An empty slot carries the tag add_app, and a filled one carries its package name.
        assertEquals("add_app", slot.getTag());

        slot.performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ListView list = (ListView) picker.findViewById(R.id.add_apps_list);
        assertEquals(2, list.getAdapter().getCount());
        // The test does not rely on the adapter's order, so it searches for the paint entry.
        int index = 0;
        while (!((android.content.pm.ResolveInfo) list.getAdapter().getItem(index)).activityInfo.packageName
                .equals(paint.getPackageName())) {
            index++;
        }
        // Picking closes the picker, tags the slot and saves two entries: key "2" holds
        // title/package, and the package key holds a file URI whose path must be an existing icon
        // file.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        idle();
        assertFalse(picker.isShowing());
        assertEquals("org.example.paint", slot.getTag());
        SharedPreferences saved = app.getSharedPreferences("add_app", Context.MODE_PRIVATE);
        assertEquals(title.getText() + "/org.example.paint", saved.getString("2", null));
        assertTrue(new File(android.net.Uri.parse(saved.getString("org.example.paint", null)).getPath()).isFile());

        // click launches it
        slot.performClick();
        assertEquals(paint, shadowOf(home).getNextStartedActivity().getComponent());

        // long click removes it (the app stays installed)
        assertTrue(slot.performLongClick());
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("add_app", slot.getTag());
        assertEquals("添加应用", title.getText().toString());
        assertNull(saved.getString("2", null));
        assertNull(saved.getString("org.example.paint", null));
        assertFalse("an empty slot has no long-click menu", slot.performLongClick());
    }

    @Test
    public void slotOfAnUninstalledAppToastsAndLiveEntryIsChosenByLongClick() throws Exception {
        // Key "0" saves the first slot as label/package for a package that is not installed, with
        // an icon URI pointing to a missing file.
        app.getSharedPreferences("add_app", Context.MODE_PRIVATE).edit()
                .putString("0", "画板/org.example.gone").putString("org.example.gone", "file:///nonexistent.png").commit();
        home_all home = start();
        // The first slot uses the base id with no offset and takes the saved package as its tag at
        // start.
        View slot = home.findViewById(R.id.home_home_item_add_app_io);
        assertEquals("org.example.gone", slot.getTag());
        // The failed launch toasts through a plain Toast, so ShadowToast's own text is read here
        // rather than toast_tv.
        slot.performClick();
        assertEquals("启动应用失败！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // live TV item on the first page: long click picks the default live entry
        View live = home.findViewById(R.id.home_all_item_02);
        assertEquals(app.getString(R.string.dszb_elinkway), live.getTag());
        assertTrue(live.performLongClick());
        idle();
        // Item 1 of the long-click list becomes the live item's tag and is saved as tag_live in
        // base_data.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals(app.getString(R.string.dszb_eagletv), live.getTag());
        assertEquals(app.getString(R.string.dszb_eagletv),
                app.getSharedPreferences("base_data", Context.MODE_PRIVATE).getString("tag_live", null));
    }

    // ---------------------------------------------------------------- helpers

    ComponentName launchable(String pkg, String cls) {
        // Registers the activity with a MAIN, LAUNCHER and DEFAULT filter, so package-manager
        // queries for launchable apps return it.
        ComponentName c = new ComponentName(pkg, cls);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(c);
        pm.addIntentFilterForActivity(c, filter(Intent.CATEGORY_LAUNCHER));
        return c;
    }

    static IntentFilter filter(String category) {
        // Every filter built here has ACTION_MAIN and DEFAULT besides the given category, which is
        // what home and launcher queries match.
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(category);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        return f;
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast in the launcher's own toast layout. */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads toast_tv from the toast's custom view, so it only works for toasts built with the
        // launcher's layout; with no toast at all it returns an empty string.
        return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    static void idle() {
        // Runs every task now due on the main looper, including those that clicks post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean running(String className) {
        // Looks at a snapshot of all live threads; endsWith lets a simple name match a fully
        // qualified class name, and any class whose name ends with the same text also matches.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) {
                if (e.getClassName().endsWith(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void waitUntil(BooleanSupplier cond) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about ten seconds, before failing with "timed out"; the
        // condition is checked before any sleep, so a condition that is already true returns at
        // once.
        for (int i = 0; !cond.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            Thread.sleep(10);
            idle();
        }
    }
}
