/*
 * A Serializable holder for a contact list: a sign flag and rows of DataBean. Each row describes
 * either a person or a department-like group. Rows carry display data plus UI state such as
 * selection, whether the picture is loaded, and selected counts. DepartmentInfoBean builds these
 * rows from its departments and users.
 */
package jiguang.chat.entity;

import java.io.Serializable;
import java.util.List;

public class CommonContactDataBean implements Serializable {

    private boolean sign;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public boolean isSign() {
        return sign;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    /**
     * One contact row. isDepartment tells a group row from a person row. When DepartmentInfoBean
     * builds the rows, person rows always get a count of 0.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String name;
        private String headIcon;
        private String role;
        private String cmDate;
        private String subName;
        private String stuName;
        /**
         * isSeclect, isDepartment and count are package-private, so code in this package can reach
         * them without going through the accessors.
         */
        boolean isSeclect;
        boolean isDepartment;
        /**
         * Starts false and has no accessor, so it is read and written directly.
         */
        public boolean isLoadedPic = false;
        int count; //学校的数量或部门的数量
        /**
         * Kept separate from count; setCount never touches it.
         */
        public int selectedCount; //学校数目部门里选中数目
        public String roleList;
        public String type;
        public String gradeId;
        public String gradeName;
        public int num;

        public String getCmDate() {
            return cmDate;
        }

        public int getCount() {
            return count;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRole() {
            return role;
        }

        public String getStuName() {
            return stuName;
        }

        public String getSubName() {
            return subName;
        }

        public boolean isDepartment() {
            return isDepartment;
        }

        public boolean isSeclect() {
            return isSeclect;
        }

        public void setCmDate(String cmDate) {
            this.cmDate = cmDate;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDepartment(boolean department) {
            isDepartment = department;
        }

        public void setHeadIcon(String headIcon) {
            this.headIcon = headIcon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setSeclect(boolean seclect) {
            isSeclect = seclect;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        /**
         * Prints twelve fields, from id to selectedCount. roleList, type, gradeId, gradeName and
         * num are left out of the string.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", headIcon='" + headIcon + '\'' +
                    ", role='" + role + '\'' +
                    ", cmDate='" + cmDate + '\'' +
                    ", subName='" + subName + '\'' +
                    ", stuName='" + stuName + '\'' +
                    ", isSeclect=" + isSeclect +
                    ", isDepartment=" + isDepartment +
                    ", isLoadedPic=" + isLoadedPic +
                    ", count=" + count +
                    ", selectedCount=" + selectedCount +
                    '}';
        }
    }
}
