/*
 * Starts home_all against a catalogue entry for its own package and checks the update check it
 * runs at start. A higher version code (99) leads to the version-update dialog, whose text is
 * built from the entry's name, version, size and log lines. An entry at version 1 ends with
 * neither a toast nor a dialog.
 */
package cn.selrezo.network;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.TextView;

import cn.selrezo.home_all.R;
import cn.selrezo.launcher4.module.home_all.home_all;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** home_all checks for its own update at start (checkSelfUpdate(true) -> UpdateThread -> 2002). */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest extends NetworkFixture {

    @Test
    public void newerVersionOnTheServerOffersTheUpdate() throws Exception {
        // Tab-separated fields: package, tag, version code, version name, size, APK name and log,
        // with "#@#" between log lines. The expected text shows each "#@#" turned into a newline
        // plus four tabs.
        publish("cn.selrezo.home_all\tHOME_ALL\t99\t9.9\t2.0MB\thome_all.apk\t修复时钟#@#新增天气", null, null);
        Robolectric.buildActivity(home_all.class).setup();
        // The check runs off the main thread, so the test polls until the dialog's text appears.
        waitUntil(() -> dialogText().startsWith("模块名称：教育桌面"));
        assertEquals("模块名称：教育桌面\n模块版本：v9.9\n文件大小：2.0MB\n更新说明：修复时钟\n\t\t\t\t新增天气",
                dialogText());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", ((TextView) dialog.findViewById(R.id.textViewT)).getText().toString());
        // the download behind 更新 is the one of ModuleOpenTest's missing module
        assertEquals("更新", ((TextView) dialog.findViewById(R.id.but_get)).getText().toString());
    }

    @Test
    public void upToDateShowsNothing() throws Exception {
        publish("cn.selrezo.home_all\tHOME_ALL\t1\t1.0\t2.0MB\thome_all.apk\t-", null, null);
        home_all screen = Robolectric.buildActivity(home_all.class).setup().get();
        // the forced check ends quietly: the flag drops back once the "-1" reply is handled
        waitUntil(() -> !screen.forceUpdate);
        // Both helpers return "" when nothing was shown, so these asserts mean no toast and no
        // dialog.
        assertEquals("", toastText());
        assertEquals("", dialogText());
    }
}
