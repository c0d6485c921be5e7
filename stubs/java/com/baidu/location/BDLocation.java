// Stand-in for com.baidu.location.BDLocation (Baidu location SDK, not on Maven Central).
package com.baidu.location;

/**
 * One location result: coordinates and the kind of result (loc type).
 */
public class BDLocation {

    /** A location worked out from the network (Wi-Fi, cell). */
    public static final int TypeNetWorkLocation = 161;

    private int locType;
    private double longitude;
    private double latitude;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
