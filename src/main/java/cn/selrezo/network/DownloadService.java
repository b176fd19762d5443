/*
 * Builds one DownloadManager lazily and starts this service alongside it, so the process is kept
 * while downloads run.
 */
package cn.selrezo.network;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 持有全局唯一的下载管理器，服务运行期间下载在后台继续
 */
public class DownloadService extends Service {

	private static DownloadManager DOWNLOAD_MANAGER;

	public static DownloadManager getDownloadManager(Context appContext) {
		if (DOWNLOAD_MANAGER == null) {
			DOWNLOAD_MANAGER = new DownloadManager(appContext);
			appContext.startService(new Intent(appContext, DownloadService.class));
		}
		return DOWNLOAD_MANAGER;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// No binding is offered; the service lives only through startService.
		return null;
	}
}
