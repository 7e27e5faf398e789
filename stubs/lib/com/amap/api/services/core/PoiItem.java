// Stand-in for AMap search's PoiItem: one place from the POI data file (see PoiSearch), parcelable for
// Intent extras. Its email field is free for the caller to use.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Made only by Gson or from a Parcel here, while AMap's PoiItem has a public constructor taking
 * id, point, title and snippet.
 */
public class PoiItem implements Parcelable {
    private String poiId;
    private String title;
    private String snippet;
    private LatLonPoint latLonPoint;
    private String email;

    public String getPoiId() {
        return poiId;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeDouble(latLonPoint.getLatitude());
        dest.writeDouble(latLonPoint.getLongitude());
        dest.writeString(email);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            PoiItem item = new PoiItem();
            item.poiId = in.readString();
            item.title = in.readString();
            item.snippet = in.readString();
            item.latLonPoint = new LatLonPoint(in.readDouble(), in.readDouble());
            item.email = in.readString();
            return item;
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
