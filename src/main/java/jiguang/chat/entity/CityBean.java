/*
 * Describes one selectable entry with a name, id, parentId, level and adcode, four address strings
 * (wsurl, baseurl, basepath, ucweb), a selection flag and a nested list of AreaBean children. All
 * state sits in private fields behind plain getters and setters that validate nothing, so any
 * String or the list may be null.
 */
package jiguang.chat.entity;

import java.util.List;

public class CityBean {

    private String wsurl;
    private String baseurl;
    private String level;
    private String basepath;
    private String name;
    /**
     * Selection state is kept alongside the data; its accessors are named isIsSelected and
     * setIsSelected.
     */
    private boolean isSelected;
    private String ucweb;
    private String id;
    private String parentId;
    private List<AreaBean> thirdLevel;
    private String adcode;

    public String getAdcode() {
        return adcode;
    }

    public String getBasepath() {
        return basepath;
    }

    public String getBaseurl() {
        return baseurl;
    }

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<AreaBean> getThirdLevel() {
        return thirdLevel;
    }

    public String getUcweb() {
        return ucweb;
    }

    public String getWsurl() {
        return wsurl;
    }

    public boolean isIsSelected() {
        return isSelected;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setBasepath(String basepath) {
        this.basepath = basepath;
    }

    public void setBaseurl(String baseurl) {
        this.baseurl = baseurl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setThirdLevel(List<AreaBean> thirdLevel) {
        this.thirdLevel = thirdLevel;
    }

    public void setUcweb(String ucweb) {
        this.ucweb = ucweb;
    }

    public void setWsurl(String wsurl) {
        this.wsurl = wsurl;
    }

    /**
     * Prints all eleven fields. thirdLevel is rendered through each AreaBean's own toString, so a
     * long child list gives a long string.
     */
    @Override
    public String toString() {
        return "CityBean{" +
                "wsurl='" + wsurl + '\'' +
                ", baseurl='" + baseurl + '\'' +
                ", level='" + level + '\'' +
                ", basepath='" + basepath + '\'' +
                ", name='" + name + '\'' +
                ", isSelected=" + isSelected +
                ", ucweb='" + ucweb + '\'' +
                ", id='" + id + '\'' +
                ", parentId='" + parentId + '\'' +
                ", thirdLevel=" + thirdLevel +
                ", adcode='" + adcode + '\'' +
                '}';
    }
}
