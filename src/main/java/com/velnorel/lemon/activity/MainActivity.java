package com.velnorel.lemon.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.ChatLoginHelper;
import com.velnorel.lemon.util.PermissionChecker;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.fragment.ApplicationFragment;
import com.velnorel.lemon.fragment.ContactsFragment;
import com.velnorel.lemon.fragment.IndexFragment;
import com.velnorel.lemon.fragment.NewAffairFragment;
import com.velnorel.lemon.fragment.PersonalCenterFragment;
import com.velnorel.lemon.presenter.TypeRequestPresenter;
import com.velnorel.lemon.push.PushRegistrar;
import com.velnorel.lemon.widget.CompleteInfoDialog;
import com.galtalin.baselib.AppManager;
import com.galtalin.baselib.views.bottombar.BottomBarItem;
import com.galtalin.baselib.views.bottombar.BottomBarLayout;
import com.tencent.bugly.beta.Beta;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.CommonRespones;
import jiguang.chat.entity.NotifyRefreshEevent;
import jiguang.chat.model.MsgNumEvent;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.ModeNamePresenter;
import jiguang.chat.presenter.UserInfoPresenter;
import jiguang.chat.utils.PermissionUtils;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Indexed by tab position 0 to 4. The order must match the bottom bar titles and the cases in
     * selectTab.
     */
    private static final String[] fragmentTags = {"message", "contact", "affair", "application", "me"};
    private int currentTab = 2;
    private long lastBackPressTime = 0;
    private UserInfoBean userInfo;
    private PermissionChecker permissionHelper;
    private String tag = getClass().getSimpleName();
    public static MainActivity instance;
    private UserInfoPresenter msgNumPresenter;
    private TypeRequestPresenter affairPresenter;
    private ModeNamePresenter friendPresenter;
    private IndexFragment indexFragment;//大首页

    private ApplicationFragment applicationFragment;//应用

    private ContactsFragment contactsFragment;//通讯录

    private NewAffairFragment newAffairFragment;//新事务

    private PersonalCenterFragment personalCenterFragment;//我的

    private FrameLayout tipLayout;

    private boolean isFirstLoad = true;

    public BottomBarLayout bottomBar;

    @Override
    protected void setIsFullScreen() {
        setDarkTextColor(true);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            int prevIndex = currentTab;
            currentTab = savedInstanceState.getInt("PREV_SELINDEX", prevIndex);
            // After recreation the fragment manager has already re-added the tab fragments.
            // Finding them by tag lets selectTab show them instead of adding duplicates.
            indexFragment = (IndexFragment) getSupportFragmentManager()
                    .findFragmentByTag(fragmentTags[0]);
            contactsFragment = (ContactsFragment) getSupportFragmentManager()
                    .findFragmentByTag(fragmentTags[1]);
            newAffairFragment = (NewAffairFragment) getSupportFragmentManager()
                    .findFragmentByTag(fragmentTags[2]);
            applicationFragment = (ApplicationFragment) getSupportFragmentManager()
                    .findFragmentByTag(fragmentTags[3]);
            personalCenterFragment = (PersonalCenterFragment) getSupportFragmentManager()
                    .findFragmentByTag(fragmentTags[4]);

        }
        // restore fragment tab bar
        currentTab = 2;
        selectTab(currentTab);
        bottomBar.showTab(currentTab);
    }

    /**
     * Every existing fragment is hidden in the same transaction that shows or adds the chosen one,
     * so only one tab is visible after commit.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (indexFragment != null) {
            transaction.hide(indexFragment);
        }
        if (contactsFragment != null) {
            transaction.hide(contactsFragment);
        }
        if (applicationFragment != null) {
            transaction.hide(applicationFragment);
        }
        if (newAffairFragment != null) {
            transaction.hide(newAffairFragment);
        }
        if (personalCenterFragment != null) {
            transaction.hide(personalCenterFragment);
        }
    }

    /**
     * One presenter is reused across tab switches. Each call sends the title of the given tab as
     * the mode name.
     */
    private void requestFriendState(int currentTab) {
        if (friendPresenter == null) {
            friendPresenter = new ModeNamePresenter(this);
            friendPresenter.setLoadCallback(new LoadCallback() {
                public void handleResult(CommonBooleanRespones data) {

                }

                @Override
                public void onSuccess(Object data) {
                    handleResult((CommonBooleanRespones) data);
                }

                @Override
                public void onStartLoad() {

                }

                @Override
                public void onFailed(boolean sencondCacheMode, String errorMsg) {

                }
            });
        }
        friendPresenter.setModeName(friendPresenter.getTabTitle(currentTab));
        friendPresenter.start();

    }

    private void initBottomBar() {
        int[] itemTitles = {R.string.tab_message, R.string.tab_contact, R.string.tab_affair, R.string.tab_application, R.string.tab_mine};
        int[] itemIcons = {R.drawable.icon_homepage_normol, R.drawable.contacts_icon, R.drawable.affair_icon, R.drawable.application_icon, R.drawable.my_icon};
        int[] itemSelectedIcons = {R.drawable.icon_homepage_selected, R.drawable.contacts_icon_on, R.drawable.affair_icon_on, R.drawable.application_icon_on, R.drawable.my_icon_on};
        int normalTextColor = Color.parseColor("#666666");
        int selectTextColor = Color.parseColor("#0194FE");
        bottomBar = (BottomBarLayout) findViewById(R.id.bottom_bar_layout);
        List<BottomBarItem> itemList = new ArrayList<>();
        BottomBarItem item;
        for (int i = 0; i < itemTitles.length; i++) {
            item = new BottomBarItem();
            item.setTitle(getString(itemTitles[i])).setNormalIcon(itemIcons[i]).setSelectedIcon(itemSelectedIcons[i]);
            itemList.add(item);
        }
        // The 2 makes tab 2 selected initially, in line with currentTab.
        bottomBar.setNormalTextColor(normalTextColor).setSelectTextColor(selectTextColor).setTabList(itemList,2);
        bottomBar.setOnItemClickListener(position -> {
            // Tapping the tab that is already selected does not rebuild the transaction.
            if (currentTab != position) {
                currentTab = position;
                selectTab(currentTab);
            }
        });
    }

    private void createCrashDir() {
        String sdcard = Environment.getExternalStorageDirectory().toString();
        String directory = sdcard + "/crash/";
        File parentDir = new File(directory);
        if (parentDir != null && !parentDir.exists()) {
            parentDir.mkdirs();
        }
    }

    private void refreshMsgBadge() {
        bottomBar.setNewCount(0, getUnreadMsgCount());
    }

    private void handleBackPress() {

        // A second press within 2000 ms exits. For example, a press at 0 ms shows the toast, one
        // at 1500 ms exits, and one at 2500 ms shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_LONG).show();
        } else {
            AppManager.getInstance().exitApp(MainActivity.instance);
        }
    }

    private void refreshAllBadges() {
        refreshAffairBadge();
        refreshContactBadge();
    }

    private int getUnreadMsgCount() {
        int count = JMessageClient.getAllUnReadMsgCount();
        // Negative counts from the chat client are clamped so badges never show below zero.
        if (count < 0) count = 0;
        return count;
    }

    private void refreshContactBadge() {
        if (msgNumPresenter == null) {
            msgNumPresenter = new UserInfoPresenter();
            msgNumPresenter.setLoadCallback(new LoadCallback() {
                public void handleResult(CommonRespones data) {
                    // The contacts badge is unread chat plus the server count. The launcher badge
                    // uses the stored chat count instead. badgeNum is saved so the affair badge
                    // can add it later.
                    int badgeNum = data.result;
                    bottomBar.setNewCount(1, getUnreadMsgCount() + badgeNum);
                    int curSingleChatUnreadCount = PreferenceStore.getInstance().getSingleChatUnreadCount();
                    ShortcutBadger.applyCount(MainActivity.this, curSingleChatUnreadCount + badgeNum);
                    PreferenceStore.getInstance().setPutNotAddedNum(badgeNum);

                }

                @Override
                public void onSuccess(Object data) {
                    handleResult((CommonRespones) data);
                }

                @Override
                public void onStartLoad() {

                }

                @Override
                public void onFailed(boolean sencondCacheMode, String errorMsg) {

                }
            });
        }
        // userInfo must already be set. onCreate assigns it before refreshAllBadges runs.
        msgNumPresenter.setUserId(userInfo.getUserId());
        msgNumPresenter.loadUserInfo();

    }

    private void refreshAffairBadge() {
        if (affairPresenter == null) {
            affairPresenter = new TypeRequestPresenter();
            affairPresenter.setLoadCallback(new LoadCallback() {
                public void handleResult(CommonRespones data) {
                    int badgeNum = data.result;
                    bottomBar.setNewCount(2, badgeNum);
                    int curSingleChatUnreadCount = getUnreadMsgCount();
                    PreferenceStore.getInstance().setSingleChatUnreadCount(curSingleChatUnreadCount);
                    int curPutNotAddedNum = PreferenceStore.getInstance().getPutNotAddedNum();
                    // Launcher badge = unread chat + stored contact count + affair count. For
                    // example, 3 + 2 + 4 shows 9. The chat count is stored here for
                    // onEvent(MessageEvent) to increment.
                    ShortcutBadger.applyCount(MainActivity.this, curSingleChatUnreadCount + curPutNotAddedNum + badgeNum);
                }

                @Override
                public void onSuccess(Object data) {
                    handleResult((CommonRespones) data);
                }

                @Override
                public void onStartLoad() {

                }

                @Override
                public void onFailed(boolean sencondCacheMode, String errorMsg) {

                }
            });
        }
        affairPresenter.start();
    }

    public void selectTab(int position) {
        currentTab = position;
        requestFriendState(currentTab);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fTransaction = manager.beginTransaction();
        hideFragments(fTransaction);
        switch (position) {
            case 0:
                if (indexFragment == null) {
                    // The home fragment is only created when user info exists. Otherwise tab 0
                    // stays empty, because the others were hidden above.
                    if (userInfo != null) {
                        indexFragment = new IndexFragment();
                        fTransaction.add(R.id.main_container_fragment, indexFragment, fragmentTags[position]);
                    }
                } else {
                    fTransaction.show(indexFragment);
                }
                break;

            case 1:
                if (contactsFragment == null) {
                    contactsFragment = new ContactsFragment();
                    fTransaction.add(R.id.main_container_fragment, contactsFragment, fragmentTags[position]);
                } else {
                    fTransaction.show(contactsFragment);
                }
                break;
            case 2:
                if (newAffairFragment == null) {
                    newAffairFragment = new NewAffairFragment();
                    fTransaction.add(R.id.main_container_fragment, newAffairFragment, fragmentTags[position]);
                } else {
                    fTransaction.show(newAffairFragment);
                }
                break;
            case 3:
                if (applicationFragment == null) {
                    applicationFragment = new ApplicationFragment();
                    fTransaction.add(R.id.main_container_fragment, applicationFragment, fragmentTags[position]);
                } else {
                    fTransaction.show(applicationFragment);
                }
                break;
            case 4:
                if (personalCenterFragment == null) {
                    personalCenterFragment = new PersonalCenterFragment();
                    fTransaction.add(R.id.main_container_fragment, personalCenterFragment, fragmentTags[position]);
                } else {
                    fTransaction.show(personalCenterFragment);
                }
                break;
        }
        fTransaction.commit();
    }

    public void setTabBadge(int index, int num) {
        bottomBar.setNewCount(index, num);
    }

    public void checkUpgrade(boolean checkUpgrade) {
        if (checkUpgrade) {
            Beta.checkUpgrade(false, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(personalCenterFragment != null) personalCenterFragment.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // When the system re-attaches fragments during recreation, this fills each still-empty
        // field so selectTab reuses that fragment.
        if (indexFragment == null && fragment instanceof IndexFragment) {
            indexFragment = (IndexFragment) fragment;
            return;
        }
        if (contactsFragment == null && fragment instanceof ContactsFragment) {
            contactsFragment = (ContactsFragment) fragment;
            return;
        }
        if (newAffairFragment == null && fragment instanceof NewAffairFragment) {
            newAffairFragment = (NewAffairFragment) fragment;
            return;
        }
        if (applicationFragment == null && fragment instanceof ApplicationFragment) {
            applicationFragment = (ApplicationFragment) fragment;
            return;
        }
        if (personalCenterFragment == null && fragment instanceof PersonalCenterFragment) {
            personalCenterFragment = (PersonalCenterFragment) fragment;
            return;
        }

    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.click_nothing) {//点击空白处什么都不做。
        } else {
            tipLayout.setVisibility(View.GONE);
            PreferenceStore.getInstance().setStartBoot(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initBottomBar();
        instance = this;
        // Closes every other open activity so this one is the only screen left in the stack.
        AppManager.getInstance().finishAllExcept(this.getClass(), (Class) null);
        permissionHelper = new PermissionChecker(this);
        // Must run before push registration, chat login and the badge refreshes, which all read
        // ids from userInfo.
        userInfo = UserInfoBean.init(this);
        PushRegistrar.uploadRegistrationId(this, userInfo.getImUserId());

        restoreState(savedInstanceState);// restore fragment tab bar
        checkPermissionsAndUpgrade();//请求权限和检查更新
        ChatLoginHelper.login(userInfo.getImUserId(), userInfo.getUserName(), new ChatLoginHelper.LoginCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
            }
            @Override
            public void onError(int errCode, String desc) {
                Log.e(tag, "onChatLoginFailed: " + errCode);
            }
        });
        createCrashDir(); //创建保存Crash日志的地方
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshAllBadges();//刷新角标
        // 新注册的教师（flag 2）先去完善学校信息，完善后 flag 置 0
        if (userInfo.flag == 2) {
            new CompleteInfoDialog(this).bindData(userInfo.schoolId).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        // The sticky MsgNumEvent is removed so a later MainActivity does not receive a stale count
        // on registering.
        MsgNumEvent event = EventBus.getDefault().getStickyEvent(MsgNumEvent.class);
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
        EventBus.getDefault().unregister(this);
        JMessageClient.unRegisterEventReceiver(this);
    }

    /**
     * 收到极光消息更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Each incoming message adds one to the stored chat count. For example, 4 becomes 5 and
        // the launcher shows 5 plus the stored contact count.
        int curSingleChatUnreadCount = PreferenceStore.getInstance().getSingleChatUnreadCount();//获取当前未读消息数量
        int curPutNotAddedNum = PreferenceStore.getInstance().getPutNotAddedNum();//获取当前通讯录数量
        PreferenceStore.getInstance().setSingleChatUnreadCount(curSingleChatUnreadCount + 1);
        ShortcutBadger.applyCount(this, curSingleChatUnreadCount + 1 + curPutNotAddedNum);
        // The home tab's dot is only set while that fragment is not on screen.
        if (indexFragment == null || !indexFragment.isVisible()) {//UI未显示的时候，更新红点
            bottomBar.setNewCount(0, curSingleChatUnreadCount + 1);
        }
    }

    /**
     * 刷新应用UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyRefreshEevent event) {
        if (applicationFragment != null) {
            applicationFragment.freshUI(true);
        }
    }

    /**
     * 消息数量更新
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onEvent(MsgNumEvent event) {
        // Runs on a background thread, so badge views are only touched inside runOnUiThread. Type
        // 2 breaks out to the affair refresh below, while 0, 1 and unknown types return early.
        // isUpdateAll refreshes both the contact and affair badges.
        if (event == null) {
            return;
        }
        if (event.isUpdateAll()) {
            refreshContactBadge();
        } else {
            switch (event.getType()) {
                case 0:
                    runOnUiThread(() -> {
                        refreshMsgBadge();
                    });
                    Log.e(tag, "onEvent: CONVERSATION");
                    return;

                case 1:
                    runOnUiThread(() -> {
                        Log.e(tag, "onEvent: CONTACT");
                        refreshContactBadge();
                    });
                    return;
                case 2:
                    Log.e(tag, "onEvent: AFFAIR");
                    break;
                default:
                    return;
            }
        }
        refreshAffairBadge();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the home fragment only while tab 0 is current, and this assumes
        // that fragment exists.
        if (currentTab == 0) {
            indexFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // 10 is the request code used in checkPermissionsAndUpgrade. The upgrade check waits for
        // every permission in that request to be granted.
        if (requestCode == 10 && PermissionUtils.allGranted(grantResults)) {
            checkUpgrade(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so the index is in the bundle that gets saved.
        outState.putInt("PREV_SELINDEX", currentTab);
        super.onSaveInstanceState(outState);
    }


    static final String[] permissions =
            {Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,};

    private void checkPermissionsAndUpgrade() {
        // Runtime permission requests exist only from API 23. If any permission is denied, the
        // upgrade check moves to onRequestPermissionsResult. Otherwise it runs now.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && permissionHelper.hasDeniedPermission(permissions)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, permissions, 10);
            }
        } else
            checkUpgrade(true);
    }

}
