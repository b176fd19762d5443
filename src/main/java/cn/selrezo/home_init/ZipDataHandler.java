/*
 * Runs the install stage after unzipping finishes. Message 1 gathers the APKs in apkDir and posts
 * message 2. Message 2 installs them silently when permission allows, or otherwise opens each one
 * for manual installation, moving the install bar forward one step per file.
 */
package cn.selrezo.home_init;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.selrezo.home_init.install.ApkInstaller;
import cn.selrezo.home_init.permission.PermissionChecker;

import java.io.File;

class ZipDataHandler extends Handler {

	final ZipDataActivity activity;
	
	ZipDataHandler(ZipDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: { // load the apk list
			File fi = new File(activity.apkDir);
			// When apkDir does not exist, the install stage is skipped and its label and bar are
			// hidden.
			if (fi.exists()) {
				Log.i("test", "file.list().length = " + fi.list().length);
				activity.installLabel.setText("准备安装APK");
				activity.loadApkList(fi);
				activity.installHandler.sendEmptyMessage(2);
			} else {
				activity.installLabel.setVisibility(View.GONE);
				activity.installBar.setVisibility(View.GONE);
			}
		} break;
		case 2: { // install the apk
			
			PermissionChecker checker = new PermissionChecker(activity.context);
			if (checker.hasInstallPermission()) {
				activity.installLabel.setText("正在安装");
				// Progress counts files: three APKs give a maximum of 3 and steps of 1, 2 and 3.
				// The installs run one after another on this handler's thread.
				activity.installBar.setMax(activity.apkPaths.size());
				for (int i = 0; i < activity.apkPaths.size(); ++i) {
					ApkInstaller.installSilently(activity.context, (String) activity.apkPaths.get(i));
					activity.installBar.setProgress(i + 1);
				}
				activity.installLabel.setText("安装完成");
			} else { // hand each apk over for manual installation
				activity.installLabel.setText("需要手动完成安装APK");
				activity.installBar.setMax(activity.apkPaths.size());
				for (int i = 0; i < activity.apkPaths.size(); ++i) {
					ApkInstaller.openApkFile(activity.context, (String) activity.apkPaths.get(i));
					activity.installBar.setProgress(i + 1);
				}
			} 
		} break;
		default: 
			break;
		}
	}
}
