/*
 * Maps a division lookup response: status and info strings plus a tree of DistrictsBean nodes.
 * Each node carries an adcode and its own nested districts list of the same type.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AmapAdministrativeDivisionBean {

    @SerializedName("status")
    public String status;
    @SerializedName("info")
    public String info;
    @SerializedName("districts")
    public List<DistrictsBean> districts;

    @Override
    public String toString() {
        return "AmapAdministrativeDivisionBean{" +
                "status='" + status + '\'' +
                ", info='" + info + '\'' +
                ", districts=" + districts +
                '}';
    }

    public class DistrictsBean {

        @SerializedName("adcode")
        public String adcode;
        public List<DistrictsBean> districts;

        @Override
        public String toString() {
            // Prints only adcode, so child districts never appear; the outer toString lists each
            // top-level node this way.
            return "DistrictsBean{" +
                    "adcode='" + adcode + '\'' +
                    '}';
        }
    }
}
