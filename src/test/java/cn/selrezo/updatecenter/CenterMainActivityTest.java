/*
 * Drives CenterMainActivity under Robolectric and checks how each list row reflects the state of a
 * download queued through CenterDownloadManager against the HTTP server of a CenterFixture. Every
 * test follows the same order: queue() the downloads, build the activity, wait with
 * CenterFixture.waitUntil until the downloads reach the wanted HttpHandler State, then call
 * settle() before reading any row. row(), text() and stopImage() read one row's views. The manager
 * and the fixture are shared by a test's steps, and each test gets a new pair from setUp and
 * tearDown.
 */
package cn.selrezo.updatecenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.selrezo.home_all.R;
import cn.selrezo.updatecenter.tools.CenterDownloadInfo;
import cn.selrezo.updatecenter.tools.CenterDownloadManager;
import cn.selrezo.updatecenter.tools.CenterDownloadService;

import com.calnevex.util.checkSD;
import com.lidroid.xutils.http.HttpHandler.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The download list, its rows and buttons (refresh() and stop() by state). */
@RunWith(RobolectricTestRunner.class)
public class CenterMainActivityTest {
    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards, so downloads and
     * records never carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private CenterFixture fixture;
    private CenterDownloadManager manager;

    @Before
    public void setUp() throws Exception {
        // The fixture is built first because getDownloadManager is handed the fixture's context.
        fixture = new CenterFixture(tmp.getRoot());
        manager = CenterDownloadService.getDownloadManager(fixture.context);
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    /**
     * Queues a download whose target is preinstall/<pkg>.apk under checkSD's default data dir, for
     * example preinstall/com.togic.livevideo.apk, with "3.0" as the server version of every
     * download. It returns the record at the last index, so it relies on addNewDownload appending
     * to the end of the manager's list. The two booleans and the trailing null are passed
     * unchanged.
     */
    private CenterDownloadInfo queue(String url, String name, String pkg, String log) throws Exception {
        String target = checkSD.getDefaultDataDir() + "preinstall/" + pkg + ".apk";
        manager.addNewDownload(url, name, pkg, target, true, false, "3.0", log, null);
        return manager.getDownloadInfo(manager.getDownloadInfoListCount() - 1);
    }

    /**
     * getChildAt counts the ListView's laid-out children, so position is the on-screen row; with
     * the one or two rows used here, that is also the order of the queue.
     */
    private static View row(CenterMainActivity activity, int position) {
        return ((ListView) activity.findViewById(R.id.center_download_list)).getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The shadow reports the drawable resource that the ImageView's image was created from, so the
     * tests compare R.drawable ids rather than pixels, and this is how they tell the install,
     * pause, down and resume images apart.
     */
    private static int stopImage(View row) {
        ImageView stop = row.findViewById(R.id.center_download_stop_btn);
        return shadowOf(stop.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowsShowVersionsAndProgressInstallAndToggleTheLog() throws Exception {
        // Registers the package as installed at version 2.5 through the shadow PackageManager, so
        // the first row shows a local version, while the never-installed togic row shows 未安装.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.estrongs.android.pop";
        installed.versionName = "2.5";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(fixture.context.getPackageManager()).installPackage(installed);
        // publish returns the URL to download. The row's log comes from the value passed to queue
        // ("新界面#@#更快"), not from the "x" published with the file.
        CenterDownloadInfo es = queue(fixture.publish("com.estrongs.android.pop", 30, "3.0", "es.apk", "x"),
                "文件管理", "com.estrongs.android.pop", "新界面#@#更快");
        CenterDownloadInfo togic = queue(fixture.publish("com.togic.livevideo", 12, "3.0", "togic.apk", "x"),
                "电视直播", "com.togic.livevideo", null);
        CenterMainActivity activity = Robolectric.buildActivity(CenterMainActivity.class).setup().get();
        // Both downloads must be complete before the rows are read, because the assertions expect
        // 100 progress and the install image.
        CenterFixture.waitUntil(() -> es.getState() == State.SUCCESS && togic.getState() == State.SUCCESS);
        CenterFixture.settle();

        View first = row(activity, 0);
        assertEquals("文件管理", text(first, R.id.center_download_label));
        assertEquals("2.5", text(first, R.id.center_download_local_version));
        assertEquals("3.0", text(first, R.id.center_download_server_version));
        ProgressBar bar = first.findViewById(R.id.center_download_pb);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(100, bar.getProgress());
        // A finished download puts the install image on the stop button.
        assertEquals(R.drawable.center_install_button, stopImage(first));
        assertEquals("未安装", text(row(activity, 1), R.id.center_download_local_version));

        // the update-log label toggles; a missing log leaves it as it is
        TextView log = first.findViewById(R.id.center_download_update_log);
        // The label starts visible, so the first click hides it and the second click shows it
        // again.
        log.performClick();
        assertEquals(View.GONE, log.getVisibility());
        log.performClick();
        assertEquals(View.VISIBLE, log.getVisibility());
        // The "#@#" separator becomes a space and the label gains a prefix: "新界面#@#更快" is shown as
        // "更新说明：新界面 更快".
        assertEquals("更新说明：新界面 更快", log.getText().toString());
        TextView emptyLog = row(activity, 1).findViewById(R.id.center_download_update_log);
        // togic was queued with a null log, and clicking its label keeps it VISIBLE.
        emptyLog.performClick();
        assertEquals(View.VISIBLE, emptyLog.getVisibility());

        // a loaded APK: the stop button hands it to the installer
        first.findViewById(R.id.center_download_stop_btn).performClick();
        // The click starts no download. Instead it starts an ACTION_VIEW intent for the APK MIME
        // type whose path is the saved file.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(es.getFileSavePath(), install.getData().getPath());
    }

    @Test
    public void stopPausesALoadingDownloadAndResumesItFromItsPartialFile() throws Exception {
        byte[] apk = fixture.apk;
        // Holds back the second half of the body until the test has paused the download; the
        // handler gives up waiting after 20 s.
        CountDownLatch release = new CountDownLatch(1);
        // Records every request's Range header in order, so the last assertion can show that
        // exactly two requests were made.
        List<String> ranges = new ArrayList<>();
        // a slow server: half of the file, then nothing until released; honours Range
        fixture.server.route("/slow/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            if (range != null) {
                // Keeps only the digits, so an open-ended "bytes=512-" gives 512 and the response
                // is the file from byte 512 on.
                int from = Integer.parseInt(range.replaceAll("[^0-9]", ""));
                byte[] rest = Arrays.copyOfRange(apk, from, apk.length);
                // A 206 with just the remaining bytes is what a resuming client expects for a
                // Range request.
                exchange.sendResponseHeaders(206, rest.length);
                exchange.getResponseBody().write(rest);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, apk.length);
            OutputStream out = exchange.getResponseBody();
            // Sending half and flushing lets the client report a progress strictly between 0 and
            // 100 while the response stays open.
            out.write(apk, 0, apk.length / 2);
            out.flush();
            try {
                release.await(20, TimeUnit.SECONDS);
                // Once released, the rest is written. If the client has already closed the
                // connection, the write fails and the handler just closes the exchange.
                out.write(apk, apk.length / 2, apk.length - apk.length / 2);
            } catch (InterruptedException | IOException gone) {
                // the client has stopped
            }
            exchange.close();
        });
        CenterDownloadInfo es = queue(fixture.server.baseUrl() + "/slow/es.apk",
                "文件管理", "com.estrongs.android.pop", "");
        CenterMainActivity activity = Robolectric.buildActivity(CenterMainActivity.class).setup().get();
        // Waits until some bytes have arrived, so the row is in its loading look when it is read.
        CenterFixture.waitUntil(() -> es.getState() == State.LOADING && es.getProgress() > 0);
        CenterFixture.settle();
        View first = row(activity, 0);
        assertEquals(R.drawable.center_pause_button, stopImage(first));
        ProgressBar bar = first.findViewById(R.id.center_download_pb);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The server stalls after half of the file, so the bar can be neither empty nor full here.
        assertTrue(bar.getProgress() > 0 && bar.getProgress() < 100);

        // pause
        first.findViewById(R.id.center_download_stop_btn).performClick();
        // Checked right after the click without waiting, so the cancel happens within the click
        // itself.
        assertEquals(State.CANCELLED, es.getState());
        // Releasing the latch lets the first request's handler finish now instead of blocking for
        // up to 20 s.
        release.countDown();
        // The row's image changes after the cancel rather than within the click, so the test waits
        // for the down image.
        CenterFixture.waitUntil(() -> stopImage(first) == R.drawable.center_down_button);

        // resume: the rest is asked for with a Range header
        long partial = new File(es.getFileSavePath()).length();
        first.findViewById(R.id.center_download_stop_btn).performClick();
        CenterFixture.waitUntil(() -> es.getState() == State.SUCCESS);
        CenterFixture.settle();
        // The first request had no Range header (null) and the second started at the partial
        // length, so the resume reused the bytes already on disk.
        assertEquals(Arrays.asList(null, "bytes=" + partial + "-"), ranges);
        // The resumed file must match the served APK byte for byte, which also shows that no part
        // was written twice.
        assertArrayEquals(apk, Files.readAllBytes(new File(es.getFileSavePath()).toPath()));
        assertEquals(R.drawable.center_install_button, stopImage(row(activity, 0)));
    }

    @Test
    public void aFailedDownloadShowsResume() throws Exception {
        // Nothing is published under this URL in this test; the test waits for the FAILURE state
        // and checks the row it leaves.
        CenterDownloadInfo es = queue(fixture.server.baseUrl() + "/files/es.apk",
                "文件管理", "com.estrongs.android.pop", "");
        CenterMainActivity activity = Robolectric.buildActivity(CenterMainActivity.class).setup().get();
        CenterFixture.waitUntil(() -> es.getState() == State.FAILURE);
        CenterFixture.settle();
        // stop() resumes it the way it resumes a paused one (stopPauses...)
        assertEquals(R.drawable.center_resume_button, stopImage(row(activity, 0)));
    }

    @Test
    public void removeDeletesADownloadAndTheOthersSurviveANewScreen() throws Exception {
        CenterDownloadInfo es = queue(fixture.publish("com.estrongs.android.pop", 30, "3.0", "es.apk", ""),
                "文件管理", "com.estrongs.android.pop", "");
        CenterDownloadInfo togic = queue(fixture.publish("com.togic.livevideo", 12, "3.0", "togic.apk", ""),
                "电视直播", "com.togic.livevideo", "");
        ActivityController<CenterMainActivity> screen = Robolectric.buildActivity(CenterMainActivity.class).setup();
        CenterFixture.waitUntil(() -> es.getState() == State.SUCCESS && togic.getState() == State.SUCCESS);
        CenterFixture.settle();

        // One click on the remove button deletes the saved APK and takes the row out of the list.
        row(screen.get(), 0).findViewById(R.id.center_download_remove_btn).performClick();
        CenterFixture.settle();
        assertFalse(new File(es.getFileSavePath()).exists());
        ListView list = screen.get().findViewById(R.id.center_download_list);
        // Only the togic row is left, and it moves up to position 0.
        assertEquals(1, list.getChildCount());
        assertEquals("电视直播", text(row(screen.get(), 0), R.id.center_download_label));

        // the screen and the service end; the records are read back by the next screen
        screen.pause().stop().destroy();
        // The service is created and destroyed once between the two screens, so the second screen
        // is built after the service has ended.
        Robolectric.buildService(CenterDownloadService.class).create().destroy();
        CenterMainActivity again = Robolectric.buildActivity(CenterMainActivity.class).setup().get();
        CenterFixture.settle();
        ListView rows = again.findViewById(R.id.center_download_list);
        assertEquals(1, rows.getChildCount());
        assertEquals("电视直播", text(row(again, 0), R.id.center_download_label));
        // The record read back keeps its completed state: 100 progress and the install image,
        // without another download.
        assertEquals(100, ((ProgressBar) row(again, 0).findViewById(R.id.center_download_pb)).getProgress());
        assertEquals(R.drawable.center_install_button, stopImage(row(again, 0)));
    }
}
