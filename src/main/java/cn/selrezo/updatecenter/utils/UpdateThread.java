/*
 * Checks a single app for an update on a background thread and sends exactly one Message
 * describing the result to the Handler. The URL from setAppUrl goes to UpdateNetUtil.readFileInfo,
 * and the first UpdateFileInfo of the reply picks the message type. The type is 2000 for a nonzero
 * error code, 2001 for a source URL or no reply, and 2002 for full update details. All setters
 * must be called before run, which reads the fields directly.
 */
package cn.selrezo.updatecenter.utils;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class UpdateThread implements Runnable{
	private Handler handler = null;
    private String AppName = null;
	private String AppClass = null;
	private String AppPackageName = null;
	private String AppUrl = null;
	/**
	 * FileCode is only handed back to the handler, as "FILECODE", alongside a source URL reply.
	 */
	private int FileCode = 0;	
	@Override
	public void run() {
		@SuppressWarnings("unchecked")
		ArrayList<UpdateFileInfo> fInfoList = (ArrayList<UpdateFileInfo>) new UpdateNetUtil().readFileInfo(AppUrl);
		
		Message msg = new Message();		
		
		// These two values are put in before any branch, so every message type carries them.
		msg.getData().putString("send_app_package", AppPackageName);
		msg.getData().putString("send_app_class", AppClass);
		if(fInfoList != null ){
			int ErrCode = fInfoList.get(0).getErrCode();
			
			// Error codes include -3 and -4, set by readFileInfo for a failed host lookup and a
			// connect timeout, as well as any two-byte code sent by the server.
			if (ErrCode != 0) {	
				msg.getData().putInt("ERROR_CODE", ErrCode);				
				msg.what = 2000;
				handler.sendMessage(msg);					
			} else {
				String sourceUrl = fInfoList.get(0).getSourceUrl();
				// sourceUrl is set only when the reply had no tab, and in that case none of the
				// update fields are filled.
				if (sourceUrl != null) {
					msg.getData().putString("SOURCE_URL", sourceUrl);
					msg.getData().putString("APPNAME", AppName);
	                msg.getData().putInt("FILECODE", FileCode);	                
					msg.what = 2001;
					handler.sendMessage(msg);
	
				} else {
	
					// These values may still be null or 0 if the record was cut short, because
					// readFileInfo keeps a partial parse.
					String updatePackageName = fInfoList.get(0).getPackageName();
					int updateVersionCode = fInfoList.get(0).getVersionCode();
					String updateVersionName = fInfoList.get(0).getVersionName();
					String updateLogs = fInfoList.get(0).getUpdateLog();
					String updateApkSize = fInfoList.get(0).getApkSize();
					String updateUrl = fInfoList.get(0).getApkUrl();
					
	                msg.getData().putString("appName", AppName);
					msg.getData().putString("packageName", updatePackageName);
					msg.getData().putInt("versionCode", updateVersionCode);
					msg.getData().putString("versionName", updateVersionName);
					msg.getData().putString("versionLog", updateLogs);
					msg.getData().putString("apkSize", updateApkSize);
					msg.getData().putString("apkUrl", updateUrl);
					msg.what = 2002;
					handler.sendMessage(msg);
				}
			}
		} else{	
			// A null reply uses the same 2001 type with a null SOURCE_URL, so the handler tells
			// the two cases apart by that value. APPNAME and FILECODE are absent here.
			msg.getData().putString("SOURCE_URL", null);
			msg.what = 2001;
			handler.sendMessage(msg);
		
		}
	}

	
	public void setAppName(String name) {
		AppName = name;
	}
	
	public void setAppClass(String cls) {
		AppClass = cls;
	}
	public void setAppPackage(String pck) {
		AppPackageName = pck;
	}
	public void setAppUrl(String url) {
		AppUrl = url;
	}
	public void setHandler(Handler h) {
		handler = h;
	}
	public void setFileDownCode(int m) {
		FileCode = m;
	}
}
