/*
 * Holds a list of grades with a message and sign, and converts each grade into a
 * CommonContactDataBean.DataBean. Each entry's count is parsed from the grade's num string.
 * genCommonContactDataBean relies on isNumeric to decide whether num can be parsed.
 */
package com.velnorel.lemon.bean;

import com.velnorel.lemon.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import jiguang.chat.entity.CommonContactDataBean;

public class CourseGradeInfoListBean implements Serializable {

    private String msg;
    private boolean sign;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String gradeId;
        private String gradeName;
        /**
         * num is kept as text and only becomes a number during conversion.
         */
        private String num;

        public String getGradeId() {
            return gradeId;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

    }

    /**
     * Returns a new list, empty when data is null or empty, with one entry per grade in order.
     * Empty names get the placeholder literal.
     */
    public List<CommonContactDataBean.DataBean> genCommonContactDataBean(
            boolean isDepartment) {
        List<CommonContactDataBean.DataBean> dataBeen = new ArrayList<>();
        if(data != null && data.size() > 0){
            for (DataBean dataBean : data) {
                CommonContactDataBean.DataBean contactBean = new CommonContactDataBean.DataBean();
                contactBean.setId(dataBean.getGradeId());
                contactBean.setName(StringUtils.isEmpty(dataBean.getGradeName()) ? "空值" : dataBean.getGradeName());
                // count is 0 when num is empty or holds any non-digit, and otherwise its parsed
                // value: "12" gives 12 and "1a" gives 0. A digit string too large for int still
                // passes isNumeric, and Integer.valueOf then throws NumberFormatException out of
                // this method.
                contactBean.setCount(StringUtils.isEmpty(dataBean.getNum())? 0 :(isNumeric(dataBean.getNum()) ? Integer.valueOf(dataBean.getNum()) : 0)
                );
                contactBean.setDepartment(isDepartment);
                dataBeen.add(contactBean);
            }
        }
        return dataBeen;
    }

    /**
     * Matches strings made only of ASCII digits 0 to 9; the star also accepts the empty string,
     * and the pattern is compiled again on every call.
     */
    public static boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

}
