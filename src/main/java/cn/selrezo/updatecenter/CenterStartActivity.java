/*
 * Shows an uncancelable progress dialog, checks the network and picks a string-array app list by
 * the running package name. It then runs a CenterUpdateThread on a new thread and gives it this
 * activity's handler. The worker posts message 2002 for each app to download, and the handler adds
 * each one to the shared download manager. A 2002 with any other ThreadEnd value dismisses the
 * dialog, opens CenterMainActivity and finishes. With no network, it shows a toast and finishes
 * right away.
 */
package cn.selrezo.updatecenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.selrezo.home_all.R;
import cn.selrezo.updatecenter.tools.CenterDownloadManager;
import cn.selrezo.updatecenter.tools.CenterDownloadService;
import cn.selrezo.updatecenter.utils.CenterUpdateThread;

import com.calnevex.util.Nets;
import com.calnevex.util.WindowUtil;

import java.lang.ref.WeakReference;

public class CenterStartActivity extends Activity {

	protected Handler mCenterHandler = new CenterHandler(this);
	CenterDownloadManager centerDownloadManager;

	/**
	 * As a static class, it reaches the activity only through the weak reference; once the
	 * activity is collected, incoming messages are ignored.
	 */
	static class CenterHandler extends Handler {
		private final WeakReference mActivity;

		public CenterHandler(CenterStartActivity centerStartActivity) {
			this.mActivity = new WeakReference(centerStartActivity);
		}

		@Override
		public void handleMessage(Message message) {
			final CenterStartActivity activity = ((CenterStartActivity) this.mActivity
					.get());
			if (this.mActivity.get() != null)
				switch (message.what) {
				case 2002:
					boolean autoResume = true;
					// ThreadEnd defaults to 1, so a message without that key is treated as a
					// download entry.
					int status = message.getData().getInt("ThreadEnd",1);
					// 1: another app to download; otherwise the update check has finished
					if (status== 1)
					{
						String appName = message.getData().getString(
								"appName");
						String appPackage = message.getData().getString(
								"appPackage");
						String serverVersionName = message.getData()
								.getString("ServerVersionName");
						String updateLog = message.getData().getString(
								"UpdateLog");
						String apkUrl = message.getData().getString(
								"ApkUrl");
						String saveLocalFile = message.getData().getString(
								"SaveLocalFile");					
						try {
							// The download is added with autoResume true and the strings from the
							// message bundle. Any exception is printed, and later messages are
							// still handled.
							activity.centerDownloadManager.addNewDownload(
									apkUrl, appName, appPackage, saveLocalFile, autoResume, false,
									serverVersionName, updateLog,null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else {
						// The worker has finished, so the dialog closes and the list screen
						// replaces this one.
						WindowUtil.dismissProgress();
						Intent intent = new Intent();
						intent.setClass(activity,CenterMainActivity.class);
						activity.startActivity(intent);
						activity.finish();						
					}
					
					break;

				default:
					break;
				}
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.center_main_layout);
		WindowUtil.showUncancelableProgress(this, "正在准备数据，请稍候...");
		if (Nets.isConnected(this)) {
			centerDownloadManager = CenterDownloadService.getDownloadManager(getApplicationContext());
			String appPackage = getPackageName();
			String[] applist;
			// The package name alone picks the app list array; any package not named here gets
			// app_list.
			if(appPackage.equals("cn.selrezo.home_all100"))
				applist=getResources().getStringArray(R.array.app_list_ext);
			else if (appPackage.equals("cn.selrezo.home_i_all")) {
				applist = getResources().getStringArray(R.array.app_list_ixb);
			} else if (appPackage.equals("cn.selrezo.home_han_all")) {
				applist = getResources().getStringArray(R.array.app_list_han);
			} else if(appPackage.equals("cn.selrezo.home_ai_all"))
				applist=getResources().getStringArray(R.array.app_list_axb);
			else if(appPackage.equals("cn.selrezo.home_dz_all"))
				applist=getResources().getStringArray(R.array.app_list_dz);
			else if (appPackage.equals("cn.selrezo.home_study_all"))
				applist=getResources().getStringArray(R.array.app_list_study);
			else if (appPackage.equals("cn.selrezo.home_xlf_all"))
				applist=getResources().getStringArray(R.array.app_list_xlf);
			else
				applist = getResources().getStringArray(R.array.app_list);

			// mCenterHandler was created on the main thread during construction, so messages
			// posted by the worker are handled there.
			CenterUpdateThread centerUpdateThread = new CenterUpdateThread();
			centerUpdateThread.setContext(this.getApplicationContext());
			centerUpdateThread.setAppList(applist);
			centerUpdateThread.setHandler(mCenterHandler);
			new Thread(centerUpdateThread).start();
		} else {
			WindowUtil.dismissProgress();
			Toast.makeText(this, "请连接网络后重试！", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}
