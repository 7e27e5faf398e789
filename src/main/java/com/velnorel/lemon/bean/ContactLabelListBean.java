/*
 * Holds a reply listing contact labels and converts them for shared contact views. Each DataBean
 * carries an id, labelName, cmDate and member count from the reply, plus the public selectedNum
 * and selected fields, which callers change directly or through countSeletedNum.
 */
package com.velnorel.lemon.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.CommonContactDataBean;

public class ContactLabelListBean implements Serializable {

    private String msg;
    private boolean sign;
    private List<DataBean> data;

    /**
     * Copies id, labelName, cmDate and num into id, name, cmDate and count, with the department
     * flag from the argument; a null or empty data gives an empty list.
     */
    public List<CommonContactDataBean.DataBean> genCommonContactDataBean(boolean isDepartment) {
        List<CommonContactDataBean.DataBean> datas = new ArrayList<>();
        if(data != null && data.size() > 0) {
            for(DataBean item : data) {
                CommonContactDataBean.DataBean entity = new CommonContactDataBean.DataBean();
                entity.setId(item.getId());
                entity.setName(item.getLabelName());
                entity.setCmDate(item.getCmDate());
                entity.setCount(item.getNum());
                entity.setDepartment(isDepartment);
                datas.add(entity);
            }
        }
        return datas;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSign() {
        return sign;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public static class DataBean implements Serializable {

        private String cmDate;
        private int num;
        private String id;
        private String labelName;
        /**
         * Not touched by the getters and setters below; only callers and countSeletedNum change
         * it.
         */
        public int selectedNum;
        //选择标记
        public boolean selected;


        /**
         * Adds one when isAdd is true; otherwise subtracts one unless the count is already below
         * 1, so it never goes negative from here: 2 goes to 1, 0 stays 0.
         */
        public void countSeletedNum(boolean isAdd){
                if (isAdd){
                    selectedNum ++;
                }else if (selectedNum < 1){
                    return;
                }else{
                    selectedNum --;
                }
        }
        public String getCmDate() {
            return cmDate;
        }

        public String getId() {
            return id;
        }

        public String getLabelName() {
            return labelName;
        }

        public int getNum() {
            return num;
        }

        public void setCmDate(String cmDate) {
            this.cmDate = cmDate;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
