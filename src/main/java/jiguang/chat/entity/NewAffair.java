/*
 * A Serializable affair record. Its code, name, id, index and status sit behind getter and setter
 * pairs, and a public isSelect flag sits beside them.
 */
package jiguang.chat.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or changing
 * fields then stops older serialized copies from being read back.
 */
public class NewAffair implements Serializable {
    /**
     * Public and without accessors, unlike the five private fields. Code reads and writes it
     * directly.
     */
    public boolean isSelect;
    private int index;
    private String affairscode;
    private String affairsname;
    private String id;
    private int status;

    public  String getAffairscode() {
        return affairscode;
    }

    public  String getAffairsname() {
        return affairsname;
    }

    public  String getId() {
        return id;
    }

    public  int getIndex() {
        return index;
    }

    public  int getStatus() {
        return status;
    }

    public  void setAffairscode(String affairscode) {
        this.affairscode = affairscode;
    }

    public  void setAffairsname(String affairsname) {
        this.affairsname = affairsname;
    }

    public  void setId(String id) {
        this.id = id;
    }

    public  void setIndex(int index) {
        this.index = index;
    }

    public  void setStatus(int status) {
        this.status = status;
    }

    /**
     * Builds a debug string from the code, name, id and status fields.
     */
    @Override
    public String toString() {
        return "NewAffair{" +
                "affairscode='" + affairscode + '\'' +
                ", affairsname='" + affairsname + '\'' +
                ", id=" + id +
                ", status=" + status +
                '}';
    }
}
