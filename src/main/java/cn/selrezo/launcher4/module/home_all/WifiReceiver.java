/*
 * On each broadcast it receives, reads the current wifi connection's RSSI and shows wifi_sel on
 * home_all's network icon, with the absolute RSSI as its level.
 */
package cn.selrezo.launcher4.module.home_all;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.selrezo.home_all.R;

/**
 * Wifi广播接收者
 */
class WifiReceiver extends BroadcastReceiver {
    final home_all home;

    WifiReceiver(home_all homeParm) {
        super();
        this.home = homeParm;
    }

    //读取当前wifi信号强度并更新网络图标
    public void onReceive(Context context, Intent intent) {
        WifiInfo wifiInfo = ((WifiManager) this.home
                .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // RSSI is a negative dBm value, so -55 becomes level 55, and a stronger signal gives a
        // smaller level.
        int rssi = Math.abs(wifiInfo.getRssi());
        this.home.networkIcon.setImageResource(R.drawable.wifi_sel);
        this.home.networkIcon.setImageLevel(rssi);
        this.home.networkIcon.invalidate();
        this.home.networkIcon.refreshDrawableState();
    }

}
