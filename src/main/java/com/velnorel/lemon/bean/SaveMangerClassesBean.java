/*
 * Records a user's token, ucId, school id, class-manager flag and managed classes; it is mapped by
 * Gson, and the outer bean and each list entry are Serializable.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录班级管理员和班级（用于记录是否是管理员和班级id）
 */

public class SaveMangerClassesBean implements Serializable {
    @SerializedName("userId")
    public String userId;
    @SerializedName("token")
    public String token;
    @SerializedName("ucId")
    public String ucId;
    @SerializedName("schoolId")
    public String schoolId;
    @SerializedName("isHasSameData")
    public boolean isHasSameData;
    @SerializedName("isClassManger")
    public int isClassManger;
    @SerializedName("mangerList")
    public List<MangerListBean> mangerList = new ArrayList<> ();

    public static class MangerListBean implements Serializable {
        @SerializedName("mangerClassId")
        public String mangerClassId;
        @SerializedName("mangerGradeId")
        public String mangerGradeId;
        @SerializedName("intoSchoolYear")
        public String intoSchoolYear;
        @SerializedName("isHasSameData")
        public boolean isHasSameData;
        @SerializedName("sectionId")
        public String sectionId;



        /**
         * Two entries are equal when their class ids match and their grade ids match, with two
         * null grade ids counting as equal; intoSchoolYear, sectionId and isHasSameData are
         * ignored.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) return false;
            MangerListBean other= (MangerListBean) obj;
            if (this==other) return true;

            return this.mangerClassId.equals(other.mangerClassId)
                    && (this.mangerGradeId == null ? other.mangerGradeId == null : this.mangerGradeId.equals(other.mangerGradeId));
        }

        /**
         * Hashes only the grade id: 13 * 7 = 91 plus its hash, or 91 when it is null; equal
         * entries share a grade id, so their hashes agree.
         */
        @Override
        public int hashCode() {
            int hashNo=7;
            return 13*hashNo + (mangerGradeId==null?0:mangerGradeId.hashCode());
        }
    }
}
