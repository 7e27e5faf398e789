package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * sign and msg carry the status and data the groups; data stays null when the key is absent.
 */
public class GroupListBean implements Serializable {

    /**
     * msg : 错误信息
     * sign : true
     */

    @SerializedName("msg")
    public String msg;
    @SerializedName("sign")
    public boolean sign;
    @SerializedName("data")
    public List<DataBean> data;

    @Override
    public String toString() {
        return "GroupListBean{" +
                "sign=" + sign +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Non-static inner class, so Java serialization of a DataBean also writes the enclosing
     * GroupListBean through its hidden outer reference.
     */
    public class DataBean implements Serializable {
        /**
         * remark1 : JP
         * remark2 : 2
         * id : 198687731661389895
         * masterid : 4430
         * classid : 198687731661389895
         * remark3 : 3
         * schoolid : 1465
         * classname : 测试01
         * gradename : 一年级
         * <p>
         * classid String	班级ID
         * classname string	班级名称
         * schoolid string	学校ID
         * schoolname string	学校名称
         * masterid string	群主ID
         * mastername string	群主名称
         * remark1 string	备注 小圈
         * remark2 string	备注 中圈
         * remark3 string	备注 大圈
         * gradename string	备注 年级名
         */

        @SerializedName("remark1")
        public String remark1;
        @SerializedName("remark2")
        public String remark2;
        @SerializedName("id")
        public String id;
        @SerializedName("masterid")
        public String masterid;
        @SerializedName("classid")
        public String classid;
        @SerializedName("mastername")
        public String mastername;
        @SerializedName("remark3")
        public String remark3;
        @SerializedName("schoolid")
        public String schoolid;
        @SerializedName("schoolname")
        public String schoolname;
        @SerializedName("classname")
        public String classname;
        @SerializedName("gradename")
        public String gradename;

        /**
         * Not annotated, so Gson maps it to a key named isLocalPath and leaves it false when
         * absent; toString omits it.
         */
        public boolean isLocalPath;

        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", classid='" + classid + '\'' +
                    ", classname='" + classname + '\'' +
                    ", schoolid='" + schoolid + '\'' +
                    ", schoolname='" + schoolname + '\'' +
                    ", masterid='" + masterid + '\'' +
                    ", mastername='" + mastername + '\'' +
                    ", remark1='" + remark1 + '\'' +
                    ", remark2='" + remark2 + '\'' +
                    ", remark3='" + remark3 + '\'' +
                    ", gradename='" + gradename + '\'' +
                    '}';
        }
    }
}
