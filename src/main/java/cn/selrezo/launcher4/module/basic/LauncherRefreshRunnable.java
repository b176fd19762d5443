/*
 * Runnable that shows the launcher's password check dialog whenever it is posted and run.
 */
package cn.selrezo.launcher4.module.basic;

class LauncherRefreshRunnable implements Runnable{
    final LauncherActivity launcher;
    LauncherRefreshRunnable(LauncherActivity launcher) {
        this.launcher = launcher;
    }
    @Override
    public void run() {
        launcher.showPasswordCheckDialog();
    }
}
