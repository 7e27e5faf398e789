/*
 * Gson-mapped response whose result list holds app entries. Each entry has a name, id, logo, home
 * and third-party addresses, a type name, update and create times as strings, an integer isTrans
 * and a boolean isSelect. The status fields come from ResponseBase.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApplicationBean extends ResponseBase {

    @SerializedName("result")
    public List<ApplicationResult> result;

    public class ApplicationResult {

        @SerializedName("updateTime")
        public String updateTime;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("clientName")
        public String clientName;
        @SerializedName("id")
        public String id;
        @SerializedName("phoneLogo")
        public String phoneLogo;
        @SerializedName("isTrans")
        public int isTrans;
        @SerializedName("phoneHome")
        public String phoneHome;
        @SerializedName("thirdHome")
        public String thirdHome;
        @SerializedName("smartCampusTypeName")
        public String smartCampusTypeName;
        @SerializedName("isSelect")
        public boolean isSelect;
    }
}
