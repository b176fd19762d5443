/*
 * Base class for the network tests. Before each test it creates a fresh external-storage folder, a
 * connected Wi-Fi network, a StandInServer used as proxy that answers the app-info URL, and an
 * emptied DOWNLOAD_MANAGER static. After each test it stops the server, restores the URL and
 * deletes both data folders. Helpers let a test publish catalogue entries and files, build zips,
 * and install packages. Others wait for background work while driving the main looper, read the
 * latest dialog or toast text, and search or delete file trees.
 */
package cn.selrezo.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrezo.home_all.R;

import com.jalleza.bean.LauncherBean;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.AppInfoService;
import standin.StandInServer;

/** What the module and download tests give the device: storage, a network, the stand-in. */
abstract class NetworkFixture {
    final Application app = RuntimeEnvironment.getApplication();
    StandInServer server;
    /** External storage; every folder name on its path is short, so openModule's search reaches it. */
    File sd;
    /**
     * Captured when the test object is built, before setUpDevice overwrites the static, so
     * tearDownDevice can restore it.
     */
    private final String appInfoUrl = LauncherBean.appInfoUrl;

    @Before
    public void setUpDevice() throws Exception {
        // nanoTime % 900000 plus 100000 always gives a six-digit suffix from 100000 to 999999. For
        // example, a time ending in 1234567 gives 234567 + 100000 = 334567. This keeps the folder
        // name short and different between tests.
        sd = new File(System.getProperty("java.io.tmpdir"), "extsd" + (100000 + System.nanoTime() % 900000));
        sd.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(sd.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        setNetwork(true);
        // Each test gets its own temporary data directory, so published entries never carry over.
        server = new StandInServer(Files.createTempDirectory("standin").toFile());
        server.start();
        server.useAsProxy();
        // The URL ends in "?" so the query parameters appended by callers, such as
        // pack=…&tag=…&vno=…, form the full request.
        LauncherBean.appInfoUrl = server.baseUrl() + "/Tools/getAppInfo.ashx?";
        // one download manager per process: give each test a fresh one
        Field manager = DownloadService.class.getDeclaredField("DOWNLOAD_MANAGER");
        manager.setAccessible(true);
        // DOWNLOAD_MANAGER is static and outlives a single test. Clearing it by reflection makes
        // the next getDownloadManager call build a new manager with an empty list.
        manager.set(null, null);
    }

    void setNetwork(boolean connected) {
        // A null active network is how the tests model having no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @After
    public void tearDownDevice() throws IOException {
        // The server stops before its data folder is deleted, so it is not serving files that are
        // being removed.
        server.stop();
        LauncherBean.appInfoUrl = appInfoUrl;
        deleteAll(sd);
        deleteAll(server.getDataDir());
    }

    /** An app-info entry (tab-separated fields) and, if given, the file it names. */
    void publish(String entry, String fileName, byte[] content) throws IOException {
        // The file is written before the entry is appended, so an entry never names a file that is
        // not there yet. A null fileName publishes the entry alone.
        File dir = server.getDataDir();
        if (fileName != null) {
            new File(dir, AppInfoService.FILES_DIR).mkdirs();
            Files.write(new File(dir, AppInfoService.FILES_DIR + "/" + fileName).toPath(), content);
        }
        // The data file is appended to, so several publish calls in one test add several lines.
        Files.write(new File(dir, AppInfoService.DATA_FILE).toPath(), (entry + "\n").getBytes("UTF-8"),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    static byte[] zip(String entry, String text) throws IOException {
        // Built through a temporary file that is deleted once its bytes have been read.
        File f = File.createTempFile("pack", ".zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f));
        out.putNextEntry(new ZipEntry(entry));
        out.write(text.getBytes("UTF-8"));
        out.close();
        byte[] bytes = Files.readAllBytes(f.toPath());
        f.delete();
        return bytes;
    }

    void install(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        // Puts the package into Robolectric's package manager, so version queries by the app see
        // versionCode.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Runs the main looper until cond holds (the app's own threads need real time too). */
    static void waitUntil(BooleanSupplier cond) throws InterruptedException {
        // Polls every 10 ms and fails with "timed out" after 1500 rounds, about 15 seconds of
        // sleeping.
        for (int i = 0; !cond.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1500);
            Thread.sleep(10);
            // Idling runs whatever the app's threads posted to the main thread, which is often
            // what makes cond true.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The message line of the launcher's latest dialog (layout launcher_dialogtheme). */
    static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns the empty string both when no dialog was shown and when it has no textView_main,
        // so asserts can compare with "" directly.
        TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.textView_main);
        return text == null ? "" : text.getText().toString();
    }

    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // The empty string means no toast was shown. Otherwise the text comes from the custom
        // view's toast_tv.
        return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /** The first file below dir whose path contains key, or null. */
    static File find(File dir, String key) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            // Depth-first: a subdirectory is searched fully before the next sibling. The key is
            // matched against the whole path, so a folder name on the path counts, but only files
            // are returned; for example, key "pack" matches /x/pack/a.txt.
            File found = files[i].isDirectory() ? find(files[i], key)
                    : files[i].getPath().contains(key) ? files[i] : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Children are deleted first because a directory is only removed once empty. Failed deletions
     * are ignored.
     */
    static void deleteAll(File f) {
        File[] files = f.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            deleteAll(files[i]);
        }
        f.delete();
    }
}
