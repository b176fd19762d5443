/*
 * Activity subclass with no members of its own, so it behaves as a plain Activity.
 */
package cn.selrezo.launcher4.module.home;

import android.app.Activity;

public class icox_home_dz extends Activity {
}
