/*
 * Maps a notice detail response whose result holds a single notice. The notice has its title,
 * content, status, read and unread counts, sender and attached files.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoticeDetailsItemBean extends ResponseBase {


    @SerializedName("result")
    public SendedNoticeInfo result;

    /**
     * Field names differ from their keys here: the userId key lands in sendUser and the userName
     * key in REALNAME. Code must read those fields to get the sender's id and name.
     */
    public class SendedNoticeInfo {

        @SerializedName("userCount")
        public int userCount;
        @SerializedName("id")
        public String id;
        @SerializedName("content")
        public String content;
        /**
         * The UC_ID key maps to the field UCID.
         */
        @SerializedName("UC_ID")
        public String UCID;
        @SerializedName("file")
        public List<FileInfo> files;
        @SerializedName("status")
        public String status;
        @SerializedName("unreadCount")
        public int unreadCount;
        @SerializedName("readCount")
        public int readCount;
        @SerializedName("title")
        public String title;
        @SerializedName("userId")
        public String sendUser;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("userName")
        public String REALNAME;

        /**
         * One attachment, identified by id, with its URL, name, remark and type as strings.
         */
        public class FileInfo {
            @SerializedName("fileUrl")
            public String fileUrl;
            @SerializedName("fileName")
            public String fileName;
            @SerializedName("fileRemark")
            public String fileRemark;
            @SerializedName("fileType")
            public String fileType;
            @SerializedName("id")
            public String id;
        }

    }
}
