/*
 * A Serializable profile record. userId and orgName are public fields with no accessors, and the
 * other ten fields are private behind getter and setter pairs.
 */
package jiguang.chat.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or changing
 * fields then stops older serialized copies from being read back.
 */
public class PersonalDetailInfoBean implements Serializable {

    /**
     * Read and written directly, since there is no getter or setter for it. The same holds for
     * orgName below.
     */
    public String userId;
    private String deptId;
    private String deptName;
    private String description;
    private String header;
    private String mobile;
    private String orgId;
    private String personSpaceBackImg;
    private String roleName;
    private String sex;
    private String userName;
    public String orgName;

    /**
     * Each getter returns the stored value as is, so a field that was never set comes back null.
     */
    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDescription() {
        return description;
    }

    public String getHeader() {
        return header;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPersonSpaceBackImg() {
        return personSpaceBackImg;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getSex() {
        return sex;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Each setter stores its argument unchanged, null included, and does no checks.
     */
    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPersonSpaceBackImg(String personSpaceBackImg) {
        this.personSpaceBackImg = personSpaceBackImg;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
