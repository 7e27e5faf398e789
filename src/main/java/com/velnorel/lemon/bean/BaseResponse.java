/*
 * Gson-mapped msg and sign pair that CheckSignInfoPermissonBean extends with userType.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    /**
     * msg : 成功
     * sign : true
     */

    @SerializedName("msg")
    public String msg;
    @SerializedName("sign")
    public boolean sign;
}
