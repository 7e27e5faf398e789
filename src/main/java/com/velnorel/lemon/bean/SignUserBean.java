/*
 * Adds to BaseResponse a list read from the JSON key "datas"; each entry holds a user id, name,
 * header and a checkins string.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignUserBean extends BaseResponse {

    @SerializedName("datas")
    public List<DatasBean> datas;

    public class DatasBean {

        @SerializedName("userId")
        public String userId;
        @SerializedName("userName")
        public String userName;
        @SerializedName("header")
        public String header;
        @SerializedName("checkins")
        public String checkins;
    }
}
