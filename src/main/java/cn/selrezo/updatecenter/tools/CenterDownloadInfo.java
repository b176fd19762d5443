/*
 * Holds one update-center download record: where the file comes from and goes, its progress and
 * state, the version and log shown for it, and the live HttpHandler while it runs.
 * CenterDownloadManager fills it, stores it with DbUtils and rewrites it on download events.
 */
package cn.selrezo.updatecenter.tools;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * One download of the update center, kept by CenterDownloadManager in its database
 * (the running handler is not stored).
 */
public class CenterDownloadInfo {

	private long id;
	/**
	 * transient keeps the live handler out of the stored record; after a reload it is null until
	 * resumeDownload sets one, so stopDownload then has nothing to cancel.
	 */
	private transient HttpHandler<File> handler;
	/**
	 * Copied from the handler on each event; WAITING, STARTED and LOADING count as running in
	 * CenterDownloadManager.
	 */
	private HttpHandler.State state;
	private String downloadUrl;
	private String fileName;
	private String packageName;
	/**
	 * Serves as the record's identity in addNewDownload: a second request for the same path reuses
	 * this record.
	 */
	private String fileSavePath;
	private long progress;
	private long fileLength;
	private boolean autoResume;
	private boolean autoRename;
	private String serverVersion;
	private String updateLog;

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

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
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

	public boolean isAutoResume() {
		return autoResume;
	}

	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	public boolean isAutoRename() {
		return autoRename;
	}

	public void setAutoRename(boolean autoRename) {
		this.autoRename = autoRename;
	}

	public String getServerVersion() {
		return serverVersion;
	}

	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}
}
