// Stand-in for JMessage's GetAvatarBitmapCallback: the result of a request for a user's avatar as a bitmap
// (responseCode 0 = success), delivered on the main thread.
package cn.jpush.im.android.api.callback;

import android.graphics.Bitmap;

public abstract class GetAvatarBitmapCallback {
    public abstract void gotResult(int responseCode, String responseMessage, Bitmap avatarBitmap);
}
