/*
 * Holds a friends list whose FriendsBean entries can be filled from
 * ContactsSearchListBean.FriendsBean through genFriendsBean, which copies every field across.
 * Pinyin is derived on read: getPinyin converts friendName through PinyinConverter each time and
 * stores the result, so the stored pinyin follows the current name.
 */
package com.velnorel.lemon.bean;

import jiguang.chat.utils.pinyin.PinyinConverter;

import java.util.List;

import jiguang.chat.entity.ContactsSearchListBean;

public class FriendsListBean {

    private List<FriendsBean> friends;

    public List<FriendsBean> getFriends() {
        return friends;
    }

    public void setFriends(List<FriendsBean> friends) {
        this.friends = friends;
    }

    public static class FriendsBean {

        private boolean isFriend;
        private String backColor;
        private String firstLetter;
        private String friendId;
        private String friendName;
        private String header;
        private String id;
        /**
         * Whenever friendName is not null, a value written with setPinyin is replaced by the next
         * getPinyin call.
         */
        private String pinyin;
        private String remark;
        public String type;

        public boolean isFriend() {
            return isFriend;
        }

        public void setFriend(boolean friend) {
            isFriend = friend;
        }

        public String getBackColor() {
            return backColor;
        }

        public void setBackColor(String backColor) {
            this.backColor = backColor;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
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

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * With a null friendName it returns an empty string and leaves the stored pinyin
         * untouched. Otherwise it recomputes from friendName, so a rename through setFriendName
         * changes the next result.
         */
        public String getPinyin() {
            if (friendName == null) {
                return "";
            }
            this.pinyin = PinyinConverter.getInstance().toPinyin(
                    this.friendName);
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Copies the fields into this instance and returns it for chaining. With a null argument
         * nothing changes and the same instance comes back as it was.
         */
        public FriendsBean genFriendsBean(ContactsSearchListBean.FriendsBean friendsBean) {

            if (friendsBean != null) {
                setFriend(friendsBean.isFriend());
                setBackColor(friendsBean.getBackColor());
                setFirstLetter(friendsBean.getFirstLetter());
                setFriendId(friendsBean.getFriendId());
                setFriendName(friendsBean.getFriendName());
                setHeader(friendsBean.getHeader());
                setId(friendsBean.getId());
                // The copied pinyin lasts only until getPinyin is next called, which recomputes it
                // from the copied friendName.
                setPinyin(friendsBean.getPinyin());
                setRemark(friendsBean.getRemark());
                // type is a public field, so it is copied by direct assignment rather than through
                // a setter.
                type = friendsBean.type;
            }
            return this;
        }
    }



}
