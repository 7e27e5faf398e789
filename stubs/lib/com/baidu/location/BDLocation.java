// Stand-in for Baidu location's BDLocation: a fix from the same system properties as AMap's stand-in
// (amap.lat, amap.lng, amap.address).
package com.baidu.location;

public class BDLocation {
    private final double latitude = Double.parseDouble(System.getProperty("amap.lat", "30.2590"));
    private final double longitude = Double.parseDouble(System.getProperty("amap.lng", "120.1300"));
    private final String address = System.getProperty("amap.address", "浙江省杭州市西湖区湖畔路1号");

    BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return address;
    }
}
