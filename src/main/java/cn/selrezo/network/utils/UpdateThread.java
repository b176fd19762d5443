/*
 * Runs one update check off the calling thread and reports the outcome through a Handler. All
 * setters, including setHandler, must be called before run. run calls readFileInfo with the stored
 * URL and sends one message carrying the app's package and class. what is 2000 with ERROR_CODE for
 * a nonzero error code, and 2001 with SOURCE_URL when the reply was a source address or there was
 * no reply (then null). Otherwise it is 2002 with the version fields.
 */
package cn.selrezo.network.utils;

import android.os.Handler;
import android.os.Message;

import cn.selrezo.updatecenter.utils.UpdateFileInfo;

import java.util.ArrayList;

public class UpdateThread implements Runnable{
	
	private String AppName;
	private String AppClass;
	private String AppPackageName;
	private String AppUrl;
	
	private Handler handler;
	/**
	 * Sent back only in a 2001 message that has a source URL, under FILECODE.
	 */
	private int FileCode;
	
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		ArrayList<UpdateFileInfo> info = UpdateNetUtil.readFileInfo(AppUrl);
		Message msg = new Message();
		msg.getData().putString("send_app_package", AppPackageName);
		msg.getData().putString("send_app_class", AppClass);
		
		if(info != null){
			int errcode = info.get(0).getErrCode();
			if(errcode != 0){msg.getData().putInt("ERROR_CODE", errcode); msg.what = 2000; handler.sendMessage(msg);} else {
				
			String sourceUrl = info.get(0).getSourceUrl(); //获取软件源
			if(sourceUrl != null){msg.getData().putString("SOURCE_URL", sourceUrl); msg.getData().putString("APPNAME", AppName);msg.getData().putInt("FILECODE", FileCode);
				msg.what = 2001; handler.sendMessage(msg); } else { //判断是否为软件源地址，如果不是，就继续分析
				String packageName = info.get(0).getPackageName();
				int code = info.get(0).getVersionCode();
				String name = info.get(0).getVersionName();
				String log = info.get(0).getUpdateLog();
				String size = info.get(0).getApkSize();
				String url = info.get(0).getApkUrl();
				// The app name goes under "appName" here but under "APPNAME" in the 2001 message,
				// so receivers must read the key that matches what.
				msg.getData().putString("appName", AppName);
				msg.getData().putString("packageName", packageName); msg.getData().putInt("versionCode", code);
				msg.getData().putString("versionName", name); msg.getData().putString("versionLog", log);msg.getData().putString("apkSize", size);
				msg.getData().putString("apkUrl", url); msg.what = 2002; handler.sendMessage(msg); 
			}
			}
		} else {
			msg.getData().putString("SOURCE_URL", null);
			msg.what = 2001; handler.sendMessage(msg);
		}
	}
	
	public void setHandler(Handler handler) {this.handler = handler;} 
	public void setAppName(String name) {AppName = name;}
	public void setAppClass(String cls) {AppClass = cls;}
	public void setAppPackage(String packageName) {AppPackageName = packageName;}
	public void setFileDownCode(int code){FileCode = code;}
	public void setAppUrl(String url){AppUrl = url;}
}
