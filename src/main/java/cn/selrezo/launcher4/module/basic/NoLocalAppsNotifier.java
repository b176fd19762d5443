/*
 * Runnable that dismisses any progress indicator. Only when an update request is pending does it
 * toast that no local apps are installed and clear the pending flag.
 */
package cn.selrezo.launcher4.module.basic;

import cn.selrezo.util.ToastUtil;

import com.calnevex.util.WindowUtil;

// 无本地应用通知
class NoLocalAppsNotifier implements Runnable {
    final LauncherActivity launcher;
    NoLocalAppsNotifier(LauncherActivity launcher) {
        this.launcher = launcher;
    }
    @Override
    public void run() {
        WindowUtil.dismissProgress();
        // Clearing updatePending makes the toast appear once per request, even if this runs again.
        if (launcher.updatePending) {
            ToastUtil.show(launcher.getBaseContext(),"本地暂无安装程序，请联网搜索。");
            launcher.updatePending = false;
        }
    }
}
