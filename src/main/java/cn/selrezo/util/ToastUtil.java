/*
 * Shows a centered toast built from a custom layout, with an optional icon and long duration. The
 * show* methods set the static showIcon and duration fields, then call displayToast. displayToast
 * reads both fields and resets them, so each setting applies to one toast only.
 */
package cn.selrezo.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrezo.home_all.R;

public class ToastUtil {
	
	private static boolean showIcon = false;
	/**
	 * Only the sign matters: 0 or more gives LENGTH_LONG and a negative value gives LENGTH_SHORT;
	 * -1 is the reset value.
	 */
	private static int duration = -1;
	
	public static void show(Context context,String message){
		displayToast(context, message);
	}
	
	public static void showWithDuration(Context context,String message,int duration){
		ToastUtil.duration = duration;
		displayToast(context, message);
	}
	
	public static void showWithIcon(Context context,String message,boolean showIcon){
		ToastUtil.showIcon = showIcon;
		displayToast(context, message);
	}
	
	public static void showWithIconAndDuration(Context context,String message,boolean showIcon,int duration){
		ToastUtil.showIcon = showIcon;
		ToastUtil.duration = duration;
		displayToast(context, message);
	}
	
	private static void displayToast(Context context,String message){
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.toast_show, null);
		TextView tv = (TextView) view.findViewById(R.id.toast_tv);
		ImageView iv = (ImageView) view.findViewById(R.id.toast_img);
		
		if (showIcon) {
			iv.setImageResource(R.drawable.show_msg);
		}

		tv.setText(message);
		Toast toast=new Toast(context);
		if (duration>=0) {
			toast.setDuration(Toast.LENGTH_LONG);
		}else {
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(view);
		toast.show();
		
		// Because of this reset, a later plain show call gets a short toast without the icon.
		showIcon = false;
		duration = -1;
	}
}
