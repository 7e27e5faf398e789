/*
 * Keeps a userId with a domain name and two base URL strings, and reads or deletes such rows in
 * the database from DbHelper.getDb() through xUtils Selector and WhereBuilder queries. Identity is
 * the userId: equals and hashCode use only that field, and both static helpers select rows by it.
 */
package com.velnorel.lemon.bean;

import android.content.Context;

import com.velnorel.lemon.util.DbHelper;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.Serializable;

public class DomainShortBean implements Serializable{

    private int id;
    private String userId;
    private String domainName;
    private String baseUrl;
    private String appBaseUrl;

    /**
     * Sets every field except id, which stays 0 until setId is called.
     */
    public DomainShortBean(String userId, String domainName, String baseUrl, String appBaseUrl) {
        this.userId = userId;
        this.domainName = domainName;
        this.baseUrl = baseUrl;
        this.appBaseUrl = appBaseUrl;
    }

    public DomainShortBean(){}

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getAppBaseUrl() {
        return appBaseUrl;
    }

    public void setAppBaseUrl(String appBaseUrl) {
        this.appBaseUrl = appBaseUrl;
    }

    @Override
    public String toString() {
        return "DomainShortBean{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", domainName='" + domainName + '\'' +
                ", baseUrl='" + baseUrl + '\'' +
                ", appBaseUrl='" + appBaseUrl + '\'' +
                '}';
    }

    /**
     * Two beans with the same userId are equal even when their URLs differ. Any argument that is
     * not a DomainShortBean, null included, falls back to Object identity and so gives false.
     */
    @Override
    public boolean equals(Object object) {

        if (object instanceof DomainShortBean) {
            DomainShortBean user = (DomainShortBean) object;
            return userId.equals(user.getUserId());
        } else {
            return super.equals(object);
        }
    }

    /**
     * Hashes only userId to stay consistent with equals, and uses 0 for a null userId.
     */
    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }

    /**
     * Deletes every row whose userId column equals the argument. A DbException is printed and
     * swallowed, so the caller gets no sign of failure.
     */
    public static void deleteDomainShortBeanByUserId(Context context, String userId){
        try{
            DbHelper.getDb().delete(DomainShortBean.class, WhereBuilder.b().and("userId", "=", userId));
        }catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row findFirst yields for this userId. If a DbException is caught, the
     * trace is printed and the method returns null.
     */
    public static DomainShortBean getDomainShortBeanByUserId(String userId) {
        try {
            return DbHelper.getDb().findFirst(Selector.from(DomainShortBean.class).where("userId", "=", userId));

        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }
}
