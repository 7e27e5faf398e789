/*
 * Builds a three-page intro pager, with one page for each drawable in pictureIds. Every page has a
 * start button. Pressing it records that the intro was seen, along with the current app version
 * code, and then routes the user. With no stored user id, the user goes to login. With logoutState
 * equal to "1", the app logs out and then opens login. Otherwise the main screen opens.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.im.android.api.JMessageClient;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.ActVpAdapter;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.vondear.rxtool.RxDeviceTool;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.AppConfig;

@ContentView(R.layout.activity_act)
public class ActActivity extends BaseActivity {
    @ViewInject(R.id.vp_act)
    ViewPager pager;
    /**
     * The number of pages follows the length of this array, and the pages appear in this order.
     */
    private int[] pictureIds = new int[]{R.drawable.pic1, R.drawable.pic2, R.drawable.pic3};
    /**
     * Holds the inflated page views in pictureIds order, and is passed to ActVpAdapter.
     */
    List pages = new ArrayList();

    private void setupPages() {
        for (int i = 0; i < pictureIds.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.act_layout, null);
            View start = view.findViewById(R.id.start_now);
            ImageView img_act = (ImageView) view.findViewById(R.id.act_img);
            img_act.setBackgroundResource(pictureIds[i]);
            start.setOnClickListener(v -> {
                // The flag and version code are saved before navigation, whichever screen opens
                // next.
                PreferenceStore.getInstance().setStartAct(true);
                PreferenceStore.getInstance().setAppVersionCode(RxDeviceTool.getAppVersionNo(this));
                if (TextUtils.isEmpty(UserInfoBean.init(activity).getUserId())) {
                    startActivity(new Intent(activity, PersonalLoginActivity.class));
                } else {
                    String logOutState = PreferenceStore.getInstance().getString("logoutState");
                    // An empty logoutState, or any value other than "1", counts as still logged
                    // in.
                    if (TextUtils.isEmpty(logOutState) || !logOutState.equals("1")) {
                        startActivity(new Intent(ActActivity.this, MainActivity.class));
                    } else {
                        logout();
                    }

                }
            });
            pages.add(view);
        }
        ActVpAdapter adapter = new ActVpAdapter(pages);
        pager.setAdapter(adapter);
    }

    /**
     * 登出
     */
    private void logout() {
        // Ends the JMessage session and overwrites the cached username, password and avatar path
        // with empty strings before opening login.
        JMessageClient.logout();
        AppConfig.setCachedUsername("");
        AppConfig.setCachedPassword("");
        AppConfig.setCachedAvatarPath("");
        startActivity(new Intent(ActActivity.this, PersonalLoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        setupPages();
    }
}
