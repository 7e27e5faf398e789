package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 检查用户权限类
 */
public class CheckSignInfoPermissonBean extends BaseResponse{


    /**
     * userType : 2
     */

    @SerializedName("userType")
    public String userType;

}
