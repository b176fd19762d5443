/*
 * Runs a background service that, on request, either auto-connects Wi-Fi or searches storage for
 * ZipData.zip and launches ZipDataActivity with its path. onCreate starts a worker HandlerThread
 * and binds InitServiceHandler to its looper. onStartCommand turns the TypeService extra into a
 * message number, and the handler processes that message on the worker thread, calling back into
 * findZipData. The handler and the search share the zipLaunched flag, so one scan launches at most
 * one activity.
 */
package cn.selrezo.home_init;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import java.io.File;

public class InitOtherService extends Service {

	private final Binder binder = new ServiceBinder(this);
	Context context;
	// 连接Wifi与查找ZipData.zip都在工作线程上进行，不占用主线程
	private HandlerThread worker;
	Handler handler;
	
	/**
	 * Searches depth-first through dir and skips unreadable directories, whose listing is null;
	 * once a match sets zipLaunched, every pending recursive call returns early.
	 */
	final void findZipData(File dir) {
		if (!zipLaunched) {
			File[] files = dir.listFiles();
			if (files == null) {
				return;
			}
			for (File child: files) {
				if (child.getName().equals("ZipData.zip")) {
					if (!zipLaunched) {
						zipLaunched = true;
						Intent intent = new Intent(context, ZipDataActivity.class);
						// NEW_TASK is required because the activity is started from a Service
						// context rather than from an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("ZipPath", child.getAbsolutePath());
						startActivity(intent);
					}
					break;
				} else if (child.isDirectory()) {
					findZipData(child); 
				}
			}
		}
	}
	
	boolean zipLaunched;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		worker = new HandlerThread("InitOtherService");
		worker.start();
		handler = new InitServiceHandler(this, worker.getLooper());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		worker.quit();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// TypeService 1 or 2 becomes message 1 or 2; a missing extra reads as 0 and is ignored
		// like any other value.
		switch (intent.getIntExtra("TypeService", 0)) {
		case 1: { // connect auto net
			handler.sendEmptyMessage(1);
		} break;
		case 2: { // find ZipData.zip
			handler.sendEmptyMessage(2);			
		} break;
		default: {
			
		} break;
		}
		// With NOT_STICKY, the service is not recreated after its process is killed unless new
		// start requests arrive.
		return START_NOT_STICKY;
	}
}
