/*
 * Wraps one Baidu LocationClient per helper. The constructor creates the client and applies a
 * cached default option: high accuracy, bd09ll coordinates, a 3000 ms repeat, and address,
 * description, direction and POI results. Callers register listeners, may swap the option, then
 * call start(); results reach the registered BDLocationListener until stop(). Only creation, start
 * and stop take the shared lock.
 */
package jiguang.chat.location.baidu;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduLocationHelper {

    /**
     * Set in the constructor; registerListener, setOption and unregisterListener call it without a
     * null check.
     */
    private LocationClient client = null;
    /**
     * Guards client creation, start and stop; listener and option changes do not take it.
     */
    private Object lock = new Object();

    private LocationClientOption option;
    /**
     * Built on first use by getDefaultOption, which then returns this same instance on every later
     * call.
     */
    private LocationClientOption defaultOption;

    /**
     * Applies the default option at once, so a client started without setOption runs with high
     * accuracy, bd09ll and a 3000 ms interval.
     */
    public BaiduLocationHelper(Context context) {
        synchronized (lock) {
            if (client == null) {
                client = new LocationClient(context);
                client.setLocOption(getDefaultOption());
            }
        }
    }

    /**
     * 获取定位option
     *
     * @return 返回默认配置option
     */
    public LocationClientOption getDefaultOption() {
        // The option is built once; later calls skip straight to the return.
        if (null == defaultOption) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式为高精度
            defaultOption.setCoorType("bd09ll"); // 设置返回经纬度坐标类型
            defaultOption.setScanSpan(3000); // 设置发起定位请求的间隔，单位ms
            defaultOption.setIsNeedAddress(true); // 设置需要地址信息
            defaultOption.setIsNeedLocationDescribe(true); // 设置需要地址描述
            defaultOption.setNeedDeviceDirect(true); // 设置需要设备方向结果
            defaultOption.setLocationNotify(false); // 设置是否当gps有效时按照1S/1次频率输出GPS结果
            defaultOption.setIgnoreKillProcess(true); // 设置是否忽略杀死定位进程
            defaultOption.setIsNeedLocationDescribe(true); // 设置需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
            defaultOption.setIsNeedLocationPoiList(true); // 设置需要POI结果，可以在BDLocation.getPoiList里得到
            defaultOption.SetIgnoreCacheException(false); // 设置是否忽略缓存异常
        }
        return defaultOption;
    }

    /**
     * 注册监听函数
     */
    public boolean registerListener(BDLocationListener listener) {
        // Returns true only for a non-null listener; a null listener is ignored and gives false.
        boolean isSuccess = false;
        if (listener != null) {
            client.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 设置option
     */
    public boolean setOption(LocationClientOption option) {
        boolean isSuccess = false;
        if (option != null) {
            // A running client is stopped before the new option is applied and is not restarted,
            // so start() must be called again to resume.
            if (client.isStarted()) {
                client.stop();
            }
            this.option = option;
            client.setLocOption(option);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 开始定位
     */
    public void start() {
        synchronized (lock) {
            // The isStarted check makes repeated start() calls do nothing.
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    /**
     * 取消注册监听函数
     */
    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        synchronized (lock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }
}
