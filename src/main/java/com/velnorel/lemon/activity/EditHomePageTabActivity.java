/*
 * Lets the user move tab entries between two grids. Entries with status 0 go in keyChannel and all
 * others go in totalChannel. A tap sends the opposite status through AffairsStatusUpdater. Only
 * when onStatusUpdated reports success is the entry moved to the other list and both adapters
 * rebound. The updating flag blocks taps while a request is pending, and operationType records its
 * direction. Leaving by the header button or system back posts a sticky AffairFresh event.
 */
package com.velnorel.lemon.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.AffairTabAdapter;
import com.velnorel.lemon.presenter.AffairsStatusUpdater;
import com.galtalin.baselib.views.HeaderView;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.BaseResult;
import jiguang.chat.entity.NewAffair;
import jiguang.chat.model.MessageEvents;
import jiguang.chat.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class EditHomePageTabActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AffairsStatusUpdater.AffairsUpdateListener {
    private Unbinder unbinder;
    @BindView(R.id.key_channel)
    GridView keyChannel;
    @BindView(R.id.total_channel)
    GridView totalChannel;
    @BindView(R.id.header_view)
    HeaderView headerView;
    private List<NewAffair> affairs;

    private AffairTabAdapter keyAdapter;
    private AffairTabAdapter totalAdapter;
    private List<NewAffair> keyAffairs = new ArrayList<>();
    private List<NewAffair> totalAffairs=new ArrayList<>();
    private AffairsStatusUpdater channelPresenter;
    private int operationType;
    private boolean updating;

    /**
     * Splits the serialized "newAffairs" extra by status. When the extra is absent, neither grid
     * gets an adapter or click listener, so no tap can reach onItemClick.
     */
    private void loadAffairs() {
        affairs = (List<NewAffair>) getIntent().getSerializableExtra("newAffairs");
        if (affairs == null) return;
        for (int i = 0; i < affairs.size(); i++) {
            NewAffair newAffair = affairs.get(i);
            if (newAffair.getStatus() == 0) {
                keyAffairs.add(newAffair);
            } else {
                totalAffairs.add(newAffair);
            }
        }
        // Adapters are built only once over the shared lists, and later changes are pushed with
        // bindData.
        if (keyAdapter == null) {
            keyAdapter = new AffairTabAdapter(this, keyAffairs, false);
        }
        if (totalAdapter == null) {
            totalAdapter = new AffairTabAdapter(this, totalAffairs,true);
        }
        keyChannel.setAdapter(keyAdapter);
        totalChannel.setAdapter(totalAdapter);
        keyChannel.setOnItemClickListener(this);
        totalChannel.setOnItemClickListener(this);
    }

    /**
     * The entry named "全部" never moves. position must index from; the entry is appended to the end
     * of to, then removed from from by object.
     */
    private void moveAffair(List<NewAffair> from, List<NewAffair> to, int position) {
        NewAffair affair = from.get(position);
        if(affair.getAffairsname().equals("全部")) return;
        to.add(affair);
        from.remove(affair);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_home_page_tab);
        unbinder = ButterKnife.bind(this);
        headerView.setOnClickListener(R.id.header_left_btn, v -> {
            EventBus.getDefault().postSticky(new MessageEvents.AffairFresh());
            finish();
        })
                .setText(R.id.header_title, "频道管理");
        loadAffairs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While a request is pending, further taps are ignored so that operationType and the
        // position are not overwritten before the callback.
        if (updating) return;
        if (channelPresenter == null) {
            channelPresenter = new AffairsStatusUpdater(this);
            channelPresenter.setListener(this);
        }
        // The tapped position is handed to the updater. The position onStatusUpdated receives is
        // later used to index the source list.
        channelPresenter.setPosition(position);
        if (parent.getAdapter() == keyAdapter) {
            // Returning here happens before updating is set, so tapping "全部" sends nothing and
            // leaves taps enabled.
            if(keyAdapter.list.get(position).getAffairsname().equals("全部")) return;
            channelPresenter.setAffairsId(keyAffairs.get(position).getId());
            // A key-grid tap requests status 1, which moves the entry to totalChannel, and
            // operationType 1 selects the second toast prefix on failure.
            channelPresenter.setStatus(1);
            operationType=1;
        } else {
            channelPresenter.setAffairsId(totalAffairs.get(position).getId());
            channelPresenter.setStatus(0);
            operationType=0;
        }
        updating = true;
        channelPresenter.updateStatus();

    }

    @Override
    public void onStatusUpdated(BaseResult result, int position) {
        // Cleared before any result check, so a failed or null result also re-enables taps.
        updating = false;
        if (result == null) {
            ToastUtils.show(this, (operationType==0?"添加":"删除")+"频道失败");
            return;
        }
        if (!result.sign) {
            ToastUtils.show(this, (operationType==0?"添加":"删除")+"频道失败");
            return;
        }
        List<NewAffair> from;
        List<NewAffair> to;
        // operationType 1 moves from the key list to the total list; 0 moves the other way.
        if(operationType==1){
            from=keyAffairs;
            to=totalAffairs;
        }
        else{
            from=totalAffairs;
            to=keyAffairs;
        }
        moveAffair(from, to,position);
        keyAdapter.bindData(keyAffairs);
        totalAdapter.bindData(totalAffairs);
    }

    @Override
    public void onBackPressed() {
        // Posts the same sticky event as the header back button, so either exit path triggers a
        // refresh.
        EventBus.getDefault().postSticky(new MessageEvents.AffairFresh());
        super.onBackPressed();
    }
}
