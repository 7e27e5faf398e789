/*
 * Holds the logged-in user's profile and session data, with static helpers around it.
 * covertToUserInfoBean builds a bean from a login result and one chosen role. init loads the first
 * stored row from the xUtils database, or a blank bean, and hands it to PreferenceStore only when
 * no current user is set there; it then returns whatever PreferenceStore holds, which getInstance
 * also returns. Further static methods map role codes to display labels, to a coarser role group
 * and to drawable ids. Equality goes by userId, and the IM id joins areaCode and userId.
 */
package com.velnorel.lemon.bean;

import android.content.Context;
import android.text.TextUtils;

import com.velnorel.lemon.R;
import com.velnorel.lemon.util.DbHelper;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.util.StringUtils;
import com.lidroid.xutils.exception.DbException;

import java.io.Serializable;

import jiguang.chat.entity.UserLoginBean;

/**
 * 当前登录的用户信息
 */

public class UserInfoBean implements Serializable {
    public boolean isSelect;
    private boolean isChecked;
    private String touxiang;   //头像

    private String code;
    private String sex;               //性别
    private String guardianGroupSwitch;
    private String studentGroupSwitch;
    private String deptId;
    private String adminUnitName;

    private String description;
    private String personSpaceBackImg;
    private String userName;//用户名
    private String userId;
    private String orgId;
    private String token;
    private String school;      //所在的学校
    private String loginName;  //登陆名
    private String loginUserType; //登陆的类型

    private String ucId;
    private String password;    //登陆的密码
    public String header;       //用户头像
    /**
     * Numeric id kept apart from the string userId; equals and getImUserId ignore it.
     */
    private int id;
    public String imUid;

    public String jgUserId;

    public boolean sign;
    public String msg;
    public String schoolId;                   //学校的ID
    private String Mobile;
    private String areaCode;
    public String realName;
    public String roleName;
    public String roleId;
    public int flag;
    public String sessionId;
    public String uc_Web;
    public String parentOrgId;
    public String parentOrgName;
    public String uncryptedPsd;

    /**
     * Both arguments and userResultBean.user must be non-null, since fields are read from them
     * directly. The role bean supplies loginUserType (its roleCode), roleName and roleId;
     * everything else comes from the login result. Fields not copied here, such as token, orgId
     * and password, stay null.
     */
    public static UserInfoBean covertToUserInfoBean(UserLoginBean.UserResultBean userResultBean, UserLoginBean.UserResultBean.UserTypeBean userTypeBean) {
        UserInfoBean userInfoBean = new UserInfoBean();
        //如果id为空，就使用user里的id
        String userId = userResultBean.id;
        // Falls back to the nested user's id when the top-level id is null or empty. For example,
        // id "" and user.id "u1" give "u1".
        userInfoBean.setUserId(TextUtils.isEmpty(userId) ? userResultBean.user.id : userId);
        userInfoBean.setLoginUserType(userTypeBean.roleCode);
        userInfoBean.roleName = userTypeBean.roleName;
        userInfoBean.header = userResultBean.user.userHeadImage;
        userInfoBean.areaCode = userResultBean.areaCODE;
        userInfoBean.userName = userResultBean.userName;
        userInfoBean.loginName = userResultBean.user.loginName;
        userInfoBean.sessionId = userResultBean.sessionId;
        userInfoBean.setUcId(userResultBean.uid);
        userInfoBean.roleId = userTypeBean.id;
        userInfoBean.uc_Web = userResultBean.ucWeb;
        userInfoBean.setMobile(userResultBean.user.mobile);
        return userInfoBean;
    }


    /**
     * Returns the bean PreferenceStore currently holds rather than building a new one, so callers
     * share that object.
     */
    public static UserInfoBean getInstance(Context context) {
        return PreferenceStore.getInstance().getCurrentUserInfo();
    }

    /**
     * Maps the four role codes to their Chinese display labels, and any other code yields "". A
     * null roleType throws NullPointerException, because a switch on a String dereferences it.
     */
    public static String getRoleName(String roleType) {
        String roleName = "";
        switch (roleType) {
            case "Teacher":
                roleName = "教师";
                break;
            case "Guardian":
                roleName = "家长";
                break;
            case "Student":
                roleName = "学生";
                break;
            case "Executive":
                roleName = "教育机构人员";
                break;
        }
        return roleName;
    }

    //根据身份生成相应的无点击
    public static int getNoSelectRoleImg(String roleType) {
        // default_head is returned for every code not listed, including "Student". "add_role" maps
        // to the add icon rather than to a person. A null code throws, as in getRoleName.
        int resId = R.drawable.default_head;

        switch (roleType) {
            case "Teacher":
                resId = R.drawable.affair_icon_teacher_normal;
                break;
            case "Guardian":
                resId = R.drawable.affair_icon_parent_normal;
                break;
            case "add_role":
                resId = R.drawable.affir_icon_add;
                break;
            case "Executive":
                resId = R.drawable.affair_icon_manger_normal;
                break;
        }

        return resId;
    }


