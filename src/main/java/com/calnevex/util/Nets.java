/*
 * Network helpers over ConnectivityManager and WifiManager: two checks of the active network, and
 * a routine that joins the open network named in wifiSsid, reusing a saved configuration when one
 * exists.
 */
package com.calnevex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

public class Nets {

	/** 登录框输入 icoxwifi 时连接的无线网络（开放网络） */
	public static String wifiSsid = "Nova Wifi";

	/** 当前是否有可用的网络 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// isAvailable only says a connection is possible; isConnected below says one exists.
		return info != null && info.isAvailable();
	}

	/** 当前网络是否已连接 */
	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 打开 WiFi 并连接 wifiSsid，已保存过该网络时直接使用保存的配置
	 * @return 连接请求是否成功
	 */
	public static boolean connectWifi(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
		// Saved configurations keep the SSID wrapped in double quotes, so the name is quoted
		// before it is compared and stored.
		String ssid = "\"" + wifiSsid + "\"";
		int netId = -1;
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		if (configs != null) {
			for (WifiConfiguration config : configs) {
				if (ssid.equals(config.SSID)) {
					netId = config.networkId;
					break;
				}
			}
		}
		if (netId == -1) {
			WifiConfiguration config = new WifiConfiguration();
			config.SSID = ssid;
			// KeyMgmt.NONE makes this an open network with no password.
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			netId = wifiManager.addNetwork(config);
		}
		if (netId == -1) {
			return false;
		}
		// Passing true also asks the system to disable other networks so that this one is chosen.
		return wifiManager.enableNetwork(netId, true);
	}
}
