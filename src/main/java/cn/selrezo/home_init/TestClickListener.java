/*
 * Starts InitOtherService with TypeService 1 (auto Wi-Fi) for the first test button and
 * TypeService 2 (ZipData.zip search) for the second; clicks on other views do nothing.
 */
package cn.selrezo.home_init;

import android.content.Intent;
import android.view.View;

class TestClickListener implements View.OnClickListener {

	final TestActivity activity;
	
	TestClickListener(TestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.test_btn_01) {
			Intent intent = new Intent(activity.context, InitOtherService.class);
			intent.putExtra("TypeService", 1);
			activity.startService(intent);
			
		} else if (v.getId() == ViewIds.test_btn_02) {
			Intent intent = new Intent(activity.context, InitOtherService.class);
			intent.putExtra("TypeService", 2);
			activity.startService(intent);
		}
	}
}
