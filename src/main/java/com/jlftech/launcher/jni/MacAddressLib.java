/*
 * Finds the device MAC in three tries and stops at the first that yields one: the address
 * WifiManager reports, then the hardware address of wlan0, then that of eth0. The result is
 * upper-cased; when all three fail, the empty string comes back.
 */
package com.jlftech.launcher.jni;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 读取本机 MAC 地址：先取 WifiManager 报告的地址，无效时读取网卡 wlan0 / eth0 的硬件地址。
 */
public class MacAddressLib {

	// Android 6.0 起 WifiInfo 对应用统一返回此地址
	private static final String INVALID_MAC = "02:00:00:00:00:00";

	/** @return 大写、冒号分隔的 MAC 地址，取不到时为空字符串 */
	public static String getMacAddr(Context context) {
		String mac = null;
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			WifiInfo info = wifiManager.getConnectionInfo();
			if (info != null) {
				mac = info.getMacAddress();
			}
		}
		if (mac == null || mac.equals(INVALID_MAC)) {
			mac = readInterfaceMac("wlan0");
		}
		if (mac == null) {
			mac = readInterfaceMac("eth0");
		}
		return mac == null ? "" : mac.toUpperCase();
	}

	private static String readInterfaceMac(String name) {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : interfaces) {
				if (!nif.getName().equalsIgnoreCase(name)) {
					continue;
				}
				byte[] bytes = nif.getHardwareAddress();
				// A matching interface without an address ends the search with null rather than
				// looking further.
				if (bytes == null || bytes.length == 0) {
					return null;
				}
				StringBuilder sb = new StringBuilder();
				for (byte b : bytes) {
					if (sb.length() > 0) {
						sb.append(':');
					}
					// %02X prints a byte as two unsigned hex digits, so (byte) 0xAB gives AB and 5
					// gives 05.
					sb.append(String.format("%02X", b));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
