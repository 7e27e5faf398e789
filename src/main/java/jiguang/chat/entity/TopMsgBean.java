/*
 * Gson model of the class's pinned-message response: a list of items, each with an id, a title and
 * a type string.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 班级置顶消息（group/getAdviseInfo）；result 为消息列表，班级首页只显示第一条。
 */
public class TopMsgBean extends ResponseBase {

    @SerializedName("result")
    public List<TopMsg> result;

    public static class TopMsg {
        /**
         * 通知或打卡的 id
         */
        @SerializedName("id")
        public String id;
        /**
         * 标题
         */
        @SerializedName("title")
        public String title;
        /**
         * 类型："punch" 为打卡，其余为通知
         */
        @SerializedName("type")
        public String type;
    }
}
