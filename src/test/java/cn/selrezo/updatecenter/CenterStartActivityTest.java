/*
 * Drives CenterStartActivity under Robolectric over a fresh CenterFixture in a temporary folder.
 * The first test publishes two updates and appends one more app line, waits until the screen
 * starts CenterMainActivity, and then inspects the queue in the download service's manager. The
 * second test turns the network off before the screen is built.
 */
package cn.selrezo.updatecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import standin.AppInfoService;


/** The update check of app_list, one queued download per update, then the list. */
@RunWith(RobolectricTestRunner.class)
public class CenterStartActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private CenterFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new CenterFixture(tmp.getRoot());
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    @Test
    public void queuesADownloadPerUpdateThenOpensTheList() throws Exception {
        // two apps of app_list have updates on the server, the others are unknown there
        fixture.publish("com.estrongs.android.pop", 30, "3.0", "es.apk", "新界面#@#更快");
        // Each publish gives the server version and update log that the queued record must carry,
        // for example "1.2" for togic.
        fixture.publish("com.togic.livevideo", 12, "1.2", "togic.apk", "修复");
        // a data package answers with its bare source URL: no app update
        Files.write(new File(tmp.getRoot(), AppInfoService.DATA_FILE).toPath(),
                "com.kugou.playerHD\tsub\tkugou.zip\n".getBytes("UTF-8"), StandardOpenOption.APPEND);
        CenterStartActivity activity = Robolectric.buildActivity(CenterStartActivity.class).setup().get();
        // A one-element array lets the lambda store the intent it finds, because a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        CenterFixture.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(CenterMainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(activity.isFinishing());
        CenterDownloadManager manager = CenterDownloadService.getDownloadManager(fixture.context);
        // Two updates give two records, in the order of the lines in app_list.
        assertEquals(2, manager.getDownloadInfoListCount());
        CenterDownloadInfo es = manager.getDownloadInfo(0);
        assertEquals("文件管理", es.getFileName());
        assertEquals("com.estrongs.android.pop", es.getPackageName());
        assertEquals("3.0", es.getServerVersion());
        assertEquals("新界面#@#更快", es.getUpdateLog());
        // The save path uses the published file name (es.apk), not the package name that queue()
        // in CenterMainActivityTest uses.
        assertEquals(checkSD.getDefaultDataDir() + "preinstall/es.apk", es.getFileSavePath());
        CenterDownloadInfo togic = manager.getDownloadInfo(1);
        assertEquals("电视直播", togic.getFileName());
        assertEquals("1.2", togic.getServerVersion());

        // the queued downloads run (CenterMainActivityTest checks what they fetch)
        CenterFixture.waitUntil(() -> es.getState() == State.SUCCESS && togic.getState() == State.SUCCESS);
    }

    @Test
    public void withoutNetworkItToastsAndCloses() {
        // The network is switched off before the activity is built, and setup() runs the
        // activity's start-up, so the toast and finish() can be asserted without waiting.
        fixture.setNetwork(false);
        CenterStartActivity activity = Robolectric.buildActivity(CenterStartActivity.class).setup().get();
        assertEquals("请连接网络后重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
