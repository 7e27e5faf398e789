/*
 * Gson model for one punch-in result reply, with the payload in data, and a Parcelable nested
 * ResultDetailsData that SpecifiedDateResultsBean also reuses in its lists. Several JSON keys fill
 * fields with other names: createTime fills punchTime, id fills resultId and punchRests fills
 * commentList. The detail object writes its fields to a Parcel in one fixed sequence, and its
 * Parcel constructor reads them back in that same sequence.
 */
package jiguang.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultData extends BaseResponse implements Parcelable {

    @SerializedName("data")
    public ResultDetailsData data;

    /**
     * Static nested, so the CREATOR and Gson can build it without an enclosing ResultData
     * instance.
     */
    public static class ResultDetailsData implements Parcelable {

        @SerializedName("content")
        public String content;
        @SerializedName("punchDay")
        public int punchDay;
        @SerializedName("createTime")
        public String punchTime;
        @SerializedName("id")
        public String resultId;
        @SerializedName("userId")
        public String userId;
        @SerializedName("userName")
        public String userName;
        @SerializedName("header")
        public String header;
        @SerializedName("userHead")
        public String userHead;
        @SerializedName("punchRests")
        public List<CommentResultData> commentList;
        @SerializedName("fileList")
        public List<FileInfo> fileList;

        /**
         * Typed as Object, so Gson stores whatever JSON shape arrives, such as a Double for a
         * number or a map for an object.
         */
        @SerializedName("countFile")
        public Object countFile;


        public ResultDetailsData() {
        }

        /**
         * Reads values in exactly the sequence writeToParcel writes them, with fileList before
         * commentList and userHead last; moving a field in one method but not the other shifts
         * every later read onto the wrong value.
         */
        protected ResultDetailsData(Parcel in) {
            content = in.readString();
            punchDay = in.readInt();
            punchTime = in.readString();
            resultId = in.readString();
            userId = in.readString();
            userName = in.readString();
            header = in.readString();
            // Both lists are rebuilt through the element types' own CREATOR objects, so FileInfo
            // and CommentResultData must be Parcelable.
            fileList = in.createTypedArrayList(FileInfo.CREATOR);
            commentList = in.createTypedArrayList(CommentResultData.CREATOR);
            userHead = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(content);
            dest.writeInt(punchDay);
            dest.writeString(punchTime);
            dest.writeString(resultId);
            dest.writeString(userId);
            dest.writeString(userName);
            dest.writeString(header);
            dest.writeTypedList(fileList);
            dest.writeTypedList(commentList);
            dest.writeString(userHead);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ResultDetailsData> CREATOR = new Creator<ResultDetailsData>() {
            @Override
            public ResultDetailsData createFromParcel(Parcel in) {
                return new ResultDetailsData(in);
            }

            @Override
            public ResultDetailsData[] newArray(int size) {
                return new ResultDetailsData[size];
            }
        };


    }

    public ResultData() {
    }

    protected ResultData(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResultData> CREATOR = new Creator<ResultData>() {
        @Override
        public ResultData createFromParcel(Parcel in) {
            return new ResultData(in);
        }

        @Override
        public ResultData[] newArray(int size) {
            return new ResultData[size];
        }
    };


}
