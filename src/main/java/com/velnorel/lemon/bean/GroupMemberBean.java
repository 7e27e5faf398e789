/*
 * Group member record that Gson reads and that is passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the nine fields in the same order
 * and with matching types: role is an int and the rest are strings. Changing the order or adding a
 * field on one side only corrupts every later read.
 */
package com.velnorel.lemon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 创建描述：群成员列表返回的对象
 */

public class GroupMemberBean implements Parcelable {

    @SerializedName("id")
    public String id;
    @SerializedName("classgroupid")
    public String classgroupid;
    @SerializedName("workgroupid")
    public String workgroupid;
    @SerializedName("userid")
    public String userid;
    @SerializedName("state")
    public String state;
    /**
     * GroupMembersBean.generateData sorts members by role values 0 to 3 and uses -1 to mark its
     * section headers.
     */
    @SerializedName("role")
    public int role;
    @SerializedName("remark1")
    public String remark1;
    @SerializedName("remark2")
    public String remark2;
    @SerializedName("remark3")
    public String remark3;

    public GroupMemberBean() {
    }

    protected GroupMemberBean(Parcel in) {
        id = in.readString();
        classgroupid = in.readString();
        workgroupid = in.readString();
        userid = in.readString();
        state = in.readString();
        role = in.readInt();
        remark1 = in.readString();
        remark2 = in.readString();
        remark3 = in.readString();
    }

    /**
     * Parcel readers such as createTypedArrayList in GroupMembersBean use this to rebuild members.
     */
    public static final Creator<GroupMemberBean> CREATOR = new Creator<GroupMemberBean>() {
        @Override
        public GroupMemberBean createFromParcel(Parcel in) {
            return new GroupMemberBean(in);
        }

        @Override
        public GroupMemberBean[] newArray(int size) {
            return new GroupMemberBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no special objects, such as file descriptors, are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(classgroupid);
        dest.writeString(workgroupid);
        dest.writeString(userid);
        dest.writeString(state);
        dest.writeInt(role);
        dest.writeString(remark1);
        dest.writeString(remark2);
        dest.writeString(remark3);
    }

}
