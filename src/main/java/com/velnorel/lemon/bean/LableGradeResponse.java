/*
 * Gson-mapped grade list in which each entry carries a total num and a local selectedNum counter.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LableGradeResponse {

    @SerializedName("msg")
    public String msg;
    @SerializedName("sign")
    public boolean sign;
    @SerializedName("data")
    public List<DataBean> data;

    public class DataBean {

        @SerializedName("gradeId")
        public String gradeId;
        @SerializedName("gradeName")
        public String gradeName;
        @SerializedName("num")
        public int num;

        public int selectedNum;

        /**
         * 计算被选中的人数
         */
        public void countSeletedNum(boolean isAdd) {
            // Adds one on true. On false it subtracts one but stops at zero, and nothing caps it
            // at num. Example: 1, then false twice, gives 0 both times.
            if (isAdd) {
                selectedNum++;
            } else {
                if (selectedNum < 1) return;
                selectedNum--;
            }
        }

    }
}
