/*
 * Shows a test screen whose two buttons share one TestClickListener, which starts InitOtherService
 * either for Wi-Fi connection or for the ZipData.zip search.
 */
package cn.selrezo.home_init;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class TestActivity extends Activity {

	private View.OnClickListener clickListener = new TestClickListener(this);
	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_test);
		// context is set before any click can happen, since the listener reads it when it builds
		// intents.
		context = this;
		((Button)findViewById(ViewIds.test_btn_01)).setOnClickListener(clickListener);
		((Button)findViewById(ViewIds.test_btn_02)).setOnClickListener(clickListener);
	}
}
