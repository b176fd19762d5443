/*
 * Does the service's work on the worker thread: message 1 connects to a preconfigured Wi-Fi
 * network, and message 2 scans the storage volumes for ZipData.zip.
 */
package cn.selrezo.home_init;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.calnevex.util.checkSD;
import cn.selrezo.home_init.wifi.WifiHelper;

import java.io.File;

class InitServiceHandler extends Handler {

	final InitOtherService service;
	
	InitServiceHandler(InitOtherService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 1: { // connect auto wifi 
			WifiHelper wifi = new WifiHelper(service.context);
			if (wifi.ensureWifiEnabled()) {
				// Without scan results it re-posts message 1 after 1000 ms, so it polls once a
				// second until results appear; if Wi-Fi can't be enabled, nothing further happens.
				if (!wifi.hasScanResults()) {
					Log.i("test", "AUTO_CONNECT_WIFI, 1000");
					service.handler.sendEmptyMessageDelayed(1, 1000);
				} else {
					String[] networks = service.getResources().getStringArray(WifiConfigIds.AUTO_CONNECT_WIFI);
					for (int i = 0; i < networks.length; ++i) {
						// Each entry is split on commas, and its first two fields go to
						// connectNetwork, so "NetA,keyA" tries network NetA with keyA; the loop
						// stops at the first success.
						String[] data = networks[i].split(",");
						if (data == null || data.length < 2)
							continue;
						if (wifi.connectNetwork(data[0], data[1])) {
							Log.i("test", "AUTO_CONNECT_WIFI, ok");
							break;
						}
					}
				}
			}
		} break;
		case 2: { // find ZipData.zip
			String[] volumePaths = checkSD.getVolumePaths(service.context);
			if (volumePaths != null) {
				// The flag is reset for each scan so a new request can launch again; starting at
				// index 1 skips the first volume path returned.
				service.zipLaunched = false;
				for (int i = 1; i < volumePaths.length; ++i) {
					File fi = new File(volumePaths[i]);
					if (fi.exists() && fi.canRead()) {
						service.findZipData(fi);	
					}
				}
			}
		} break;
		default: {
			
		} break;
		}
	}
}
