/*
 * Holds a reply listing the people under one contact label and converts them for shared contact
 * views. Each DataBean carries a header, name, user id, an extra-item flag and a type, and
 * genCommonContactDataBean turns the list into CommonContactDataBean.DataBean entries. DataBean
 * equality is by userId only.
 */
package com.velnorel.lemon.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.CommonContactDataBean;

/**
 * 标签人员列表
 */
public class ContactLabelDetailBean implements Serializable {
    public static final int NORMAL_MODE = 0x000;
    public static final int DELETE_MODE = 0x001;
    public static final int ADD_BTN = 0x005;
    public static final int DET_BTN = 0x006;

    private String msg;
    private boolean sign;
    private List<DataBean> data;

    /**
     * Copies userId into id and userName into name, sets count to 0 and the department flag from
     * the argument; header, type and extraItemFlag are not carried over. A null or empty data
     * gives an empty list, never null.
     */
    public List<CommonContactDataBean.DataBean> genCommonContactDataBean(boolean isDepartment) {
        List<CommonContactDataBean.DataBean> datas = new ArrayList<>();
        if(data != null && data.size() > 0) {
            for(DataBean item : data) {
                CommonContactDataBean.DataBean entity = new CommonContactDataBean.DataBean();
                entity.setId(item.getUserId());
                entity.setName(item.getUserName());
                entity.setCount(0);
                entity.setDepartment(isDepartment);
                datas.add(entity);
            }
        }
        return datas;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSign() {
        return sign;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public static class DataBean implements Serializable{
        private  String header; // 头像地址
        private String userName; // 名字
        private String userId;  // Id
        int extraItemFlag;
        public String type;

        public DataBean() {
        }

        public DataBean(String header, String userName, String userId) {
            this.header = header;
            this.userName = userName;
            this.userId = userId;
        }

        @Override
        public boolean equals(Object obj) {
            // Casts with no type check, so a non-DataBean argument throws ClassCastException, and
            // a null argument or a null userId on this object throws NullPointerException.
            // Matching on userId alone lets List.contains and remove find a person whatever the
            // header or name.
            DataBean temp = (DataBean)obj;
            if (userId.equals(temp.userId)){
                return true;
            }else{
                return false;
            }

        }

        public int getExtraItemFlag() {
            return extraItemFlag;
        }

        public String getHeader() {
            return header;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setExtraItemFlag(int extraItemFlag) {
            this.extraItemFlag = extraItemFlag;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

    }
}
