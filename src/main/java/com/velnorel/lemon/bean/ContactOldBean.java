/*
 * Holds a contact's profile data on top of UserFriendsInfoBean, whose TrueName and SubjectNames
 * fields it reads. Most members are plain getters and setters, but a few getters derive or repair
 * values: getFirstSubjectNames cuts out the first comma-separated subject, and getPinyin
 * recomputes the pinyin of TrueName on each call. getJobTitle and getSchoolId replace values that
 * StringUtils.isEmpty reports as empty with "" and "0" and store them back. These getters can
 * therefore change the object's state.
 */
package com.velnorel.lemon.bean;

import jiguang.chat.utils.pinyin.PinyinConverter;
import com.velnorel.lemon.util.StringUtils;

import java.io.Serializable;

public class ContactOldBean extends UserFriendsInfoBean implements Serializable {

    private int id;
    /**
     * Sex and SchoolId start as "0"; getSchoolId also restores "0" whenever the stored value reads
     * as empty.
     */
    private String Sex = "0";
    private String SchoolId = "0";

    private String JobTitle;
    private int IsAttention;
    private String FansCount;
    /**
     * 精通课程
     */
    private String majorCourse;
    /**
     * 描述词
     */
    private String Summary;
    /**
     * 视频数
     */
    private String VideoCount;
    /**
     * 浏览人气 ：播放量
     */
    private String ViewCount;

    private String location;// 位置信息

    private String distance;// 距离

    private int IsExcellent;

    private int UserStatus;

    private String growValue; // 成长值

    private String isFans;

    private String isFollow;
    private int IsFriends;
    private String isStar;

    private String description;// 简介

    private String bgImg; // 背景图片

    private String createTime;// 注册时间

    private String birthday;// 生日
    private String remarks;
    /**
     * Only set through setRemarksPinYin; nothing here derives it from remarks.
     */
    private String remarksPinYin;
    /**
     * Overwritten by getPinyin from TrueName, so a value passed to setPinyin lasts only until the
     * next getPinyin call.
     */
    private String pinyin;
    private String firstLetter;
    private String authState; // 个人认证状态
    private boolean isInGroup;

    public ContactOldBean() {

    }

    public String getAuthState() {
        return authState;
    }

    public String getBgImg() {
        return bgImg;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDistance() {
        return distance;
    }

    public String getFansCount() {
        return FansCount;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    /**
     * Returns the text before the first comma: "Math,Physics" gives "Math". With no comma, or a
     * comma at index 0 as in ",Math", the whole string comes back unchanged; null stays null and
     * an empty string is returned as is.
     */
    public String getFirstSubjectNames() {
        String result = SubjectNames;
        if (SubjectNames != null) {
            int length = SubjectNames.length();
            if (length > 0) {
                int index = SubjectNames.indexOf(",");
                if (index > 0 && index < length) {
                    result = SubjectNames.substring(0, index);
                }
            }
        }
        return result;
    }

    public String getGrowValue() {
        return growValue;
    }

    public int getId() {
        return id;
    }

    public int getIsAttention() {
        return IsAttention;
    }

    public int getIsExcellent() {
        return IsExcellent;
    }

    public String getIsFans() {
        return isFans;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public int getIsFriends() {
        return IsFriends;
    }

    public String getIsStar() {
        return isStar;
    }

    public String getJobTitle() {
        // When StringUtils.isEmpty reports the title empty, the field itself is set to "", so
        // later reads of JobTitle see the replaced value.
        if (StringUtils.isEmpty(JobTitle)) {
            JobTitle = "";
        }
        return JobTitle;
    }

    public String getLocation() {
        return location;
    }

    public String getMajorCourse() {
        return majorCourse;
    }

    public String getPinyin() {
        // A null TrueName gives "" without touching pinyin; otherwise PinyinConverter converts
        // TrueName afresh on every call, and the result is stored in pinyin as well as returned.
        if (TrueName==null) return "";
        pinyin = PinyinConverter.getInstance().toPinyin(TrueName);
        return pinyin;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRemarksPinYin() {
        return remarksPinYin;
    }

    public String getSchoolId() {
        // Same repair as getJobTitle but with "0", matching the field's initial value.
        if (StringUtils.isEmpty(SchoolId)) {
            SchoolId = "0";
        }
        return SchoolId;
    }

    public String getSex() {
        return Sex;
    }

    public String getSummary() {
        return Summary;
    }

    public int getUserStatus() {
        return UserStatus;
    }

    public String getVideoCount() {
        return VideoCount;
    }

    public String getViewCount() {
        return ViewCount;
    }

    public boolean isInGroup() {
        return isInGroup;
    }

    public void setAuthState(String authState) {
        this.authState = authState;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFansCount(String fansCount) {
        FansCount = fansCount;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setGrowValue(String growValue) {
        this.growValue = growValue;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInGroup(boolean isInGroup) {
        this.isInGroup = isInGroup;
    }

    public void setIsAttention(int isAttention) {
        IsAttention = isAttention;
    }

    public void setIsExcellent(int isExcellent) {
        IsExcellent = isExcellent;
    }

    public void setIsFans(String isFans) {
        this.isFans = isFans;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsFriends(int isFriends) {
        IsFriends = isFriends;
    }

    public void setIsStar(String isStar) {
        this.isStar = isStar;
    }

    public void setJobTitle(String jobTitle) {
        JobTitle = jobTitle;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMajorCourse(String majorCourse) {
        this.majorCourse = majorCourse;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRemarksPinYin(String remarksPinYin) {
        this.remarksPinYin = remarksPinYin;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public void setUserStatus(int userStatus) {
        UserStatus = userStatus;
    }

    public void setVideoCount(String videoCount) {
        VideoCount = videoCount;
    }

    public void setViewCount(String viewCount) {
        ViewCount = viewCount;
    }

}
