/*
 * Clears an app slot once the user confirms removal. It restores the placeholder icon, title and
 * add_app tag, then deletes the slot's saved entries.
 */
package cn.selrezo.launcher4.module.basic.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import cn.selrezo.home_all.R;

class RemoveAppConfirmListener implements DialogInterface.OnClickListener {
	final ItemLongClickListener owner;
	
	final View view;
	final String tag;
	
	RemoveAppConfirmListener(ItemLongClickListener thislistener, View v, String tag) {
		owner = thislistener;
		
		view = v;
		this.tag = tag;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		view.setTag("add_app");
		owner.iconView.setImageResource(R.drawable.add_apps_default);
		owner.titleView.setText("添加应用");
		SharedPreferences.Editor editor = HomeFragment.appContext.getSharedPreferences("add_app", Context.MODE_PRIVATE).edit();
		// Putting null removes the key, so both the slot's 'title/package' entry and the package's
		// icon URI are deleted. commit writes them synchronously.
		editor.putString(String.valueOf(owner.position), null);
		editor.putString(tag, null);
		editor.commit();
	}

}
