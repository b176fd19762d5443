/*
 * Opens a list dialog of two live entries on long press and always consumes the event.
 */
package cn.selrezo.launcher4.module.basic.home;

import android.app.AlertDialog;
import android.view.View;

class LiveChoiceLongClickListener implements View.OnLongClickListener {
	final HomeFragment fragment;
	
	LiveChoiceLongClickListener(HomeFragment thisfragment) {
		fragment = thisfragment;
	}

	@Override
	public boolean onLongClick(View v) {
		// The order of these items must match the index check in LiveChoiceClickListener, where
		// index 1 is the second entry.
		String[] items = new String[] {"电视家直播", "小鹰直播"};
		AlertDialog.Builder builder = new AlertDialog.Builder(HomeFragment.appContext);
		builder.setTitle("请选择默认直播入口：");
		builder.setItems(items, new LiveChoiceClickListener(this, v));
		builder.show();	
		return true;
	}
}
