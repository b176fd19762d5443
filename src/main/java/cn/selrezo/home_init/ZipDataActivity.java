/*
 * Shows unzip and install progress for a ZipData.zip whose path arrives in the ZipPath extra.
 * onCreate works out the destination folders and calls unzipArchive, which returns as soon as
 * extraction is handed to zip4j's thread. UnzipRunnable then reports through progressHandler, and
 * its finish message makes installHandler collect the APKs in apkDir through loadApkList and
 * install them. Both handlers are created as field initializers, so they run on the thread that
 * constructed the activity.
 */
package cn.selrezo.home_init;

import net.lingala.zip4j.core.ZipFile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZipDataActivity extends Activity {

	Context context;
	private final String rootFolderName = "教学软件"; // root dir name
	private final String preinstallSubPath = "preinstall" + File.separator + "app";
	private String baseDir;
	
	ProgressBar unzipBar;
	ProgressBar installBar;
	TextView unzipLabel;
	TextView installLabel;

	String apkDir;
	List apkPaths;
	/**
	 * Replaces apkPaths with the .apk files directly inside fi. The filter fills the list as it
	 * runs, so the result of listFiles is not used, and subdirectories are not searched.
	 */
	final void loadApkList(File fi) {
		apkPaths = new ArrayList();
		fi.listFiles(new ApkFileFilter(this));
	}
	
	private Handler progressHandler = new ProgressHandler(this);
	
	/**
	 * 
	 * @param zipFile the compressed file.
	 * @param dest    destination path.
	 * @param password    decompression password. Leave blank if there is no password.
	 * @param charset 	  GB2312 or UTF-8. Leave blank for UTF-8.
	 * @param handler message handler for timing the progress of the decompression.
	 * @param deleteAfterExtract    some zip file need delete after decompression.
	 * @throws net.lingala.zip4j.exception.ZipException
	 */
	public static void unzipArchive(File zipFile, String dest, String password, String charset, Handler handler, boolean deleteAfterExtract) throws net.lingala.zip4j.exception.ZipException {
		final ZipFile archive = new ZipFile(zipFile);
		// A null or empty charset falls back to UTF-8 for entry names.
		archive.setFileNameCharset(TextUtils.isEmpty(charset) ? "UTF-8" : charset);
		if (!archive.isValidZipFile()) 
			throw new net.lingala.zip4j.exception.ZipException("Compressed files are not illegal, may be damaged.");
		
		final File destDir = new File(dest);
		// mkdir creates only the final folder, so the parent folder must already exist.
		if (!destDir.exists()) {
			destDir.mkdir();
		}
		
		// The password is applied only to encrypted archives; onCreate passes an empty one.
		if (archive.isEncrypted())
			archive.setPassword(password.toCharArray());

		final net.lingala.zip4j.progress.ProgressMonitor progressMonitor = archive.getProgressMonitor();

		// The monitor thread starts before extraction. With run-in-thread set, extractAll hands
		// the work to zip4j's own thread and this method returns, leaving progress reporting to
		// UnzipRunnable.
		new Thread(new UnzipRunnable(handler, progressMonitor, deleteAfterExtract, zipFile)).start();
		archive.setRunInThread(true);
		archive.extractAll(dest);
	}

	Handler installHandler = new ZipDataHandler(this); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_zip_data);
		context = this;
		
		Intent intent = getIntent();
		String zipPath = intent.getStringExtra("ZipPath");
		
		// With external storage at /sdcard, baseDir is /sdcard/教学软件 and apkDir is
		// /sdcard/教学软件/preinstall/app, which is where ZipDataHandler looks for APKs after
		// extraction.
		baseDir = Environment.getExternalStorageDirectory().getPath() + File.separator + rootFolderName;
		apkDir = Environment.getExternalStorageDirectory().getPath() + File.separator + rootFolderName + File.separator + preinstallSubPath;
		Log.i("test", "mDestPath = " + baseDir);
		
		unzipLabel = (TextView) findViewById(ViewIds.zip_data_tv_unzip);
		installLabel = (TextView) findViewById(ViewIds.zip_data_tv_install);
		unzipBar = (ProgressBar)findViewById(ViewIds.zip_data_unzip);
		installBar = (ProgressBar)findViewById(ViewIds.zip_data_install);
		
		File zipFile = new File(zipPath);
		
		try {
			unzipArchive(zipFile, baseDir, "", "", progressHandler, false);
		} catch (net.lingala.zip4j.exception.ZipException e) {
			e.printStackTrace();
			unzipLabel.setText(e.getMessage());
		}
	}
}
