/*
 * Checks a batch of apps for program updates on a background thread and reports each available
 * update to a Handler. Each list entry becomes a query sent through UpdateNetUtil.readFileInfo,
 * and the first UpdateFileInfo of the reply decides whether a message is posted. setAppList and
 * setHandler must be called before run, because run reads both fields with no null check. Every
 * message uses what 2002, and the end of the run is signalled by a message carrying the int
 * "ThreadEnd".
 */
package cn.selrezo.updatecenter.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calnevex.util.checkSD;
import com.jalleza.bean.LauncherBean;

import java.util.ArrayList;

public class CenterUpdateThread implements Runnable {
	private String[] AppList = null;
	private Context mContext = null;
	private Handler handler = null;

	@Override
	public void run() {
		int i = 0;
		int count = AppList.length;

		for (i = 0; i < count; i++) {
			String line = AppList[i];
			// Each entry must have the form "name,package,class". With fewer than three
			// comma-separated parts the indexing below throws, and any extra parts are ignored.
			String[] ApkInfo = line.split(",");
			String ApkName = ApkInfo[0];
			String ApkPack = ApkInfo[1];
			String ApkClass = ApkInfo[2];

			// The package and class go into the pack and tag parameters, and vno is always sent as
			// 0.
			String CheckUrl = LauncherBean.appInfoUrl + "pack="
					+ ApkPack + "&tag="
					+ ApkClass + "&vno=0";			

			Object reply = new UpdateNetUtil().readFileInfo(CheckUrl);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			@SuppressWarnings("unchecked")
			ArrayList<UpdateFileInfo> fInfoList = (ArrayList<UpdateFileInfo>) reply;
			// A null reply comes from an HTTP failure or an empty body. It stops checking the
			// remaining apps, but the ThreadEnd message after the loop is still sent.
			if (fInfoList == null) {
				break;
			}
			
			int ErrCode = fInfoList.get(0).getErrCode();
			Message msg = new Message();
			// An error code of 0 posts an update and -2 moves on to the next app. Any other code
			// posts ThreadEnd and returns at once.
			if( ErrCode == 0){
				String PackageName = fInfoList.get(0).getPackageName();				
				String ServerVersionName = fInfoList.get(0).getVersionName();
				String UpdateLog = fInfoList.get(0).getUpdateLog();
				String ApkUrl = fInfoList.get(0).getApkUrl();
				if (ApkUrl == null) {
					// 只有资料包地址或记录不完整：不是程序更新
					continue;
				}
				
				//取apk包名字
				int slash = ApkUrl.lastIndexOf("/");
				String ApkFileName = ApkUrl.substring(slash, ApkUrl.length());
				String SaveLocalFile = checkSD.getDefaultDataDir() + "preinstall"
								 + ApkFileName;
				
				msg.getData().putString("appName", ApkName);
				msg.getData().putString("appPackage", PackageName);
				msg.getData().putString("ServerVersionName", ServerVersionName);	
				msg.getData().putString("UpdateLog", UpdateLog);				
				msg.getData().putString("ApkUrl",ApkUrl);
				msg.getData().putString("SaveLocalFile",SaveLocalFile);
				msg.what = 2002;
				handler.sendMessage(msg);
				// After each posted update the thread pauses 200 ms. An interrupt is only printed
				// and the loop carries on.
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}else if (ErrCode != -2) {
				msg.getData().putInt("ThreadEnd", 0);
				msg.what = 2002;
				handler.sendMessage(msg);				
				return;
			}
		}
		// Reached when every entry has been checked or a null reply broke the loop.
		Message msg = new Message();
		msg.getData().putInt("ThreadEnd", 0);
		msg.what = 2002;
		handler.sendMessage(msg);
	}

	public void setAppList(String[] list) {
		AppList = list;
	}

	public void setContext(Context conText) {
		mContext = conText;
	}

	public void setHandler(Handler h) {
		handler = h;
	}
}
