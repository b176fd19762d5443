/*
 * Watches a zip4j ProgressMonitor from its own thread and reports to a Handler: message 0 at the
 * start, message 1 with a PERCENT value each second, then 2 on success or 3 with an ERROR string.
 * It is started just before extraction begins, so the first poll comes about a second later.
 */
package cn.selrezo.home_init;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class UnzipRunnable implements Runnable {

	final Handler messageHandler;
	final net.lingala.zip4j.progress.ProgressMonitor progressMonitor;
	final boolean deleteAfterExtract;
	final File zipFile;
	
	UnzipRunnable(Handler handler, net.lingala.zip4j.progress.ProgressMonitor monitor, boolean deleteAfter, File file) {
		messageHandler = handler;
		progressMonitor = monitor;
		deleteAfterExtract = deleteAfter;
		zipFile = file;
	}

	@Override
	public void run() {
		try {

			// With no handler there is nothing to report to, so no polling happens, though the
			// finally block still runs.
			if (messageHandler == null)
				return;

			messageHandler.sendEmptyMessage(0);
			while (true) {
				Thread.sleep(1000);

				int percentDone = progressMonitor.getPercentDone();
				Bundle b = new Bundle(); // Send message with percent done to
											// Handler on UI thread to update
											// progress.
				b.putInt("PERCENT", percentDone);
				Message msg = new Message();
				msg.what = 1;
				msg.setData(b);
				messageHandler.sendMessage(msg);

				// Polling ends once progress reaches 100 or the monitor returns to its ready
				// state, which also stops the loop if extraction ends early with an error.
				if (percentDone >= 100 || progressMonitor.getState() == net.lingala.zip4j.progress.ProgressMonitor.STATE_READY)
					break;
			}

			if (progressMonitor.getResult() == net.lingala.zip4j.progress.ProgressMonitor.RESULT_ERROR)
				sendError(progressMonitor.getException().getMessage());
			else
				messageHandler.sendEmptyMessage(2);

		} catch (InterruptedException e) {

			sendError(e.getMessage());
			
			e.printStackTrace();
		} finally {

			// deleteOnExit only schedules removal for when the VM exits; the file stays in place
			// until then.
			if (deleteAfterExtract)
				zipFile.deleteOnExit();
			
		}
	}

	private void sendError(String error) {
		Bundle b = new Bundle(); 
		b.putString("ERROR", error);
		Message msg = new Message();
		msg.what = 3;
		msg.setData(b);
		messageHandler.sendMessage(msg);
	}
}
