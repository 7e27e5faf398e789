/*
 * Login screen that switches between an account-login fragment and a phone-login fragment using
 * two radio buttons. The account fragment is added in onCreate, while the phone fragment is
 * created the first time phone is chosen, and after that the two are hidden and shown. From
 * onStart until onDestroy the activity is registered with EventBus, and it forwards sticky
 * LocationEvent data to the account fragment. It also builds the agreement text with two clickable
 * ranges, throttles clicks, and needs two back presses within two seconds to exit the app.
 * READ_PHONE_STATE is requested on creation.
 */
package com.velnorel.lemon.activity;

import android.Manifest;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.LocationEvent;
import com.velnorel.lemon.fragment.LoginByPhoneFragment;
import com.velnorel.lemon.fragment.LoginFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户信息登录
 */
@ContentView(R.layout.activity_personal)
public class PersonalLoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Taken from the "fromType" extra with a default of 0. Only 1 makes the header visible, and
     * the value is also passed to LoginFragment.newInstance.
     */
    private int fromType;

    @ViewInject(R.id.login_by_account)
    RadioButton accountRadio;
    @ViewInject(R.id.login_by_phone)
    RadioButton phoneRadio;
    @ViewInject(R.id.header_view)
    WhiteHeaderView headerView;
    private LoginFragment accountFragment;
    private LoginByPhoneFragment phoneFragment;


    //    两次点击间隔不能少于1000ms
    private static final int FAST_CLICK_DELAY_TIME = 1000;

    private long lastClickTime;

    /**
     * Returns true at most once per window of more than 1000 ms. Exactly 1000 ms is rejected, and
     * rejected calls do not move the window. The first call always passes, since lastClickTime
     * starts at 0.
     */
    public boolean shouldHandleClick() {
        long now = Calendar.getInstance().getTimeInMillis();
        if (now - lastClickTime > FAST_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }


    /**
     * Colours and links the fixed character ranges 9 to 15 and 16 to 22 (end exclusive) of the
     * agreement string. If the string changes, these offsets must change with it, and a string
     * shorter than 22 characters makes setSpan throw.
     */
    public SpannableStringBuilder buildAgreementText() {
        String allTxt = getString(R.string.agreement);
        int txtColr = getResources().getColor(R.color.main_color);
        int firstLink = 9, firstEnd = 15;
        int secondLink = 16, secondEnd = 22;
        SpannableStringBuilder builder = new SpannableStringBuilder(allTxt);
        ForegroundColorSpan firstColorSpan = new ForegroundColorSpan(txtColr);
        builder.setSpan(firstColorSpan, firstLink, firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan secondColorSpan = new ForegroundColorSpan(txtColr);
        builder.setSpan(secondColorSpan, secondLink, secondEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both spans share one Intent. Each click overwrites the two extras before starting it, so
        // the later tap always wins.
        final Intent intent = new Intent(this, CommonWebviewActivity.class);
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.e(tag, "onClick:REGISTER_PROTOCL ");
                //用户协议
                intent.putExtra("arguments_one", "http://www.company.example/registerAgreement2.html");
                intent.putExtra("arguments_two", "用户协议");
                startActivity(intent);
            }
        };
        builder.setSpan(agreementSpan, firstLink, firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.e(tag, "onClick:REGISTER_PRIVACY ");
                //隐私政策
                intent.putExtra("arguments_one", "http://zone.center.example:9000/");
                intent.putExtra("arguments_two", "隐私政策");
                startActivity(intent);
            }
        };

        builder.setSpan(privacySpan, secondLink, secondEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }


    /**
     * Static, so the pending-exit state is shared by every instance. The Timer clears it 2000 ms
     * later on its own thread.
     */
    private static Boolean exitPressed = false;//再按一次后退键退出

    @Override
    public void onBackPressed() {
        // When LoginFragment.loginFragment is null, back behaves normally. Otherwise the first
        // press only arms the flag and shows a hint, and a second press before the timer fires
        // exits the whole app.
        if (LoginFragment.loginFragment == null) {
            super.onBackPressed();
        } else {
            if (exitPressed == false) {
                //还没退出，计时2秒钟，在2秒钟内如果再次按下后退键则退出应用
                exitPressed = true;//计时开始
                showToast(this.getResources().getString(R.string.press_again_to_exit));
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        exitPressed = false;//2秒后取消计时
                    }
                }, 2000);
            } else {
                com.galtalin.baselib.AppManager.getInstance().exitApp((Context) activity);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Switching radios calls this for both buttons. The unchecked call is ignored, so each
        // switch commits one transaction. The phone fragment is added on first use and only shown
        // after that.
        if (isChecked) {
            if (id == R.id.login_by_phone) {
                transaction.hide(accountFragment);
                if (phoneFragment == null) {
                    phoneFragment = new LoginByPhoneFragment();
                    transaction.add(R.id.activity_personal_contains, phoneFragment);
                } else {
                    transaction.show(phoneFragment);
                }
            } else {
                if (phoneFragment != null) {
                    transaction.hide(phoneFragment);
                }
                transaction.show(accountFragment);
            }
            transaction.commitAllowingStateLoss();
        }
    }


    private String tag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        fromType = getIntent().getIntExtra("fromType", 0);
        headerView.setVisibility(fromType == 1 ? View.VISIBLE : View.INVISIBLE);
        headerView.setText(R.id.header_title, R.string.add_other_account)
                .setOnClickListener(R.id.header_left_btn, view -> finish());

        // The radio is checked before its listener is attached, so this line does not trigger
        // onCheckedChanged against the fragment that is not yet added.
        accountRadio.setChecked(true);
        accountFragment = LoginFragment.newInstance(fromType);
        getFragmentManager().beginTransaction()
                .add(R.id.activity_personal_contains, accountFragment)
                .commit();
        accountRadio.setOnCheckedChangeListener(this);
        phoneRadio.setOnCheckedChangeListener(this);
        checkPermissions(new String[]{
                        Manifest.permission.READ_PHONE_STATE
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sticky LocationEvent is removed here as well, so a later instance does not receive a
        // stale location when it registers.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        LocationEvent exist = EventBus.getDefault().getStickyEvent(LocationEvent.class);
        if (null != exist) {
            EventBus.getDefault().removeStickyEvent(exist);
        }
    }

    /**
     * Because the event is sticky, a location posted before registration in onStart is delivered
     * as soon as registration happens, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LocationEvent event) {
        if (accountFragment != null) {
            accountFragment.setLocationInfo(event.info);
        }
    }

    @Override
    protected void onPerssionRequested() {
    }

    @Override
    protected void onRejectPermission() {
        com.vondear.rxtool.view.RxToast.warning("您拒绝了读取手机设备信息权限，会导致无法登陆！");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again after every onStop, so the guard keeps repeated visits from
        // registering the activity twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void setIsFullScreen() {
        setNoFullScreen(true);
    }

}
