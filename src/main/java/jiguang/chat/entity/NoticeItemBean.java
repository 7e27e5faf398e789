/*
 * Maps a list of notices. Each notice has counts, sender fields, title and content, a list of
 * likes, and a list of attached files.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoticeItemBean extends ResponseBase {

    @SerializedName("result")
    public List<SendedNoticeInfo> result;


    public static class SendedNoticeInfo{
        @SerializedName("userCount")
        public int userCount;
        @SerializedName("resId")
        public String resId;
        @SerializedName("noticeId")
        public String noticeId;
        @SerializedName("userName")
        public String userName;
        /**
         * unreadCount and zanCount are strings, while readCount and userCount are ints. Any
         * arithmetic or comparison across them needs a conversion first.
         */
        @SerializedName("unreadCount")
        public String unreadCount;
        /**
         * An int flag, so the JSON must send a number here. A JSON boolean under this key makes
         * Gson fail.
         */
        @SerializedName("isReadNot")
        public int isReadNot;
        @SerializedName("zanCount")
        public String zanCount;
        @SerializedName("rsId")
        public String rsId;
        @SerializedName("readCount")
        public int readCount;
        @SerializedName("content")
        public String content;
        @SerializedName("id")
        public String id;
        @SerializedName("userId")
        public String userId;
        @SerializedName("sendUser")
        public String sendUser;
        @SerializedName("title")
        public String title;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("fabulousList")
        public List<Fabulous> fabulousList;
        @SerializedName("fileList")
        public List<FileInfo> fileList;

        /**
         * One like entry: the liker's header, name and id, and the time from the zanTime key.
         */
        public static class Fabulous {
            @SerializedName("header")
            public String header;
            @SerializedName("zanTime")
            public String zanTime;
            @SerializedName("userName")
            public String userName;
            @SerializedName("userId")
            public String userId;
        }

    }


}
