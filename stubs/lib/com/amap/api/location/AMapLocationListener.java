// Stand-in for AMap location's AMapLocationListener: receives a fix from AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
