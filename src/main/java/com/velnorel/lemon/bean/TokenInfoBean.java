/*
 * Token record kept through xUtils DbUtils: the static getInstance reads it back, and callers fill
 * or change it through the setters or the five-argument constructor. expires_in is kept as a
 * string, not a number.
 */
package com.velnorel.lemon.bean;

import android.content.Context;

import com.velnorel.lemon.util.DbHelper;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.io.Serializable;

// 数据库中保存的登录成功后的token、refresh_token
public class TokenInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The five-argument constructor sets id as well; the no-argument one leaves it at 0.
     */
    private int id;
    private String token_type;
    private String access_token;
    private String expires_in;
    private String refresh_token;

    // 从数据库读取第一条记录，没有时返回新的空实例
    public static TokenInfoBean getInstance(Context context) {
        // The handle comes from DbHelper; findFirst returns null when the table has no row.
        DbUtils db = DbHelper.getDb();
        TokenInfoBean tokenInfoBean = null;
        try {
            // A DbException is only printed and then handled like an empty table, so a failed read
            // and a missing row both yield a bean whose fields are all null or 0.
            tokenInfoBean = db.findFirst(TokenInfoBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (tokenInfoBean == null) {
            tokenInfoBean = new TokenInfoBean();
        }
        return tokenInfoBean;
    }

    public TokenInfoBean() {
        super();
    }

    public TokenInfoBean(int id, String token_type, String access_token,
                         String expires_in, String refresh_token) {
        super();
        this.id = id;
        this.token_type = token_type;
        this.access_token = access_token;
        this.expires_in = expires_in;
        this.refresh_token = refresh_token;
    }

    /**
     * Static accessor for the serialization version, which is fixed at 1L.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public int getId() {
        return id;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }
}
