/*
 * Gson-mapped reply to a sign submission: an int result and the check-in image id.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

public class SubmitSignInfoBean {
    @SerializedName("result")
    private int result;
    @SerializedName("checkInImgId")
    private String checkInImgId;

    public String getCheckInImgId() {
        return checkInImgId;
    }

    public void setCheckInImgId(String checkInImgId) {
        this.checkInImgId = checkInImgId;
    }

    public int getResult() {
        return result;
    }
}
