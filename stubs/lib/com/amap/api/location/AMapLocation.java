// Stand-in for AMap location's AMapLocation: a fix read from Java system properties when it is made:
// amap.lat, amap.lng, amap.province, amap.city, amap.district, amap.address, amap.poi,
// amap.errorCode (0 = success), amap.errorInfo.
package com.amap.api.location;

public class AMapLocation {
    /**
     * With no system properties set, every instance gives the same fixed position, address and
     * success code, unlike AMap, whose fixes come from the device's positioning.
     */
    private final double latitude = Double.parseDouble(System.getProperty("amap.lat", "30.2590"));
    private final double longitude = Double.parseDouble(System.getProperty("amap.lng", "120.1300"));
    private final String province = System.getProperty("amap.province", "浙江省");
    private final String city = System.getProperty("amap.city", "杭州市");
    private final String district = System.getProperty("amap.district", "西湖区");
    private final String address = System.getProperty("amap.address", "浙江省杭州市西湖区湖畔路1号");
    private final String poiName = System.getProperty("amap.poi", "湖畔广场");
    private final int errorCode = Integer.parseInt(System.getProperty("amap.errorCode", "0"));
    private final String errorInfo = System.getProperty("amap.errorInfo", "success");

    AMapLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
