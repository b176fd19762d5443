/*
 * Starts an update download from a dialog button. It cancels the dialog, posts the activity's
 * moduleSearchTask to its handler, then runs an UpdateThread on a new thread that reports through
 * that same handler.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;

import cn.selrezo.network.utils.UpdateThread;

class UpdateDownloadListener implements View.OnClickListener
{
	final LauncherActivity owner;
	// for 回调
	final AlertDialog dialog;
	final String apkName;
	final String apkKey;
	
	/*
	 * 构造函数
	 */
	UpdateDownloadListener(LauncherActivity thisActivity, AlertDialog callbackDialog, final String tApkName, final String tApkKey)
	{
		owner = thisActivity;
		dialog = callbackDialog;
		apkName = tApkName;
		apkKey = tApkKey;
	}
	
	/*
	 * onClick回调实现
	 */
	@Override
	public void onClick (View view)
	{
		dialog.cancel();
		
		owner.messageHandler.post(owner.moduleSearchTask);
				
		// 取最后一个"."之后的部分作为应用名称
		String appName = apkName.substring(apkName.lastIndexOf(".")+1, apkName.length());
		
		// 构造下载url
		String appUrl = owner.buildUpdateUrl(apkName, apkKey, 0);
		
		// 启动下载
		UpdateThread ut = new UpdateThread();
		// The short name set here is what the thread is given as its app name, while the URL
		// carries the full package name and key.
		ut.setAppName(appName);
		ut.setAppUrl(appUrl);
		ut.setHandler(owner.messageHandler);
		new Thread(ut).start();
	}
}
