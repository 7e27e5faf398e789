/*
 * Person record with plain fields plus three derived reads: getFirstSubjectNames cuts the subject
 * list at its first comma, getPinyin recomputes pinyin from TrueName on each call, and getUserId
 * replaces an empty id with "0" and keeps that value. IsMutual, IsFriends and AttentionType are
 * ints that default to 0.
 */
package com.velnorel.lemon.bean;

import jiguang.chat.utils.pinyin.PinyinConverter;
import com.velnorel.lemon.util.StringUtils;

import java.io.Serializable;

/*
关注的老师家长学生的实体类
 */
public class UserAttentionPerson extends BaseItem implements Serializable {
    private String UserId;
    private String TrueName;
    private String ImagePath;
    private String AreaName;
    private String CityName;
    private String ProvinceName;
    private String SchoolName;
    private String PhaseName;
    private String SubjectNames;
    private int IsMutual;
    private int IsFriends;
    private int AttentionType;

    /**
     * Cache field only: getPinyin overwrites it from TrueName each time, so a value passed to
     * setPinyin lasts only until the next getPinyin call with a non-null name.
     */
    private String pinyin;


    public String getAreaName() {
        return AreaName;
    }

    public int getAttentionType() {
        return AttentionType;
    }

    public String getCityName() {
        return CityName;
    }

    // 取逗号分隔的科目列表中的第一个
    public String getFirstSubjectNames() {
        String firstSubjectNames = SubjectNames;
        // Null or empty input is returned unchanged. If the first comma is past index 0, the text
        // before it is returned, e.g. "Math,English" gives "Math"; with no comma (index -1) or a
        // leading comma as in ",Math", the whole string is returned.
        if (SubjectNames != null && SubjectNames.length() > 0) {
            int position = SubjectNames.indexOf(",");
            int length = SubjectNames.length();
            if (position > 0 && position < length) {
                firstSubjectNames = SubjectNames.substring(0, position);
            }
        }
        return firstSubjectNames;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public int getIsFriends() {
        return IsFriends;
    }

    public int getIsMutual() {
        return IsMutual;
    }

    public String getPhaseName() {
        return PhaseName;
    }

    public String getPinyin() {
        // A null name returns "" and leaves the stored pinyin as it was.
        if (TrueName == null) {
            return "";
        }
        pinyin = PinyinConverter.getInstance().toPinyin(TrueName);
        return pinyin;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public String getSubjectNames() {
        return SubjectNames;
    }

    public String getTrueName() {
        return TrueName;
    }

    public String getUserId() {
        // Mutates the object: an id that StringUtils.isEmpty reports as empty is replaced with "0"
        // and stored, so the field and every later getUserId call read "0".
        if (StringUtils.isEmpty(UserId)) {
            UserId = "0";
        }
        return UserId;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public void setAttentionType(int attentionType) {
        AttentionType = attentionType;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public void setSubjectNames(String subjectNames) {
        SubjectNames = subjectNames;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public void setIsFriends(int isFriends) {
        IsFriends = isFriends;
    }

    public void setIsMutual(int isMutual) {
        IsMutual = isMutual;
    }

    public void setPhaseName(String phaseName) {
        PhaseName = phaseName;
    }

    public void setPinyin(String pingyin) {
        this.pinyin = pingyin;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
