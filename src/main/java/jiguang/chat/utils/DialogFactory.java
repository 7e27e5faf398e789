package jiguang.chat.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import jiguang.chat.R;

/**
 * The chat dialogs. Each is a message with a column of buttons; a button closes the dialog and
 * then passes its click, with the button's id, to the listener.
 */
public class DialogFactory {

    private static Dialog createDialog(Context context, String message, View.OnClickListener listener,
                                       int[] ids, String[] texts) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        if (message != null) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setPadding(0, 0, 0, padding);
            layout.addView(messageView);
        }
        for (int i = 0; i < ids.length; i++) {
            Button button = new Button(context);
            button.setId(ids[i]);
            button.setText(texts[i]);
            button.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            });
            layout.addView(button);
        }
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * Cancel (jmui_cancel_btn) leaves, commit (jmui_commit_btn) signs in again.
     */
    public static Dialog createLoginStateDialog(Activity activity, String message, View.OnClickListener listener) {
        return createLoginDialog(activity, message, listener);
    }

    public static Dialog createLoginDialog(Context context, String message, View.OnClickListener listener) {
        return createDialog(context, message, listener,
                new int[]{R.id.jmui_cancel_btn, R.id.jmui_commit_btn}, new String[]{"退出", "重新登录"});
    }

    /**
     * The long-press menu of a conversation: pin or unpin it (jmui_top_conv_ll), or delete it (a
     * button without id). isGroup does not change the menu.
     */
    public static Dialog createConversationDialog(Context context, View.OnClickListener listener, boolean canSetTop,
                                                  boolean isGroup) {
        return createDialog(context, null, listener, new int[]{R.id.jmui_top_conv_ll, View.NO_ID},
                new String[]{canSetTop ? "会话置顶" : "取消置顶", "删除会话"});
    }

    /**
     * Asks to send to the picked user (isSingle) or group. On "发送" the activity finishes with
     * RESULT_OK and the target: "targetId" and "targetAppKey" for a user, "groupId" for a group.
     * conversation and groupName are not used. Nothing is shown without a target.
     */
    public static void showForwardDialog(Activity activity, int width, boolean isSingle, Object conversation,
                                         GroupInfo groupInfo, Object groupName, UserInfo userInfo) {
        if (isSingle ? userInfo == null : groupInfo == null) {
            return;
        }
        String name = isSingle ? userInfo.getDisplayName() : groupInfo.getGroupName();
        Dialog dialog = createDialog(activity, "发送给：" + name, v -> {
            if (v.getId() != R.id.jmui_commit_btn) {
                return;
            }
            Intent data = new Intent();
            if (isSingle) {
                data.putExtra("targetId", userInfo.getUserName());
                data.putExtra("targetAppKey", userInfo.getAppKey());
            } else {
                data.putExtra("groupId", groupInfo.getGroupID());
            }
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }, new int[]{R.id.jmui_cancel_btn, R.id.jmui_commit_btn}, new String[]{"取消", "发送"});
        dialog.show();
        // 宽度为传入宽度的80%，未知宽度时按内容
        dialog.getWindow().setLayout(width > 0 ? (int) (0.8 * width) : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void showUserInfoDialog(Activity activity, int width, boolean isSingle, Object conversation,
                                          GroupInfo groupInfo, Object groupName, UserInfo userInfo) {
        showForwardDialog(activity, width, isSingle, conversation, groupInfo, groupName, userInfo);
    }

    public static void showGroupDialog(Activity activity, int width, boolean isSingle, Object conversation,
                                       GroupInfo groupInfo, Object groupName, UserInfo userInfo) {
        showForwardDialog(activity, width, isSingle, conversation, groupInfo, groupName, userInfo);
    }
}
