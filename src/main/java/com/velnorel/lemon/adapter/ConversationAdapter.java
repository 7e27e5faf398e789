/*
 * Keeps single-chat conversations in one list with a pinned group at the front and an unpinned
 * group after it; a conversation is pinned when its extra is non-empty. topCount measures the
 * pinned group, and every reordering method removes the conversation and reinserts it either at 0
 * or at that count. addConversation also posts its work to the main looper, while removal and pin
 * changes act at once on the calling thread.
 */
package com.velnorel.lemon.adapter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;

import jiguang.chat.activity.ChatActivity;

/**
 * 通讯录里的单聊会话列表：置顶会话（extra 不为空）排在前面，其余按收到消息的先后。
 * 收到消息时 updateConversation/updateEmptyView 在后台线程被调用，所以改列表放到主线程做。
 */
public class ConversationAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ConversationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Conversation item) {
        helper.setText(R.id.conv_item_name, item.getTitle());
        Message latest = item.getLatestMessage();
        helper.setText(R.id.msg_item_content, latest == null ? "" : ChatActivity.getMessageText(latest));
        int unread = item.getUnReadMsgCnt();
        // Counts above 99 show as "99+"; a zero count hides the badge.
        helper.setText(R.id.new_msg_number, unread > 99 ? "99+" : String.valueOf(unread));
        helper.getView(R.id.new_msg_number).setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 置顶会话的个数，新会话插在它们后面
     */
    private int topCount() {
        int count = 0;
        for (Conversation conv : mData) {
            if (!TextUtils.isEmpty(conv.getExtra())) {
                count++;
            }
        }
        return count;
    }

    /**
     * 新会话：放在置顶会话之后
     */
    public void addConversation(Conversation conv) {
        mainHandler.post(() -> {
            // Removing first means a conversation already listed is moved rather than duplicated,
            // and topCount is taken without it.
            mData.remove(conv);
            mData.add(topCount(), conv);
            notifyDataSetChanged();
        });
    }

    /**
     * 会话有新消息：移到它所在分组（置顶或非置顶）的最前面，不在列表里就加进来
     */
    public void updateConversation(Conversation conv) {
        mainHandler.post(() -> {
            mData.remove(conv);
            // Example: with [T1, T2, A, B], a message for B removes it, topCount is 2, and the
            // list becomes [T1, T2, B, A]; a message for T2 gives [T2, T1, A, B].
            mData.add(TextUtils.isEmpty(conv.getExtra()) ? topCount() : 0, conv);
            notifyDataSetChanged();
        });
    }

    public void updateEmptyView(TextView emptyView) {
        mainHandler.post(() -> emptyView.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE));
    }

    public void removeConversation(Conversation conv) {
        mData.remove(conv);
        notifyDataSetChanged();
    }

    /**
     * 置顶：记在会话的 extra 里，移到最前面
     */
    public void setConvTop(Conversation conv) {
        // The current time serves only as a non-empty marker; the order here comes from list
        // position, not from this value.
        conv.updateConversationExtra(String.valueOf(System.currentTimeMillis()));
        mData.remove(conv);
        mData.add(0, conv);
        notifyDataSetChanged();
    }

    /**
     * 取消置顶：清掉 extra，放到剩下的置顶会话之后
     */
    public void cancelConvTop(Conversation conv) {
        // Clearing the extra makes later topCount calls treat this conversation as unpinned.
        conv.updateConversationExtra("");
        mData.remove(conv);
        mData.add(topCount(), conv);
        notifyDataSetChanged();
    }

    /**
     * 该会话未发出的草稿（聊天界面离开时保存的），没有则为 null
     */
    public String getDraft(String convId) {
        return ChatActivity.getDraft(mContext, convId);
    }
}
