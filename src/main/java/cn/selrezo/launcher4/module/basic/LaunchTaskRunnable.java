/*
 * Relaunches this package's own entry activity. NEW_TASK lets the start happen from any context,
 * and when there is no launch intent nothing happens.
 */
package cn.selrezo.launcher4.module.basic;

import android.content.Intent;

// 重新打开桌面本身的启动界面
class LaunchTaskRunnable implements Runnable {
    final LauncherActivity launcher;

    LaunchTaskRunnable(LauncherActivity launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        Intent intent = launcher.getPackageManager().getLaunchIntentForPackage(launcher.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launcher.startActivity(intent);
        }
    }
}
