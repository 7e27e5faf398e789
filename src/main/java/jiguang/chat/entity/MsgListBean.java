/*
 * Maps a JSON message list made of a total and message records. Each record holds sender and
 * target ids, names and appkeys, plus status, timing fields and a nested content object. The
 * nested classes only hold data; several have no fields, so whatever the JSON puts under those
 * keys is not kept.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MsgListBean {

    @SerializedName("total")
    public int total;
    @SerializedName("messages")
    public List<MessagesBean> messages;

    /**
     * One message. The SerializedName annotations map snake_case JSON keys onto camelCase fields,
     * so the key strings are what must match the server, not the field names.
     */
    public static class MessagesBean {

        @SerializedName("_id")
        public int _id;
        @SerializedName("version")
        public int version;
        @SerializedName("target_id")
        public String targetId;
        @SerializedName("target_type")
        public String targetType;
        @SerializedName("target_appkey")
        public String targetAppkey;
        @SerializedName("target_name")
        public String targetName;
        @SerializedName("from_id")
        public String fromId;
        @SerializedName("from_type")
        public String fromType;
        @SerializedName("from_platform")
        public String fromPlatform;
        @SerializedName("from_appkey")
        public String fromAppkey;
        @SerializedName("from_name")
        public String fromName;
        @SerializedName("msg_type")
        public String msgType;
        @SerializedName("msg_level")
        public int msgLevel;
        @SerializedName("status")
        public String status;
        @SerializedName("content")
        public ContentBean content;
        @SerializedName("direct")
        public String direct;
        /**
         * Held as a long, while suiMtime is an int. A JSON number above 2147483647 under an int
         * field makes Gson fail, so keep the wider type here.
         */
        @SerializedName("msg_ctime")
        public long msgCtime;
        @SerializedName("sui_mtime")
        public int suiMtime;
        @SerializedName("targetInfo")
        public TargetInfoBean targetInfo;
        @SerializedName("serverMessageId")
        public long serverMessageId;
        @SerializedName("set_from_name")
        public int setFromName;
        @SerializedName("contentType")
        public String contentType;

        public static class ContentBean {

            @SerializedName("text")
            public String text;
            @SerializedName("contentType")
            public String contentType;
            @SerializedName("extras")
            public ExtrasBean extras;
            @SerializedName("booleanExtras")
            public BooleanExtrasBean booleanExtras;
            @SerializedName("numExtras")
            public NumExtrasBean numExtras;
            @SerializedName("stringExtras")
            public StringExtrasBean stringExtras;

            /**
             * Empty holder: Gson creates the object when the key is present but copies none of its
             * contents.
             */
            public static class ExtrasBean {
            }

            public static class BooleanExtrasBean {
            }

            public static class StringExtrasBean {
            }

            public static class NumExtrasBean {
            }
        }

        public static class TargetInfoBean {

            @SerializedName("username")
            public String username;

            public static class ExtrasBeanX {
            }
        }

        public static class MsgBodyBean {
            @SerializedName("text")
            public String text;
        }
    }
}
