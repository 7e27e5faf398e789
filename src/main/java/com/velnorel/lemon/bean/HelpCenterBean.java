/*
 * Extends BasicInfoBean with an appid and four FreedData sections: feedback, ver, about and help.
 * Its fields are private and reached only through getters and setters. Both this class and
 * FreedData implement Serializable, so an instance can be written out together with its sections.
 */
package com.velnorel.lemon.bean;

import java.io.Serializable;

import jiguang.chat.entity.BasicInfoBean;

/**
 * 创建描述：帮助中心返回的Bean对象,或者下载更新的版本信息
 */

public class HelpCenterBean extends BasicInfoBean implements Serializable {

    private String appid;
    private FreedData feedback;
    private FreedData ver;
    private FreedData about;
    private FreedData help;

    public String getAppid() {
        return appid;
    }

    public FreedData getFeedback() {
        return feedback;
    }

    public FreedData getVer() {
        return ver;
    }

    public FreedData getAbout() {
        return about;
    }

    public FreedData getHelp() {
        return help;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setFeedback(FreedData feedback) {
        this.feedback = feedback;
    }

    public void setVer(FreedData ver) {
        this.ver = ver;
    }

    public void setAbout(FreedData about) {
        this.about = about;
    }

    public void setHelp(FreedData help) {
        this.help = help;
    }

    /**
     * It is static, so a section can be built on its own. Each section holds a url, a title and a
     * version, and the version is a string rather than a number.
     */
    public static class FreedData implements Serializable {

        private String url;
        private String title;
        private String version;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getVersion() {
            return version;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
