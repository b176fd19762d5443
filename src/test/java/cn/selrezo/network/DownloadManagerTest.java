package cn.selrezo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import cn.selrezo.home_all.R;
import cn.selrezo.launcher4.module.basic.LauncherActivity;
import cn.selrezo.launcher4.module.home.icox_home_game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import standin.AppInfoService;

/** J4.3: DownloadService / DownloadManager / DownloadListActivity / DownlaodBackground; downloadModule's modes. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest extends NetworkFixture {

    @Test
    public void listShowsRunningDownloadsAndTheIndicatorStopsWhenTheyEnd() throws Exception {
        publish("x\tsub\tbook.pdf", "book.pdf", new byte[200000]);
        File target = new File(sd, "e家亲/download/book.pdf");
        DownloadManager manager = DownloadService.getDownloadManager(app);
        manager.addNewDownload(AppInfoService.fileUrl(server, "book.pdf"), "book.pdf", target.getPath(), 2,
                true, false, null);
        assertEquals(1, manager.getAllDownloadList().size());

        ServiceController<DownlaodBackground> indicator = Robolectric.buildService(DownlaodBackground.class).create();
        indicator.startCommand(0, 1);
        List<View> floating = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
        assertEquals(1, floating.size());
        floating.get(0).findViewById(R.id.float_id).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("cn.selrezo.ACTION_DOWNLOADMANAGER", open.getAction());

        DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class, open).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.download_list);
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("book.pdf", ((TextView) row.findViewById(R.id.download_label)).getText().toString());
        // the download's reports reach the main looper one by one
        for (int i = 0; i < 1000 && !((TextView) row.findViewById(R.id.download_state)).getText().toString().endsWith("%"); i++) {
            Thread.sleep(5);
            ShadowLooper.runMainLooperOneTask();
        }
        assertTrue(((TextView) row.findViewById(R.id.download_state)).getText().toString().matches("\\d+%"));

        waitUntil(() -> manager.getAllDownloadList().isEmpty());
        assertEquals(200000, target.length());
        assertEquals(0, rows.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(shadowOf(indicator.get()).isStoppedBySelf());
    }

    @Test
    public void downloadModuleBuildsPathAndModeFromTheDownloadCode() throws Exception {
        LauncherActivity screen = Robolectric.buildActivity(icox_home_game.class).setup().get();
        Method download = LauncherActivity.class.getDeclaredMethod("downloadModule", String.class, String.class, int.class);
        download.setAccessible(true);
        String url = "http://127.0.0.1:1/none/pack.zip";
        String root = new File(sd, "e家亲").getPath() + "/";
        // no network: the network dialog instead of a download
        setNetwork(false);
        download.invoke(screen, "学习", url, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(DownloadService.getDownloadManager(app).getAllDownloadList().isEmpty());
        setNetwork(true);
        download.invoke(screen, "学习", url, 0);
        download.invoke(screen, "学习", url, 1);
        download.invoke(screen, "学习", url, 2);
        download.invoke(screen, "学习", url, 3);
        download.invoke(screen, "学习", url, 4);
        download.invoke(screen, "学习", url, 51);
        List<DownloadInfo> list = DownloadService.getDownloadManager(app).getAllDownloadList();
        assertTrue(list.get(0).getFileSavePath().matches(root + "/preinstall/学习\\d{14}\\.apk"));
        assertEquals(0, list.get(0).getMode());
        assertEquals("学习", list.get(0).getFileName());
        assertEquals(root + "download/pack.zip", list.get(1).getFileSavePath());
        assertEquals(2, list.get(1).getMode());
        assertEquals(root + "resource/pack.zip.temp", list.get(2).getFileSavePath());
        assertEquals(1, list.get(2).getMode());
        assertEquals(root + "resource/pack.zip.temp", list.get(3).getFileSavePath());
        assertEquals(1, list.get(3).getMode());
        assertEquals("pack.zip", list.get(3).getFileName());
        assertEquals(root + "download/pack.zip", list.get(4).getFileSavePath());
        assertEquals(2, list.get(4).getMode());
        assertEquals(51, list.get(5).getMode());
    }
}
