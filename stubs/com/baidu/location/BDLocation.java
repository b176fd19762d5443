/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocation (the SDK is not served by
 * any registry): one position, filled by the stand-in LocationClient from Android's own
 * LocationManager. Only the members the code calls are here.
 */
package com.baidu.location;

public class BDLocation {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
