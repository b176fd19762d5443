/*
 * Keeps one CenterDownloadManager for the process and starts this service with it, so downloads go
 * on without any screen. When the service is destroyed every download is stopped and the manager
 * dropped; the next getDownloadManager call builds a new one from the database and starts the
 * service again.
 */
package cn.selrezo.updatecenter.tools;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.exception.DbException;

/**
 * Holds the update center's CenterDownloadManager: the downloads go on while the screens
 * come and go; when the service ends they are stopped and their records saved.
 */
public class CenterDownloadService extends Service {

	private static CenterDownloadManager DOWNLOAD_MANAGER;

	public static CenterDownloadManager getDownloadManager(Context appContext) {
		if (DOWNLOAD_MANAGER == null) {
			DOWNLOAD_MANAGER = new CenterDownloadManager(appContext);
			appContext.startService(new Intent(appContext, CenterDownloadService.class));
		}
		return DOWNLOAD_MANAGER;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		if (DOWNLOAD_MANAGER != null) {
			try {
				DOWNLOAD_MANAGER.stopAllDownload();
			} catch (DbException e) {
				e.printStackTrace();
			}
			DOWNLOAD_MANAGER = null;
		}
		super.onDestroy();
	}
}
