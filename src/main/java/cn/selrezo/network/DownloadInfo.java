/*
 * Mutable state of one download. DownloadManager's callback writes it as the transfer moves from
 * started to loading to an end state, and the list screen reads it. fileLength and progress hold
 * the total and current byte counts from the latest onLoading. Both stay 0 until then, which the
 * list shows as 0%.
 */
package cn.selrezo.network;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * 一个下载任务：地址、名称、保存路径、下载模式、进度与状态
 */
public class DownloadInfo {
	/**
	 * The handle returned by HttpUtils.download; the list screen also reaches the request callback
	 * through it.
	 */
	private HttpHandler<File> handler;
	private HttpHandler.State state;
	private String fileName;
	// 0 安装包，1 需解压的资料包(.temp)，其他为普通文件
	private int mode;
	private long progress;
	private long fileLength;

	public HttpHandler<File> getHandler() {
		return handler;
	}

	public void setHandler(HttpHandler<File> handler) {
		this.handler = handler;
	}

	public HttpHandler.State getState() {
		return state;
	}

	public void setState(HttpHandler.State state) {
		this.state = state;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}
}
