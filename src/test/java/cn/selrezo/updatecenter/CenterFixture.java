/*
 * Helper object for the update-center tests, created and closed by each test rather than run by
 * JUnit. The constructor mounts storage, turns on Wi-Fi, and reads the resource APK path from
 * test_config.properties. It then starts a StandInServer on the given folder and points appInfoUrl
 * at it. publish adds an entry and its APK. waitUntil and settle drive the main looper. A test
 * must call close itself to stop the server, restore the URL and destroy CenterDownloadService.
 */
package cn.selrezo.updatecenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import cn.selrezo.updatecenter.tools.CenterDownloadService;

import com.jalleza.bean.LauncherBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import standin.AppInfoService;
import standin.StandInServer;

/** What the update-center tests give the device: storage, a network, the app-info stand-in. */
class CenterFixture {
    final Context context = RuntimeEnvironment.getApplication();
    final StandInServer server;
    /** A real APK (this app's own resource package) that the stand-in hands out as an update. */
    final byte[] apk;
    /**
     * Field initializers run before the constructor body, so this holds the URL from before the
     * fixture replaced it.
     */
    private final String appInfoUrl = LauncherBean.appInfoUrl;

    CenterFixture(File dataDir) throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        setNetwork(true);
        Properties config = new Properties();
        // The properties file's android_resource_apk entry gives the path of the app's resource
        // APK. try-with-resources closes the stream.
        try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        apk = Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk")));
        server = new StandInServer(dataDir);
        server.start();
        // UpdateNetUtil uses DefaultHttpClient: it takes the URL field, not the proxy
        LauncherBean.appInfoUrl = server.baseUrl() + "/Tools/getAppInfo.ashx?";
    }

    void setNetwork(boolean connected) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /** Puts an update of pkg on the stand-in (its appinfo.tsv entry and APK); returns the APK's URL. */
    String publish(String pkg, int versionCode, String versionName, String apkName, String log)
            throws IOException {
        File dir = server.getDataDir();
        new File(dir, AppInfoService.FILES_DIR).mkdirs();
        Files.write(new File(dir, AppInfoService.FILES_DIR + "/" + apkName).toPath(), apk);
        // Unlike NetworkFixture's "2.0MB" strings, the size field here is the APK's byte count,
        // and the tag is always "sub".
        String entry = pkg + "\tsub\t" + versionCode + "\t" + versionName + "\t" + apk.length + "\t"
                + apkName + "\t" + log + "\n";
        Files.write(new File(dir, AppInfoService.DATA_FILE).toPath(), entry.getBytes("UTF-8"),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        // The caller gets the URL the app is expected to download from, to compare with what it
        // reports.
        return AppInfoService.fileUrl(server, apkName);
    }

    /** Runs the main looper until cond holds (the app's threads need real time too). */
    static void waitUntil(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; !cond.getAsBoolean(); i++) {
            // Polls every 10 ms and fails after 2000 rounds, about 20 seconds.
            assertTrue("timed out", i < 2000);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the screen lay out (the list's rows are made on a frame). */
    static void settle() {
        // 100 ms of looper time lets frame callbacks run, which is when the list makes its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    void close() {
        server.stop();
        // The static URL is shared by every later test in the process, so it must be restored
        // here.
        LauncherBean.appInfoUrl = appInfoUrl;
        // the service's end stops the downloads and lets the manager go
        Robolectric.buildService(CenterDownloadService.class).create().destroy();
    }
}
