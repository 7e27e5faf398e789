/*
 * Holds one comment with its author and attached files, mapped from JSON and passed between
 * components as a Parcel. The constructor reads the fields back in the order writeToParcel writes
 * them.
 */
package jiguang.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 评论
 */

public class CommentResultData implements Parcelable {
    @SerializedName("content")
    public String commentContent;
    @SerializedName("id")
    public String commentId;
    /**
     * The author's id comes from the JSON key "sendUser".
     */
    @SerializedName("sendUser")
    public String userId;
    @SerializedName("userName")
    public String userName;
    @SerializedName("fileList")
    public List<FileInfo> commfileList;

    public CommentResultData() {
    }

    /**
     * The file list is rebuilt last, through FileInfo.CREATOR. A null list written by
     * writeTypedList reads back as null rather than as an empty list.
     */
    protected CommentResultData(Parcel in) {
        commentContent = in.readString();
        commentId = in.readString();
        userId = in.readString();
        userName = in.readString();
        commfileList = in.createTypedArrayList(FileInfo.CREATOR);
    }

    public static final Creator<CommentResultData> CREATOR = new Creator<CommentResultData>() {
        @Override
        public CommentResultData createFromParcel(Parcel in) {
            return new CommentResultData(in);
        }

        @Override
        public CommentResultData[] newArray(int size) {
            return new CommentResultData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four strings and then the typed list, matching the read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commentContent);
        dest.writeString(commentId);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeTypedList(commfileList);
    }
}
