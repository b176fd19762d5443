/*
 * Applies the live entry picked in the choice dialog. The pick sets the tile's tag, the fragment's
 * liveTag and the saved tag_live value, which HomeFragment reads back on its next view creation.
 */
package cn.selrezo.launcher4.module.basic.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import cn.selrezo.home_all.R;

class LiveChoiceClickListener implements DialogInterface.OnClickListener {
	final LiveChoiceLongClickListener owner;
	
	final View view;
	
	LiveChoiceClickListener(LiveChoiceLongClickListener thislistener, View v) {
		owner = thislistener;
		
		view = v;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int index) {
		// Index 1 selects dszb_eagletv; index 0, or any other index, keeps dszb_elinkway.
		String tag_live = owner.fragment.getResources().getString(R.string.dszb_elinkway);
		if (index == 1)
			tag_live = owner.fragment.getResources().getString(R.string.dszb_eagletv);
		view.setTag(tag_live);
		owner.fragment.liveTag = tag_live;
		SharedPreferences.Editor editor = HomeFragment.appContext.getSharedPreferences("base_data", Context.MODE_PRIVATE).edit();
		editor.putString("tag_live", tag_live);
		editor.commit();
	}

}
