/*
 * Maps a response whose result is one record: three id and name string pairs (classId and
 * className, sId and sName, gId and gName), a news item and a student list. The last two reuse
 * nested types of ClassInfoBean.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrganizationInfo extends ResponseBase {

    @SerializedName("result")
    public ResultBean result;

    public static class ResultBean {

        @SerializedName("classId")
        public String classId;
        @SerializedName("sName")
        public String sName;
        @SerializedName("className")
        public String className;
        @SerializedName("gName")
        public String gName;
        @SerializedName("gId")
        public String gId;
        /**
         * Reuses ClassInfoBean.ClassInfoDetails.NewNotice, so changing that class also changes how
         * this key parses.
         */
        @SerializedName("news")
        public ClassInfoBean.ClassInfoDetails.NewNotice news;
        @SerializedName("sId")
        public String sId;
        @SerializedName("Student")
        public List<ClassInfoBean.ClassInfoDetails.StudentInfo> Student;
    }
}
