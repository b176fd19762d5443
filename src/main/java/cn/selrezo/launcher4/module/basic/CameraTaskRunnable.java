/*
 * Marks the launcher as awaiting an update and shows a cancelable progress dialog. It must run on
 * the UI thread because it opens a window.
 */
package cn.selrezo.launcher4.module.basic;

import com.calnevex.util.WindowUtil;

// 缺失模块转入联网下载：显示等待框并标记为待更新（由 NoLocalAppsNotifier 收尾）
class CameraTaskRunnable implements Runnable {
    final LauncherActivity launcher;

    CameraTaskRunnable(LauncherActivity launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.updatePending = true;
        WindowUtil.showCancelableProgress(launcher, "正在联网搜索模块，请稍候...");
    }
}
