/*
 * Shows the current user's friend requests and lets each one be accepted or refused.
 * RelatedFriendsPresenter is started in init and reports back through this activity's onStartLoad,
 * onSuccess and onFailed, which switch the base activity's loading, content and error states. A
 * tap on a row's child button goes to processFriendsApply. That method builds a new
 * FriendStatusPresenter for the friend's id and a status: 2 for the refuse button, 1 for any other
 * child view. On success it writes the status into that row's bean, redraws the row and posts a
 * CONTACT MsgNumEvent on the default EventBus.
 */
package com.velnorel.lemon.chat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.FriendRequestAdapter;
import com.velnorel.lemon.presenter.RelatedFriendsPresenter;
import com.velnorel.lemon.presenter.FriendStatusPresenter;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.util.List;

import jiguang.chat.activity.BaseActivity;
import jiguang.chat.entity.CommonRespones;
import jiguang.chat.entity.FriendsBean;
import jiguang.chat.entity.RelatedFriendsBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.model.MsgNumEvent;
import jiguang.chat.decoration.MarginItemDecoration;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the list presenter's callback and as the adapter's child-click listener.
 */
public class NewFriendsListActivity extends BaseActivity<RelatedFriendsPresenter> implements
        BaseQuickAdapter.OnItemChildClickListener, LoadCallback<RelatedFriendsBean> {

    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.rcy_new_friends)
    RecyclerView rcyNewFriends;

    private FriendRequestAdapter adapter;
    /**
     * Built in init and used only as the adapter's empty view when a load returns no requests.
     */
    private TextView textView;
    /**
     * Stays -1 until a row button is clicked. Each request copies this index when it is sent, and
     * its status callback updates that adapter row when the response arrives.
     */
    private int currentProcessPosition = -1;
    private FriendStatusPresenter applyPresenter;
    /**
     * clikedView and status are reassigned on every click and hold the most recent one; each
     * request's callback uses its own copies of the view and status.
     */
    private TextView clikedView;
    private int status;

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_new_friends;
    }

    @Override
    protected void init() {
        headerView.setVisible(R.id.header_right_btn, View.VISIBLE)
                .setImageResource(R.id.header_right_btn, R.drawable.icon_addcontact_black)
                .setText(R.id.header_title, R.string.new_friends)
                .setOnClickListener(R.id.header_left_btn, v -> finish())
                .setOnClickListener(R.id.header_right_btn, v -> startActivity(new Intent(NewFriendsListActivity.this, AddFriendActivity.class)));
        // Match-parent params and centred text put the empty-state message in the middle of the
        // list area.
        textView = new TextView(this);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16f);
        rcyNewFriends.setHasFixedSize(true);
        rcyNewFriends.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemDecoration decoration = new MarginItemDecoration(1);
        rcyNewFriends.addItemDecoration(decoration);
        adapter = new FriendRequestAdapter(R.layout.message_new_friend_list_item);
        adapter.setOnItemChildClickListener(this);
        rcyNewFriends.setAdapter(adapter);
        // The presenter is attached before start, so the load's callbacks reach this activity.
        presenter = new RelatedFriendsPresenter(this);
        presenter.attachView(this);
        presenter.start();
    }

    /**
     * Any list load failure switches to the error state; shouldToast and message are ignored here.
     */
    @Override
    public void onFailed(boolean shouldToast, String message) {
        showError();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        currentProcessPosition = position;
        FriendsBean friendsBean = (FriendsBean) adapter.getItem(position);
        // Example: tapping the refuse_friend view in row 3 sends state 2 for that row's friend,
        // and any other child view sends 1. The cast means every child view wired to this listener
        // must be a TextView.
        processFriendsApply(view.getId() == R.id.refuse_friend ? 2 : 1, friendsBean, (TextView) view);
    }

    private void processFriendsApply(int state, FriendsBean friend, TextView textView) {
        clikedView = textView;
        status = state;
        // Each request gets its own presenter and callback, so a response updates the position
        // and status of the click that sent it.
        final int position = currentProcessPosition;
        {
            // The field is overwritten on each click, but requests already sent keep their own
            // presenter and callback.
            applyPresenter = new FriendStatusPresenter();
            applyPresenter.setCallback(new LoadCallback() {
                public void onApplySuccess(CommonRespones commonRespones) {
                    List<FriendsBean> data = adapter.getData();
                    // Example: accepting row 2 sets data.get(2).state to "1" and then calls
                    // notifyItemChanged(2), so only that row is rebound.
                    FriendsBean friendsBean = data.get(position);
                    friendsBean.state = state + "";
                    adapter.notifyItemChanged(position);
                    // Tells other subscribers that contact data changed after each successful
                    // status update.
                    MsgNumEvent msgNumEvent = new MsgNumEvent();
                    msgNumEvent.setType(MsgNumEvent.MsgType.CONTACT);
                    EventBus.getDefault().post(msgNumEvent);
                }

                @Override
                public void onFailed(boolean shouldToast, String message) {
                    if (shouldToast) {
                        com.vondear.rxtool.view.RxToast.normal(message);
                    }
                }

                @Override
                public void onStartLoad() {
                    // Runs before the request goes out and relabels the clicked button with an
                    // in-progress text that differs between accept (1) and refuse (2).
                    activeBtn(textView, state == 1 ? "添加中" : "拒绝中", true);
                }

                @Override
                public void onSuccess(Object data) {
                    // The raw result is cast to CommonRespones; any other type would throw
                    // ClassCastException here.
                    onApplySuccess((CommonRespones) data);
                }
            });
        }
        // Id and status must be set before updateFriendStatus sends the request.
        applyPresenter.setFriendId(friend.id);
        applyPresenter.setStatus(state);
        applyPresenter.updateFriendStatus();
    }

    @Override
    protected void reload() {
        // Reuses the existing presenter, so a reload follows the same callbacks as the first load.
        presenter.start();
    }

    @Override
    public void onStartLoad() {
        showLoading();
    }

    @Override
    public void onSuccess(RelatedFriendsBean relatedFriendsBean) {
        showSuccess();
        List<FriendsBean> result = relatedFriendsBean.result;
        // A null or empty result sets the empty view and returns without calling setNewData, so
        // rows from an earlier load are left in the adapter.
        if (result == null || result.isEmpty()) {
            textView.setText("暂无申请");
            adapter.setEmptyView(textView);
            return;
        }
        // Replaces the adapter's whole list with the new result.
        this.adapter.setNewData(result);
    }


}
