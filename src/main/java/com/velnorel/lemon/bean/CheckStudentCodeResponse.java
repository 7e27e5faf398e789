/*
 * Carries a student lookup reply. Gson fills the fields from JSON keys of the same names, and
 * Parcelable support lets the object pass between Android components. writeToParcel and the Parcel
 * constructor handle nine string fields in one fixed order, and CREATOR rebuilds instances through
 * that constructor.
 */
package com.velnorel.lemon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CheckStudentCodeResponse implements Parcelable {

    /**
     * Android's Parcelable contract requires this static CREATOR; createFromParcel delegates to
     * the Parcel constructor and newArray only allocates a typed array of the given size.
     */
    public static final Creator<CheckStudentCodeResponse> CREATOR = new Creator<CheckStudentCodeResponse>() {
        @Override
        public CheckStudentCodeResponse createFromParcel(Parcel source) {
            return new CheckStudentCodeResponse(source);
        }

        @Override
        public CheckStudentCodeResponse[] newArray(int size) {
            return new CheckStudentCodeResponse[size];
        }
    };


    public CheckStudentCodeResponse() {
    }

    /**
     * Reads must follow writeToParcel field for field, gradeName through phoneNum; adding a field
     * to one side but not the other shifts every later value into the wrong field.
     */
    public CheckStudentCodeResponse(Parcel source) {
        gradeName = source.readString();
        className = source.readString();
        studentId = source.readString();
        studentUserId = source.readString();
        studentName = source.readString();
        schoolName = source.readString();
        studentLoginName = source.readString();
        studentPassword = source.readString();
        phoneNum = source.readString();

    }

    @SerializedName("gradeName")
    public String gradeName;
    @SerializedName("className")
    public String className;
    @SerializedName("studentId")
    public String studentId;
    @SerializedName("studentUserId")
    public String studentUserId;
    @SerializedName("studentName")
    public String studentName;
    @SerializedName("schoolName")
    public String schoolName;
    @SerializedName("studentLoginName")
    public String studentLoginName;
    @SerializedName("studentPassword")
    public String studentPassword;

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gradeName);
        dest.writeString(className);
        dest.writeString(studentId);
        dest.writeString(studentUserId);
        dest.writeString(studentName);
        dest.writeString(schoolName);
        dest.writeString(studentLoginName);
        dest.writeString(studentPassword);
        dest.writeString(phoneNum);

    }

    /**
     * 电话
     */
    @SerializedName("phoneNum")
    public String phoneNum;
    /**
     * sign and msg are not written to the parcel, so after createFromParcel they come back as
     * false and null.
     */
    @SerializedName("sign")
    public boolean sign;
    /**
     * 返回信息
     */
    @SerializedName("msg")
    public String msg;


}
