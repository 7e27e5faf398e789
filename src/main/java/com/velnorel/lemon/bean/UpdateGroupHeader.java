/*
 * Group id plus new avatar path; isLocalPath says whether the path is local.
 */
package com.velnorel.lemon.bean;

/**
 * 通知通讯录中的群组更新头像
 */
public class UpdateGroupHeader {


    public boolean isLocalPath;
    public String path;
    public String id;

}
