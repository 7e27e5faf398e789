/*
 * Lists the students bound to the current user and lets each one be unbound, or a new one be
 * bound. RelatedFriendsTask loads the list on create and again whenever a sticky BindStudent event
 * arrives, and each result fills or replaces the adapter data. A row's child click starts a
 * StudentQueryPresenter for that student, and on success the row is removed. The activity is
 * registered with EventBus from initData until onDestroy.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.FriendAdapter;
import com.velnorel.lemon.bean.BindStudent;
import com.velnorel.lemon.presenter.StudentQueryPresenter;
import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.FriendsBean;
import jiguang.chat.entity.RelatedFriendsBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.RelatedFriendsTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.vondear.rxtool.view.RxToast;

/**
 * Extends this package's BaseActivity, so it also receives the JMessageClient login-state
 * handling.
 */
public class BindOrUnbindStuActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, LoadCallback {
    Unbinder unbinder;
    @BindView(R.id.rcy_binded_stu)
    RecyclerView rcyBindedStu;

    private RelatedFriendsTask friendsPresenter;
    FriendAdapter bindedStuAdapter;
    private StudentQueryPresenter unbindPresenter;
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_or_unbind_stu);
        // The Unbinder is kept so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initData() {
        friendsPresenter = new RelatedFriendsTask();
        friendsPresenter.setCallback(this);
        friendsPresenter.start();
        // The guard avoids registering twice, which EventBus rejects. Because the subscriber is
        // sticky, a BindStudent posted earlier is delivered at registration and starts a second
        // load.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initViews() {
        rcyBindedStu.setLayoutManager(new LinearLayoutManager(this));
        // 初始化头部
        headerView.setText(R.id.header_title, "学生绑定")
                .setOnClickListener(R.id.header_left_btn, view -> finish());
    }

    @OnClick(R.id.bind_new_stu)
    public void onViewClicked() {
        Intent intent = new Intent(this, BindStudentActivity.class);
        startActivity(intent);
    }


    /**
     * Runs on a background thread when the event is posted from the main thread, and on the
     * posting thread otherwise.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onEvent(BindStudent event) {
        friendsPresenter.start();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The student id comes from the clicked row in the adapter's current data. The callback
        // keeps that student, so a later click does not change which row is removed.
        FriendsBean friendsBean = bindedStuAdapter.getData().get(position);
        // Each unbind gets its own presenter and callback.
        unbindPresenter = new StudentQueryPresenter();
        unbindPresenter.setCallback(new LoadCallback() {
            @Override
            public void onSuccess(Object result) {
                CommonBooleanRespones data = (CommonBooleanRespones) result;
                // The row is looked up again with indexOf, because the list may have changed since
                // the click; if the student is gone, nothing is removed.
                int index = bindedStuAdapter.getData().indexOf(friendsBean);
                if (index >= 0) {
                    bindedStuAdapter.remove(index);
                }

                RxToast.success("解绑成功");
            }

            @Override
            public void onStartLoad() {
            }

            @Override
            public void onFailed(boolean show, String msg) {
                if (show) {
                    RxToast.normal(msg);
                }
            }
        });
        // The id comes from the clicked bean.
        unbindPresenter.setStudentId(friendsBean.id);
        unbindPresenter.start();
    }

    /**
     * The first result creates the adapter and sends child clicks to this activity; later results
     * swap the data in the same adapter.
     */
    public void showBindedStudents(RelatedFriendsBean data) {
        if (bindedStuAdapter == null) {
            bindedStuAdapter = new FriendAdapter(R.layout.binded_stu_item, data.result);
            bindedStuAdapter.setOnItemChildClickListener(this);
            rcyBindedStu.setAdapter(bindedStuAdapter);
        } else {
            bindedStuAdapter.setNewData(data.result);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Unregistering stops BindStudent events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFailed(boolean show, String msg) {
        // A message is toasted only when the presenter asks for it.
        if (show) {
            RxToast.normal(msg);
        }
    }

    @Override
    public void onStartLoad() {

    }

    @Override
    public void onSuccess(Object result) {
        // The result is expected to be a RelatedFriendsBean, as RelatedFriendsTask delivers it
        // here.
        showBindedStudents((RelatedFriendsBean) result);
    }
}
