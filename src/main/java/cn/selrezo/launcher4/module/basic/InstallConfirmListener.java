/*
 * Confirms a module install from a dialog button: the click cancels the dialog, then asks the
 * launcher activity to download the named module from the stored URL.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;

class InstallConfirmListener implements View.OnClickListener
{
	final LauncherActivity owner;
	// for 回调
	final AlertDialog dialog;
	final String appName;
	final String appUrl;
	
	/*
	 * 构造函数
	 */
	InstallConfirmListener(LauncherActivity thisActivity, AlertDialog callbackDialog, final String tAppName, final String tAppUrl)
	{
		owner = thisActivity;
		dialog = callbackDialog;
		appName = tAppName;
		appUrl = tAppUrl;
	}
	
	/*
	 * onClick回调实现
	 */
	@Override
	public void onClick(View v)
	{
		dialog.cancel();
		// Mode 0 is passed here; RetryListener forwards a stored mode instead.
		owner.downloadModule(appName, appUrl, 0);
	}
}
