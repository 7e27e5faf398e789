// Stand-in for JMessage's UserInfo: one IM user (user name, nickname, avatar file) as kept by
// ImStore; the no-disturb flag is the signed-in user's setting for this user.
package cn.jpush.im.android.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.api.BasicCallback;

import java.io.File;

public class UserInfo {
    public enum Field {
        all
    }

    private final String userName;
    private String nickname;
    File avatar;

    UserInfo(String userName, String nickname, File avatar) {
        this.userName = userName;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        // Every user reports the same fixed app key in this stub, unlike JMessage, where it is the
        // app key the user was registered under.
        return ImStore.APP_KEY;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDisplayName() {
        return nickname == null || nickname.isEmpty() ? userName : nickname;
    }

    public File getAvatarFile() {
        return avatar;
    }

    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        Bitmap bitmap = avatar == null ? null : BitmapFactory.decodeFile(avatar.getPath());
        ImStore.onMain(() -> callback.gotResult(bitmap == null ? ImStore.FAILED : 0,
                bitmap == null ? "no avatar" : "Success", bitmap));
    }

    public int getNoDisturb() {
        return ImStore.getNoDisturb("user:" + userName);
    }

    public void setNoDisturb(int noDisturb, BasicCallback callback) {
        ImStore.setNoDisturb("user:" + userName, noDisturb, callback);
    }
}
