/*
 * Shows a map and a paged list of points of interest near a center passed in the intent, lets the
 * user pick one, and returns it to the caller. Setup runs in the enableMyLocationButton override,
 * which moves the map to the center and requests page 1. onPoiSearched builds the list adapter on
 * the first non-empty page and appends later ones, with load-more calling searchNearby for the
 * next page. Taps on the list, or a pick returned from SearchPoiActivity, move the checked mark
 * and the camera.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.PoiSiteAdapter;
import com.galtalin.baselib.utils.StatusBarUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectAdressActivity extends LocationBaseActivity
        implements View.OnClickListener, PoiSearch.OnPoiSearchListener,
        BaseQuickAdapter.OnItemClickListener {
    private RecyclerView adressList;
    private PoiSearch poiSearch;
    private MyLocationStyle locationStyle;
    private PoiSiteAdapter adapter;
    private RelativeLayout headerSubLayout;
    private LatLng searchCenter;
    /**
     * Page of the latest request; the load-more callback advances it and a short page steps it
     * back.
     */
    private int pageNum = 1;
    private int zoomLevel = 18;
    /**
     * Each request asks for this many items; a page shorter than this ends load-more.
     */
    private int pageSize = 25;
    private String tag = getClass().getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_adress;
    }

    @Override
    @SuppressWarnings("ALL")
    protected void enableMyLocationButton() {
        super.enableMyLocationButton();
        // Moves the header down by the status bar height; the cast requires the header's parent to
        // be a LinearLayout.
        headerSubLayout = findViewById(R.id.header_sub_layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerSubLayout.getLayoutParams();
        params.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.header_left_btn).setOnClickListener(this);
        findViewById(R.id.header_right_btn).setOnClickListener(this);
        adressList = findViewById(R.id.rcy_adresses);
        adressList.setLayoutManager(new LinearLayoutManager(this));
        map.setMyLocationEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(false);
        locationStyle = new MyLocationStyle();
        locationStyle.myLocationType(5);
        locationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        locationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        map.setMyLocationStyle(locationStyle);
        map.getUiSettings().setScaleControlsEnabled(false);
        // The center is read once and reused for every page and for the search screen opened from
        // the header.
        searchCenter = getIntent().getParcelableExtra("arguments_one");
        moveToLocation(searchCenter, zoomLevel, false);
        searchNearby(searchCenter, pageNum);
    }


    /**
     * Unlike SearchPoiActivity, a new PoiSearch is made for every page, each bounded by a circle
     * of radius 500 around center.
     */
    private void searchNearby(LatLng center, int nextPageNum) {
        String city = "";
        String type = "";
        PoiSearch.Query poiQuery = new PoiSearch.Query(city, type, city);
        poiQuery.setPageSize(pageSize);
        poiQuery.setPageNum(nextPageNum);
        poiQuery.requireSubPois(true);
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        LatLonPoint lp = new LatLonPoint(center.latitude, center.longitude);
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 500, true));  //设置搜索的范围
        poiSearch.searchPOIAsyn();
    }

    /**
     * Coordinates per POI id, filled when an item is tapped or picked on the search screen, so
     * repeat taps reuse the stored LatLng.
     */
    private Map<String, LatLng> latLngCache = new HashMap<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the SearchPoiActivity launch from the header's right button. The
        // result is dropped while no list exists, or when no data came back, as on back press.
        if (requestCode == 1) {
            if (adapter != null) {
                if (data == null) {
                    return;
                }
                PoiItem poiItem = data.getParcelableExtra("argument_one");
                // The checked or unchecked mark lives in each PoiItem's email field: the old
                // selection is unmarked before the picked item is marked.
                if (adapter.getSelectedPosition() >= 0) {
                    ((PoiItem) adapter.getItem(adapter.getSelectedPosition())).setEmail("unchecked");
                }
                poiItem.setEmail("checked");
                LatLonPoint point = poiItem.getLatLonPoint();
                LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
                latLngCache.put(poiItem.getPoiId(), latLng);
                // The pick replaces whatever item is at position 0 and becomes the selection, e.g.
                // a list of 25 stays 25 long with the picked place first.
                adapter.setSelectedPosition(0);
                adapter.setData(0, poiItem);
                adapter.notifyDataSetChanged();
                moveToLocation(latLng, zoomLevel, true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_right_btn:
                Intent intent = new Intent(this, SearchPoiActivity.class);
                intent.putExtra("argument_one", searchCenter);
                startActivityForResult(intent, 1);
                break;
            case R.id.close:
            case R.id.header_left_btn:
                finish();
                break;
            case R.id.tv_sure:
                if (adapter == null) {
                    return;
                }
                int selectedPosition = adapter.getSelectedPosition();
                // Returns the selected item in the launching intent under argument_one with
                // RESULT_OK.
                PoiItem item = (PoiItem) adapter.getItem(selectedPosition);
                intent = getIntent();
                intent.putExtra("argument_one", item);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
            String tipText = "";
            if (poiResult != null && poiResult.getQuery() != null) {
                List<PoiItem> poiItems = poiResult.getPois();
                // A page with no items shows a toast whose text differs between page 1 and later
                // pages; pageNum is not stepped back here.
                if (poiItems == null || poiItems.size() <= 0) {
                    if (pageNum != 1) {
                        tipText = "无更多搜索结果";
                    } else {
                        tipText = "无搜索结果";
                    }
                    com.vondear.rxtool.view.RxToast.normal(this, tipText).show();
                } else {
                    if (adapter == null) {
                        adapter = new PoiSiteAdapter(R.layout.sign_adress, poiItems);
                        adapter.setOnItemClickListener(this);
                        // The load-more callback pre-increments pageNum, so the response reads the
                        // page it asked for.
                        adapter.setOnLoadMoreListener(() -> searchNearby(searchCenter, ++pageNum), adressList);
                        adressList.setAdapter(adapter);
                    } else {
                        adapter.addData(poiItems);
                    }
                    // With pageSize 25, a full page leaves load-more open; a page of 10 is
                    // appended, ends load-more and, past page 1, lowers pageNum by one.
                    if (poiItems.size() >= pageSize) {
                        adapter.loadMoreComplete();
                        return;
                    } else {
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }
                }
            } else {
                if (pageNum != 1) {
                    tipText = "无更多搜索结果";
                } else {
                    tipText = "无搜索结果";
                }
                com.vondear.rxtool.view.RxToast.normal(this, tipText).show();
            }
            // the adapter does not exist yet when the first search finds nothing
            if (adapter != null) {
                adapter.loadMoreEnd(false);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        PoiSiteAdapter poiAdapter = (PoiSiteAdapter) baseQuickAdapter;
        PoiItem item = (PoiItem) poiAdapter.getItem(position);
        LatLonPoint point = item.getLatLonPoint();
        LatLng latLng;
        if (latLngCache.get(item.getPoiId()) == null) {
            latLng = new LatLng(point.getLatitude(), point.getLongitude());
            latLngCache.put(item.getPoiId(), latLng);
        } else {
            latLng = latLngCache.get(item.getPoiId());
        }
        // Unmarks the previous selection, marks the tapped item and refreshes the whole list so
        // both rows redraw.
        if (poiAdapter.getSelectedPosition() >= 0) {
            ((PoiItem) poiAdapter.getItem(poiAdapter.getSelectedPosition()))
                    .setEmail("unchecked");
        }
        item.setEmail("checked");
        poiAdapter.setSelectedPosition(position);
        poiAdapter.notifyDataSetChanged();
        // Moves the camera with the flag set to true, unlike the initial move in setup, which
        // passes false.
        moveToLocation(latLng, zoomLevel, true);
    }
}
