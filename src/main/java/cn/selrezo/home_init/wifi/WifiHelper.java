/*
 * Wraps the application WifiManager for a join sequence. First call ensureWifiEnabled, then poll
 * hasScanResults until results arrive, then call connectNetwork. connectNetwork goes ahead only
 * for an SSID seen in the latest scan, and it adds a WPA-PSK configuration.
 */
package cn.selrezo.home_init.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Wi-Fi 自动连接：打开 Wi-Fi，等待扫描结果，连接扫描到的指定网络
 */
public class WifiHelper {

	private final WifiManager wifiManager;

	public WifiHelper(Context context) {
		// The service is taken from the application context so the helper never holds an activity.
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * @return Wi-Fi 已打开，或打开请求已被接受
	 */
	public boolean ensureWifiEnabled() {
		if (wifiManager.isWifiEnabled()) {
			return true;
		}
		// Enabling happens asynchronously, so true means only that the request was accepted.
		return wifiManager.setWifiEnabled(true);
	}

	public boolean hasScanResults() {
		List<ScanResult> results = wifiManager.getScanResults();
		return results != null && !results.isEmpty();
	}

	/**
	 * 扫描结果中有该 SSID 时，以 WPA 密码添加并连接
	 * @return 网络已添加并启用
	 */
	public boolean connectNetwork(String ssid, String password) {
		boolean found = false;
		// Scan results carry bare SSIDs, so the comparison uses the unquoted name.
		for (ScanResult result : wifiManager.getScanResults()) {
			if (ssid.equals(result.SSID)) {
				found = true;
				break;
			}
		}
		if (!found) {
			return false;
		}
		WifiConfiguration config = new WifiConfiguration();
		// Configurations want quoted strings, so ssid MyNet is stored as "MyNet", and the password
		// is quoted the same way.
		config.SSID = "\"" + ssid + "\"";
		config.preSharedKey = "\"" + password + "\"";
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		int networkId = wifiManager.addNetwork(config);
		// addNetwork returns -1 when it rejects the configuration.
		if (networkId == -1) {
			return false;
		}
		// Passing true also disables the other configured networks, so the system attempts this
		// one.
		return wifiManager.enableNetwork(networkId, true);
	}
}
