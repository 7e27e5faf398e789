/*
 * Gson-mapped reply to a group image upload: msg, an int result and the stored file's name, id and
 * path.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 群组上传图片返回的
 */

public class PostGroupPicBean {

    @SerializedName("msg")
    public String msg;
    @SerializedName("fileName")
    public String fileName;
    @SerializedName("fileid")
    public String fileid;
    @SerializedName("result")
    public int result;
    @SerializedName("filePath")
    public String filePath;


}
