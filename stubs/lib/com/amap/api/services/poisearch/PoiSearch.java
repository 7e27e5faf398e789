// Stand-in for AMap search's PoiSearch: searches the places in a JSON data file (system property
// amap.pois, default stubs/data/pois.json relative to the working directory, i.e. the project root
// under Maven) whose title or snippet contains the keyword (an empty keyword matches all), within the
// bound's radius of its centre (nearest first if asked), one page at a time (pages count from 1).
// The query's type and city are not matched. The result reaches the listener on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;

public class PoiSearch {
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void searchPOIAsyn() {
        Query q = query;
        SearchBound b = bound;
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onPoiSearched(new PoiResult(q, search(q, b)), AMapException.CODE_AMAP_SUCCESS));
    }

    private static ArrayList<PoiItem> search(Query q, SearchBound b) {
        PoiItem[] all;
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("amap.pois", "stubs/data/pois.json")))) {
            all = new Gson().fromJson(reader, PoiItem[].class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem item : all) {
            boolean keywordMatches = q.keyword.isEmpty() || item.getTitle().contains(q.keyword)
                    || item.getSnippet().contains(q.keyword);
            if (keywordMatches && (b == null || distance(b.center, item.getLatLonPoint()) <= b.radius)) {
                found.add(item);
            }
        }
        if (b != null && b.distanceSort) {
            found.sort(Comparator.comparingDouble(item -> distance(b.center, item.getLatLonPoint())));
        }
        int from = Math.min(found.size(), Math.max(0, q.pageNum - 1) * q.pageSize);
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + q.pageSize)));
    }

    /** Distance in metres, as Android's Location computes it. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        float[] metres = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), metres);
        return metres[0];
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
        }

        public String getQueryString() {
            return keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /** Sub-places are not in the data file. */
        public void requireSubPois(boolean require) {
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }
}
