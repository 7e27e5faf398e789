/*
 * Gson-mapped list of shared file entries, with status fields from ResponseBase; both the wrapper
 * and each ClassFileBeanItem implement Android Parcelable. An item travels through a Parcel field
 * by field. writeToParcel writes its eight fields, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package jiguang.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassFileBean extends ResponseBase implements Parcelable {
    @SerializedName("result")
    public List<ClassFileBeanItem> result;

    public ClassFileBean() {
    }

    protected ClassFileBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static class ClassFileBeanItem implements Parcelable {
        @SerializedName("fileTime")
        public long fileTime;
        @SerializedName("fileName")
        public String fileName;
        @SerializedName("fileUrl")
        public String fileUrl;
        @SerializedName("fileType")
        public String fileType;
        /**
         * JSON userName and createTime land in fileSendUserName and fileSendTime. fileTime is a
         * numeric long, unlike the string createTime.
         */
        @SerializedName("userName")
        public String fileSendUserName;
        @SerializedName("createTime")
        public String fileSendTime;
        @SerializedName("fileId")
        public String fileId;
        @SerializedName("id")
        public String id;

        public ClassFileBeanItem() {
        }

        /**
         * Reads in the exact order writeToParcel writes: the long fileTime first, then seven
         * strings from fileName to id. Adding, removing or reordering a field on one side only
         * shifts every later read onto the wrong value.
         */
        protected ClassFileBeanItem(Parcel in) {
            fileTime = in.readLong();
            fileName = in.readString();
            fileUrl = in.readString();
            fileType = in.readString();
            fileSendUserName = in.readString();
            fileSendTime = in.readString();
            fileId = in.readString();
            id = in.readString();
        }

        /**
         * Android rebuilds items from a Parcel through this static creator, for example when
         * reading a typed list. newArray only allocates an empty array of the requested size.
         */
        public static final Creator<ClassFileBeanItem> CREATOR = new Creator<ClassFileBeanItem>() {
            @Override
            public ClassFileBeanItem createFromParcel(Parcel in) {
                return new ClassFileBeanItem(in);
            }

            @Override
            public ClassFileBeanItem[] newArray(int size) {
                return new ClassFileBeanItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order defines the layout read back by the Parcel constructor. writeString accepts
         * null and readString then returns null, so absent fields survive the round trip.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeLong(fileTime);
            parcel.writeString(fileName);
            parcel.writeString(fileUrl);
            parcel.writeString(fileType);
            parcel.writeString(fileSendUserName);
            parcel.writeString(fileSendTime);
            parcel.writeString(fileId);
            parcel.writeString(id);
        }
    }

    /**
     * Android rebuilds a ClassFileBean from a Parcel through this creator and the protected Parcel
     * constructor.
     */
    public static final Creator<ClassFileBean> CREATOR = new Creator<ClassFileBean>() {
        @Override
        public ClassFileBean createFromParcel(Parcel in) {
            return new ClassFileBean(in);
        }

        @Override
        public ClassFileBean[] newArray(int size) {
            return new ClassFileBean[size];
        }
    };
}
