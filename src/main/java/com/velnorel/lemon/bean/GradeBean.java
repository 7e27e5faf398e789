/*
 * Plain grade record with an id, a name and a count; because it is Serializable it can be put into
 * an Intent or Bundle as an extra.
 */
package com.velnorel.lemon.bean;

import java.io.Serializable;

/**
 * 年级：编号、名称和人数
 */
public class GradeBean implements Serializable {

    private String gradeId;
    private String gradeName;
    /**
     * An int, so it reads 0 when never set.
     */
    private int num;

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getNum() {
        return num;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
