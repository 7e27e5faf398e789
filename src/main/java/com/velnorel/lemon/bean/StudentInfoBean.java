/*
 * Gson-mapped student lookup reply: sign, msg and a Serializable list of students, each with login
 * name, real name, user id, ucId and an isChecked flag.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 根据学生老师ID查询出的学生信息
 */
public class StudentInfoBean implements Serializable {

    @SerializedName("msg")
    public String msg;
    @SerializedName("sign")
    public boolean sign;
    @SerializedName("data")
    public List<DataBean> data;

    public class DataBean implements Serializable {

        @SerializedName("studentLoginName")
        public String studentLoginName;
        /**
         * A primitive boolean that stays false when the reply omits it, so entries start unchecked
         * unless the reply sets it.
         */
        @SerializedName("isChecked")
        public boolean isChecked;
        @SerializedName("studentRealName")
        public String studentRealName;
        @SerializedName("studentUserId")
        public String studentUserId;
        @SerializedName("studentUcId")
        public String studentUcId;
    }
}
