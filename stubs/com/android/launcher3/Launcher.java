/*
 * Stand-in for com.android.launcher3.Launcher, the bundled launcher's home activity (not served by
 * any registry). LauncherActivity.goHome() starts it when no other home app answers; here it is a
 * plain screen that says it is the Android desktop.
 */
package com.android.launcher3;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class Launcher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Android desktop");
        setContentView(text);
    }
}
