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
						versionName.compareTo(LauncherHelper.getVersionName(owner.appContext)) > 0)
				{
					String apk_url = json.optString("app_url");
					String rise_http = json.optString("AppRiseHttp");
					String versionlog = json.optString("ver_intro");
					String apk_size_str = json.optString("app_size");
					String appVer = json.optString("app_ver");
					String apk_size = LauncherHelper.formatFileSize(Long.valueOf(apk_size_str));

					if (!TextUtils.isEmpty(appVer))
					{
						if (!appVer.equals(String.valueOf(LauncherHelper.getVersionCode(owner.appContext))))
						{
							SharedPreferences.Editor editor = owner.prefs.edit();
							editor.putBoolean("toUpdate", true);
							editor.apply();
						}

						owner.savedState = new Bundle();
						owner.savedState.putString("appName", LauncherHelper.getAppName(owner.appContext));
						owner.savedState.putString("packageName", packageName);
						owner.savedState.putString("versionName", versionName);
						owner.savedState.putString("versionLog", versionlog);
						owner.savedState.putString("apkSize", apk_size);
						owner.savedState.putString("apkUrl", rise_http + apk_url);

						owner.uiHandler.sendEmptyMessage(2000);
					}
				}
				else
				{
					SharedPreferences.Editor editor = owner.prefs.edit();
					editor.putBoolean("toUpdate", false);
					editor.apply();
					owner.savedState = null;
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
}
