/*
 * Holds a user search reply and turns its entries into SearchBean objects. getSearchBean copies
 * only the id, avatar, department name, real name and type, so the school, class, grade, section
 * and org fields are dropped.
 */
package com.velnorel.lemon.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.SearchBean;

/*
搜索用户：
 */

public class SearchUsersResult implements Serializable {
    public boolean sign;
    public String msg;
    public List<DeptUserBean> data;

    class DeptUserBean implements Serializable {
        public String userId;
        public String header;
        public String departmentName;
        public String realName;
        public String sectionName;
        public String className;
        public String orgName;
        public String orgId;
        public String deptId;
        /**
         * 老师和家长的schoolName为空
         */
        public String schoolName;
        /**
         * 0老师，1 家长 2学生 3 部门
         */
        public String type;
        public String gradeName;

    }

    /**
     * data must be non-null when this is called; an empty list gives an empty result, and the
     * output keeps the input order.
     */
    public List<SearchBean> getSearchBean() {
        List<SearchBean> searchBeanList = new ArrayList<>();
        for (DeptUserBean user : data) {
            SearchBean searchBean = new SearchBean();
            searchBean.setUserId(user.userId);
            searchBean.setHeader(user.header);
            // departmentName is stored under the SearchBean's deptName.
            searchBean.setDeptName(user.departmentName);
            searchBean.setRealName(user.realName);
            searchBean.type = user.type;
            searchBeanList.add(searchBean);
        }
        return searchBeanList;
    }
}
