/*
 * Serializable user profile that mixes private fields behind getters and setters with public
 * fields written directly, plus two static helpers. currentUserIsImGroupAdminstrator builds the
 * current user's IM id as areaCode + "_" + userId and compares it with the owner of a JMessage
 * group conversation. generateRoleType folds server role names into EXECUTIVE or TEACHER. Equality
 * and hashing use userId alone.
 */
package jiguang.chat.model;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;

import java.io.Serializable;

import jiguang.chat.pickerimage.utils.ImageUtils;
import jiguang.chat.utils.UserManager;

public class UserInfoBean implements Serializable {

    /**
     * Assigned only through setTouxiang, so it always holds the output of
     * ImageUtils.normalizeImagePath.
     */
    private String touxiang;
    private String code;
    private String sex;
    private String guardianGroupSwitch;
    private String studentGroupSwitch;
    private String deptId;
    private String adminUnitName;
    private String description;
    private String personSpaceBackImg;
    private String userName;
    /**
     * userId drives equals, hashCode, isTeacher and the IM id.
     */
    private String userId;
    private String orgId;
    /**
     * Public fields have no accessors and are read and written directly.
     */
    public String parentOrgName;
    public String parentOrgId;
    private String token;
    private String school;
    private String loginName;
    private String loginUserType;
    public String userType;
    private String ucId;
    private String password;
    public String header;
    public String imUid;
    public String jgUserId;
    /**
     * Same names and types as BaseResponse's sign and msg.
     */
    public boolean sign;
    public String msg;
    public boolean isSelect;
    public String schoolId;
    public String uc_Web;
    public String sessionId;
    public boolean isHeaderTeacher;
    public String roleId;
    public int flag;
    private int id;
    /**
     * Capitalised field, reached through getMobile and setMobile.
     */
    private String Mobile;
    /**
     * First part of the IM id; if unset, getImUserId gives "null_" followed by the userId.
     */
    private String areaCode;

    /**
     * Returns false when no local group conversation exists for the id. Otherwise it casts the
     * target info to GroupInfo and compares the owner with the current user's IM id from
     * UserManager, so UserManager must already hold user info. A null owner also yields false,
     * since equals is called on myImUid.
     */
    public static boolean currentUserIsImGroupAdminstrator(long groupRealId, Context context) {
        //获取群对象
        final Conversation groupConversation = JMessageClient.getGroupConversation(groupRealId);
        //群会话是否为空
        if (groupConversation == null) {
            return false;
        }
        //群主
        final String imGroupOwner = ((GroupInfo) (groupConversation.getTargetInfo())).getGroupOwner();
        //当前用户
        String myImUid = UserManager.getInstance(context).getUserInfo().getImUserId();
        return myImUid.equals(imGroupOwner);
    }

    /**
     * 将多个角色类型转换成一种
     */
    public static String generateRoleType(String roleType) {
        // A String switch throws NullPointerException on null. Names outside the eight cases come
        // back unchanged: CityStaff becomes Executive, SchoolMaster becomes Teacher, Guardian
        // stays Guardian.
        switch (roleType) {
            case Constant.AREA_MANAGER:
            case Constant.CITY_STAFF:
            case Constant.CITY_MANAGER:
            case Constant.AREA_STAFF:
                roleType = Constant.EXECUTIVE;
                break;
            case Constant.SCHOOL_MANAGER:
            case Constant.CLASS_MANAGER:
            case Constant.TEACHER_COURSE:
            case Constant.SCHOOL_MASTER:
                roleType = Constant.TEACHER;
                break;
        }
        return roleType;
    }

    @Override
    public boolean equals(Object obj) {
        // Two beans are equal when their userIds match, whatever the other fields hold; this
        // bean's userId must then be non-null. Any other object falls back to identity comparison.
        if (obj instanceof UserInfoBean) {
            UserInfoBean user = (UserInfoBean) obj;
            return userId.equals(user.getUserId());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Agrees with equals for non-null ids; a null userId falls back to the identity hash.
        return userId != null ? userId.hashCode() : super.hashCode();
    }

    public String getAdminUnitName() {
        return adminUnitName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCode() {
        return code;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDescription() {
        return description;
    }

    public String getGuardianGroupSwitch() {
        return guardianGroupSwitch;
    }

    public int getId() {
        return id;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginUserType() {
        return loginUserType;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPassword() {
        return password;
    }

    public String getPersonSpaceBackImg() {
        return personSpaceBackImg;
    }

    public String getSchool() {
        return school;
    }

    public String getSex() {
        return sex;
    }

    public String getStudentGroupSwitch() {
        return studentGroupSwitch;
    }

    public String getToken() {
        return token;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public String getUcId() {
        return ucId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Uses this bean's own userId, so the result matches the owner format checked in
     * currentUserIsImGroupAdminstrator.
     */
    public String getImUserId() {
        return getImUserId(userId);
    }

    /**
     * Combines this bean's areaCode with any given id, e.g. areaCode "021" and userId "stu9" give
     * "021_stu9".
     */
    public String getImUserId(String userId) {
        return areaCode + "_" + userId;
    }

    public boolean isTeacher() {
        // Decided only by the case-sensitive prefix teac: "teac12" gives true, while "Teac12",
        // null and empty give false.
        if (!TextUtils.isEmpty(userId) && userId.startsWith("teac")) {
            return true;
        }
        return false;
    }

    public void setAdminUnitName(String adminUnitName) {
        this.adminUnitName = adminUnitName;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGuardianGroupSwitch(String guardianGroupSwitch) {
        this.guardianGroupSwitch = guardianGroupSwitch;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginUserType(String loginUserType) {
        this.loginUserType = loginUserType;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPersonSpaceBackImg(String personSpaceBackImg) {
        this.personSpaceBackImg = personSpaceBackImg;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStudentGroupSwitch(String studentGroupSwitch) {
        this.studentGroupSwitch = studentGroupSwitch;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTouxiang(String touxiang) {
        // The stored value is the normalized path, so getTouxiang may differ from the argument
        // passed here.
        this.touxiang = ImageUtils.normalizeImagePath(touxiang);
    }

    public void setUcId(String ucId) {
        this.ucId = ucId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Leaves out parentOrgName, parentOrgId, userType, uc_Web, sessionId, isHeaderTeacher and
        // roleId; null strings print as 'null'.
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
