/*
 * Extends BasicInfoBean with one string, personQRCode, read and written through a plain getter and
 * setter.
 */
package com.velnorel.lemon.bean;

import jiguang.chat.entity.BasicInfoBean;

public class QRCodecardBean extends BasicInfoBean {

    private String personQRCode;


    public String getPersonQRCode() {
        return personQRCode;
    }

    public void setPersonQRCode(String personQRCode) {
        this.personQRCode = personQRCode;
    }

}
