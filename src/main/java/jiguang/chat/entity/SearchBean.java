/*
 * Serializable record of one person found by a search, with private fields behind getters and
 * setters plus a public type field. toString prints each private field, but not type, in the form
 * SearchBean{deptName='D', friFlag=1, header='h', realName='N', roleList='r', userId='7'}, and a
 * null string shows as 'null'.
 */
package jiguang.chat.entity;

import java.io.Serializable;

public class SearchBean implements Serializable {
    private String deptName;
    private int friFlag;
    private String header;
    private String realName;
    private String roleList;
    private String userId;

    /**
     * Public and left out of toString, so callers set and read it directly.
     */
    public String type;

    public String getDeptName() {
        return deptName;
    }

    public int getFriFlag() {
        return friFlag;
    }

    public String getHeader() {
        return this.header;
    }

    public String getRealName() {
        return this.realName;
    }

    public String getRoleList() {
        return this.roleList;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setFriFlag(int friFlag) {
        this.friFlag = friFlag;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRoleList(String roleList) {
        this.roleList = roleList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "SearchBean{deptName='" + this.deptName + '\'' + ", friFlag=" + this.friFlag + ", header='" + this.header + '\'' + ", realName='" + this.realName + '\'' + ", roleList='" + this.roleList + '\'' + ", userId='" + this.userId + '\'' + '}';
    }
}
