/*
 * Lets the user move affairs between the "my channel" grid and the "more channel" grid.
 * loadAffairs reads the list from the "newAffairs" extra. It stamps each affair with its position
 * in that list and splits the affairs by status: 0 goes to "my", and any other value goes to
 * "more". The two adapters share these lists. The delete callbacks call updateAffairStatus, which
 * posts the new status to the server. On success, it moves the object between the lists, re-sorts
 * the receiving list by the stamped index and refreshes both grids. Leaving by the back key or the
 * header button posts a sticky AffairFresh event.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.AffairEditAdapter;
import com.velnorel.lemon.adapter.AffairEditAdapter2;
import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.UserInfoBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.views.HeaderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;
import jiguang.chat.entity.BaseResult;
import jiguang.chat.entity.NewAffair;
import jiguang.chat.model.MessageEvents;
import jiguang.chat.view.MyGridView;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.affair_edit_activity)
public class AffairsBrowseAndEditActivity extends BaseActivity implements View.OnClickListener, AffairEditAdapter.AffairListener, AffairEditAdapter2.OnAffairDeleteListener {

    /**
     * The incoming list. It stays null when the extra is missing.
     */
    private List<NewAffair> affairs;
    /**
     * Both lists are handed to the adapters by reference, so changing them and then calling
     * notifyDataSetChanged is how the grids update.
     */
    private List<NewAffair> myChannels;
    private List<NewAffair> moreChannels;
    @ViewInject(R.id.my_channel_listview)
    MyGridView myChannelListView;
    @ViewInject(R.id.more_channel_listview)
    MyGridView moreChannelListView;
    @ViewInject(R.id.edit_channel)
    TextView editChannel;
    @ViewInject(R.id.title_id)
    TextView titleView;
    @ViewInject(R.id.header_view)
    HeaderView header;
    @ViewInject(R.id.first_divider_line)
    View firstDividerLine;
    private AffairEditAdapter moreChannelAdapter;
    private AffairEditAdapter2 myChannelAdapter;
    private boolean editMode = false; //默认为不是编辑模式

    /**
     * 加载业务数据
     */
    private void loadAffairs() {
        if (getIntent() != null) {
            affairs = (List<NewAffair>) getIntent().getSerializableExtra("newAffairs");
        }
        myChannels = new ArrayList<>();
        moreChannels = new ArrayList<>();
        // Without the extra, both lists stay empty but non-null, so the adapters are still built
        // on valid lists.
        if (affairs == null) {
            return;
        }
        int len = affairs.size();
        NewAffair affair;
        for (int i = 0; i < len; i++) {
            affair = affairs.get(i);
            // A null entry is skipped but still uses up its position i, which leaves a gap in the
            // index numbers.
            if (affair == null) {
                continue;
            }
            // For example, with [A, B, C] where only B has status 1, the result is my = [A(0),
            // C(2)] and more = [B(1)].
            affair.setIndex(i);
            // 状态：0-显示在我的栏目中 其它值：显示在更多栏目中
            if (affair.getStatus() == 0) {
                myChannels.add(affair);
            } else {
                moreChannels.add(affair);
            }
        }
    }

    /**
     * 按“我的栏目”和“更多栏目”的放置顺序排序
     */
    Comparator<NewAffair> indexComparator = (source, dest) -> Integer.compare(source.getIndex(), dest.getIndex());

    /**
     * 更新业务状态
     *
     * @param status 业务状态
     * @param affair 业务信息
     */
    private void updateAffairStatus(int status, NewAffair affair) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInfoBean.getInstance(this).getUserId());
        params.put("affairsId", String.valueOf(affair.getId()));
        // status: 0-我的栏目 1-更多栏目
        params.put("status", status == 0 ? "0" : "1");
        HttpHelper.post(AppUrls.buildUrl("phone/updateAffairsTypes", null), params,
                new HttpHelper.LoadingCallback2<BaseResult>(activity, BaseResult.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        BaseResult result = getData();
                        // A failed or unparsed response leaves both lists unchanged, so the grids
                        // keep their old state.
                        if (result == null || !result.sign) {
                            return;
                        }
                        // 更新两个栏目的内容
                        List<NewAffair> affairs;
                        // Only the list that receives the affair is re-sorted. For example, moving
                        // B back to my gives [A, C, B], which sorts to [A, B, C], returning B to
                        // its original slot.
                        if (status == 0) {
                            myChannels.add(affair);
                            moreChannels.remove(affair);
                            affairs = myChannels;
                        } else {
                            myChannels.remove(affair);
                            moreChannels.add(affair);
                            affairs = moreChannels;
                        }
                        // 按“我的栏目”和“更多栏目”的放置顺序排序
                        Collections.sort(affairs, indexComparator);
                        // Both adapters are notified because both lists changed.
                        myChannelAdapter.notifyDataSetChanged();
                        moreChannelAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Flips the mode. The label becomes "complete" in red while editing and "edit" in black
     * otherwise, and both adapters are told the new mode.
     */
    private void toggleEditMode() {
        //是否编辑模式与文字设置
        editMode = !editMode;
        editChannel.setText(getString(editMode ? R.string.complete : R.string.label_edit));
        editChannel.setTextColor(getResources().getColor(editMode ? R.color.red : R.color.black));
        // 设置是否处于编辑模式
        myChannelAdapter.setEditMode(editMode);
        moreChannelAdapter.setEditMode(editMode);
    }

    private void bindClickListeners() {
        editChannel.setOnClickListener(this);
    }

    @Override
    public void onAffairDelete(NewAffair affair) {
        // Moves the affair to the "more" list (status 1).
        updateAffairStatus(1, affair);
    }

    @Override
    public void onAffairDelete2(NewAffair affair) {
        // Moves the affair to the "my" list (status 0).
        updateAffairStatus(0, affair);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Posted as sticky, so a subscriber that registers later still receives the refresh.
        EventBus.getDefault().postSticky(new MessageEvents.AffairFresh());
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 切换编辑模式
            case R.id.edit_channel:
                toggleEditMode();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before injection and before any HTTP callback, which is built with activity.
        activity = this;
        ViewUtils.inject(activity);
        loadAffairs();
        header.setText(R.id.header_title, R.string.all_channel).setOnClickListener(R.id.header_left_btn, v -> {
            EventBus.getDefault().postSticky(new MessageEvents.AffairFresh());
            finish();
        });
        titleView.setText(getString(R.string.more_channel));
        // The adapters are created only once, over the lists that loadAffairs has just built.
        if (myChannelAdapter == null) {
            myChannelAdapter = new AffairEditAdapter2(this, myChannels);
        }
        if (moreChannelAdapter == null) {
            moreChannelAdapter = new AffairEditAdapter(this, moreChannels);
        }
        myChannelAdapter.setListener(this);
        moreChannelAdapter.setListener(this);
        myChannelListView.setAdapter(myChannelAdapter);
        moreChannelListView.setAdapter(moreChannelAdapter);
        // 设置控制显隐状态
        editChannel.setVisibility(View.VISIBLE);
        editChannel.setText(R.string.edit);
        firstDividerLine.setVisibility(View.VISIBLE);
        bindClickListeners();
    }
}
