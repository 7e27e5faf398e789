package jiguang.chat.entity;

/**
 * One area (county / district) of a city, the third level of the region tree.
 */
public class AreaBean {

    private String name;
    private String ucweb;
    private String baseurl;
    private String adcode;

    public String getAdcode() {
        return adcode;
    }

    public String getBaseurl() {
        return baseurl;
    }

    public String getName() {
        return name;
    }

    public String getUcweb() {
        return ucweb;
    }
}
