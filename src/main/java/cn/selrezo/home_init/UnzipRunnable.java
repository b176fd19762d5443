package cn.selrezo.home_init;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class UnzipRunnable implements Runnable {

	final Handler messageHandler;
	final net.lingala.zip4j.progress.ProgressMonitor archive;
	final boolean deleteAfterExtract;
	final File zipFile;
	
	UnzipRunnable(Handler l, net.lingala.zip4j.progress.ProgressMonitor mgr, boolean del, File fi) {
		messageHandler = l;
		archive = mgr;
		deleteAfterExtract = del;
		zipFile = fi;
	}

	@Override
	public void run() {
		try {

			if (messageHandler == null)
				return;

			messageHandler.sendEmptyMessage(0);
			while (true) {
				Thread.sleep(1000);

				int percentDone = archive.getPercentDone();
				Bundle b = new Bundle(); // Send message with percent done to
											// Handler on UI thread to update
											// progress.
				b.putInt("PERCENT", percentDone);
				Message msg = new Message();
				msg.what = 1;
				msg.setData(b);
				messageHandler.sendMessage(msg);

				if (percentDone >= 100 || archive.getState() == net.lingala.zip4j.progress.ProgressMonitor.STATE_READY)
					break;
			}

			if (archive.getResult() == net.lingala.zip4j.progress.ProgressMonitor.RESULT_ERROR)
				sendError(archive.getException().getMessage());
			else
				messageHandler.sendEmptyMessage(2);

		} catch (InterruptedException e) {

			sendError(e.getMessage());
			
			e.printStackTrace();
		} finally {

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
