/*
 * Handles a tap on an app slot by the slot's tag. A package name is launched, with a toast if the
 * launch fails. The add_app tag opens the fragment's add-apps dialog, bound to this slot's views
 * and position.
 */
package cn.selrezo.launcher4.module.basic.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapps.AddAppsDialog;
import cn.applock.AppUtils;
import cn.selrezo.home_all.R;

class ItemClickListener implements View.OnClickListener {
	final HomeFragment fragment;
	
	private int position;
	private TextView titleView;
	private ImageView iconView;
	
	ItemClickListener(HomeFragment thisfragment, int pos, ImageView iv_icon, TextView tv_title) {
		fragment = thisfragment;
		position = pos;
		titleView = tv_title;
		iconView = iv_icon;
	}

	@Override
	public void onClick(View v) {
		String packageName = (String)v.getTag();
		if (!packageName.equalsIgnoreCase("add_app")) {
			if (!AppUtils.launchApp(HomeFragment.appContext, packageName)) {
				Toast.makeText(HomeFragment.appContext, "启动应用失败！", Toast.LENGTH_SHORT).show();
			}
		} else {
			// The dialog is built once per fragment and rebound to whichever slot was tapped.
			if (fragment.addAppDialog == null) {
				fragment.addAppDialog = new AddAppsDialog(HomeFragment.appContext, R.style.add_apps_dialog);
			}
			fragment.addAppDialog.bindViews(v, iconView, titleView, position);
			fragment.addAppDialog.show();
		}
	}
}
