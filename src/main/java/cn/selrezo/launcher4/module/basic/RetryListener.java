/*
 * Retries a module download from a dialog button: the click cancels the dialog and calls the
 * activity's downloadModule again with the stored name, URL and mode.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;

class RetryListener implements View.OnClickListener
{
	final LauncherActivity owner;
	// for 回调
	final AlertDialog dialog;
	final String appName;
	final String appUrl;
	/**
	 * Forwarded unchanged, whereas an install confirmation always passes 0.
	 */
	final int mode;
	
	/*
	 * 构造函数
	 */
	RetryListener(LauncherActivity thisActivity, AlertDialog callbackDialog, final String tAppName, final String tAppUrl, final int tMode)
	{
		owner = thisActivity;
		dialog = callbackDialog;
		appName = tAppName;
		appUrl = tAppUrl;
		mode = tMode;
	}
	
	/*
	 * onClick回调实现
	 */
	@Override
	public void onClick(View v)
	{
		dialog.cancel();
		owner.downloadModule(appName, appUrl, mode);
	}
}
