/*
 * Turns UnzipRunnable's messages into UI updates on the thread that created this handler. Message
 * 0 gives the unzip bar a 0–100 range, 1 applies the PERCENT value, 2 marks completion and tells
 * installHandler to load the APK list, and 3 shows the ERROR text.
 */
package cn.selrezo.home_init;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

	final ZipDataActivity activity;
	
	ProgressHandler(ZipDataActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0: { // begin,, init progress
			activity.unzipLabel.setText("正在解压");
			activity.unzipBar.setMax(100);
		} break;
		case 1: { // update,, progress, percent
			int percent = msg.getData().getInt("PERCENT");
			activity.unzipBar.setProgress(percent);
		} break;
		case 2: { // finish,, end, percent
			activity.unzipLabel.setText("解压完成");
			activity.unzipBar.setProgress(100);
			activity.installHandler.sendEmptyMessage(1);
		} break;
		case 3: { // error,, end
			String error = msg.getData().getString("ERROR");
			activity.unzipLabel.setText(error);
		} break;
		default:
			break;
		}
	}
}
