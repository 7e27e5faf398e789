/*
 * Holds a list of classes. Each ClassBean pairs server identifiers and a class name with two local
 * UI flags, isSelected and isHideInNormalList. ClassBean moves all six fields through a Parcel,
 * writing the two booleans as single bytes. Its CREATOR rebuilds it through the protected
 * constructor, which reads in the same order.
 */
package jiguang.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 班级列表数据
 */

public class ClassListBean extends BaseResponse implements Parcelable {

    /**
     * Starts null. getData returns the list last stored by setData itself, not a copy, so changes
     * made by a caller show up here.
     */
    private List<ClassBean> data;

    public List<ClassBean> getData() {
        return data;
    }

    public void setData(List<ClassBean> data) {
        this.data = data;
    }

    /**
     * One class row. id and classId are kept as separate string fields, and both are parceled.
     */
    public static class ClassBean implements Parcelable {
        private String id;
        private String classId;
        private String className;
        private String groupHead;
        /**
         * Selection state is kept next to the server data, so it survives a Parcel round trip
         * along with it.
         */
        private boolean isSelected;
        private boolean isHideInNormalList;

        public ClassBean() {
        }

        /**
         * The booleans come back from bytes, and any non-zero byte reads as true. The field order
         * must stay identical to writeToParcel, or later values land in the wrong fields.
         */
        protected ClassBean(Parcel in) {
            id = in.readString();
            classId = in.readString();
            className = in.readString();
            groupHead = in.readString();
            isSelected = in.readByte() != 0;
            isHideInNormalList = in.readByte() != 0;
        }

        public static final Creator<ClassBean> CREATOR = new Creator<ClassBean>() {
            @Override
            public ClassBean createFromParcel(Parcel in) {
                return new ClassBean(in);
            }

            @Override
            public ClassBean[] newArray(int size) {
                return new ClassBean[size];
            }
        };

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public String getGroupHead() {
            return groupHead;
        }

        public String getId() {
            return id;
        }

        public boolean isHideInNormalList() {
            return isHideInNormalList;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setGroupHead(String groupHead) {
            this.groupHead = groupHead;
        }

        public void setHideInNormalList(boolean hideInNormalList) {
            isHideInNormalList = hideInNormalList;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * After the four strings, writes true as 1 and false as 0, one byte per flag.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(classId);
            dest.writeString(className);
            dest.writeString(groupHead);
            dest.writeByte((byte) (isSelected ? 1 : 0));
            dest.writeByte((byte) (isHideInNormalList ? 1 : 0));
        }
    }

    public ClassListBean() {
    }

    protected ClassListBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClassListBean> CREATOR = new Creator<ClassListBean>() {
        @Override
        public ClassListBean createFromParcel(Parcel in) {
            return new ClassListBean(in);
        }

        @Override
        public ClassListBean[] newArray(int size) {
            return new ClassListBean[size];
        }
    };
}
