/*
 * Holds contact search results as FriendsBean rows carrying ids, a name, a remark, an avatar, a
 * color, a first letter and a friendship flag. A row's pinyin is derived from friendName by
 * PinyinConverter each time getPinyin is called.
 */
package jiguang.chat.entity;

import java.util.List;

import jiguang.chat.utils.pinyin.PinyinConverter;

/**
 * @Description: 联系人 搜索列表数据
 */

public class ContactsSearchListBean {


    /**
     * Null until setData is called. The stored list itself is returned, not a copy.
     */
    private List<FriendsBean> data;

    public List<FriendsBean> getData() {
        return data;
    }

    public void setData(List<FriendsBean> data) {
        this.data = data;
    }

    public static class FriendsBean {

        private String id;
        private String friendId;
        private String remark;
        private boolean isFriend;
        private String friendName;
        private String header;
        private String backColor;
        /**
         * Set on its own through setFirstLetter; nothing here derives it from pinyin.
         */
        private String firstLetter;
        private String pinyin;
        public String type;//结构类型

        public String getBackColor() {
            return backColor;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

        public String getFriendId() {
            return friendId;
        }

        public String getFriendName() {
            return friendName;
        }

        public String getHeader() {
            return header;
        }

        public String getId() {
            return id;
        }

        /**
         * Recomputes pinyin from friendName on every call and stores the result, so a value set
         * through setPinyin lasts only until the next get. A null friendName returns "" and leaves
         * the stored pinyin as it was.
         */
        public String getPinyin() {
            if (friendName == null) return "";
            pinyin = PinyinConverter.getInstance().toPinyin(friendName);
            return pinyin;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isFriend() {
            return isFriend;
        }

        public void setBackColor(String backColor) {
            this.backColor = backColor;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }

        public void setFriend(boolean friend) {
            isFriend = friend;
        }

        public void setFriendId(String friendId) {
            this.friendId = friendId;
        }

        public void setFriendName(String friendName) {
            this.friendName = friendName;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * The next getPinyin call overwrites this value whenever friendName is non-null.
         */
        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }


}
