/*
 * Wraps a list of friend entries with plain accessors. Each entry can copy its fields from a
 * ContactsSearchListBean.FriendsBean through genFriendsBean, and derives its pinyin from
 * friendName on demand.
 */
package jiguang.chat.entity;

import java.util.List;

import jiguang.chat.utils.pinyin.PinyinConverter;

/**
 * 好友
 */
public class FriendsListBean {

    private List<FriendsBean> friends;

    public List<FriendsBean> getFriends() {
        return friends;
    }

    public void setFriends(List<FriendsBean> friends) {
        this.friends = friends;
    }

    /**
     * This static nested class is a separate type from the top-level FriendsBean despite the
     * shared name, so code that imports both must qualify one of them.
     */
    public static class FriendsBean {
        /**
         * id : 17
         * friendId : 116
         * backColor : ff977863
         * header : 0
         * remark :
         */
        private boolean isFriend;
        private String id;
        private String friendId;
        private String friendName;
        private String backColor;
        private String header;
        private String remark;
        private String firstLetter;
        private String pinyin;

        /**
         * Copies every field, type included, from the search result into this entry and returns
         * this so the call can be chained, as in new FriendsBean().genFriendsBean(bean). A null
         * bean leaves the entry unchanged and still returns it.
         */
        public FriendsBean genFriendsBean(ContactsSearchListBean.FriendsBean bean) {
            if (bean != null) {
                setFriend(bean.isFriend());
                setBackColor(bean.getBackColor());
                setFirstLetter(bean.getFirstLetter());
                setFriendId(bean.getFriendId());
                setFriendName(bean.getFriendName());
                setHeader(bean.getHeader());
                setId(bean.getId());
                setPinyin(bean.getPinyin());
                setRemark(bean.getRemark());
                this.type = bean.type;
            }
            return this;
        }

        //  0=好友 1=群
        public String type;

        public boolean isFriend() {
            return isFriend;
        }

        public void setFriend(boolean friend) {
            isFriend = friend;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFriendId() {
            return friendId;
        }

        public void setFriendId(String friendId) {
            this.friendId = friendId;
        }

        public String getFriendName() {
            return friendName;
        }

        public void setFriendName(String friendName) {
            this.friendName = friendName;
        }

        public String getBackColor() {
            return backColor;
        }

        public void setBackColor(String backColor) {
            this.backColor = backColor;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Ignores any value stored through setPinyin or genFriendsBean. Each call recomputes
         * pinyin from friendName and overwrites the field; a null friendName returns "" and leaves
         * the field untouched.
         */
        public String getPinyin() {
            if (friendName == null) {
                return "";
            }
            pinyin = PinyinConverter.getInstance().toPinyin(friendName);
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }
    }
}
