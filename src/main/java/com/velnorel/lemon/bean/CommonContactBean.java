/*
 * Holds a list of contacts, each carrying an id, a chat name and a header value; both classes
 * expose getters only.
 */
package com.velnorel.lemon.bean;

import java.util.List;

/**
 * 常用联系人：一组联系人（data），每行显示名字和头像。
 */
public class CommonContactBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One contact row.
     */
    public static class DataBean {
        private String id;
        private String chatToName;
        private String header;

        public String getId() {
            return id;
        }

        public String getChatToName() {
            return chatToName;
        }

        public String getHeader() {
            return header;
        }
    }
}
