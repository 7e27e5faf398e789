/*
 * Holds a Gson-mapped response: a msg text, a sign flag and a list of entries, each carrying
 * subUrl and pubtime1 strings.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public  class GalleryBean{

    @SerializedName("msg")
    public String msg;
    @SerializedName("sign")
    public boolean sign;
    @SerializedName("data")
    public List<DataBean> data;

    public class DataBean {
        @SerializedName("subUrl")
        public String subUrl;
        @SerializedName("pubtime1")
        public String pubtime1;

    }
}
