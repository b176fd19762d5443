/*
 * Starts file downloads with HttpUtils and tracks them in one shared list that
 * DownloadListActivity reads directly. Each download gets a ManagerCallBack that records state and
 * progress in its DownloadInfo and redraws the registered list row. It then forwards the same
 * event to the caller's callback. Success, failure and cancel all remove the entry first. On
 * success the installer then opens or the archive is unpacked, depending on the mode.
 */
package cn.selrezo.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.selrezo.setup.ZipExtractor;
import cn.selrezo.util.ToastUtil;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 模块与资料的下载管理：列表中只保留正在进行的下载，下载结束后按模式处理文件并移出列表
 */
public class DownloadManager {

	/**
	 * Holds only downloads that have not ended; ManagerCallBack.finish removes the finished ones.
	 */
	private List<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>();
	private Context mContext;

	DownloadManager(Context appContext) {
		mContext = appContext;
	}

	public List<DownloadInfo> getAllDownloadList() {
		return downloadInfoList;
	}

	/**
	 * @param mode 0 安装包，下载后提示安装；1 资料包(.temp)，下载后解压到所在目录；其他为普通文件
	 */
	public void addNewDownload(String url, String fileName, String target, int mode,
			boolean autoResume, boolean autoRename, final RequestCallBack<File> callback) {
		final DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.setFileName(fileName);
		downloadInfo.setMode(mode);
		HttpUtils http = new HttpUtils();
		// The caller's callback is wrapped, so this manager handles every event before the caller
		// sees it.
		HttpHandler<File> handler = http.download(url, target, autoResume, autoRename,
				new ManagerCallBack(downloadInfo, callback));
		downloadInfo.setHandler(handler);
		// Copies the handler's initial state so the list can show the entry before onStart
		// arrives.
		downloadInfo.setState(handler.getState());
		downloadInfoList.add(downloadInfo);
		// 下载进行时显示悬浮下载图标
		mContext.startService(new Intent(mContext, DownlaodBackground.class));
	}

	// 下载完成后的处理
	private void onDownloaded(DownloadInfo downloadInfo, final File file) {
		if (downloadInfo.getMode() == 0) {
			Intent intent = new Intent();
			// NEW_TASK is required because the manager holds a context that is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			mContext.startActivity(intent);
		} else if (downloadInfo.getMode() == 1) {
			// 解压较慢，放到线程中进行，解压出文件后删除资料包
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Unpacks into the folder that holds the archive and reads entry names as GBK.
					// All the work happens inside the constructor call, since the object is never
					// used afterwards.
					new ZipExtractor(file.getAbsolutePath(), file.getParent(), "GBK", true);
				}
			}).start();
		}
	}

	/**
	 * Wraps the caller's callback. DownloadListActivity sets userTag to a weak reference to the
	 * row holder.
	 */
	public class ManagerCallBack extends RequestCallBack<File> {
		private DownloadInfo downloadInfo;
		private RequestCallBack<File> baseCallBack;

		private ManagerCallBack(DownloadInfo downloadInfo, RequestCallBack<File> baseCallBack) {
			this.baseCallBack = baseCallBack;
			this.downloadInfo = downloadInfo;
		}

		// 刷新列表中对应的行（由DownloadListActivity通过userTag登记）
		private void refreshView() {
			// No row has been bound for this download yet.
			if (userTag == null) {
				return;
			}
			DownloadListActivity.DownloadItemViewHolder holder =
					(DownloadListActivity.DownloadItemViewHolder) ((WeakReference) userTag).get();
			// The holder is gone once the screen's views have been collected, and then nothing is
			// redrawn.
			if (holder != null) {
				holder.refresh();
			}
		}

		// 下载结束，移出列表
		private void finish() {
			// The entry is removed before the refresh, so the holder finds it gone and triggers a
			// full list redraw.
			downloadInfoList.remove(downloadInfo);
			refreshView();
		}

		@Override
		public void onStart() {
			downloadInfo.setState(HttpHandler.State.STARTED);
			refreshView();
			if (baseCallBack != null) {
				baseCallBack.onStart();
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			downloadInfo.setState(HttpHandler.State.LOADING);
			// A total of 0 or less shows as 0% in the list.
			downloadInfo.setFileLength(total);
			downloadInfo.setProgress(current);
			refreshView();
			if (baseCallBack != null) {
				baseCallBack.onLoading(total, current, isUploading);
			}
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			downloadInfo.setState(HttpHandler.State.SUCCESS);
			// finish runs before onDownloaded, so the entry is already gone when the installer
			// opens or extraction starts.
			finish();
			onDownloaded(downloadInfo, responseInfo.result);
			if (baseCallBack != null) {
				baseCallBack.onSuccess(responseInfo);
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			downloadInfo.setState(HttpHandler.State.FAILURE);
			finish();
			// Every failure shows this toast, whatever the caller's own callback also does.
			ToastUtil.show(mContext, downloadInfo.getFileName() + "下载失败，请重试！");
			if (baseCallBack != null) {
				baseCallBack.onFailure(error, msg);
			}
		}

		@Override
		public void onCancelled() {
			// A cancel shows no message but still removes the entry.
			downloadInfo.setState(HttpHandler.State.CANCELLED);
			finish();
			if (baseCallBack != null) {
				baseCallBack.onCancelled();
			}
		}
	}
}
