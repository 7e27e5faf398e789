/*
 * A centered confirmation dialog that clears the message history of one JMessage conversation: a
 * group chosen by id, or a single chat chosen by user id and app key. Callers set the target with
 * the setm... setters before show(). Each show() inflates the layout and wires the buttons, and
 * confirming looks up the conversation and deletes all its messages. getDeleteFlag then tells
 * whether a matching conversation was found and cleared, and getResult turns a response into a
 * toast.
 */
package jiguang.chat.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import jiguang.chat.R;
import jiguang.chat.entity.BaseResponse;
import jiguang.chat.presenter.ContactDetailLoader;
import jiguang.chat.utils.ToastUtils;

public class EmptyChatRecordsDialog extends Dialog implements ContactDetailLoader.ContactDetailCallback {
    private String TAG = getClass().getSimpleName();
    private String mTargetId;
    /**
     * Used only when mIsGroup is true; otherwise mTargetId and mTargetAppKey pick the
     * conversation.
     */
    private long mGroupId;
    private boolean mIsGroup;
    private String mTargetAppKey;
    /**
     * Starts false and becomes true after a clear. Nothing resets it, so it stays true for later
     * shows of the same instance.
     */
    private boolean deleteFlag;
    private View viewBehavior;
    private ContactDetailLoader emptyMessagesPresenter;


    public EmptyChatRecordsDialog(Context context) {
        // Uses the R.style.BoDialog theme by default.
        this(context, R.style.BoDialog);
    }

    public EmptyChatRecordsDialog(Context context, int themeResId) {
        super(context, themeResId);

    }


    /**
     * Called from show() after super.show(), so every show inflates a fresh layout and rebinds the
     * buttons.
     */
    private void init() {
        setViewBehavior(setContentView());

    }

    @Override
    public void create() {
        super.create();

    }

    public boolean getDeleteFlag() {
        return deleteFlag;
    }

    @Override
    public void getResult(BaseResponse response) {
        // A null response gets the failure toast; otherwise response.sign chooses between the
        // success and failure messages.
        if (response == null) {
            ToastUtils.showToast(getContext(), "清除失败");
            return;
        }
        ToastUtils.showToast(getContext(), response.sign ? "清空成功" : "清除失败");
    }


    public View setContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_chat_record, null);
        setContentView(view);
        Window dialogWin = getWindow();
        WindowManager.LayoutParams attrs = dialogWin.getAttributes();

        setCanceledOnTouchOutside(false);
        dialogWin.setGravity(Gravity.CENTER);

        // attrs are read and passed back unchanged, so the window keeps the size from the theme
        // and layout, centered.
        onWindowAttributesChanged(attrs);
        return view;

    }


    public void setViewBehavior(View view) {
        TextView chargeTipText = (TextView) view.findViewById(R.id.charge_tips);
        TextView needCoinsText = (TextView) view.findViewById(R.id.need_coins_tv);
        TextView cancelText = (TextView) view.findViewById(R.id.tv_cancel);
        TextView confirmText = (TextView) view.findViewById(R.id.tv_confirm);
        // The need_coins_tv view is reused to hold the confirmation question.
        needCoinsText.setText("确定清空聊天记录？");
        cancelText.setOnClickListener((v) -> dismiss());

        confirmText.setOnClickListener((v) -> {
            // Closed before the lookup, so the dialog is gone whether or not a conversation is
            // found.
            dismiss();
            Conversation conversation;
            // A group conversation is found by group id alone, and a single one by user id plus
            // app key, so a one-to-one chat needs both setters called.
            if (mIsGroup) {
                conversation = JMessageClient.getGroupConversation(mGroupId);
            } else {
                conversation = JMessageClient.getSingleConversation(mTargetId, mTargetAppKey);
            }

            // With no matching conversation nothing is deleted and deleteFlag keeps its earlier
            // value.
            if (conversation != null) {
                conversation.deleteAllMessage();
                deleteFlag = true;
            }

        });
    }

    public void setmGroupId(long mGroupId) {
        this.mGroupId = mGroupId;
    }

    public void setmIsGroup(boolean mIsGroup) {
        this.mIsGroup = mIsGroup;
    }

    public void setmTargetAppKey(String mTargetAppKey) {
        this.mTargetAppKey = mTargetAppKey;
    }

    public void setmTargetId(String mTargetId) {
        this.mTargetId = mTargetId;
    }

    @Override
    public void show() {
        // The content is set only after super.show(), so the layout exists only once the dialog
        // has been shown.
        super.show();
        init();
    }
}
