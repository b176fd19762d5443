/*
 * Holds the id that InitServiceHandler passes to getStringArray to read the list of auto-connect
 * networks.
 */
package cn.selrezo.home_init;

public final class WifiConfigIds {

	public WifiConfigIds() {
		
	}
	
	public static final int AUTO_CONNECT_WIFI = 2131558401;

}
