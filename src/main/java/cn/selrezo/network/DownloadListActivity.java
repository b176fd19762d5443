/*
 * Displays DownloadManager's live list of active downloads, reading that shared list on every
 * adapter call instead of copying it. Each bound row registers its view holder on the download's
 * request callback through a weak reference. ManagerCallBack uses that reference to redraw the row
 * as progress arrives, while the activity can still be collected. When a download ends it leaves
 * the list, and the next refresh of its row triggers a full list redraw.
 */
package cn.selrezo.network;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.selrezo.home_all.R;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 下载管理界面（cn.selrezo.ACTION_DOWNLOADMANAGER）：列出正在进行的下载及其进度
 */
public class DownloadListActivity extends Activity {

	DownloadManager downloadManager;
	ListView downloadList;
	DownloadListAdapter downloadListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_list_layout);
		downloadManager = DownloadService.getDownloadManager(getApplicationContext());
		downloadList = (ListView) findViewById(R.id.download_list);
		downloadListAdapter = new DownloadListAdapter(this);
		downloadList.setAdapter(downloadListAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rows are redrawn on return because downloads may have progressed or ended while the
		// screen was hidden.
		downloadListAdapter.notifyDataSetChanged();
	}

	private class DownloadListAdapter extends BaseAdapter {
		private final LayoutInflater mInflater;

		private DownloadListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The count comes from the live list, so a row disappears as soon as DownloadManager
			// removes its download.
			return downloadManager.getAllDownloadList().size();
		}

		@Override
		public Object getItem(int position) {
			return downloadManager.getAllDownloadList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			DownloadInfo downloadInfo = downloadManager.getAllDownloadList().get(position);
			DownloadItemViewHolder holder;
			if (view == null) {
				// The row is inflated without a parent, so the root layout parameters from its XML
				// are not applied.
				view = mInflater.inflate(R.layout.download_item_layout, null);
				holder = new DownloadItemViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (DownloadItemViewHolder) view.getTag();
			}
			// The holder is rebound on reuse, so a recycled view always shows the download now at
			// this position.
			holder.downloadInfo = downloadInfo;
			holder.refresh();
			// 让下载回调刷新这一行
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				RequestCallBack<File> callBack = handler.getRequestCallBack();
				// This replaces any holder registered earlier for the same download. Once the
				// screen's views are collected, the weak reference returns null and
				// ManagerCallBack skips the redraw.
				callBack.setUserTag(new WeakReference<DownloadItemViewHolder>(holder));
			}
			return view;
		}
	}

	public class DownloadItemViewHolder {
		TextView label;
		ProgressBar progressBar;
		TextView state;
		DownloadInfo downloadInfo;

		DownloadItemViewHolder(View view) {
			label = (TextView) view.findViewById(R.id.download_label);
			progressBar = (ProgressBar) view.findViewById(R.id.download_pb);
			state = (TextView) view.findViewById(R.id.download_state);
		}

		public void refresh() {
			// 下载已结束并移出列表
			if (!downloadManager.getAllDownloadList().contains(downloadInfo)) {
				downloadListAdapter.notifyDataSetChanged();
				return;
			}
			label.setText(downloadInfo.getFileName());
			int percent = 0;
			if (downloadInfo.getFileLength() > 0) {
				// Multiplying before dividing keeps the result exact: 512 of 2048 bytes gives
				// 51200 / 2048 = 25 percent. A length of 0 or less leaves 0.
				percent = (int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength());
			}
			progressBar.setProgress(percent);
			// Only LOADING shows a percentage; STARTED and every other state show the waiting
			// text.
			if (downloadInfo.getState() == HttpHandler.State.LOADING) {
				state.setText(percent + "%");
			} else {
				state.setText("等待下载");
			}
		}
	}
}
