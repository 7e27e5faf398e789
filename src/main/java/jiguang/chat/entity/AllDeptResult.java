/*
 * Holds a list of DepartmentInfoBean.LowDepartmentListBean entries, an isExecutive flag and a sign
 * flag. sign is public and also has accessors. isExecutive is read through isExecutive() and
 * written through setExecutive().
 */
package jiguang.chat.entity;

import java.util.List;

public class AllDeptResult {
    private List<DepartmentInfoBean.LowDepartmentListBean> departmentList;
    private boolean isExecutive;
    public boolean sign;

    public List<DepartmentInfoBean.LowDepartmentListBean> getDepartmentList() {
        return departmentList;
    }

    public boolean isExecutive() {
        return isExecutive;
    }

    public boolean isSign() {
        return sign;
    }

    public void setDepartmentList(List<DepartmentInfoBean.LowDepartmentListBean> departmentList) {
        this.departmentList = departmentList;
    }

    public void setExecutive(boolean executive) {
        isExecutive = executive;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }
}
