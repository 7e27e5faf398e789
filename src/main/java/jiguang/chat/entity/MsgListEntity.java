/*
 * Maps a JSON message list into a total and message records. Each record has sender and target
 * data, status and timing fields, and a nested content object that can describe either text or a
 * file or media item. createTimeInSeconds is filled from the create_time key as a Number.
 * createTimeInMillis has no SerializedName, so Gson only fills it from a key spelled
 * createTimeInMillis. The nested classes only hold data; the empty ones are created when their key
 * is present but keep no content.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MsgListEntity {

    @SerializedName("total")
    public int total;
    @SerializedName("messages")
    public List<MessagesBean> messages;


    public static class MessagesBean {

        @SerializedName("contentType")
        public String contentType;
        @SerializedName("content")
        public ContentBean content;
        @SerializedName("from_appkey")
        public String fromAppkey;
        @SerializedName("from_type")
        public String fromType;
        @SerializedName("target_type")
        public String targetType;
        /**
         * The JSON _id key lands in id. Any code reading id therefore sees the server's _id value,
         * which is a separate value from msgid and serverMessageId.
         */
        @SerializedName("_id")
        public int id;
        @SerializedName("from_id")
        public String fromId;
        /**
         * Has no annotation, so with the JSON keys used here it stays 0 after parsing unless
         * something assigns it.
         */
        public long createTimeInMillis;
        @SerializedName("target_id")
        public String targetId;
        @SerializedName("direct")
        public String direct;
        @SerializedName("targetInfo")
        public TargetInfoBean targetInfo;
        @SerializedName("target_appkey")
        public String targetAppkey;
        @SerializedName("status")
        public String status;
        /**
         * 聊天记录发送时间（秒）
         */
        @SerializedName("create_time")
        protected Number createTimeInSeconds;

        @SerializedName("serverMessageId")
        public long serverMessageId;

        @SerializedName("sui_mtime")
        public int suiMtime;
        @SerializedName("set_from_name")
        public int setFromName;
        @SerializedName("msg_level")
        public int msgLevel;
        /**
         * Held as a long, while suiMtime is an int. An int field fails to parse any JSON number
         * above 2147483647.
         */
        @SerializedName("msg_ctime")
        public long msgCtime;
        @SerializedName("version")
        public int version;
        @SerializedName("target_name")
        public String targetName;
        @SerializedName("from_name")
        public String fromName;
        @SerializedName("from_platform")
        public String fromPlatform;
        @SerializedName("msg_type")
        public String msgType;
        /**
         * Filled from the msgid key as a long. It is a separate value from id (from _id) and from
         * serverMessageId.
         */
        @SerializedName("msgid")
        public long msgid;
        @SerializedName("e")
        public int e;

        /**
         * Text messages and file or media messages share this one class. Any field a given message
         * lacks stays null, 0 or false.
         */
        public static class ContentBean {

            /**
             * Declared as Number so that both whole and fractional JSON values parse. Readers
             * convert it with intValue or doubleValue as needed.
             */
            @SerializedName("duration")
            public Number duration;

            @SerializedName("contentType")
            public String contentType;
            @SerializedName("extras")
            public ExtrasBean extras;
            @SerializedName("text")
            public String text;
            @SerializedName("booleanExtras")
            public BooleanExtrasBean booleanExtras;
            @SerializedName("numExtras")
            public NumExtrasBean numExtras;
            @SerializedName("stringExtras")
            public StringExtrasBean stringExtras;

            /**
             * A CRC32 is an unsigned 32-bit value, up to 4294967295, which is past the int range.
             * A long holds the whole range.
             */
            @SerializedName("media_crc32")
            public long mediaCrc32;
            @SerializedName("fsize")
            public int fsize;
            @SerializedName("height")
            public int height;
            @SerializedName("fname")
            public String fname;
            @SerializedName("isFileUploaded")
            public boolean isFileUploaded;
            @SerializedName("localThumbnailPath")
            public String localThumbnailPath;
            @SerializedName("local_path")
            public String localPath;
            @SerializedName("width")
            public int width;
            @SerializedName("format")
            public String format;
            @SerializedName("media_id")
            public String mediaId;

            /**
             * File extras: fileSize is an int, so a size above 2147483647 in the JSON makes
             * parsing fail.
             */
            public static class ExtrasBean {
                @SerializedName("fileSize")
                public int fileSize;
                @SerializedName("fileType")
                public String fileType;
            }

            public static class BooleanExtrasBean {
            }

            public static class StringExtrasBean {
            }

            public static class NumExtrasBean {
            }
        }

        /**
         * isFriend and noDisturb are ints, so the JSON must send numbers. A JSON true or false
         * under these keys makes Gson fail.
         */
        public static class TargetInfoBean {

            @SerializedName("username")
            public String username;
            @SerializedName("appkey")
            public String appkey;
            @SerializedName("nickname")
            public String nickname;
            @SerializedName("isFriend")
            public int isFriend;
            @SerializedName("noDisturb")
            public int noDisturb;
            @SerializedName("region")
            public String region;
            @SerializedName("mGender")
            public String mGender;

            public static class ExtrasBeanXX {
            }
        }

        /**
         * Repeats the file fields of ContentBean, with its own extras type keyed by the same
         * fileSize and fileType names.
         */
        public static class MsgBodyBean {

            @SerializedName("media_crc32")
            public long mediaCrc32;
            @SerializedName("fsize")
            public int fsize;
            @SerializedName("fname")
            public String fname;
            @SerializedName("extras")
            public ExtrasBeanX extras;

            @SerializedName("isFileUploaded")
            public boolean isFileUploaded;
            @SerializedName("format")
            public String format;
            @SerializedName("media_id")
            public String mediaId;

            public static class ExtrasBeanX {
                @SerializedName("fileSize")
                public int fileSize;
                @SerializedName("fileType")
                public String fileType;
            }
        }
    }
}
