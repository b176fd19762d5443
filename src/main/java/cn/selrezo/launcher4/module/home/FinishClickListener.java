/*
 * Click handler that closes the given icox_home_game by calling its finish override.
 */
package cn.selrezo.launcher4.module.home;

import android.view.View;

class FinishClickListener implements
		View.OnClickListener {

	final icox_home_game activity;

	FinishClickListener(icox_home_game gameActivity) {
		this.activity = gameActivity;
	}

	public void onClick(View view) {
		this.activity.finish();
	}
}
