/*
 * Checks a remote record for a newer launcher release. It fetches JSON for this package and
 * compares app_ver_info with the installed version name. When the remote version is newer, it
 * fills the activity's updateInfo bundle and sends message 2000 to uiHandler. The toUpdate
 * preference records whether the version code differs.
 */
package cn.selrezo.launcher4.module.basic;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import cn.selrezo.setup.LauncherHelper;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckRunnable implements Runnable
{
	final LauncherActivity owner;
	
	/*
	 * 构造函数
	 */
	VersionCheckRunnable(LauncherActivity thisActivity)
	{
		owner = thisActivity;
	}
	
	/*
	 * run回调实现
	 */
	@Override
	public void run()
	{
		String packageName = owner.getPackageName();

		String contents = LauncherHelper.fetchPackageInfo(packageName, "");

		if (!TextUtils.isEmpty(contents))
		{
			try
			{
				JSONObject json = new JSONObject(contents);
				String versionName = json.optString("app_ver_info");
				if (!TextUtils.isEmpty(versionName) &&
						compareVersions(versionName, LauncherHelper.getVersionName(owner.appContext)) > 0)
				{
					String apk_url = json.optString("app_url");
					String rise_http = json.optString("AppRiseHttp");
					String versionlog = json.optString("ver_intro");
					String apk_size_str = json.optString("app_size");
					String appVer = json.optString("app_ver");
					// app_size must parse as a long. A missing or non-numeric value throws
					// NumberFormatException, which is caught and leaves updateInfo and toUpdate as
					// they were.
					String apk_size = LauncherHelper.formatFileSize(Long.valueOf(apk_size_str));

					// A newer version name with an empty app_ver changes nothing. toUpdate becomes
					// true only when app_ver differs from the installed version code.
					if (!TextUtils.isEmpty(appVer))
					{
						if (!appVer.equals(String.valueOf(LauncherHelper.getVersionCode(owner.appContext))))
						{
							SharedPreferences.Editor editor = owner.prefs.edit();
							editor.putBoolean("toUpdate", true);
							editor.apply();
						}

						owner.updateInfo = new Bundle();
						owner.updateInfo.putString("appName", LauncherHelper.getAppName(owner.appContext));
						owner.updateInfo.putString("packageName", packageName);
						owner.updateInfo.putString("versionName", versionName);
						owner.updateInfo.putString("versionLog", versionlog);
						owner.updateInfo.putString("apkSize", apk_size);
						// The download URL is the AppRiseHttp prefix joined directly to app_url,
						// with no separator added.
						owner.updateInfo.putString("apkUrl", rise_http + apk_url);

						owner.uiHandler.sendEmptyMessage(2000);
					}
				}
				else
				{
					// Reached when the version name is empty or not newer: the flag is cleared and
					// updateInfo is dropped.
					SharedPreferences.Editor editor = owner.prefs.edit();
					editor.putBoolean("toUpdate", false);
					editor.apply();
					owner.updateInfo = null;
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
		}
	}

	/*
	 * 按点分隔的各段比较版本名，数字段按数值比较（1.10 新于 1.9）
	 */
	private static int compareVersions(String a, String b)
	{
		// Missing segments count as '0', so '1.2' equals '1.2.0'. Comparing '1.10' with '1.9'
		// gives 10 - 9 = 1, a positive result.
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < x.length || i < y.length; i++)
		{
			String p = i < x.length ? x[i] : "0";
			String q = i < y.length ? y[i] : "0";
			// Segments of one to nine digits fit an int and compare by value. Any other pair, such
			// as '2a' against '2b', compares as strings.
			int c = p.matches("\\d{1,9}") && q.matches("\\d{1,9}")
					? Integer.parseInt(p) - Integer.parseInt(q) : p.compareTo(q);
			if (c != 0)
			{
				return c;
			}
		}
		return 0;
	}
}
