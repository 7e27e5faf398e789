/*
 * Describes one department level: its member users, its sub-departments, and the sign and isDept
 * flags. genCommonContactDataBean flattens both lists into CommonContactDataBean rows, with
 * sub-departments first and users after. LowDepartmentListBean also tracks, through
 * countSelectedNum, how many entries inside it are selected.
 */
package jiguang.chat.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DepartmentInfoBean {

    private boolean sign;
    private boolean isDept;
    private List<UserListBean> userList;
    private List<LowDepartmentListBean> lowDepartmentList;

    /**
     * Returns a new list that is never null; a null or empty list on either side is simply
     * skipped. Example: two sub-departments and three users give five rows. The two department
     * rows come first, with isDepartment true and count set to memberNum, followed by the three
     * user rows with count 0. Department rows get no role, student name or subject name, while
     * user rows take roleList as their role.
     */
    public List<CommonContactDataBean.DataBean> genCommonContactDataBean() {
        List<CommonContactDataBean.DataBean> commonContactDataBeanList = new ArrayList<>();
        if (lowDepartmentList != null && lowDepartmentList.size() > 0) {
            for (LowDepartmentListBean lowDepartmentListBean : lowDepartmentList) {
                CommonContactDataBean.DataBean row = new CommonContactDataBean.DataBean();
                row.setId(lowDepartmentListBean.getDepartmentId());
                // Reads departmentName directly; the outer class may access the nested class's
                // private field.
                row.setName(lowDepartmentListBean.departmentName);
                row.setCount(lowDepartmentListBean.getMemberNum());
                row.setHeadIcon(lowDepartmentListBean.getHeader());
                row.setDepartment(true);
                // type is copied unchanged from the source on both kinds of row.
                row.type = lowDepartmentListBean.type;
                commonContactDataBeanList.add(row);
            }
        }
        if (userList != null && userList.size() > 0) {
            for (UserListBean userListBean : userList) {
                CommonContactDataBean.DataBean row = new CommonContactDataBean.DataBean();
                row.setId(userListBean.getUserId());
                row.setName(userListBean.getUserName());
                row.setCount(0);
                row.setHeadIcon(userListBean.getHeader());
                row.setDepartment(false);
                row.setRole(userListBean.getRoleList());
                row.setStuName(userListBean.getStuName());
                row.setSubName(userListBean.getSubName());
                row.type = userListBean.type;
                commonContactDataBeanList.add(row);
            }
        }
        return commonContactDataBeanList;
    }

    public List<LowDepartmentListBean> getLowDepartmentList() {
        return lowDepartmentList;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public boolean isIsDept() {
        return isDept;
    }

    public boolean isSign() {
        return sign;
    }

    public void setIsDept(boolean isDept) {
        this.isDept = isDept;
    }

    public void setLowDepartmentList(List<LowDepartmentListBean> lowDepartmentList) {
        this.lowDepartmentList = lowDepartmentList;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }


    /**
     * One member of the department. roleList is a single string that becomes the row's role.
     */
    public static class UserListBean {

        private String userId;
        private String userName;
        private String roleList;
        private String header;
        private String subName;
        private String stuName;
        public String type;//Teacher Student Guardian

        public String getHeader() {
            return header;
        }

        public String getRoleList() {
            return roleList;
        }

        public String getStuName() {
            return stuName;
        }

        public String getSubName() {
            return subName;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public void setRoleList(String roleList) {
            this.roleList = roleList;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    public static class LowDepartmentListBean implements Serializable {
        /**
         * Adjusts selectedNum by one for each selection change and never lets it drop below zero:
         * from 2, true gives 3; from 0, false stays 0. Each change must be reported only once,
         * since repeated true calls keep counting up.
         */
        public void countSelectedNum(boolean isSelected) {
            if (isSelected) selectedNum = selectedNum + 1;
            else if (selectedNum >= 1) selectedNum = selectedNum - 1;
        }

        /**
         * Separate from selected, which marks the department itself; nothing here keeps the two in
         * step.
         */
        public int selectedNum; //总班级中选中个数
        public boolean selected;

        private String departmentId;
        private String departmentName;
        /**
         * The member total from the source data; genCommonContactDataBean copies it into the row's
         * count.
         */
        private int memberNum;
        private String header;
        public String type;

        public String getDepartmentId() {
            return departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getHeader() {
            return header;
        }

        public int getMemberNum() {
            return memberNum;
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public void setMemberNum(int memberNum) {
            this.memberNum = memberNum;
        }
    }
}
