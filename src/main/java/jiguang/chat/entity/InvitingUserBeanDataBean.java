/*
 * A Gson-mapped user entry that can be parceled. Its five string fields travel in a fixed order,
 * and an isSelected flag holds selection state.
 */
package jiguang.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InvitingUserBeanDataBean implements Parcelable {

    @SerializedName("typeName")
    public String typeName;
    @SerializedName("header")
    public String header;
    @SerializedName("userName")
    public String userName;
    @SerializedName("type")
    public String type;
    @SerializedName("userId")
    public String userId;
    /**
     * This field has no SerializedName, so Gson fills it only from a JSON key spelled isSelected.
     * It is not written to the parcel, so an unparceled copy starts false.
     */
    public boolean isSelected;

    public InvitingUserBeanDataBean() {
    }

    protected InvitingUserBeanDataBean(Parcel in) {
        // Reads the five strings in the same order writeToParcel writes them, so the two methods
        // must change together.
        typeName = in.readString();
        header = in.readString();
        userName = in.readString();
        type = in.readString();
        userId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeName);
        dest.writeString(header);
        dest.writeString(userName);
        dest.writeString(type);
        dest.writeString(userId);
    }

    public static final Creator<InvitingUserBeanDataBean> CREATOR = new Creator<InvitingUserBeanDataBean>() {
        @Override
        public InvitingUserBeanDataBean createFromParcel(Parcel in) {
            return new InvitingUserBeanDataBean(in);
        }

        @Override
        public InvitingUserBeanDataBean[] newArray(int size) {
            return new InvitingUserBeanDataBean[size];
        }
    };
}
