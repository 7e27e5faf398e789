/*
 * Gson-mapped response carrying sign, msg and a list of records. Each record links a class group
 * or work group id to a head value and also holds state, pubtime and remark1. toJsonString writes
 * the whole object back to JSON, and both levels implement Serializable.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;
import com.galtalin.baselib.utils.GsonUtils;

import java.io.Serializable;
import java.util.List;

public class GroupBannerListBean implements Serializable {

    @SerializedName("sign")
    public boolean sign;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public List<DataBean> data;


    @Override
    public String toString() {
        return "GroupBannerListBean{" +
                "sign=" + sign +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Delegates to GsonUtils.toJson on this whole object, so the output covers the data list and
     * each record's fields.
     */
    public String toJsonString() {
        return GsonUtils.toJson(this);
    }

    public class DataBean  implements Serializable{

        @SerializedName("id")
        public String id;
        @SerializedName("classgroupid")
        public String classgroupid;
        /**
         * The JSON key is spelled chassgrouphead, and the field binds only while this spelling
         * matches the payload.
         */
        @SerializedName("chassgrouphead")
        public String chassgrouphead;
        @SerializedName("state")
        public int state;
        @SerializedName("pubtime")
        public String pubtime;
        @SerializedName("remark1")
        public String remark1;

        @SerializedName("workgroupid")
        public String workgroupid;
        @SerializedName("workgrouphead")
        public String workgrouphead;

        /**
         * The printout leaves out workgroupid and workgrouphead.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", classgroupid='" + classgroupid + '\'' +
                    ", chassgrouphead='" + chassgrouphead + '\'' +
                    ", state=" + state +
                    ", pubtime='" + pubtime + '\'' +
                    ", remark1='" + remark1 + '\'' +
                    '}';
        }
    }




}
