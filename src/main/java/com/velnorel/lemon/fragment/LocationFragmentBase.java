/*
 * Base for map screens built on a TextureMapView. It inflates the subclass layout once and keeps
 * that root view across view recreation, finds the map view by id, points the camera at the saved
 * position or at getTarget(), then calls init() and request(). The map view's create, resume,
 * pause, save-state and destroy calls are forwarded from the matching fragment callbacks, and the
 * camera position is handed back to the subclass on destroy so it can be restored later.
 * Subscriptions added to compositeSubscription are unsubscribed on destroy.
 */
package com.velnorel.lemon.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.velnorel.lemon.R;

import java.lang.reflect.Field;

import rx.subscriptions.CompositeSubscription;

/**
 * LocationFragment基类,处理模板代码
 */
public abstract class LocationFragmentBase extends Fragment {

    protected AMap aMap;
    protected TextureMapView textureMapView;
    /**
     * When a subclass sets it true, later onActivityCreated calls skip request(); this class never
     * sets it.
     */
    protected boolean isLoaded;

    protected CompositeSubscription compositeSubscription = new CompositeSubscription();
    private String TAG = getClass().getSimpleName();

    private View mRootView;
    private Unbinder bind;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated only once and reused, so a recreated view keeps its widgets;
        // ButterKnife is rebound to it each time.
        if (mRootView == null) {
            mRootView = inflater.inflate(generateContentViewID(), container, false);
        }
        bind = ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    // 获取布局界面
    abstract int generateContentViewID();

    //获取地理位置
    abstract LatLng getTarget();

    //获取之前保存的相机位置
    abstract CameraPosition getCameraPosition();

    // 标识当前地图的位置,退出时要保存
    abstract void setCameraPosition(CameraPosition cameraPosition);

    //初始化一些基本配置
    abstract void init();

    // 请求数据
    abstract void request();


    /**
     * Returns the cached root so onActivityCreated searches the same view onCreateView returned.
     */
    @Override
    public View getView() {
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Layouts without R.id.map_view skip map setup but still get init() and request(); aMap
        // then stays null.
        textureMapView = (TextureMapView) getView().findViewById(R.id.map_view);
        if (textureMapView != null) {
            textureMapView.onCreate(savedInstanceState);
            aMap = textureMapView.getMap();
            if (getCameraPosition() == null) {
                // With no saved position the camera centres on getTarget() at zoom 10 with zero
                // tilt and bearing.
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(getTarget(), 10, 0, 0)));
            } else {
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(getCameraPosition()));
            }
        }
        // Runs after aMap is set, so subclasses can configure the map here.
        init();






        loadData();

    }

    private void loadData() {
        if (isLoaded) {
            return;
        }
        request();


    }

    @Override
    public void onDestroy() {
        //保留之前相机位置
        if (aMap != null) {
            // Taken before the map view is destroyed, while aMap can still report its camera.
            setCameraPosition(aMap.getCameraPosition());
        }
        super.onDestroy();
        if (textureMapView != null) {
            textureMapView.onDestroy();
        }
        if (!compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Clears Fragment's private child fragment manager field by reflection after detach; a
            // missing or inaccessible field is rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (textureMapView != null) {
            textureMapView.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (textureMapView != null) {
            textureMapView.onPause();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (textureMapView != null) {
            textureMapView.onSaveInstanceState(outState);
        }
    }


}
