/*
 * Holds the fields of one update-server record, filled by UpdateNetUtil.readFileInfo and read by
 * the update threads through its getters. Nothing checks the values, so any field the reply did
 * not reach stays null for strings and 0 for numbers.
 */
package cn.selrezo.updatecenter.utils;

import java.io.Serializable;

public class UpdateFileInfo implements Serializable {
	private String packageName = null;
	/**
	 * versionCode and patchCode are parsed from decimal text in the reply.
	 */
	private int versionCode = 0;
	private String versionName = null;
	private String updateLog = null;
	/**
	 * apkSize is kept as the text the server sent, not as a number.
	 */
	private String apkSize = null;
	private String apkUrl = null;
	private int patchCode = 0;
	private String patchSize = null;
	private String patchUrl = null;
	/**
	 * Set only when a reply contained no tab, in which case the other fields keep their defaults.
	 */
	private String sourceUrl = null;
	/**
	 * Both threads take 0 as success. readFileInfo sets -3 on an unknown host, -4 on a connect
	 * timeout, or the number sent in a two-byte reply.
	 */
	private int errCode = 0;

	public String getApkSize() {
		return apkSize;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public int getErrCode() {
		return errCode;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getPatchCode() {
		return patchCode;
	}

	public String getPatchSize() {
		return patchSize;
	}

	public String getPatchUrl() {
		return patchUrl;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setApkSize(String apkSize) {
		this.apkSize = apkSize;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setPatchCode(int patchCode) {
		this.patchCode = patchCode;
	}

	public void setPatchSize(String patchSize) {
		this.patchSize = patchSize;
	}

	public void setPatchUrl(String patchUrl) {
		this.patchUrl = patchUrl;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
