/*
 * Offers to remove an app from a slot on long press. It shows a confirmation dialog whose positive
 * button runs RemoveAppConfirmListener; the negative button only closes the dialog.
 */
package cn.selrezo.launcher4.module.basic.home;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ItemLongClickListener implements View.OnLongClickListener {
	final HomeFragment fragment;
	
	/**
	 * Position and the slot views are package-visible because the confirm listener reads them to
	 * clear the slot.
	 */
	int position;
	TextView titleView;
	ImageView iconView;
	
	ItemLongClickListener(HomeFragment thisfragment, int pos, ImageView iv_icon, TextView tv_title) {
		fragment = thisfragment;
		position = pos;
		titleView = tv_title;
		iconView = iv_icon;
	}
	
	@Override
	public boolean onLongClick(View v) {
		String packageName = (String)v.getTag();
		// Returning false on an empty slot leaves the long press unconsumed and shows no dialog.
		if (packageName.equalsIgnoreCase("add_app")) return false;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(HomeFragment.appContext);
		builder.setTitle("移除应用图标")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setMessage("确定要移除该图标？(此操作不会卸载应用程序)")
		.setNegativeButton("取消", null);
		builder.setPositiveButton("确认", new RemoveAppConfirmListener(this, v, packageName));
		builder.show();
		return true;
	}
 }
