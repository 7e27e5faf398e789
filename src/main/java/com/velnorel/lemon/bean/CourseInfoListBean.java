/*
 * Holds a course-list response and converts courses into CommonContactDataBean.DataBean entries.
 * The Gson-mapped data list and the private courseList are separate fields.
 * genCommonContactDataBean reads only courseList, which is set through setCourseList.
 * CourseListBean keeps a selectedNum counter that callers move one step at a time with
 * countSeletedNum.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.CommonContactDataBean;

public class CourseInfoListBean implements Serializable {

    @SerializedName("data")
    public List<CourseListBean> data;

    @SerializedName("msg")
    public String msg;

    @SerializedName("sign")
    public boolean sign;

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    private List<CourseListBean> courseList;

    /**
     * Returns a new list with one entry per course in order, empty when courseList is null or
     * empty. The course name fills both name and subName, and memberNum becomes the count.
     */
    public List<CommonContactDataBean.DataBean> genCommonContactDataBean(
            boolean isDepartment) {
        List<CommonContactDataBean.DataBean> dataBeen = new ArrayList<>();
        if(courseList != null && courseList.size() > 0){
            for (CourseListBean courseListBean : courseList) {
                CommonContactDataBean.DataBean dataBean = new CommonContactDataBean.DataBean();
                dataBean.setId(courseListBean.getCourseId());
                dataBean.setName(courseListBean.getCourseName());
                dataBean.setCount(courseListBean.getMemberNum());
                dataBean.setSubName(courseListBean.getCourseName());
                dataBean.setDepartment(isDepartment);
                dataBeen.add(dataBean);
            }
        }
        return dataBeen;
    }
    /**
     * Declared as a non-static inner class, so creating one in code needs an enclosing
     * CourseInfoListBean instance.
     */
    public class CourseListBean {

        private String courseId;
        private String gradeId;
        private String courseName;
        private String gradeName;
        private int memberNum;
        private int num;
        /**
         * selected is printed by toString; selectedNum is changed within this class only by
         * countSeletedNum.
         */
        public boolean selected;
        public int selectedNum;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getGradeId() {
            return gradeId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getGradeName() {
            return gradeName;
        }

        public int getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(int memberNum) {
            this.memberNum = memberNum;
        }

        public int getNum() {
            return num;
        }


        /**
         * Adds one when isAdded is true; otherwise removes one but stops at zero. From 2 a removal
         * leaves 1, and from 0 it leaves 0.
         */
        public void countSeletedNum(boolean isAdded) {
            if (isAdded) {
                ++selectedNum;
            } else {
                if (selectedNum < 1) {
                    return;
                }
                --selectedNum;
            }
        }
        /**
         * Lists every field except selectedNum.
         */
        @Override
        public String toString() {
            return "CourseListBean{" +
                    "courseId='" + courseId + '\'' +
                    ", gradeId='" + gradeId + '\'' +
                    ", courseName='" + courseName + '\'' +
                    ", gradeName='" + gradeName + '\'' +
                    ", memberNum=" + memberNum +
                    ", num=" + num +
                    ", selected=" + selected +
                    '}';
        }
    }
}
