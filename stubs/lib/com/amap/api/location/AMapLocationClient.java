// Stand-in for AMap location's AMapLocationClient: startLocation delivers one fix (see AMapLocation
// for the settings it comes from) to the listener on the main looper, unless stopped before then.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        started = true;
        handler.post(() -> {
            if (started && listener != null) {
                started = false;
                listener.onLocationChanged(new AMapLocation());
            }
        });
    }

    public void stopLocation() {
        started = false;
    }
}
