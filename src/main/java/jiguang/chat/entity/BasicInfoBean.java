/*
 * Serializable pair of a msg text and a sign flag behind accessors. The fixed serialVersionUID
 * keeps serialized copies readable across rebuilds.
 */
package jiguang.chat.entity;

import java.io.Serializable;

public class BasicInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String msg;
    private boolean sign;

    public String getMsg() {
        return msg;
    }

    public boolean isSign() {
        return sign;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

}
