/*
 * Parcelable member list response with sign, msg and GroupMemberBean entries, plus two static
 * helpers over member lists. generateData sorts members into role sections, each led by a header
 * entry. getAdministratorlist checks whether the current user from PreferenceStore is among the
 * role 0 members. The parcel order is sign as a byte, then msg, then the typed list, and the
 * Parcel constructor must read them in that same order.
 */
package com.velnorel.lemon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.velnorel.lemon.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class GroupMembersBean implements Parcelable {

    @SerializedName("sign")
    public boolean sign;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public List<GroupMemberBean> data;



    public GroupMembersBean() {
    }

    protected GroupMembersBean(Parcel in) {
        sign = in.readByte() != 0;
        msg = in.readString();
        // GroupMemberBean.CREATOR rebuilds each entry; a null list written by writeTypedList comes
        // back as null rather than empty.
        data = in.createTypedArrayList(GroupMemberBean.CREATOR);
    }

    public static final Creator<GroupMembersBean> CREATOR = new Creator<GroupMembersBean>() {
        @Override
        public GroupMembersBean createFromParcel(Parcel in) {
            return new GroupMembersBean(in);
        }

        @Override
        public GroupMembersBean[] newArray(int size) {
            return new GroupMembersBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (sign ? 1 : 0));
        dest.writeString(msg);
        dest.writeTypedList(data);
    }

    /* 几种角色：0-管理员 1-老师 2-学生 3-家长 */
    public static List<GroupMemberBean> generateData(List<GroupMemberBean> members) {
        // Builds a new list and does not change the input. Null or empty input returns an empty
        // list with no headers, and members whose role is not 0 to 3 are dropped.
        List<GroupMemberBean> datas = new ArrayList<>();
        if (members != null && !members.isEmpty()) {
            List<GroupMemberBean> adminList = new ArrayList<>();
            List<GroupMemberBean> teacherList = new ArrayList<>();
            List<GroupMemberBean> studentList = new ArrayList<>();
            List<GroupMemberBean> guardianList = new ArrayList<>();

            for (GroupMemberBean groupMemberBean : members) {
                if (groupMemberBean.role == 0 ) {
                    adminList.add(groupMemberBean);
                } else if (groupMemberBean.role == 1) {
                    teacherList.add(groupMemberBean);
                } else if (groupMemberBean.role == 2) {
                    studentList.add(groupMemberBean);
                } else if (groupMemberBean.role == 3) {
                    guardianList.add(groupMemberBean);
                }
            }

            // The role 0 header is added whenever the input is non-empty, even if no member has
            // role 0. The other three headers appear only when their bucket has members. Headers
            // carry role -1 and their label in remark1, and members keep their input order within
            // a bucket. Example: members a, b and c with roles 1, 2 and 1 give the role 0 header,
            // the role 1 header, a, c, the role 2 header, then b.
            GroupMemberBean admin = new GroupMemberBean();
            admin.role = -1;
            admin.remark1 = "管理员";
            datas.add(admin);
            datas.addAll(adminList);

            if (!teacherList.isEmpty()) {
                GroupMemberBean teacher = new GroupMemberBean();
                teacher.role = -1;
                teacher.remark1 = "老师";
                datas.add(teacher);
                datas.addAll(teacherList);
            }

            if (!studentList.isEmpty()) {
                GroupMemberBean student = new GroupMemberBean();
                student.role = -1;
                student.remark1 = "学生";
                datas.add(student);
                datas.addAll(studentList);
            }

            if (!guardianList.isEmpty()) {
                GroupMemberBean guardian = new GroupMemberBean();
                guardian.role = -1;
                guardian.remark1 = "家长";
                datas.add(guardian);
                datas.addAll(guardianList);
            }


        }
        return datas;
    }

    /**
     * Collects the userid of every role 0 member and tests the stored user's id against them with
     * contains. datas and the stored user info must be non-null, or a NullPointerException
     * follows.
     */
    public static boolean getAdministratorlist(List<GroupMemberBean> datas) {
        UserInfoBean currentUserInfo = PreferenceStore.getInstance().getCurrentUserInfo();
        List<String> adminlist = new ArrayList<>();

        for (GroupMemberBean member : datas) {
            if (member.role == 0) {
                adminlist.add(member.userid);
            }
        }
        return adminlist.contains(currentUserInfo.getUserId());
    }


}