    /**
     * A DbException is only printed, so a read failure and an empty table both end with a blank
     * bean.
     */
    public static UserInfoBean init(Context context) {
        UserInfoBean userInfoBean = null;
        try {
            userInfoBean = DbHelper.getDb().findFirst(UserInfoBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (userInfoBean == null) {
            userInfoBean = new UserInfoBean();
        }
        // Only fills an empty slot: an existing current user in PreferenceStore is never replaced
        // here. The method therefore returns that existing user, not the row just loaded.
        if (PreferenceStore.getInstance().getCurrentUserInfo() == null && userInfoBean != null) {
            PreferenceStore.getInstance().setCurrentUserInfo(userInfoBean);
        }
        return getInstance(context);
    }

    //根据身份获取选中状态的头像
    public static int getSelectedRoleImg(String roleType) {
        // Unlike the other role mappers, a null or empty code returns the default picture instead
        // of throwing; only "Student" gets its own image.
        if (TextUtils.isEmpty(roleType))
            return R.drawable.default_head;
        int selectId = R.drawable.default_head;
        switch (roleType) {
            case "Student":
                selectId = R.drawable.defaultpic_student;
                break;

        }

        return selectId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getMobile() {
        return Mobile;
    }


    /**
     * Collapses finer role codes into group codes. The four area and city codes become
     * "Executive", the four school codes become "Teacher", and any other code passes through
     * unchanged, e.g. "Guardian" stays "Guardian". A null code throws.
     */
    public static String generateRoleType(String roleType) {
        switch (roleType) {
            case "AreaManager":
            case "CityStaff":
            case "CityManager":
            case "AreaStaff":
                return "Executive";
            case "SchoolManager":
            case "TeacherCourse":
            case "SchoolMaster":
            case "ClassManager":
                return "Teacher";
            default:
                return roleType;

        }

    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UserInfoBean) {
            UserInfoBean other = (UserInfoBean) o;
            // Two beans are equal when their userIds match, whatever their other fields hold. This
            // bean's userId must be non-null, or the comparison throws. Non-UserInfoBean objects
            // fall back to identity comparison.
            return this.userId.equals(other.getUserId());
        }
        return super.equals(o);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSex() {
        return sex;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLoginUserType() {
        return loginUserType;
    }

    /**
     * Decided only by the userId prefix "teac", not by loginUserType; a null or empty userId gives
     * false.
     */
    public boolean isTeacher() {
        return !TextUtils.isEmpty(userId) && userId.startsWith("teac");
    }


    public void setLoginUserType(String loginUserType) {
        this.loginUserType = loginUserType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImUserId() {
        // Builds the IM id from this bean's own userId through the overload below.
        return getImUserId(userId);
    }

    public String getImUserId(String userId) {
        // Joins areaCode and the given id with an underscore: areaCode "A1" and userId "42" give
        // "A1_42". A null part appears as the text "null" through string concatenation.
        return areaCode + "_" + userId;
    }


    public void setUcId(String ucId) {
        this.ucId = ucId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        // Stores the value after StringUtils.resolveImageUrl, so getTouxiang returns the processed
        // string rather than the raw input.
        this.touxiang = StringUtils.resolveImageUrl(touxiang);
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getUcId() {
        return ucId;
    }


    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getAdminUnitName() {
        return adminUnitName;
    }

    public void setAdminUnitName(String adminUnitName) {
        this.adminUnitName = adminUnitName;
    }


    public String getStudentGroupSwitch() {
        return studentGroupSwitch;
    }

    public void setStudentGroupSwitch(String studentGroupSwitch) {
        this.studentGroupSwitch = studentGroupSwitch;
    }

    public String getGuardianGroupSwitch() {
        return guardianGroupSwitch;
    }

    public void setGuardianGroupSwitch(String guardianGroupSwitch) {
        this.guardianGroupSwitch = guardianGroupSwitch;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPersonSpaceBackImg() {
        return personSpaceBackImg;
    }

    public void setPersonSpaceBackImg(String personSpaceBackImg) {
        this.personSpaceBackImg = personSpaceBackImg;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSchool() {
        return school;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        // Prints most fields but leaves out isChecked, realName, roleName, roleId, sessionId,
        // uc_Web, parentOrgId, parentOrgName and uncryptedPsd.
        return "UserInfoBean{" +
                "isSelect=" + isSelect +
                ", touxiang='" + touxiang + '\'' +
                ", code='" + code + '\'' +
                ", sex='" + sex + '\'' +
                ", guardianGroupSwitch='" + guardianGroupSwitch + '\'' +
                ", studentGroupSwitch='" + studentGroupSwitch + '\'' +
                ", deptId='" + deptId + '\'' +
                ", adminUnitName='" + adminUnitName + '\'' +
                ", description='" + description + '\'' +
                ", personSpaceBackImg='" + personSpaceBackImg + '\'' +
                ", userName='" + userName + '\'' +
                ", userId='" + userId + '\'' +
                ", orgId='" + orgId + '\'' +
                ", token='" + token + '\'' +
                ", school='" + school + '\'' +
                ", loginName='" + loginName + '\'' +
                ", loginUserType='" + loginUserType + '\'' +
                ", ucId='" + ucId + '\'' +
                ", password='" + password + '\'' +
                ", header='" + header + '\'' +
                ", imUid='" + imUid + '\'' +
                ", jgUserId='" + jgUserId + '\'' +
                ", sign=" + sign +
                ", msg='" + msg + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", flag=" + flag +
                ", id=" + id +
                ", Mobile='" + Mobile + '\'' +
                ", areaCode='" + areaCode + '\'' +
                '}';
    }
}
