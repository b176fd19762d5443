/*
 * Updates home_all's battery icon from battery broadcasts. While the status is charging or full
 * and the level is under 100, it builds a looping frame animation from battery_N mipmaps, stores
 * it in home.animation and shows it. Otherwise it shows battery_sel and passes the level as the
 * drawable level.
 */
package cn.selrezo.launcher4.module.home_all;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;

import cn.selrezo.home_all.R;

class BatteryReceiver extends BroadcastReceiver {
    final home_all home;

    BatteryReceiver(home_all homeParm) {
        super();
        this.home = homeParm;
    }

    public void onReceive(Context context, Intent intent) {
        // A missing level extra reads as 0, and Math.abs keeps the level non-negative.
        int level = intent.getIntExtra("level", 0);
        int value = Math.abs(level);
        // A missing status reads as -1, which counts as not charging.
        int status = intent.getIntExtra("status", -1);
        boolean charge = (status == BatteryManager.BATTERY_STATUS_CHARGING)
                || (status == BatteryManager.BATTERY_STATUS_FULL);
        if (charge && value < 100) {

            this.home.animation = new AnimationDrawable();
            // value / 10 is integer division done before rounding. Level 47 gives start 4, so
            // frames battery_4 through battery_10 are added: seven frames of 500 ms each.
            int start = Math.round(value / 10);
            for (int frame = start; frame <= 10; frame++) {
                int imgId = this.home.getResources().getIdentifier("battery_"+frame, "mipmap", this.home.getPackageName());
                Drawable drawable = this.home.getResources().getDrawable(imgId);
                if (drawable != null) {
                    this.home.animation.addFrame(drawable, 500);
                }
            }
            this.home.animation.setOneShot(false);
            this.home.batteryIcon.setImageDrawable(this.home.animation);
            // Stopping first makes start() replay from the first frame.
            this.home.animation.stop();
            this.home.animation.start();

        } else {
            this.home.batteryIcon
                    .setImageResource(R.drawable.battery_sel);
            this.home.batteryIcon.setImageLevel(value);
        }

        this.home.batteryIcon.invalidate();
        this.home.batteryIcon.refreshDrawableState();
    }
}
