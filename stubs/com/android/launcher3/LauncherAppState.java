/*
 * Stand-in for com.android.launcher3.LauncherAppState, the bundled launcher's own class (not served
 * by any registry). Only the members the app calls, under the short names it calls them by:
 * a() the single instance; b(activity) / a(activity) add / remove an open screen; n() closes every
 * open screen; h() the name of the launcher's preferences file.
 */
package com.android.launcher3;

import android.app.Activity;

import java.util.ArrayList;

public class LauncherAppState {

    private static LauncherAppState instance;

    private final ArrayList<Activity> activities = new ArrayList<Activity>();

    /** The single instance. */
    public static synchronized LauncherAppState a() {
        if (instance == null) {
            instance = new LauncherAppState();
        }
        return instance;
    }

    /** The name of the launcher's shared preferences file. */
    public static String h() {
        return "com.android.launcher3.prefs";
    }

    /** Records an open screen. */
    public void b(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** Forgets a screen that has finished. */
    public void a(Activity activity) {
        activities.remove(activity);
    }

    /** Closes every open screen. */
    public void n() {
        ArrayList<Activity> open = new ArrayList<Activity>(activities);
        activities.clear();
        for (Activity activity : open) {
            activity.finish();
        }
    }
}
