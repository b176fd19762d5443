/*
 * Static UI helpers: a single progress dialog, a one-button alert and a click throttle. The
 * progress dialog sits in a shared static field, so each show cancels the stored dialog before
 * replacing it, and dismissProgress acts on whatever was shown last. Every dialog call swallows
 * exceptions, so failures give no signal.
 */
package com.calnevex.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class WindowUtil {

	/** 进度对话框 */
	private static ProgressDialog progressDialog = null;
	/**
	 * Time of the last accepted call; it starts at 0, so the first call is never throttled.
	 */
	private static long lastCallTime;

	/** Show a uncancelable progress dialog */
	public static void showUncancelableProgress(final Context context, final String msg) {
		showProgressDialog(context, msg, false);
	}

	/** Show a cancelable progress dialog */
	public static void showCancelableProgress(final Context context, final String msg) {
		showProgressDialog(context, msg, true);
	}

	/** Dismiss the progress dialog */
	public static void dismissProgress() {
		try {
			if (progressDialog != null) {
				// The field keeps pointing at the cancelled dialog, so repeated dismiss calls
				// cancel the same instance again.
				progressDialog.cancel();
			}
		}catch(Exception e) {
		}
	}

	private static void showProgressDialog(final Context context, final String msg, final boolean cancelable) {
		try {
			// Cancels any earlier dialog first so only one is ever tracked and on screen.
			dismissProgress();
			progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(msg);
			progressDialog.setCancelable(cancelable);
			progressDialog.show();
		} catch (Exception ex) {
		}
	}
	
	
	/**
	 * 展示AlertDialog 
	 * @param context 上下文对象xxx.this
	 * @param title 对话框标题
	 * @param content 内容
	 * @param buttonTitle 按钮标题
	 */
	public static void showAlertDialog(final Context context, String title, String content, final String buttonTitle) {
		try {
			AlertDialog alertDialog = new AlertDialog.Builder(context)
	    		.setTitle(title)
	    		.setMessage(content)
	    		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			        // The empty listener means the button only closes the dialog.
			        public void onClick(DialogInterface dialog, int whichButton) {
			        }
			    })
			    .create();    		
			alertDialog.show();
		} catch(Exception e) {
			
		}
    }
	
	//判断两次点击的间隔，如果小于600ms，则认为是多次无效点击
	public static  boolean isThrottled(){
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastCallTime;
        // Calls at 1000 and 1400 ms give 400 and are throttled; lastCallTime stays 1000, so a call
        // at 1700 (700) is accepted. A zero or negative interval is not throttled.
        if (0 < timeInterval && timeInterval < 600) {
            return true;
        }
        lastCallTime = currentTime;
        return false;
    }
}
