/*
 * Base for map screens. A subclass supplies a layout through getLayoutId, and that layout must
 * contain a TextureMapView with id map_view. onCreate binds the AMap from it and enables the
 * my-location button. The pause, resume, save-state and destroy callbacks are passed on to the map
 * view. moveToLocation records a position, can place or move one marker there, and centres the
 * camera on it.
 */
package com.velnorel.lemon.activity;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.velnorel.lemon.R;

public abstract class LocationBaseActivity extends BaseActivity {
    protected AMap map;
    protected LatLng location;

    protected TextureMapView mapView;
    /**
     * The marker is created lazily by moveToLocation and then reused, so this class adds at most
     * one marker.
     */
    protected Marker marker;

    protected abstract int getLayoutId();
    public void setLocation(LatLng location){
        this.location=location;
    }

    /**
     * With enableMark false, the marker stays where it was, but location is still updated and the
     * camera still moves.
     */
    protected void moveToLocation(LatLng position, float zoomLevel, boolean enableMark) {
        if (enableMark) {
            if (marker == null) {
                marker = map.addMarker(new MarkerOptions().position(position));
            } else {
                marker.setPosition(position);
            }
        }
        setLocation(position);
        // 指定定位的中心点坐标位置
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoomLevel));
    }

    protected void enableMyLocationButton() {
        // 获得UI设置实例
        UiSettings uiSettings = map.getUiSettings();
        // 设置默认定位按钮是否显示
        uiSettings.setMyLocationButtonEnabled(true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, otherwise map_view cannot be found.
        setContentView(getLayoutId());

        mapView = (TextureMapView) findViewById(R.id.map_view);
        map = mapView.getMap();
        mapView.onCreate(savedInstanceState);
        // This needs map to be non-null, so it has to run after getMap.
        enableMyLocationButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // mapView is null only if onCreate did not reach its assignment.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            // The map view writes its state into the same bundle that onCreate later passes back
            // to mapView.onCreate.
            mapView.onSaveInstanceState(outState);
        }
    }

}
