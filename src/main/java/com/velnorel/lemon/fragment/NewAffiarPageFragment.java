/*
 * A container page holds three child list pages under a TabLayout/ViewPager. It coordinates a
 * multi-select delete mode across those pages. One shared OperatingAffairBean carries the current
 * mode, the selected tab and the message type. Every change to the bean is broadcast through
 * ObservableNotifier so the child pages can react. The toolbar buttons move the bean through its
 * modes, and switching tabs or receiving certain EventBus events returns it to the initial mode
 * and resets the buttons.
 */
package com.velnorel.lemon.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.RemoveEvent;

import java.util.LinkedList;
import java.util.List;

import jiguang.chat.activity.fragment.FragmentBaseV4Loading;
import jiguang.chat.adapter.CommonFragmentAdapter;
import jiguang.chat.entity.OperatingAffairBean;
import jiguang.chat.event.ObservableNotifier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewAffiarPageFragment extends FragmentBaseV4Loading {
    private String TAG = this.getClass().getSimpleName();

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Message type read from the arguments in getBundle. It is passed to every child page and
     * copied into bean.msgType before each broadcast.
     */
    private int type;
    /**
     * Values of bean.operateType: INIT_MODE is idle, DELETE_MODE is selecting, EXCUTE_DEL_MODE
     * asks the children to delete, and CANCEL_MODE asks them to leave selection.
     */
    public final static int DELETE_MODE = 0;
    public final static int EXCUTE_DEL_MODE = 1;
    public final static int INIT_MODE = -1;
    public final static int CANCEL_MODE = 2;
    /**
     * Created once in init and reused for every broadcast. Receivers get the same object, mutated
     * in place each time.
     */
    private OperatingAffairBean bean;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * The type is stored under the key "TYPE", the same key getBundle reads back.
     */
    public static NewAffiarPageFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        NewAffiarPageFragment fragment = new NewAffiarPageFragment();
        bundle.putInt("TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_new_affair_page;
    }

    @Override
    public void getBundle() {
        type = getArguments().getInt("TYPE");
    }

    @Override
    protected void init() {
        if (isLoaded()) { //已加载过则不再重复初始化
            return;
        }
        setLoaded(true);
        Log.e(TAG, "init:Fg " + type);
        String[] titles = new String[]{"全部", "未读", "已读"};
        //Fragment数组集合
        List<Fragment> fragments = new LinkedList<>();
        bean = new OperatingAffairBean();
        for (int i = 0; i < titles.length; i++) {
            // Tab index i becomes child type i - 1, so the tabs map to -1, 0 and 1. The same
            // offset is applied to bean.type from vp.getCurrentItem().
            fragments.add(NewAffiarChlidPageFragment.newInstance(type, i - 1));
        }
        CommonFragmentAdapter fragmentAdapter = new CommonFragmentAdapter(getChildFragmentManager(), fragments, titles);
        vp.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(vp);
        // Any tab switch cancels selection, so a delete mode never carries over to another page.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                cancelDelete();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * The first click moves INIT to DELETE (enter selection), and a second click moves DELETE to
     * EXCUTE_DEL (delete). Other modes are left unchanged. The bean is tagged with the current
     * tab, e.g. tab 2 gives type 1, then broadcast.
     */
    @OnClick(R.id.tv_delete)
    public void onViewClicked() {
        if(bean.operateType == INIT_MODE){
            bean.operateType = DELETE_MODE;
        } else if(bean.operateType == DELETE_MODE){
            bean.operateType = EXCUTE_DEL_MODE;
        }
        bean.type = vp.getCurrentItem()-1;
        bean.msgType = type;
        //多选删除模式
        notifyButtonChanged();
        ObservableNotifier.getInstance().notifyEvent(bean);
    }

    /**
     * Skips the UI update when the fragment is detached, because getResources would fail without
     * an activity. In INIT_MODE the delete button shows its idle label in grey and cancel is
     * hidden. Any other mode shows the delete label in red with cancel visible.
     */
    private void notifyButtonChanged() {
        if(getActivity() == null){
            return;
        }
        boolean initMode = bean.operateType == INIT_MODE;
        tvDelete.setText(initMode ? "操作" : "删除");
        tvDelete.setTextColor(initMode ? getResources().getColor(R.color.color_grey_999999):getResources().getColor(R.color.red));
        tvCancel.setVisibility(initMode ? View.GONE :View.VISIBLE);
    }

    /**
     * Only a true value resets to the initial mode; false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Boolean isOperatingRecord) {
        if (isOperatingRecord) {
            initSelectMode();
        }
    }


    /**
     * Any RemoveEvent resets the buttons and mode unconditionally.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemoveEvent removeEvent) {
            initSelectMode();
    }


    @OnClick(R.id.tv_cancel)
    public void onCancleViewClicked() {
        cancelDelete();
    }

    /**
     * CANCEL_MODE is broadcast first so the children leave selection. Only then is the bean reset
     * locally to INIT_MODE, so it always ends idle.
     */
    private void cancelDelete() {
        bean.operateType = CANCEL_MODE;
        bean.type = vp.getCurrentItem()-1;
        bean.msgType = type;
        ObservableNotifier.getInstance().notifyEvent(bean);
        initSelectMode();
    }

    private void initSelectMode() {
        bean.operateType = INIT_MODE;
        notifyButtonChanged();
    }

    /**
     * Unregisters in onDestroy, pairing with the registration done in init.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
