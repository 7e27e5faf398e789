/*
 * Holds a department lookup result: a sign flag, an executive flag and two lists of
 * DepartmentInfoBean.LowDepartmentListBean. The members are plain getters and setters with no
 * logic.
 */
package com.velnorel.lemon.bean;

import java.util.List;

public class AllDeptResult {

    /**
     * sign is public and also reachable through isSign and setSign, so callers may read or set it
     * either way.
     */
    public boolean sign;
    private boolean isExecutive;
    private List<DepartmentInfoBean.LowDepartmentListBean> departmentList;
    private List<DepartmentInfoBean.LowDepartmentListBean> data;

    public List<DepartmentInfoBean.LowDepartmentListBean> getData() {
        return data;
    }

    public List<DepartmentInfoBean.LowDepartmentListBean> getDepartmentList() {
        return departmentList;
    }

    public boolean isExecutive() {
        return isExecutive;
    }

    public boolean isSign() {
        return sign;
    }

    public void setData(List<DepartmentInfoBean.LowDepartmentListBean> data) {
        this.data = data;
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
