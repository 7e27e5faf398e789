/*
 * Gson-mapped record for one administrator, keyed by upper-case JSON names, plus the usual msg
 * text and sign flag. REAL_NAME and SCHOOL_NAME drop their underscore in the field names.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

public class AdministratorInfoBean {
    @SerializedName("HEADER")
    public String HEADER;
    @SerializedName("ID")
    public String ID;
    @SerializedName("REAL_NAME")
    public String REALNAME;
    @SerializedName("SCHOOL_NAME")
    public String SCHOOLNAME;
    @SerializedName("STATUS")
    public String STATUS;
    @SerializedName("TYPE")
    public String TYPE;
    @SerializedName("msg")
    public String msg;
    @SerializedName("sign")
    public boolean sign;

}
