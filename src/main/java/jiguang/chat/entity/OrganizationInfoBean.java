/*
 * Maps a response that lists organisation groups, making both the response and each group
 * Parcelable. Each nested group writes its six fields in one fixed order. Its CREATOR reads them
 * back in that same order through the Parcel constructor.
 */
package jiguang.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrganizationInfoBean extends ResponseBase implements Parcelable {

    @SerializedName("result")
    public List<OrganizationInfo> result;

    public OrganizationInfoBean() {
    }

    protected OrganizationInfoBean(Parcel in) {
    }

    /**
     * A static nested class, so Gson and CREATOR can build it without an outer instance. Within
     * this file the name refers to this nested type, not to the top-level OrganizationInfo in the
     * same package.
     */
    public static class OrganizationInfo  implements Parcelable {

        @SerializedName("type")
        public String type;
        /**
         * A plain string, so a JSON array or object under this key makes Gson fail.
         */
        @SerializedName("userTypeCountList")
        public String userTypeCountList;
        @SerializedName("userCount")
        public int userCount;
        @SerializedName("groupName")
        public String groupName;

        @SerializedName("groupId")
        public String groupId;

        @SerializedName("isSelected")
        public boolean isSelected;

        public OrganizationInfo() {
        }

        protected OrganizationInfo(Parcel in) {
            // The read order is groupId, groupName, userTypeCountList, userCount, type,
            // isSelected. This differs from the declaration order, so match writeToParcel, not the
            // field list.
            groupId = in.readString();
            groupName = in.readString();
            userTypeCountList = in.readString();
            userCount = in.readInt();
            type = in.readString();
            // The flag comes back from one byte, where any nonzero value means true, matching the
            // 1 or 0 written last.
            isSelected = in.readByte() != 0;
        }

        /**
         * Returns 0 because the parcel carries no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(groupId);
            dest.writeString(groupName);
            dest.writeString(userTypeCountList);
            dest.writeInt(userCount);
            dest.writeString(type);
            dest.writeByte((byte) (isSelected ? 1 : 0));
        }

        /**
         * Android finds this CREATOR by name to rebuild OrganizationInfo entries and arrays from a
         * parcel.
         */
        public static final Creator<OrganizationInfo> CREATOR = new Creator<OrganizationInfo>() {
            @Override
            public OrganizationInfo createFromParcel(Parcel in) {
                return new OrganizationInfo(in);
            }

            @Override
            public OrganizationInfo[] newArray(int size) {
                return new OrganizationInfo[size];
            }
        };

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Android looks up this CREATOR by name when it rebuilds an OrganizationInfoBean from a
     * parcel.
     */
    public static final Creator<OrganizationInfoBean> CREATOR = new Creator<OrganizationInfoBean>() {
        @Override
        public OrganizationInfoBean createFromParcel(Parcel in) {
            return new OrganizationInfoBean(in);
        }

        @Override
        public OrganizationInfoBean[] newArray(int size) {
            return new OrganizationInfoBean[size];
        }
    };
}
