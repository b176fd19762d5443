/*
 * Copies the latitude and longitude of each location fix into home_all's fields, overwriting the
 * previous values on every callback.
 */
package cn.selrezo.launcher4.module.home_all;

import com.baidu.location.BDLocation;

public class LocationListener implements
        com.baidu.location.BDLocationListener {
    final home_all home;

    public LocationListener(home_all homeActivity) {
        this.home = homeActivity;
    }

    public void onReceiveLocation(BDLocation location) {
        this.home.latitude = location.getLatitude();
        this.home.longitude = location.getLongitude();
    }
}
