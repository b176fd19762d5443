/*
 * Package queries: whether a package is installed, and which other app answers the HOME intent.
 */
package com.calnevex.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class SystemGetData {

	/** 判断应用是否已安装 */
	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 返回本应用以外的第一个桌面程序（HOME）的包名，没有时返回 null
	 */
	public static String getHomePackage(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// Every HOME activity is listed, this app's own included; the first one from a different
		// package wins, in the order the package manager returns them.
		List<ResolveInfo> homes = context.getPackageManager().queryIntentActivities(intent, 0);
		for (ResolveInfo info : homes) {
			String packageName = info.activityInfo.packageName;
			if (!packageName.equals(context.getPackageName())) {
				return packageName;
			}
		}
		return null;
	}
}
