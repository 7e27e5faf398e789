/*
 * Response carrying an organisation id and name, the parent organisation's id and name, and a user
 * type, on top of what BaseResponse holds; Gson fills each public field from the JSON key named in
 * its annotation.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

public class UserIdSupplementBean extends BaseResponse {
    @SerializedName("orgId")
    public String orgId;
    @SerializedName("orgName")
    public String orgName;
    @SerializedName("parentOrgId")
    public String parentOrgId;
    @SerializedName("parentOrgName")
    public String parentOrgName;
    @SerializedName("userType")
    public String userType;
}
