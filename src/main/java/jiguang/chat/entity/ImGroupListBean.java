/*
 * Holds a Gson-mapped response made of a message, a boolean flag and a list of group records. Both
 * the top object and each group record can be passed between Android components as Parcelables.
 * Each class pairs a Parcel-reading constructor with writeToParcel, and its static CREATOR sends
 * unparceling through that constructor. The write order and the read order must therefore stay in
 * step.
 */
package jiguang.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImGroupListBean implements Parcelable {

    /**
     * Each SerializedName key binds a field to its JSON key. Renaming the Java field keeps parsing
     * intact, but changing the key string changes what Gson fills.
     */
    @SerializedName("msg")
    public String msg;
    @SerializedName("sign")
    public boolean sign;
    @SerializedName("data")
    public List<DataBean> data;

    public ImGroupListBean() {
    }

    protected ImGroupListBean(Parcel in) {
        // Reads sign first as a byte, where any nonzero value means true. This matches
        // writeToParcel, which writes 1 or 0 before msg; reading msg first would misalign both
        // values.
        sign = in.readByte() != 0;
        msg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as a single byte, 1 for true and 0 for false. The order sign then
        // msg must match the Parcel constructor.
        dest.writeByte((byte) (sign ? 1 : 0));
        dest.writeString(msg);
    }

    /**
     * The Parcelable contract requires a public static field named CREATOR. Android looks it up by
     * that name to rebuild instances and arrays.
     */
    public static final Creator<ImGroupListBean> CREATOR = new Creator<ImGroupListBean>() {
        @Override
        public ImGroupListBean createFromParcel(Parcel in) {
            return new ImGroupListBean(in);
        }

        @Override
        public ImGroupListBean[] newArray(int size) {
            return new ImGroupListBean[size];
        }
    };

    /**
     * One group record. Its nine fields pass through the parcel in a fixed order.
     */
    public static class DataBean implements Parcelable {

        @SerializedName("id")
        public  String id;
        @SerializedName("groupname")
        public  String groupname;
        @SerializedName("masterid")
        public  String masterid;
        @SerializedName("mastername")
        public  String mastername;
        /**
         * Like type, this primitive keeps its default 0 when the JSON lacks the key, so a missing
         * id cannot be told apart from 0.
         */
        @SerializedName("jggroupid")
        public  long jggroupid;
        @SerializedName("remark1")
        public  String remark1;
        @SerializedName("remark2")
        public  String remark2;
        @SerializedName("remark3")
        public  String remark3;
        @SerializedName("type")
        public  int type;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            // Reads in exactly the order writeToParcel writes: four strings, the long, three
            // strings, then the int. Adding a field to one method but not the other shifts every
            // later read.
            id = in.readString();
            groupname = in.readString();
            masterid = in.readString();
            mastername = in.readString();
            jggroupid = in.readLong();
            remark1 = in.readString();
            remark2 = in.readString();
            remark3 = in.readString();
            type = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(groupname);
            dest.writeString(masterid);
            dest.writeString(mastername);
            // The long sits between mastername and remark1 in the stream, so the constructor's
            // readLong must stay at the same position.
            dest.writeLong(jggroupid);
            dest.writeString(remark1);
            dest.writeString(remark2);
            dest.writeString(remark3);
            dest.writeInt(type);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public String toString() {
            // Builds a debug string of all nine fields. String concatenation prints null fields as
            // the text null.
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", groupname='" + groupname + '\'' +
                    ", masterid='" + masterid + '\'' +
                    ", mastername='" + mastername + '\'' +
                    ", jggroupid=" + jggroupid +
                    ", remark1='" + remark1 + '\'' +
                    ", remark2='" + remark2 + '\'' +
                    ", remark3='" + remark3 + '\'' +
                    ", type=" + type +
                    '}';
        }
    }
}
