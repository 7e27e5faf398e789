/*
 * Holds an unread-affair count reply: num, unReadNum, msg and a sign flag. unReadNum has a getter
 * but no setter, so code here can only read it, while num, msg and sign can be set.
 */
package com.velnorel.lemon.bean;

import java.io.Serializable;

public class UnreadAffairCountBean implements Serializable {


    /**
     * num : 3
     * msg :
     * unReadNum : 3
     * sign : true
     */

    private int num;
    private String msg;
    private int unReadNum;
    private boolean sign;

    public int getNum() {
        return num;
    }

    public String getMsg() {
        return msg;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public boolean isSign() {
        return sign;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }
}
