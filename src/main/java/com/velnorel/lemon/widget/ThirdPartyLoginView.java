/*
 * Login-option strip that inflates its layout into itself and routes taps on the login_by_phone,
 * login_by_wx and login_by_qq buttons to onViewClicked through a ButterKnife binding. The binding
 * is made in the constructor, released on detach and made again on the next attach.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.LoginByMobileNumActivity;

import jiguang.chat.utils.AppConfig;
import jiguang.chat.utils.ToastUtils;

/**
 * 第三方登录控件
 */

public class ThirdPartyLoginView extends LinearLayout {
    private String TAG=getClass().getSimpleName();
    private Unbinder unbinder;

    public ThirdPartyLoginView(Context context) {
        this(context, null);
    }

    public ThirdPartyLoginView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThirdPartyLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.third_party_login, this);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // unbinder is null only after a detach, so reattaching binds again without binding twice.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This assumes a bind is in place; setting the field to null lets onAttachedToWindow bind
        // again.
        unbinder.unbind();
        unbinder = null;
    }


    @OnClick({R.id.login_by_phone, R.id.login_by_wx, R.id.login_by_qq})
    public void onViewClicked(View view) {
        // Only the phone button has a case, so taps on the other two buttons do nothing.
        switch (view.getId()) {
            case R.id.login_by_phone: //手机号码登录
                // A region must be chosen first. Without one, a toast asks for it and no screen
                // opens.
                if (TextUtils.isEmpty(AppConfig.getRegion())) {
                    ToastUtils.show(getContext(), "请选择您所在的地区");
                } else {
                    Intent intent = new Intent(getContext(), LoginByMobileNumActivity.class);
                    getContext().startActivity(intent);
                }
                break;
        }
    }
}
