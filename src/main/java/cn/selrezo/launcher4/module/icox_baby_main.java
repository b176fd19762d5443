/*
 * Declares a screen that adds nothing and inherits every behaviour from LauncherActivity.
 */
package cn.selrezo.launcher4.module;

import cn.selrezo.launcher4.module.basic.LauncherActivity;

public class icox_baby_main extends LauncherActivity {

}
