/*
 * Searches points of interest by keyword around a center passed in the intent and returns the
 * tapped result to the caller. Each text change resets paging and starts an asynchronous AMap POI
 * search, and load-more asks for the next page of the same query. Replies reach onPoiSearched,
 * which drops those whose keyword no longer matches the box and then fills, replaces or appends to
 * the search view's list. pageNum is shared by all three paths.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.PoiSiteAdapter;
import com.velnorel.lemon.widget.materialsearchview.MaterialSearchView;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.util.ArrayList;

public class SearchPoiActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener,
        BaseQuickAdapter.RequestLoadMoreListener, MaterialSearchView.OnSearchItemClickListener {
    private Unbinder unbinder;
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.search_view)
    MaterialSearchView searchView;
    /**
     * Page of the latest request, starting at 1; text changes reset it, load-more advances it, and
     * a short or failed load-more page steps it back.
     */
    int pageNum = 1;
    private LatLng center;
    /**
     * Created by the first searchPoi call and reused afterwards, so its listener and search bound
     * are set only once.
     */
    private PoiSearch poiSearch;
    private String tag = getClass().getCanonicalName();
    private int pageSize = 10;

    /**
     * An empty keyword returns before any request, so clearing the box only empties the list.
     */
    private void searchPoi(String keyword, LatLng center, int nextPageNum) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        String city = "";
        String type = "";
        PoiSearch.Query poiQuery = new PoiSearch.Query(keyword, type, city);
        poiQuery.setPageSize(pageSize);
        poiQuery.setPageNum(nextPageNum);
        poiQuery.requireSubPois(true);
        // On the first call the bound is a circle of radius 500 around center; later calls only
        // swap the query and keep that bound, and center is set once in initView.
        if (poiSearch == null) {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            LatLonPoint lp = new LatLonPoint(center.latitude, center.longitude);
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 500, true));
        } else {
            poiSearch.setQuery(poiQuery);
        }
        poiSearch.searchPOIAsyn();
    }

    @SuppressWarnings("ALL")
    private void initView() {
        headerView.setText(R.id.header_title, "地点微调")
                .setVisible(R.id.close, View.VISIBLE)
                .setOnClickListener(R.id.header_left_btn, v -> finish())
                .setOnClickListener(R.id.close, v -> finish());
        center = getIntent().getParcelableExtra("argument_one");
        searchView.showSearch(false);
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.color_cursor_white);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every edit starts again from page 1 and, once a list exists, clears it and hides
                // the result view, so old items are gone before the new keyword's first page
                // arrives.
                pageNum = 1;
                if (searchView.getAdapter() != null) {
                    searchView.clearData();
                    searchView.setResultViewVisibility(View.GONE);
                }
                searchPoi(newText, center, pageNum);
                return false;
            }
        });

        // The keyboard action only hides the keyboard and consumes the event; searching already
        // happens on each text change.
        searchView.getmSearchSrcTextView().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                hideSoftKeyboard(SearchPoiActivity.this);
                return true;
            }
        });

        searchView.setOnSearchItemClickListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pre-increments pageNum so onPoiSearched sees the page that was asked for; for example,
        // after page 1 this requests page 2 and pageNum becomes 2.
        searchPoi(searchView.getUserQuery().toString(), center, ++pageNum);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_poi);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Only the success code fills the list, and only for the keyword now in the search box. Any
     * other code leaves the list untouched, steps back a pending load-more page and stops the
     * footer.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // Drops a reply whose keyword differs from the box text, e.g. a reply for "ca"
                // arriving after the user has typed "caf".
                if (!TextUtils.equals(poiResult.getQuery().getQueryString(),
                        searchView.getUserQuery().toString())) {
                    return;
                }
                ArrayList<PoiItem> poiItems = poiResult.getPois();
                Log.e(tag, "onPoiSearched: " + poiItems.size());
                if (poiItems.isEmpty()) {
                    searchView.showNoData();
                    searchView.loadMoreEnd(false);
                    return;
                }
                searchView.setResultViewVisibility(View.VISIBLE);
                // With no adapter yet, this is the first page ever shown: it goes to
                // setSuggestions and this activity is registered for load-more. After that, page 1
                // replaces the data and later pages are appended.
                if (searchView.getAdapter() == null) {
                    searchView.setSuggestions(poiItems);
                    searchView.onSearchLoadMore(this);
                } else {
                    if (pageNum == 1) {
                        searchView.setNewData(poiItems);
                    } else {
                        searchView.addSuggestions(poiItems);
                    }
                }
                // A full page leaves load-more open and a short one ends it, stepping back a
                // load-more page; e.g. with pageSize 10, page 3 returning 4 items is appended and
                // leaves pageNum at 2.
                if (poiItems.size() >= pageSize) {
                    searchView.loadMoreComplete();
                    return;
                } else {
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            } else {
                searchView.showNoData();
            }
            searchView.loadMoreEnd(false);
        } else if (searchView.getAdapter() != null) {
            if (pageNum > 1) {
                pageNum--;
            }
            searchView.loadMoreComplete();
        }
    }

    @Override
    public void onSearchViewItemClicked(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        PoiSiteAdapter poiAdapter = (PoiSiteAdapter) baseQuickAdapter;
        PoiItem item = (PoiItem) poiAdapter.getItem(position);
        Intent intent = getIntent();
        // Replaces the center under the same key with the chosen PoiItem and returns the launching
        // intent as RESULT_OK data.
        intent.putExtra("argument_one", item);
        setResult(RESULT_OK, intent);
        finish();
    }
}
