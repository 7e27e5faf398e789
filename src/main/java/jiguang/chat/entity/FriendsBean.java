/*
 * Represents one user in the friend list. Gson maps it from JSON, the indexablerv list indexes it
 * by userName, and it is sent between Android components as a Parcelable. The index text and its
 * pinyin both come from userName: getFieldIndexBy returns the name, and getPinyin converts it with
 * PinyinConverter and caches the result in pinyin. Reading and writing the parcel use one fixed
 * field order, which the two methods must keep in step.
 */
package jiguang.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jiguang.chat.utils.pinyin.PinyinConverter;

import me.yokeyword.indexablerv.IndexableEntity;

/*
* 用来作为我的好友列表
* */
public class FriendsBean  implements IndexableEntity, Parcelable {


    @SerializedName("state")

    public String state;
    @SerializedName("userCenterId")

    public String userCenterId;
    @SerializedName("loginName")

    public String loginName;
    @SerializedName("studentPassword")
    public String studentPassword;
    @SerializedName("userName")

    public String userName;
    @SerializedName("sex")

    public String sex;
    @SerializedName("identityCardNumber")

    public String identityCardNumber;
    @SerializedName("email")

    public String email;
    @SerializedName("mobile")

    public String mobile;
    @SerializedName("birthday")

    public String birthday;
    @SerializedName("nation")

    public String nation;
    @SerializedName("userHeadImage")

    public String userHeadImage;

    @SerializedName("id")

    public String id;
    @SerializedName("isFriend")
    public String isFriend;
    @SerializedName("modifyTime")
    public String modifyTime;
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("deleteTime")
    public String deleteTime;
    @SerializedName("orgName")
    public String orgName;
    @SerializedName("deptName")
    public String deptName;

    @SerializedName("pinyin")
    public String pinyin;
    @SerializedName("firstLetter")
    public String firstLetter;

    /**
     * Gson sets this only when the JSON carries an isSelected key; otherwise it stays false.
     */
    @SerializedName("isSelected")
    public boolean isSelected;


    /**
     * The index is built from userName as it stands, so a null name is handed over as null.
     */
    @Override
    public String getFieldIndexBy() {
        return userName;
    }

    /**
     * Recomputes pinyin from userName on every call and overwrites the field, so a value set by
     * Gson or read from a parcel lasts only until the next call. A null userName returns "" and
     * leaves the field untouched.
     */
    public String getPinyin() {
        if (userName == null) {
            return "";
        }
        pinyin = PinyinConverter.getInstance().toPinyin(userName);
        return pinyin;
    }

    /**
     * Writing the index field replaces userName itself, which also changes what getPinyin returns
     * next.
     */
    @Override
    public void setFieldIndexBy(String indexField) {
        userName = indexField;
    }

    /**
     * Any pinyin passed in is dropped, because getPinyin derives its own from userName.
     */
    @Override
    public void setFieldPinyinIndexBy(String indexField) {
    }


    public FriendsBean() {
    }


    /**
     * Reads 21 strings and then one byte, in the order writeToParcel emits them. A new field must
     * go at the same position in both methods.
     */
    protected FriendsBean(Parcel in) {
        id = in.readString();
        userCenterId = in.readString();
        loginName = in.readString();
        userName = in.readString();
        sex = in.readString();
        identityCardNumber = in.readString();
        email = in.readString();
        mobile = in.readString();
        birthday = in.readString();
        nation = in.readString();
        userHeadImage = in.readString();

        state = in.readString();
        createTime = in.readString();
        modifyTime = in.readString();
        deleteTime = in.readString();

        pinyin = in.readString();
        firstLetter = in.readString();

        studentPassword = in.readString();
        orgName = in.readString();
        deptName = in.readString();
        isFriend = in.readString();

        // Any non-zero byte reads back as true, matching the 1 or 0 written below.
        isSelected = in.readByte() != 0;

    }

    public static final Creator<FriendsBean> CREATOR = new Creator<FriendsBean>() {
        @Override
        public FriendsBean createFromParcel(Parcel in) {
            return new FriendsBean(in);
        }

        @Override
        public FriendsBean[] newArray(int size) {
            return new FriendsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userCenterId);
        dest.writeString(loginName);
        dest.writeString(userName);
        dest.writeString(sex);
        dest.writeString(identityCardNumber);
        dest.writeString(email);
        dest.writeString(mobile);
        dest.writeString(birthday);
        dest.writeString(nation);
        dest.writeString(userHeadImage);

        dest.writeString(state);
        dest.writeString(createTime);
        dest.writeString(modifyTime);
        dest.writeString(deleteTime);


        dest.writeString(pinyin);
        dest.writeString(firstLetter);

        dest.writeString(studentPassword);
        dest.writeString(orgName);
        dest.writeString(deptName);
        dest.writeString(isFriend);

        // isSelected is stored as a single byte: 1 for true, 0 for false.
        dest.writeByte((byte) (isSelected ? 1 : 0));

    }
}
