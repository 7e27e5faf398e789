/*
 * Plain holder for the new user's id, mobile number, real name, image path and user type, each a
 * String with a getter and setter and no checks.
 */
package com.velnorel.lemon.bean;

/**
 * 注册成功后返回的用户信息
 */
public class RegisterInfoBean {

    private String userId;
    private String mobile;
    private String trueName;
    /**
     * Stored as given; nothing here decides whether it is a full address or a relative path.
     */
    private String imagePath;
    private String userType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
