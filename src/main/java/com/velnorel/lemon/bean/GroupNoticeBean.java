/*
 * Gson-mapped notice list response made of sign, msg and a list of notices. Each notice holds a
 * title, content, sender fields, read counts, remarks, class or work group ids and a nested list
 * of image records. All three levels implement Serializable, so a parsed response or a single
 * notice can be written out whole, images included.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GroupNoticeBean implements Serializable {

    @SerializedName("sign")
    public boolean sign;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public List<DataBean> data;


    @Override
    public String toString() {
        return "GroupNoticeBean{" +
                "sign=" + sign +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
    public class DataBean implements Serializable  {

        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("classgroupid")
        public String classgroupid;
        @SerializedName("senduserid")
        public String senduserid;
        @SerializedName("sendusername")
        public String sendusername;
        @SerializedName("senduserhead")
        public String senduserhead;
        @SerializedName("pubtime")
        public String pubtime;
        /**
         * readed and unread are kept as strings, as the payload gives them; nothing in this class
         * parses them into counts, unlike the int read below.
         */
        @SerializedName("readed")
        public String readed;
        @SerializedName("unread")
        public String unread;
        @SerializedName("remark1")
        public String remark1;
        @SerializedName("remark2")
        public String remark2;
        @SerializedName("remark3")
        public String remark3;
        /**
         * Stays null when the JSON has no imgs key, since Gson leaves a missing field at its
         * default.
         */
        @SerializedName("imgs")
        public List<ImgsBean> imgs;
        @SerializedName("workgroupid")
        public String workgroupid;
        @SerializedName("read")
        public int read;
        /**
         * A notice carries its own msg and sign keys, separate from the ones at the response
         * level.
         */
        @SerializedName("msg")
        public String msg;
        @SerializedName("position")
        public int position;
        @SerializedName("sign")
        public boolean sign;



        /**
         * The printout stops at imgs and leaves out workgroupid, read, msg, position and sign.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", classgroupid='" + classgroupid + '\'' +
                    ", senduserid='" + senduserid + '\'' +
                    ", sendusername='" + sendusername + '\'' +
                    ", senduserhead='" + senduserhead + '\'' +
                    ", pubtime='" + pubtime + '\'' +
                    ", readed='" + readed + '\'' +
                    ", unread='" + unread + '\'' +
                    ", remark1='" + remark1 + '\'' +
                    ", remark2='" + remark2 + '\'' +
                    ", remark3='" + remark3 + '\'' +
                    ", imgs=" + imgs +
                    '}';
        }

        /**
         * One image attached to a notice, linked by classnoticeid or worknoticeid. Its JSON key
         * suburl is all lower case, unlike subUrl in GalleryBean, so the two do not share a
         * mapping.
         */
        public class ImgsBean implements Serializable {

            @SerializedName("id")
            public String id;
            @SerializedName("classgroupid")
            public String classgroupid;
            @SerializedName("suburl")
            public String suburl;
            @SerializedName("pubtime")
            public String pubtime;
            @SerializedName("classnoticeid")
            public String classnoticeid;
            @SerializedName("state")
            public String state;
            @SerializedName("remark1")
            public String remark1;
            @SerializedName("worknoticeid")
            public String worknoticeid;

            /**
             * The printout leaves out worknoticeid.
             */
            @Override
            public String toString() {
                return "ImgsBean{" +
                        "id='" + id + '\'' +
                        ", classgroupid='" + classgroupid + '\'' +
                        ", suburl='" + suburl + '\'' +
                        ", pubtime='" + pubtime + '\'' +
                        ", classnoticeid='" + classnoticeid + '\'' +
                        ", state='" + state + '\'' +
                        ", remark1='" + remark1 + '\'' +
                        '}';
            }
        }
    }
}
