/*
 * Maps a group-chat list response from JSON through Gson, with each DataBean describing one
 * conversation. Two static helpers serve the list screen. restructureData splits a class list into
 * unpinned and pinned parts, using the pinned group ids that UserManager looks up for the current
 * user. setUnreadNum turns an unread count into badge text.
 */
package jiguang.chat.entity;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jiguang.chat.model.UserInfoBean;
import jiguang.chat.utils.ClassListSorter;
import jiguang.chat.utils.UserManager;

public class GroupChatBean {

    private static String TAG = "TAG";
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


    /**
     * This is an inner, non-static class, so every DataBean holds a reference to the GroupChatBean
     * that contains it.
     */
    public class DataBean {
        /**
         * id : 2160
         * extra : 2017-09
         * title : 10班
         * lastMsgDate : 1506161320750
         * latestType : TXT
         * type : 3
         * unReadNum : 3
         * role : 1
         * isHideInNormalList : false
         */


        @SerializedName("id")
        public String id;
        @SerializedName("extra")
        public String extra;//className
        @SerializedName("title")
        public String title;//群名称
        @SerializedName("latestText")
        public String latestText;//最新回话
        @SerializedName("lastMsgDate")
        public long lastMsgDate;//最新回话的时间
        @SerializedName("latestType")
        public String latestType;//最新回话的类型
        @SerializedName("type")
        public String type;//'类别 0班级圈 1备课圈 2教研圈 3私信对话 4组织群',201：班组本科群 202：班组班主任群 203：班组类型群
        @SerializedName("unReadNum")
        public int unReadNum;
        @SerializedName("role")
        public int role;
        @SerializedName("classname")
        public String classname;
        @SerializedName("gradename")
        public String gradename;
        @SerializedName("classid")
        public String classid;
        @SerializedName("schoolname")
        public String schoolname;
        /**
         * This field has no SerializedName, so Gson maps it by its own name, and it stays false
         * when the JSON lacks that key.
         */
        public boolean isHideInNormalList;

        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", extra='" + extra + '\'' +
                    ", title='" + title + '\'' +
                    ", latestText='" + latestText + '\'' +
                    ", lastMsgDate=" + lastMsgDate +
                    ", latestType='" + latestType + '\'' +
                    ", type='" + type + '\'' +
                    ", unReadNum=" + unReadNum +
                    ", role=" + role +
                    ", classname='" + classname + '\'' +
                    ", gradename='" + gradename + '\'' +
                    ", classid='" + classid + '\'' +
                    ", schoolname='" + schoolname + '\'' +
                    ", isHideInNormalList=" + isHideInNormalList +
                    '}';
        }
    }

    /**
     * Moves the beans whose id is in the current user's pinned group id list out of data, in list
     * order, and marks each one hidden. This mutates data, so data must support iterator removal.
     * Each id moves at most one bean. Example: data [A,B,C] with ids [C,A] returns [[B],[C,A]].
     */
    public static List<ClassListBean.ClassBean>[] restructureData(List<ClassListBean.ClassBean> data, ClassListSorter classCompare, Context context) {
        // The current user must be known here: userInfo is dereferenced at once, and its user id
        // selects the pinned list.
        UserInfoBean userInfo = UserManager.getInstance(context).getUserInfo();
        List<String> pinnedIds = UserManager.getInstance(context).getPinnedGroupIds(userInfo.getUserId());
        List<ClassListBean.ClassBean> pinnedData = new ArrayList<>();

        for (int i = 0; i < pinnedIds.size(); i++) {
            String id = pinnedIds.get(i);
            // A fresh iterator per pinned id restarts the scan, so the work grows as pinned ids
            // times list size. Removing through the iterator keeps the walk consistent while data
            // shrinks.
            Iterator<ClassListBean.ClassBean> iterator = data.iterator();

            while (iterator.hasNext()) {
                ClassListBean.ClassBean classBean = iterator.next();
                if (id.equals(classBean.getId())) {
                    classBean.setHideInNormalList(true);
                    pinnedData.add(classBean);
                    iterator.remove();
                    // Stopping at the first hit means a duplicate id later in data stays in the
                    // unpinned part.
                    break;
                }
            }

        }

        // Java cannot create a generic array directly, so a raw List array is made. Slot 0 holds
        // what is left of data and slot 1 the pinned beans.
        List<ClassListBean.ClassBean>[] classBeans = new List[2];

        classBeans[0] = data;
        classBeans[1] = pinnedData;
        return classBeans;
    }


    /**
     * Caps the badge at two digits: 100 or more gives "99+", 5 gives "5" and 0 gives "0". Negative
     * counts are printed as they are.
     */
    public static String setUnreadNum(int unReadCount) {
        String unreadNum = "";
        if (unReadCount > 99) {
            unreadNum = "99+";
        } else {
            unreadNum = unReadCount + "";
        }
        return unreadNum;

    }
}
