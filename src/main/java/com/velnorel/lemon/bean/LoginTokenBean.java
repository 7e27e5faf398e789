/*
 * Holds the login-token reply: a top-level sign flag and token, plus a nested Data record with the
 * result code, message, password, expiry and user id. There are only plain getters and setters,
 * and nothing is computed or checked, so callers must read sign or Data.result themselves to tell
 * success from failure.
 */
package com.velnorel.lemon.bean;

/**
 * 登陆token返回
 */

public class LoginTokenBean {

    /**
     * data : {"result":"0","msg":"密码错误","token":null,"expires_in":"","pwd":"<password>","userId":null}
     * sign : false
     * token : null
     */

    private Data data;
    private boolean sign;
    /**
     * The reply carries a token at two levels, this one and Data.token; they are separate fields,
     * and setting one does not change the other.
     */
    private String token;

    public Data getData() {
        return data;
    }

    public boolean getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing LoginTokenBean; result and
     * expires_in arrive as strings, not numbers.
     */
    public class Data {
        /**
         * result : 0
         * msg : 密码错误
         * token : null
         * expires_in :
         * pwd : <password>
         * userId : null
         */

        private String expires_in;
        private String msg;
        private String pwd;
        private String result;
        private String token;
        private String userId;

        public String getExpires_in() {
            return expires_in;
        }

        public String getMsg() {
            return msg;
        }

        public String getPwd() {
            return pwd;
        }

        public String getResult() {
            return result;
        }

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public void setExpires_in(String expires_in) {
            this.expires_in = expires_in;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
