/*
 * Handles a button click by cancelling the dialog it was built with, so any cancel listener set on
 * that dialog also runs.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener
{
	final LauncherActivity owner;
	// for 回调
	final AlertDialog dialog;
	
	/*
	 * 构造函数
	 */
	DialogDismissListener(LauncherActivity thisActivity, AlertDialog callbackDialog)
	{
		owner = thisActivity;
		dialog = callbackDialog;
	}
	
	/*
	 * onClick回调实现
	 */
	@Override
	public void onClick(View v)
	{
		dialog.cancel();
	}
}
