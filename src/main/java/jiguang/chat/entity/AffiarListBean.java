/*
 * Gson-mapped response whose result list holds message entries. Each entry has ids, title,
 * content, type, sender, client name, logos and home addresses, an integer status and a local
 * isSelected flag. The status fields come from ResponseBase.
 */
package jiguang.chat.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AffiarListBean extends ResponseBase {

    @SerializedName("result")
    public List<ResultBean> result;

    public class ResultBean {

        @SerializedName("createTime")
        public String createTime;
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("status")
        public int status;
        @SerializedName("clientId")
        public String clientId;
        @SerializedName("clientName")
        public String clientName;
        @SerializedName("content")
        public String content;
        @SerializedName("msgType")
        public String msgType;
        @SerializedName("sendUserId")
        public String sendUserId;
        @SerializedName("msgReceiveId")
        public String msgReceiveId;
        @SerializedName("phoneLogo")
        public String phoneLogo;
        @SerializedName("pcLogo")
        public String pcLogo;

        /**
         * Two entries are equal when their msgReceiveId strings match, with both null counting as
         * equal. List contains, indexOf and remove therefore match on that id alone. A
         * non-ResultBean argument throws ClassCastException, and a null argument throws
         * NullPointerException.
         */
        @Override
        public boolean equals(Object obj) {
            ResultBean bean = (ResultBean) obj;
            return TextUtils.equals(this.msgReceiveId, bean.msgReceiveId);
        }

        @SerializedName("pcHome")
        public String pcHome;
        @SerializedName("appHome")
        public String appHome;
        @SerializedName("isSelected")
        public boolean isSelected;//是否选中
    }
}
