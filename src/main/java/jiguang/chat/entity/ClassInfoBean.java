/*
 * Models a class-information response as nested Gson-mapped holders. The top-level data object
 * carries a pair of news counters, a list of class entries and a list of students, each read from
 * the JSON key in its SerializedName annotation. The three inner leaf types move their fields
 * through an Android Parcel: each protected constructor reads in exactly the order writeToParcel
 * writes, so an instance can be passed between components and rebuilt by its CREATOR. ClassInfo
 * also converts between role names and small integer role codes.
 */
package jiguang.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 班级信息
 */

public class ClassInfoBean extends BaseResponse implements Parcelable {

    /**
     * Holds the JSON "data" object; it stays null when the response has no such key, so readers
     * should check it before use.
     */
    @SerializedName("data")
    public ClassInfoDetails data;

    public static class ClassInfoDetails implements Parcelable {
        @SerializedName("news")
        public NewNotice news;
        @SerializedName("data")
        public List<ClassInfo> data;
        /**
         * The JSON key is the capitalized "Student", and Gson matches keys case-sensitively, so a
         * lowercase "student" key would leave this list null.
         */
        @SerializedName("Student")
        public List<StudentInfo> Student;

        /**
         * One class or group entry. userCount and userType are numeric, while every id, including
         * gradeId and classId, is kept as a string.
         */
        public static class ClassInfo implements Parcelable {
            @SerializedName("gradeName")
            public String gradeName;
            @SerializedName("gradeId")
            public String gradeId;
            @SerializedName("groupId")
            public String groupId;
            @SerializedName("className")
            public String className;
            @SerializedName("groupHead")
            public String groupHead;
            @SerializedName("masterId")
            public String masterId;
            @SerializedName("classId")
            public String classId;
            @SerializedName("groupName")
            public String groupName;
            @SerializedName("userCount")
            public int userCount;
            @SerializedName("schoolId")
            public String schoolId;
            @SerializedName("userType")
            public int userType;
            @SerializedName("schoolName")
            public String schoolName;
            @SerializedName("masterName")
            public String masterName;
            @SerializedName("type")
            public String type;

            /**
             * Rebuilds a ClassInfo through the protected Parcel constructor; newArray only
             * allocates an array of null slots for the framework to fill.
             */
            public static final Creator<ClassInfo> CREATOR = new Creator<ClassInfo>() {
                @Override
                public ClassInfo createFromParcel(Parcel in) {
                    return new ClassInfo(in);
                }

                @Override
                public ClassInfo[] newArray(int size) {
                    return new ClassInfo[size];
                }
            };

            /**
             * Maps a role name to its code: ClassManager gives 0, TeacherCourse and Teacher both
             * give 1, Student gives 2, Guardian gives 3, and anything else gives -1. Matching is
             * exact and case-sensitive, so "student" gives -1. The userType field is neither read
             * nor written. A null argument throws NullPointerException, because a switch on a
             * String calls hashCode on it.
             */
            public int getUserType(String userType) {
                switch (userType) {
                    case "ClassManager":
                        return 0;
                    case "TeacherCourse":
                    case "Teacher":
                        return 1;
                    case "Student":
                        return 2;
                    case "Guardian":
                        return 3;
                    default:
                        return -1;
                }
            }

            /**
             * Maps a code back to a name, and returns "" for any other value. Two names share code
             * 1, so the mapping is not a round trip: "Teacher" gives 1, and 1 gives
             * "TeacherCourse".
             */
            public String getUserType(int userType) {
                switch (userType) {
                    case 0:
                        return "ClassManager";
                    case 1:
                        return "TeacherCourse";
                    case 2:
                        return "Student";
                    case 3:
                        return "Guardian";
                    default:
                        return "";
                }
            }

            public ClassInfo() {
            }

            /**
             * Reads the fields in exactly the order writeToParcel writes them, including the two
             * ints in the ninth and eleventh positions. Reordering either side without the other
             * shifts every later value into the wrong field or type.
             */
            protected ClassInfo(Parcel in) {
                gradeName = in.readString();
                gradeId = in.readString();
                groupId = in.readString();
                className = in.readString();
                groupHead = in.readString();
                masterId = in.readString();
                classId = in.readString();
                groupName = in.readString();
                userCount = in.readInt();
                schoolId = in.readString();
                userType = in.readInt();
                schoolName = in.readString();
                masterName = in.readString();
                type = in.readString();
            }

            /**
             * Writes all fourteen fields. A null String is written as a null marker and reads back
             * as null, not as "".
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(gradeName);
                dest.writeString(gradeId);
                dest.writeString(groupId);
                dest.writeString(className);
                dest.writeString(groupHead);
                dest.writeString(masterId);
                dest.writeString(classId);
                dest.writeString(groupName);
                dest.writeInt(userCount);
                dest.writeString(schoolId);
                dest.writeInt(userType);
                dest.writeString(schoolName);
                dest.writeString(masterName);
                dest.writeString(type);
            }

            /**
             * None of the written fields is a file descriptor, so no content flags are reported.
             */
            @Override
            public int describeContents() {
                return 0;
            }
        }

        /**
         * A student entry whose Java names differ from the JSON keys: studentId comes from "id"
         * and studentName comes from "userName".
         */
        public static class StudentInfo implements Parcelable {
            @SerializedName("id")
            public String studentId;
            @SerializedName("userName")
            public String studentName;

            public static final Creator<StudentInfo> CREATOR = new Creator<StudentInfo>() {
                @Override
                public StudentInfo createFromParcel(Parcel in) {
                    return new StudentInfo(in);
                }

                @Override
                public StudentInfo[] newArray(int size) {
                    return new StudentInfo[size];
                }
            };

            public StudentInfo() {
            }

            /**
             * Reads the id and then the name, matching the write order in writeToParcel.
             */
            protected StudentInfo(Parcel in) {
                studentId = in.readString();
                studentName = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(studentId);
                dest.writeString(studentName);
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }

        /**
         * Two unread counters from the "news" object; a missing key leaves the int at 0.
         */
        public static class NewNotice implements Parcelable {
            @SerializedName("newPunchCount")
            public int newPunchCount;
            @SerializedName("newNoticeCount")
            public int newNoticeCount;

            public static final Creator<NewNotice> CREATOR = new Creator<NewNotice>() {
                @Override
                public NewNotice createFromParcel(Parcel in) {
                    return new NewNotice(in);
                }

                @Override
                public NewNotice[] newArray(int size) {
                    return new NewNotice[size];
                }
            };

            public NewNotice() {
            }

            /**
             * Reads the punch count before the notice count, which is the order writeToParcel
             * uses.
             */
            protected NewNotice(Parcel in) {
                newPunchCount = in.readInt();
                newNoticeCount = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(newPunchCount);
                dest.writeInt(newNoticeCount);
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }

        public ClassInfoDetails() {
        }

        protected ClassInfoDetails(Parcel in) {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public ClassInfoBean() {
    }

    protected ClassInfoBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract; builds the outer bean through its protected Parcel
     * constructor.
     */
    public static final Creator<ClassInfoBean> CREATOR = new Creator<ClassInfoBean>() {
        @Override
        public ClassInfoBean createFromParcel(Parcel in) {
            return new ClassInfoBean(in);
        }

        @Override
        public ClassInfoBean[] newArray(int size) {
            return new ClassInfoBean[size];
        }
    };
}
