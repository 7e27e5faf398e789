/*
 * Gson model of a login reply: result carries session and account fields, a list of role entries
 * in userType, and a nested user profile in user. The nested types are inner, non-static classes,
 * so code that creates them with new needs an enclosing instance.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserLoginBean extends ResponseBase {

    @SerializedName("result")
    public UserResultBean result;

    public class UserResultBean {

        @SerializedName("id")
        public String id;
        @SerializedName("userCenterId")
        public String userCenterId;
        /**
         * Typed as Object, so Gson stores whatever JSON shape arrives, for example a Double for a
         * number or a map for an object.
         */
        @SerializedName("userDefaultType")
        public Object userDefaultType;
        @SerializedName("userName")
        public String userName;
        /**
         * Filled from the key uc_web; the Java name drops the underscore.
         */
        @SerializedName("uc_web")
        public String ucWeb;
        @SerializedName("userPhone")
        public String userPhone;
        @SerializedName("sessionId")
        public String sessionId;
        @SerializedName("uid")
        public String uid;
        @SerializedName("roles")
        public String roles;
        @SerializedName("ssologinUrl")
        public String ssologinUrl;
        @SerializedName("userType")
        public List<UserTypeBean> userType;
        /**
         * Filled from the key area_CODE, spelled and cased exactly so.
         */
        @SerializedName("area_CODE")
        public String areaCODE;
        @SerializedName("user")
        public UserBean user;

        public class UserTypeBean {

            @SerializedName("roleCode")
            public String roleCode;
            @SerializedName("roleName")
            public String roleName;
            /**
             * Read per role entry from isSelected; this class itself does not limit how many
             * entries are selected.
             */
            @SerializedName("isSelected")
            public boolean isSelected;
            @SerializedName("id")
            public String id;
        }

        public class UserBean {

            @SerializedName("id")
            public String id;
            @SerializedName("loginName")
            public String loginName;
            @SerializedName("userCenterId")
            public String userCenterId;
            @SerializedName("userName")
            public String userName;
            @SerializedName("sex")
            public String sex;
            @SerializedName("state")
            public String state;
            @SerializedName("deleteTime")
            public String deleteTime;
            @SerializedName("mobile")
            public String mobile;
            @SerializedName("email")
            public String email;
            @SerializedName("nation")
            public String nation;
            @SerializedName("userHeadImage")
            public String userHeadImage;
            @SerializedName("identityCardNumber")
            public String identityCardNumber;
            @SerializedName("birthday")
            public String birthday;
            @SerializedName("createTime")
            public String createTime;
            @SerializedName("modifyTime")
            public String modifyTime;
        }
    }

}
