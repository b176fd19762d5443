/*
 * Installs an APK by one of two routes, each needing the caller to pick it. installSilently
 * creates one PackageInstaller session, streams the file into it, syncs and commits it. The
 * install result then arrives as a broadcast restricted to this package. openApkFile instead hands
 * the file URI to whatever activity views package archives.
 */
package cn.selrezo.home_init.install;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * APK 安装：持有 INSTALL_PACKAGES 时经 PackageInstaller 会话静默安装，否则交给系统安装器
 */
public final class ApkInstaller {

	/**
	 * This is the action of the result broadcast. A receiver in this package must register for it
	 * to learn the install outcome.
	 */
	private static final String ACTION_INSTALL_RESULT = "cn.selrezo.home_init.INSTALL_RESULT";

	public static void installSilently(Context context, String apkPath) {
		File apkFile = new File(apkPath);
		PackageInstaller installer = context.getPackageManager().getPackageInstaller();
		PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
				PackageInstaller.SessionParams.MODE_FULL_INSTALL);
		PackageInstaller.Session session = null;
		try {
			int sessionId = installer.createSession(params);
			session = installer.openSession(sessionId);
			// The full length is declared up front so the installer knows the stream size in
			// advance. The name only labels the stream inside the session.
			OutputStream out = session.openWrite(apkFile.getName(), 0, apkFile.length());
			InputStream in = new FileInputStream(apkFile);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			// fsync makes sure the copied bytes are persisted before the session is committed.
			session.fsync(out);
			in.close();
			out.close();
			Intent intent = new Intent(ACTION_INSTALL_RESULT);
			intent.setPackage(context.getPackageName());
			// Using sessionId as the request code keeps the pending intents of concurrent installs
			// apart.
			PendingIntent pending = PendingIntent.getBroadcast(context, sessionId, intent, 0);
			// commit returns at once, and the outcome is delivered later through the pending
			// broadcast.
			session.commit(pending.getIntentSender());
		} catch (IOException e) {
			// I/O failures are only logged, and no result broadcast is sent for them.
			e.printStackTrace();
		} finally {
			if (session != null) {
				// Closing releases this handle only; it does not cancel a session that has already
				// been committed.
				session.close();
			}
		}
	}

	public static void openApkFile(Context context, String apkPath) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
