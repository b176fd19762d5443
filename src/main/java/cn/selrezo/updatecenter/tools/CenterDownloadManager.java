/*
 * Runs update-center downloads through one HttpUtils instance and mirrors each one into an
 * in-memory list and a DbUtils table. The constructor loads the stored list. addNewDownload and
 * resumeDownload start transfers, each wrapped in a ManagerCallBack that rewrites the record on
 * every event before passing it on to the screen's callback. stopDownload and deleteDownloaded end
 * them. Screens read records by list index, so deleting shifts every later index down by one.
 */
package cn.selrezo.updatecenter.tools;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The update center's downloads: runs them through HttpUtils and keeps their records
 * (name, versions, progress, state) in the database, so that they outlive the screens.
 */
public class CenterDownloadManager {

	private List<CenterDownloadInfo> downloadInfoList;
	private DbUtils db;
	private HttpUtils http = new HttpUtils();

	CenterDownloadManager(Context appContext) {
		db = DbUtils.create(appContext);
		try {
			// A failed load starts from an empty list, so stored records are ignored for this run.
			downloadInfoList = db.findAll(CenterDownloadInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
			downloadInfoList = new ArrayList<CenterDownloadInfo>();
		}
		// 上次运行中断的下载: 没有线程了，记为已停止
		for (CenterDownloadInfo downloadInfo : downloadInfoList) {
			// Only memory changes here; the stored row keeps its old state until this record is
			// next saved.
			if (isRunning(downloadInfo.getState())) {
				downloadInfo.setState(HttpHandler.State.CANCELLED);
			}
		}
	}

	public int getDownloadInfoListCount() {
		return downloadInfoList.size();
	}

	public CenterDownloadInfo getDownloadInfo(int index) {
		return downloadInfoList.get(index);
	}

	/**
	 * Queues url into target. A file that is already in the list keeps its record (its versions
	 * and log are renewed) and is started again only when it is neither running nor done.
	 */
	public void addNewDownload(String url, String fileName, String packageName,
			String target, boolean autoResume, boolean autoRename,
			String serverVersion, String updateLog,
			RequestCallBack<File> callback) throws DbException {
		CenterDownloadInfo downloadInfo = null;
		// The loop does not stop at a match, so if two records share a path the later one is
		// reused.
		for (CenterDownloadInfo info : downloadInfoList) {
			if (info.getFileSavePath().equals(target)) {
				downloadInfo = info;
			}
		}
		if (downloadInfo == null) {
			downloadInfo = new CenterDownloadInfo();
			downloadInfoList.add(downloadInfo);
		}
		downloadInfo.setDownloadUrl(url);
		downloadInfo.setFileName(fileName);
		downloadInfo.setPackageName(packageName);
		downloadInfo.setFileSavePath(target);
		downloadInfo.setAutoResume(autoResume);
		downloadInfo.setAutoRename(autoRename);
		downloadInfo.setServerVersion(serverVersion);
		downloadInfo.setUpdateLog(updateLog);
		HttpHandler.State state = downloadInfo.getState();
		// Running or finished records only have their new details stored. Anything else starts a
		// transfer: cancelled, failed, or a new record whose state is still null. A record marked
		// CANCELLED at load time is therefore restarted here.
		if (isRunning(state) || state == HttpHandler.State.SUCCESS) {
			db.saveOrUpdate(downloadInfo);
		} else {
			resumeDownload(downloadInfo, callback);
		}
	}

	/** Starts the download again, continuing its file when autoResume is set. */
	public void resumeDownload(CenterDownloadInfo downloadInfo,
			RequestCallBack<File> callback) throws DbException {
		// The wrapping ManagerCallBack sees every event before callback does; the handler's state
		// at this moment is saved at once, so the record is marked before any event arrives.
		HttpHandler<File> handler = http.download(downloadInfo.getDownloadUrl(),
				downloadInfo.getFileSavePath(), downloadInfo.isAutoResume(),
				downloadInfo.isAutoRename(), new ManagerCallBack(downloadInfo, callback));
		downloadInfo.setHandler(handler);
		downloadInfo.setState(handler.getState());
		db.saveOrUpdate(downloadInfo);
	}

	/** Stops a waiting or running download; a finished one stays as it is. */
	public void stopDownload(CenterDownloadInfo downloadInfo) throws DbException {
		HttpHandler<File> handler = downloadInfo.getHandler();
		if (handler != null) {
			// Without a handler, as for a record loaded from the database, only its current state
			// is saved again.
			handler.cancel();
			downloadInfo.setState(handler.getState());
		}
		db.saveOrUpdate(downloadInfo);
	}

	/** Takes the download out of the list and the database and deletes its file. */
	public void deleteDownloaded(CenterDownloadInfo downloadInfo) throws DbException {
		// Removing from the list first makes a still-active ManagerCallBack skip its saves, so the
		// deleted row is not written back.
		downloadInfoList.remove(downloadInfo);
		db.delete(downloadInfo);
		new File(downloadInfo.getFileSavePath()).delete();
	}

	public void stopAllDownload() throws DbException {
		for (CenterDownloadInfo downloadInfo : downloadInfoList) {
			stopDownload(downloadInfo);
		}
	}

	private static boolean isRunning(HttpHandler.State state) {
		// Null and every other state count as not running.
		return state == HttpHandler.State.WAITING
				|| state == HttpHandler.State.STARTED
				|| state == HttpHandler.State.LOADING;
	}

	/**
	 * Keeps the record up to date with its download, then hands each event on to the
	 * base callback (the list row's, set by the screen that shows it).
	 */
	public class ManagerCallBack extends RequestCallBack<File> {
		private final CenterDownloadInfo downloadInfo;
		private RequestCallBack<File> baseCallBack;

		private ManagerCallBack(CenterDownloadInfo downloadInfo,
				RequestCallBack<File> baseCallBack) {
			this.downloadInfo = downloadInfo;
			this.baseCallBack = baseCallBack;
		}

		public RequestCallBack<File> getBaseCallBack() {
			return baseCallBack;
		}

		public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
			this.baseCallBack = baseCallBack;
		}

		// the tag belongs to the base callback, which is the one that reads it
		@Override
		public void setUserTag(Object userTag) {
			if (baseCallBack != null)
				baseCallBack.setUserTag(userTag);
		}

		private void save() {
			// removed from the list meanwhile: its record is gone and stays gone
			if (!downloadInfoList.contains(downloadInfo))
				return;
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null)
				downloadInfo.setState(handler.getState());
			try {
				// A database error is printed and swallowed so the base callback still gets the
				// event.
				db.saveOrUpdate(downloadInfo);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStart() {
			save();
			if (baseCallBack != null)
				baseCallBack.onStart();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			// Stores the byte counts from the event: total 2,000,000 and current 500,000 read as
			// 25%. This runs on every progress event, so each event costs one database write.
			downloadInfo.setFileLength(total);
			downloadInfo.setProgress(current);
			save();
			if (baseCallBack != null)
				baseCallBack.onLoading(total, current, isUploading);
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			save();
			if (baseCallBack != null)
				baseCallBack.onSuccess(responseInfo);
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			save();
			if (baseCallBack != null)
				baseCallBack.onFailure(error, msg);
		}

		@Override
		public void onCancelled() {
			save();
			if (baseCallBack != null)
				baseCallBack.onCancelled();
		}
	}
}
