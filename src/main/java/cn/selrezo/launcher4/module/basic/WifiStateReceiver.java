/*
 * Handles network-state broadcasts that carry a NetworkInfo. The first connected event runs one
 * update check, guarded by the static checkedFlag that is shared with LauncherActivity, so later
 * connects do nothing.
 */
package cn.selrezo.launcher4.module.basic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

// 网络连通后补做一次版本检查（启动时可能尚未联网）
class WifiStateReceiver extends BroadcastReceiver {
    final LauncherActivity launcher;

    WifiStateReceiver(LauncherActivity launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (info != null && info.isConnected() && !LauncherActivity.checkedFlag) {
            // The flag is set before the call, so later broadcasts skip the check even if
            // checkForUpdate throws.
            LauncherActivity.checkedFlag = true;
            launcher.checkForUpdate();
        }
    }
}
