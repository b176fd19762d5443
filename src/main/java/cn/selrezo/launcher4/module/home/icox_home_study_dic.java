/*
 * Declares no members, so it behaves exactly like LauncherActivity.
 */
package cn.selrezo.launcher4.module.home;

import cn.selrezo.launcher4.module.basic.LauncherActivity;

public class icox_home_study_dic extends LauncherActivity {
}
