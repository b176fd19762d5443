/*
 * Wraps LauncherActivity.checkCodeSign in a Runnable so a thread or handler can run it.
 */
package cn.selrezo.launcher4.module.basic;

// 后台校验程序签名
class AsyncCheckRunnable implements Runnable {
    final LauncherActivity launcher;

    AsyncCheckRunnable(LauncherActivity launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.checkCodeSign();
    }
}
