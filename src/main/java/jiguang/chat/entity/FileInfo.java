/*
 * Describes one file attachment, filled from JSON through Gson and passed between Android
 * components as a Parcelable.
 */
package jiguang.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FileInfo implements Parcelable {

    /**
     * fileName : 6FSKBOH[YZ6I825$OT({5DC
     * fileId : 0
     * fileType : 1
     * duration : 0
     */

    @SerializedName("fileName")
    public String fileName;
    @SerializedName("fileType")
    public String fileType;
    @SerializedName("fileUrl")
    public String fileUrl;
    @SerializedName("duration")
    public int duration;
    @SerializedName("fileRemark")
    public String fileRemark;

    @SerializedName("fileId")
    public String fileId;
    @SerializedName("Id")
    public String Id;


    public FileInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, starting with fileId.
     * Changing one order without the other shifts every later value into the wrong field.
     */
    protected FileInfo(Parcel in) {
        fileId = in.readString();
        fileName = in.readString();
        fileType = in.readString();
        fileUrl = in.readString();
        duration = in.readInt();
        fileRemark = in.readString();
    }

    /**
     * Android looks up this static field to rebuild a FileInfo from a parcel.
     */
    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Id is not written, so a copy rebuilt from the parcel has Id null. duration goes between the
     * strings as an int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileId);
        dest.writeString(fileName);
        dest.writeString(fileType);
        dest.writeString(fileUrl);
        dest.writeInt(duration);
        dest.writeString(fileRemark);


    }
}
