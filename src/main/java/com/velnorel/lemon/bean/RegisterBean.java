/*
 * Plain holder with getters and setters for the reply code, its message and the new user's
 * RegisterInfoBean.
 */
package com.velnorel.lemon.bean;

/**
 * 注册接口的返回: code 为 "0" 时成功, datas 是新用户的信息, 否则 codeMsg 是错误提示
 */
public class RegisterBean {

    /**
     * Kept as a String, so the success check compares text with "0" rather than testing a number.
     */
    private String code;
    private String codeMsg;
    private RegisterInfoBean datas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeMsg() {
        return codeMsg;
    }

    public void setCodeMsg(String codeMsg) {
        this.codeMsg = codeMsg;
    }

    public RegisterInfoBean getDatas() {
        return datas;
    }

    public void setDatas(RegisterInfoBean datas) {
        this.datas = datas;
    }
}
