/*
 * Started service that keeps a floating download icon over other apps while downloads are pending,
 * and stops itself once none remain. onCreate gets the shared download manager, adds the icon
 * window and schedules the first check. Each start request restarts the icon's animation, and
 * tapping the icon opens the download manager screen. checkDownloadDone re-posts itself on the
 * handler while the download list is non-empty. onDestroy cancels it before removing the window.
 */
package cn.selrezo.network;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.selrezo.home_all.R;

public class DownlaodBackground extends Service {
    WindowManager mWindowManager;
    WindowManager.LayoutParams wmParams;
    LinearLayout mFloatLayout;
    ImageButton mFloatView;
    DownloadManager downloadManager;
    Handler handler = new Handler();
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * The window sits in the top-right corner, 30 px in from each edge, because gravity makes x
	 * and y offsets from that corner. NOT_TOUCH_MODAL lets touches outside the icon reach the
	 * windows behind, and NOT_FOCUSABLE keeps it from taking key focus.
	 */
	private void createFloatView() {
		
		wmParams = new WindowManager.LayoutParams();

		mWindowManager = (WindowManager)getApplication().getSystemService(Context.WINDOW_SERVICE);
		wmParams.type = LayoutParams.TYPE_PHONE; 

		wmParams.format = PixelFormat.RGBA_8888;
		wmParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
				| LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.TOP | Gravity.RIGHT; 

		wmParams.x = 30;
		wmParams.y = 30;

		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		LayoutInflater inflater = LayoutInflater.from(getApplication());

		mFloatLayout = (LinearLayout) inflater.inflate(
				R.layout.download_float_layout, null);

		mWindowManager.addView(mFloatLayout, wmParams);

		mFloatView = (ImageButton) mFloatLayout.findViewById(R.id.float_id);
		mFloatView.setBackgroundResource(android.R.drawable.stat_sys_download);
		// onStart and onDestroy use anim without a null check, so it must be set here in onCreate
		// before any start request arrives.
		anim = (AnimationDrawable) mFloatView.getBackground();
		mFloatView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("cn.selrezo.ACTION_DOWNLOADMANAGER");
				// 从服务中启动界面须带NEW_TASK标志
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}

		});

	}

	@Override
	public void onCreate() {
		super.onCreate();
		downloadManager = DownloadService.getDownloadManager(getApplicationContext());
		createFloatView();
		// The first check runs after 10 seconds, and later ones run every second until the list is
		// empty.
		handler.postDelayed(checkDownloadDone, 10000);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(checkDownloadDone);
		anim.stop();
		if (mFloatLayout != null) {
			mWindowManager.removeView(mFloatLayout);
		}
	}
	AnimationDrawable anim;
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		anim.stop();
		anim.start();
	}

	private Runnable checkDownloadDone = new Runnable() {
		@Override
		public void run() {
			if(downloadManager.getAllDownloadList().size() > 0){
				handler.postDelayed(this, 1000);
			}else{
				stopSelf();
			}
		}	
	};

}
