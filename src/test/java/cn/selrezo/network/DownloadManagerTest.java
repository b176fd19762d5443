/*
 * Runs the download pipeline on the storage, network and server that NetworkFixture sets up. The
 * first test holds a response half-sent behind a latch. That lets it check the floating indicator,
 * the list screen and the progress mid-download, then release the rest and check the file, the
 * empty list and the indicator stopping. The second calls LauncherActivity's private
 * downloadModule by reflection with codes 0, 1 and 2 and follows the resulting DownloadInfo
 * entries to files on storage. The third damages a zip and checks that ZipExtractor keeps the
 * package after a partial extraction.
 */
package cn.selrezo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.selrezo.home_all.R;
import cn.selrezo.launcher4.module.basic.LauncherActivity;
import cn.selrezo.launcher4.module.home.icox_home_game;
import cn.selrezo.setup.ZipExtractor;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.AppInfoService;


/** DownloadService / DownloadManager / DownloadListActivity / DownlaodBackground; downloadModule's modes. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest extends NetworkFixture {

    @Test
    public void listShowsRunningDownloadsAndTheIndicatorStopsWhenTheyEnd() throws Exception {
        // a download that stops half-way until the test lets it go on
        CountDownLatch goOn = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back below for the URL.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/book.pdf", exchange -> {
            // Declaring 2000 bytes gives the client the total size, so the first 1000 bytes show
            // as 50%.
            exchange.sendResponseHeaders(200, 2000);
            OutputStream body = exchange.getResponseBody();
            body.write(new byte[1000]);
            body.flush();
            try {
                // Waits at most 20 seconds. If interrupted, the handler returns without the second
                // half.
                goOn.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                return;
            }
            body.write(new byte[1000]);
            body.close();
        });
        slow.start();
        System.clearProperty("http.proxyHost");
        File target = new File(sd, "e家亲/download/book.pdf");
        // The fixture emptied the static manager before this test, so this call gives a fresh
        // manager with no entries.
        DownloadManager manager = DownloadService.getDownloadManager(app);
        manager.addNewDownload("http://127.0.0.1:" + slow.getAddress().getPort() + "/book.pdf", "book.pdf",
                target.getPath(), 2, true, false, null);
        assertEquals(1, manager.getAllDownloadList().size());

        ServiceController<DownlaodBackground> indicator = Robolectric.buildService(DownlaodBackground.class).create();
        // Starting the indicator adds exactly one floating view to the window manager, which is
        // read back through its shadow.
        indicator.startCommand(0, 1);
        List<View> floating = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
        assertEquals(1, floating.size());
        // The click is expected to start the download list screen by its action, and that intent
        // is reused to build the activity.
        floating.get(0).findViewById(R.id.float_id).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("cn.selrezo.ACTION_DOWNLOADMANAGER", open.getAction());

        DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class, open).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.download_list);
        // A ListView makes its rows only during layout, so an explicit 800 by 600 measure and
        // layout is needed before rows can be counted.
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 800, 600);
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("book.pdf", ((TextView) row.findViewById(R.id.download_label)).getText().toString());
        TextView state = (TextView) row.findViewById(R.id.download_state);
        // 1000 of the declared 2000 bytes arrived, giving 50%. waitUntil also drives the main
        // looper, so UI updates from the download thread land.
        waitUntil(() -> state.getText().toString().equals("50%"));
        assertEquals(50, ((ProgressBar) row.findViewById(R.id.download_pb)).getProgress());
        // Eleven seconds of looper time pass while the download is still held. The indicator must
        // not stop itself while a download is running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(shadowOf(indicator.get()).isStoppedBySelf());

        // Releases the held handler, which sends the second 1000 bytes and closes the body.
        goOn.countDown();
        waitUntil(() -> manager.getAllDownloadList().isEmpty());
        slow.stop(0);
        // 2000 bytes on disk shows both halves were written.
        assertEquals(2000, target.length());
        assertEquals(0, rows.getAdapter().getCount());
        // Once the list is empty, two more seconds of looper time are enough for the indicator to
        // stop itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(indicator.get()).isStoppedBySelf());
    }

    @Test
    public void downloadModuleBuildsPathAndModeFromTheDownloadCode() throws Exception {
        // One tab-separated entry plus a zip holding songs/a.txt, so the mode that extracts data
        // has something to unpack.
        publish("x\tsub\tpack.zip", "pack.zip", zip("songs/a.txt", "a"));
        LauncherActivity screen = Robolectric.buildActivity(icox_home_game.class).setup().get();
        // downloadModule is not public, hence the reflective lookup by name and parameter types.
        Method download = LauncherActivity.class.getDeclaredMethod("downloadModule", String.class, String.class, int.class);
        download.setAccessible(true);
        String url = AppInfoService.fileUrl(server, "pack.zip");
        File root = new File(sd, "e家亲");
        // no network: the network dialog instead of a download
        setNetwork(false);
        // With no active network, the call shows the not-connected dialog and adds no download.
        download.invoke(screen, "学习", url, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络未连接，请先设置网络！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(DownloadService.getDownloadManager(app).getAllDownloadList().isEmpty());

        setNetwork(true);
        // Three calls queue three entries in call order. Code 0 keeps mode 0 and the name 学习, code
        // 1 becomes mode 2, and code 2 becomes mode 1 named after the file.
        download.invoke(screen, "学习", url, 0);
        download.invoke(screen, "学习", url, 1);
        download.invoke(screen, "学习", url, 2);
        List<DownloadInfo> list = DownloadService.getDownloadManager(app).getAllDownloadList();
        assertEquals(0, list.get(0).getMode());
        assertEquals("学习", list.get(0).getFileName());
        assertEquals(2, list.get(1).getMode());
        assertEquals(1, list.get(2).getMode());
        assertEquals("pack.zip", list.get(2).getFileName());
        // Finished downloads leave the list. The test then waits until the zip has been unpacked
        // under resource and its .temp file is gone.
        waitUntil(() -> list.isEmpty() && new File(root, "resource/songs/a.txt").exists()
                && !new File(root, "resource/pack.zip.temp").exists());
        // The mode-0 download is saved under preinstall as the name followed by fourteen digits
        // and .apk.
        assertTrue(new File(root, "preinstall").list()[0].matches("学习\\d{14}\\.apk"));
        // The mode-2 download stays as a plain file under download.
        assertTrue(new File(root, "download/pack.zip").isFile());
    }

    @Test
    public void aDataPackageThatFailsMidwayIsKept() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (String name : new String[] {"songs/a.txt", "songs/b.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(("text of " + name).getBytes("UTF-8"));
            }
        }
        byte[] data = bytes.toByteArray();
        // damage the second entry's compressed data (an invalid deflate block)
        int header = 4;
        while (!(data[header] == 'P' && data[header + 1] == 'K' && data[header + 2] == 3 && data[header + 3] == 4)) {
            header++;
        }
        // A local header has 30 fixed bytes, then the name (length at offset 26) and extra field
        // (length at 28). Only the low length bytes are read, which is enough for short names. The
        // 11-byte name songs/b.txt with an empty extra field points at header + 41. 0xff there
        // makes the first deflate block use the reserved block type, so inflating that entry
        // fails.
        data[header + 30 + (data[header + 26] & 0xff) + (data[header + 28] & 0xff)] = (byte) 0xff;
        File pack = new File(sd, "pack.zip.temp");
        Files.write(pack.toPath(), data);

        // The checks follow the constructor at once: the first entry is on disk although the
        // second fails, and the .temp package is not deleted.
        new ZipExtractor(pack.getPath(), sd.getPath(), "GBK", true);
        assertTrue(new File(sd, "songs/a.txt").isFile());
        assertTrue("the package stays for another try", pack.isFile());
    }
}
