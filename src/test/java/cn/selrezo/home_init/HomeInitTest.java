/*
 * Robolectric tests for the setup flow. A click on a TestActivity button must start
 * InitOtherService with the matching TypeService value. The service's handler runs on its own
 * looper, which the tests idle by hand. Button 1 turns Wi-Fi on and joins a listed network once a
 * scan sees it. Button 2 finds ZipData.zip on a storage volume and opens ZipDataActivity, which
 * unzips into the teaching folder and installs the APKs, either silently or through the system
 * installer. Status texts and progress bars are what the tests check.
 */
package cn.selrezo.home_init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.StorageVolumeBuilder;

@RunWith(RobolectricTestRunner.class)
public class HomeInitTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Clicks a TestActivity button and runs the InitOtherService start it asks for, off the main thread. */
	private Looper clickAndStartService(int buttonId, int type) {
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		activity.findViewById(buttonId).performClick();
		// The click must have queued this service start, and its TypeService extra (0 when
		// missing) must equal the button's type.
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(InitOtherService.class.getName(), intent.getComponent().getClassName());
		assertEquals(type, intent.getIntExtra("TypeService", 0));
		InitOtherService service = Robolectric.buildService(InitOtherService.class, intent).create().startCommand(0, 1).get();
		Looper worker = service.handler.getLooper();
		// The work must run on a separate looper. Idling it runs what the start posted, and idling
		// the main looper afterwards runs the UI updates sent back. The worker is returned so a
		// test can idle it again later.
		assertNotSame(Looper.getMainLooper(), worker);
		shadowOf(worker).idle();
		shadowOf(Looper.getMainLooper()).idle();
		return worker;
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 150 times, 100 ms apart, about 15 s in all. Each pass idles the main looper
		// so results posted from background work reach the views; the final assert fails the test
		// if the condition never held.
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static File zip(File file, String... entries) throws Exception {
		file.getParentFile().mkdirs();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			for (String entry : entries) {
				out.putNextEntry(new ZipEntry(entry));
				// Each entry holds the text data of followed by its own name, so every extracted
				// file is non-empty.
				out.write(("data of " + entry).getBytes("UTF-8"));
				out.closeEntry();
			}
		}
		return file;
	}

	private static String text(ZipDataActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private ZipDataActivity startZipData(File zipFile) {
		Intent intent = new Intent(app, ZipDataActivity.class).putExtra("ZipPath", zipFile.getAbsolutePath());
		return Robolectric.buildActivity(ZipDataActivity.class, intent).setup().get();
	}

	private static File teachingDir() {
		return new File(Environment.getExternalStorageDirectory(), "教学软件");
	}

	/** Wi-Fi is switched on, then the AUTO_CONNECT_WIFI networks are tried in order once a scan has results. */
	@Test
	public void button1EnablesWifiAndConnectsFirstListedNetworkInRange() {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		ShadowWifiManager shadowWifi = shadowOf(wifi);
		// Starting with Wi-Fi off proves that the service turns it on.
		wifi.setWifiEnabled(false);

		Looper worker = clickAndStartService(ViewIds.test_btn_01, 1);
		assertTrue(wifi.isWifiEnabled());
		// No scan results exist yet, so nothing can have been configured.
		assertTrue(wifi.getConfiguredNetworks().isEmpty());

		// Only the second listed network is in range.
		String[] listed = app.getResources().getStringArray(WifiConfigIds.AUTO_CONNECT_WIFI);
		// Each AUTO_CONNECT_WIFI entry is split at the comma into a network name and a password.
		String second = listed[1].split(",")[0];
		shadowWifi.setScanResults(Arrays.asList(
				ShadowScanResult.newInstance("other", "00:11:22:33:44:55", "[WPA2-PSK]", -50, 2412),
				ShadowScanResult.newInstance(second, "00:11:22:33:44:66", "[WPA2-PSK]", -40, 2437)));
		// Moves the main clock on by a second so delayed work there runs, then idles the worker
		// for anything posted to it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		shadowOf(worker).idle();

		List<WifiConfiguration> configured = wifi.getConfiguredNetworks();
		assertEquals(1, configured.size());
		assertEquals("\"" + second + "\"", configured.get(0).SSID);
		assertEquals("\"" + listed[1].split(",")[1] + "\"", configured.get(0).preSharedKey);
		// The network enabled last must be the one just added, with both its name and its key
		// wrapped in quotes.
		assertEquals(configured.get(0).networkId, (int) shadowWifi.getLastEnabledNetwork().first);
	}

	/** ZipData.zip on a storage volume is unzipped with progress, then its APKs are installed silently. */
	@Test
	public void button2UnzipsZipDataFromVolumeAndInstallsApksSilently() throws Exception {
		File root = RuntimeEnvironment.getTempDirectory().create("volumes").toFile();
		File internal = new File(root, "internal");
		File card = new File(root, "card");
		internal.mkdirs();
		// The archive sits only on the removable volume, one folder deep, so the service has to
		// look beyond the primary volume and its top level. b.APK checks that the extension match
		// ignores case; notes.txt checks that other files are not installed, so the install bar
		// ends at 2.
		zip(new File(card, "box/ZipData.zip"), "preinstall/app/a.apk", "preinstall/app/b.APK",
				"preinstall/app/notes.txt", "课件/一年级.txt");
		StorageManager storage = (StorageManager) app.getSystemService(Context.STORAGE_SERVICE);
		shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("internal", internal, "internal",
				Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
		shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("card", card, "card",
				Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
		// With INSTALL_PACKAGES granted, each APK must get its own installer session and no
		// installer screen may open.
		shadowOf(app).grantPermissions(Manifest.permission.INSTALL_PACKAGES);

		clickAndStartService(ViewIds.test_btn_02, 2);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(ZipDataActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(new File(card, "box/ZipData.zip").getAbsolutePath(), started.getStringExtra("ZipPath"));

		ZipDataActivity activity = Robolectric.buildActivity(ZipDataActivity.class, started).setup().get();
		waitFor(() -> "安装完成".equals(text(activity, ViewIds.zip_data_tv_install)));
		assertEquals("解压完成", text(activity, ViewIds.zip_data_tv_unzip));
		assertEquals(100, ((ProgressBar) activity.findViewById(ViewIds.zip_data_unzip)).getProgress());
		assertTrue(new File(teachingDir(), "课件/一年级.txt").isFile());
		assertTrue(new File(teachingDir(), "preinstall/app/a.apk").isFile());
		assertEquals(2, ((ProgressBar) activity.findViewById(ViewIds.zip_data_install)).getProgress());
		assertEquals(2, app.getPackageManager().getPackageInstaller().getAllSessions().size());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** Without the install permission each APK is handed to the system installer. */
	@Test
	public void withoutInstallPermissionEachApkGoesToInstaller() throws Exception {
		// Starts the activity directly with ZipPath, bypassing the service; the install permission
		// is not granted here.
		File zipFile = zip(new File(app.getCacheDir(), "ZipData.zip"), "preinstall/app/a.apk");
		ZipDataActivity activity = startZipData(zipFile);
		waitFor(() -> "需要手动完成安装APK".equals(text(activity, ViewIds.zip_data_tv_install)));

		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer gets the extracted copy under the teaching folder, not the entry inside
		// the archive.
		assertEquals(new File(teachingDir(), "preinstall/app/a.apk").getAbsolutePath(), install.getData().getPath());
		assertTrue(app.getPackageManager().getPackageInstaller().getAllSessions().isEmpty());
	}

	/** An archive without preinstall/app hides the install row; a damaged archive is not unzipped and shows why; a failed unzip shows zip4j's error. */
	@Test
	public void noApkFolderHidesInstallRowAndInvalidOrLockedArchiveIsNotDone() throws Exception {
		ZipDataActivity noApk = startZipData(zip(new File(app.getCacheDir(), "ZipData.zip"), "课件/a.txt"));
		// After the unzip text appears, one more idle lets the step that hides the install row
		// run.
		waitFor(() -> "解压完成".equals(text(noApk, ViewIds.zip_data_tv_unzip)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, noApk.findViewById(ViewIds.zip_data_tv_install).getVisibility());
		assertEquals(View.GONE, noApk.findViewById(ViewIds.zip_data_install).getVisibility());
		assertTrue(new File(teachingDir(), "课件/a.txt").isFile());

		File bad = new File(app.getCacheDir(), "bad/ZipData.zip");
		bad.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(bad)) {
			// A file of plain text named ZipData.zip is not a valid archive.
			out.write("not a zip archive".getBytes("UTF-8"));
		}
		ZipDataActivity invalid = startZipData(bad);
		// No status change is awaited here, so a fixed 1.2 s sleep gives the background check time
		// before the main looper is idled.
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Compressed files are not illegal, may be damaged.", text(invalid, ViewIds.zip_data_tv_unzip));
		assertEquals(View.VISIBLE, invalid.findViewById(ViewIds.zip_data_tv_install).getVisibility());
		// For an archive that was never unzipped, the install row stays visible and nothing is
		// installed.
		assertNull(shadowOf(app).getNextStartedActivity());

		File content = zip(new File(app.getCacheDir(), "locked/preinstall.zip"), "preinstall/app/a.apk");
		ZipParameters locked = new ZipParameters();
		locked.setEncryptFiles(true);
		locked.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
		locked.setPassword("secret");
		File lockedZip = new File(app.getCacheDir(), "locked/ZipData.zip");
		// Puts a plain zip inside a password-protected one, so extraction fails with zip4j's
		// wrong-password error.
		new net.lingala.zip4j.core.ZipFile(lockedZip).addFile(content, locked);
		ZipDataActivity failed = startZipData(lockedZip);
		// Waits until the status leaves the in-progress text, then lets any later update settle
		// before checking the message ending and that installing never began.
		waitFor(() -> !"正在解压".equals(text(failed, ViewIds.zip_data_tv_unzip)));
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text(failed, ViewIds.zip_data_tv_unzip).endsWith("Wrong password!"));
		assertEquals("等待安装", text(failed, ViewIds.zip_data_tv_install));
	}
}
