/*
 * Sets the wallpaper from the given resource id through WallpaperManager, then writes
 * first_run_test as false to the given preferences with a synchronous commit. A failure from
 * setResource is only printed, and the flag is written anyway.
 */
package cn.selrezo.launcher4.module.home_all;

import android.app.WallpaperManager;
import android.content.SharedPreferences;

class WallpaperRunnable implements Runnable {
    final home_all home;
    final int wallpaperResId;
    final SharedPreferences preferences;

    WallpaperRunnable(home_all homeParm, int resId,
                      SharedPreferences prefs) {
        super();
        this.home = homeParm;
        this.wallpaperResId = resId;
        this.preferences = prefs;
    }

    public void run() {
        //设置壁纸

        WallpaperManager manager = WallpaperManager
                .getInstance(this.home.context);

        try {
            manager.setResource(wallpaperResId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean("first_run_test", false);
        editor.commit();
    }
}
