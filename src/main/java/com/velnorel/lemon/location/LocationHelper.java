/*
 * Wraps a single AMap location client in a lazily created shared instance and hands each location
 * fix to whichever callback was set last. init must run before start or stop; until then both do
 * nothing, since the client is still null. The client is set up to deliver one high-accuracy fix
 * with an address per start call.
 */
package com.velnorel.lemon.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper {
    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile LocationHelper instance;
    private LocationCallback callback;

    public interface LocationCallback {
        void onLocationChanged(AMapLocation location);
    }

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Each call builds a new client; locationListener is already non-null here because field
        // initializers run at construction.
        locationClient = new AMapLocationClient(context);
        //设置定位监听
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();
        //设置定位场景为签到
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //只获取一次定位结果
        locationOption.setOnceLocation(true);
        //获取最近精度最高的一次定位结果
        locationOption.setOnceLocationLatest(true);
        //设置定位请求超时时间，单位是毫秒
        locationOption.setHttpTimeOut(20000);
        //获取地址信息
        locationOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Fixes that arrive before setCallback has been called are dropped.
            if (callback != null) {
                callback.onLocationChanged(aMapLocation);
            }
        }
    };

    public void start() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    public void stop() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }
}
