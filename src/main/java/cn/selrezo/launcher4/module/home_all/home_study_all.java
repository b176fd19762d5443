/*
 * Activity subclass with no members, so it behaves as a plain Activity.
 */
package cn.selrezo.launcher4.module.home_all;

import android.app.Activity;

public class home_study_all extends Activity  {
}
