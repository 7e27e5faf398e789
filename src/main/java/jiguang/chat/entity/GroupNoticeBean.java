/*
 * Maps a group notice list response from JSON through Gson: a status message and flag, then
 * DataBean notices, each able to carry a list of ImgsBean image entries. All three levels are
 * Serializable, and their toString methods chain, so printing the response prints every notice and
 * each notice's images.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GroupNoticeBean implements Serializable {

    /**
     * data : [{"read":"0","title":"hue","pubtime":"2017-09-13","classgroupid":"7815","combinedstate":"0","id":"10120","classid":"7815","mtype":"0"}]
     * msg : 错误信息
     * sign : true
     */

    @SerializedName("msg")
    public String msg;
    @SerializedName("sign")
    public boolean sign;
    @SerializedName("data")
    public List<DataBean> data;

    /**
     * data is printed through the list's own toString, which calls each DataBean's toString in
     * turn.
     */
    @Override
    public String toString() {
        return "GroupNoticeBean{" +
                "sign=" + sign +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * This is an inner, non-static class, so each notice keeps a reference to its enclosing
     * response. DynamicNotice holds one of these as GroupNoticeBean.DataBean.
     */
    public class DataBean implements Serializable {
        /**
         * read : 0
         * title : hue
         * pubtime : 2017-09-13
         * classgroupid : 7815
         * combinedstate : 0
         * id : 10120
         * classid : 7815
         * mtype : 0
         */

        @SerializedName("read")
        public int read;
        /**
         * A notice carries its own sign and msg, separate from the response-level ones. Sample
         * keys with no field here, such as classid, mtype and combinedstate, are skipped by Gson.
         */
        @SerializedName("sign")
        public boolean sign;
        @SerializedName("suburl")
        public String suburl;
        @SerializedName("title")
        public String title;
        @SerializedName("worknoticeid")
        public String worknoticeid;
        @SerializedName("pubtime")
        public String pubtime;
        @SerializedName("classgroupid")
        public String classgroupid;
        @SerializedName("id")
        public String id;
        @SerializedName("content")
        public String content;
        @SerializedName("senduserid")
        public String senduserid;
        @SerializedName("senduserhead")
        public String senduserhead;
        @SerializedName("sendusername")
        public String sendusername;
        @SerializedName("unread")
        public String unread;
        @SerializedName("readed")
        public String readed;
        /**
         * Gson leaves position at 0 when the key is absent.
         */
        @SerializedName("position")
        public int position;
        /**
         * imgs stays null, not empty, when the JSON has no imgs key, and toString then prints
         * null.
         */
        @SerializedName("imgs")
        public List<ImgsBean> imgs;
        @SerializedName("msg")
        public String msg;
        @SerializedName("workgroupid")
        public String workgroupid;


        @SerializedName("remark1")
        public String remark1;
        @SerializedName("remark2")
        public String remark2;
        @SerializedName("remark3")
        public String remark3;

        /**
         * Prints identity, text, sender, time, read counts, remarks and images. read, sign,
         * suburl, worknoticeid, position, msg and workgroupid are left out.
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
         * This class is nested two levels deep and non-static, so each image entry belongs to a
         * DataBean instance; Gson fills the entries from the imgs array.
         */
        public class ImgsBean implements Serializable {
            /**
             * id : 290331
             * classnoticeid : 290331
             * classgroupid : 7815
             * remark1 : 116 530 806
             * state : 0
             * pubtime : 2017-09-13
             * classid : 116 530 806
             * mtype : 0
             */

            @SerializedName("id")
            public String id;
            @SerializedName("classnoticeid")
            public String classnoticeid;
            @SerializedName("classgroupid")
            public String classgroupid;
            @SerializedName("suburl")
            public String suburl;
            @SerializedName("remark1")
            public String remark1;
            @SerializedName("state")
            public String state;
            @SerializedName("pubtime")
            public String pubtime;
            @SerializedName("worknoticeid")
            public String worknoticeid;

            /**
             * Prints every mapped field except worknoticeid, and supplies what the imgs part of
             * DataBean.toString shows.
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
