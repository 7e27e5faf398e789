/*
 * Forwards offline-message events from the JMessage client unchanged to the default EventBus,
 * where other components can subscribe to them.
 */
package jiguang.chat.listener;

import android.content.Context;
import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.OfflineMessageEvent;

import org.greenrobot.eventbus.EventBus;

import jiguang.chat.model.UserInfoBean;
import jiguang.chat.utils.UserManager;

public class OfflineMessageReceiver {

    private Context context;
    private String tag = getClass().getSimpleName();
    private final UserInfoBean userInfo;

    public OfflineMessageReceiver(Context context) {
        this.context = context;
        // Registering in the constructor means that creating an instance starts delivery to
        // onEvent. userInfo is read once here and never refreshed.
        JMessageClient.registerEventReceiver(this);
        userInfo = UserManager.getInstance(context).getUserInfo();
    }

    public void onEvent(OfflineMessageEvent event) {
        Log.e(tag, "onEvent: OfflineMessageEvent");
        EventBus.getDefault().post(event);
    }
}
