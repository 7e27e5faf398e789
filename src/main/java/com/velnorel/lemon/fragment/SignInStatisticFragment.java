/*
 * Shows one user's monthly sign-in summary: avatar, name, unit, total count and a list of entries
 * for a chosen year-month. init() sizes the header, sets up the list, picks the user (the
 * "argument_one" argument, else the logged-in user), sets the month to the current one in GMT+8
 * and starts CheckInfoPresenter, whose results come back to onSuccess to fill the header and
 * replace the list. The year-month picker and a RefreshSignSuccess event both restart the same
 * presenter, the picker first changing its month. The bulk-view button opens
 * StaffSignInListActivity with the orgId saved by the last successful load.
 */
package com.velnorel.lemon.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.StaffSignInListActivity;
import com.velnorel.lemon.adapter.SignInAdapter;
import com.velnorel.lemon.bean.RefreshSignSuccess;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.CheckInfoPresenter;
import com.velnorel.lemon.presenter.EmptyPresenter;
import com.velnorel.lemon.util.LayoutUtil;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.util.StringUtils;
import com.velnorel.lemon.widget.RoundImageView;
import com.galtalin.baselib.utils.GlideUtils;
import com.vondear.rxtool.view.RxToast;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import jiguang.chat.entity.CheckInfoBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignInStatisticFragment extends FragmentBase implements LoadCallback<CheckInfoBean> {

  private String TAG = getClass().getSimpleName();
  @BindView(R.id.user_profile)
  RoundImageView userProfile;
  @BindView(R.id.user_name)
  TextView userName;
  @BindView(R.id.sign_times)
  TextView signTimes;
  @BindView(R.id.org_name)
  TextView orgName;
  @BindView(R.id.rcy_sign_info)
  RecyclerView rcySignInfo;
  @BindView(R.id.top_view)
  RelativeLayout topView;
  @BindView(R.id.all_sign_in)
  TextView allSignIn;
  @BindView(R.id.today_date)
  TextView todayDate;
  /**
   * One presenter for the fragment's life; user id and month are set on it and each reload calls
   * start() again.
   */
  private CheckInfoPresenter getCheckinInfoPresenter;
  private SignInAdapter signInStatisticAdapter;

  private EmptyPresenter presenter;
  /**
   * Null until the first load succeeds, so an earlier tap on the bulk-view button passes null.
   */
  private String orgId;
  /**
   * Inflated once and reused whenever a month has no entries.
   */
  private View noDataView;

  private TimePickerView mStartDatePickerView;


  @Override
  protected int generateContentViewID() {
    return R.layout.fragment_sign_in_statistic;
  }

  @Override
  protected void init() {
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topView.getLayoutParams();
    LayoutUtil.getInstance(getActivity());
    // Header height is 37% of the screen width, e.g. 1080 px wide gives 399.6, cut to 399 px.
    params.height = (int) (LayoutUtil.getScreenWidth() * 0.37f);
    noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.sign_info_no_data, null);
    signInStatisticAdapter = new SignInAdapter(R.layout.sign_in_info_item);
    rcySignInfo.setLayoutManager(new LinearLayoutManager(getActivity()));
    rcySignInfo.setHasFixedSize(true);
    rcySignInfo.setAdapter(signInStatisticAdapter);

    initView();

    Calendar now = Calendar.getInstance();
    // Year and month are read in GMT+8 whatever the device's zone, so near a month's end the label
    // can differ from the local calendar.
    now.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

    int year = now.get(Calendar.YEAR);
    int month = now.get(Calendar.MONTH) + 1;

    // Pads the month to two digits, e.g. month 3 becomes 03, matching the yyyy-MM form the picker
    // produces.
    String date = year + "-" + (month < 10 ? ("0" + month) : month);
    todayDate.setText(date);
    Bundle arguments = getArguments();
    String userId = "";
    if (arguments != null) {
      // getString returns null for a missing key; TextUtils.isEmpty treats null as empty, so the
      // checks below fall back to the logged-in user.
      userId = arguments.getString("argument_one");
    }
    initStartTimePicker();
    // 在校长模式，如果看自己，则显示批量查看的按钮，其他则不显示
    UserInfoBean currentUserInfo = PreferenceStore.getInstance().getCurrentUserInfo();
    // The bulk-view button appears only for a SchoolManager looking at their own record, i.e. with
    // no user id passed in.
    allSignIn.setVisibility(TextUtils.equals(currentUserInfo.getLoginUserType(), "SchoolManager")
            && TextUtils.isEmpty(userId) ? View.VISIBLE : View.GONE);
    // Guarded so a repeated init keeps the existing presenter.
    if (getCheckinInfoPresenter == null) {
      getCheckinInfoPresenter = new CheckInfoPresenter(getActivity());
      getCheckinInfoPresenter.attachView(this);
    }
    getCheckinInfoPresenter.setUserId(TextUtils.isEmpty(userId) ? currentUserInfo.getUserId() : userId);
    getCheckinInfoPresenter.setDateTime(date);
    getCheckinInfoPresenter.start();
    // EventBus throws on registering the same subscriber twice, so the check keeps a repeated init
    // safe.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * 开始时间选择
   */
  private void initStartTimePicker() {
    // Flags follow year, month, day, hour, minute, second; only year and month are shown.
    boolean[] type = new boolean[]{true, true, false, false, false, false};

    // 默认设置当前时间
    Calendar currentDate = Calendar.getInstance();
    Calendar startDate = Calendar.getInstance();
    try {
      // If parsing fails, startDate stays at now and the range shrinks to the current moment.
      startDate.setTime(DateUtils.parseDate("1970-01-01"));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    // The range ends now, so future months cannot be chosen.
    Calendar endDate = Calendar.getInstance();
    mStartDatePickerView = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {//选中事件回调
        // The label doubles as the source of the request month: formatted as yyyy-MM, then read
        // back for the presenter.
        todayDate.setText(DateUtils.formatDate(date, "yyyy-MM"));
        getCheckinInfoPresenter.setDateTime(todayDate.getText().toString());
        getCheckinInfoPresenter.start();
      }
    })
            .setType(type)//年月日时分秒 的显示与否，不设置则默认全部显示
            .setLabel("", "", "", "", "", "")
            .isCenterLabel(false)
            .setTitleText("开始日期")
            .setTitleSize(20)
            .setTitleColor(getResources().getColor(R.color.conversation_blue))
            .setCancelText("取消")
            .setCancelColor(getResources().getColor(R.color.conversation_blue))
            .setSubmitText("确定")
            .setSubmitColor(getResources().getColor(R.color.conversation_blue))
            .setContentTextSize(20)
            .setTextColorCenter(getResources().getColor(R.color.conversation_blue))
            .setLineSpacingMultiplier(1.8f)
            .setDividerColor(getResources().getColor(R.color.f2f2f2))
            .setRangDate(startDate, endDate)
            .setDate(currentDate)
            .build();
  }


  private void initView() {
    userName.setText("");
    orgName.setText("");
    signTimes.setText("0");
    Glide.with(getActivity()).load("")
            .apply(GlideUtils.getNoTransformOptions(R.drawable.affair_icon_teacher_selected, R.drawable.affair_icon_teacher_selected))
            .into(userProfile);
  }

  @OnClick(R.id.all_sign_in)
  public void onAllSignInClicked() {
    Intent intent = new Intent(getActivity(), StaffSignInListActivity.class);
    intent.putExtra("arguments_three", orgId);
    startActivity(intent);
  }

  @Override
  public void onStartLoad() {

  }

  @Override
  public void onSuccess(CheckInfoBean checkInfoBean) {
    // 获取到数据
    CheckInfoBean.SignInInfo result = checkInfoBean.result;
    orgId = result.orgId;

    // The bound fields can be null when the result arrives after unbinding; findView looks them up
    // again, and with no root view the update is dropped, though orgId is already stored.
    if (userName == null || orgName == null) {
      findView();
      if (userName == null || orgName == null) {
        return;
      }
    }
    userName.setText(result.userInfo.userName);
    orgName.setText(result.orgName);
    // Avatar loading needs an attached activity, so it is skipped once the fragment is detached.
    if (getActivity() != null) {
      Glide.with(getActivity()).load(StringUtils.resolveImageUrl(result.userInfo.userHeadImage))
              .apply(GlideUtils.getNoTransformOptions(R.drawable.default_head, R.drawable.default_head))
              .into(userProfile);
    }
    // The spaces pad the count inside its label.
    signTimes.setText(" " + result.checkInCount + " ");
    // Clearing first means a new month replaces the list instead of adding to the previous one.
    signInStatisticAdapter.clearItems();
    signInStatisticAdapter.appendItems(result.datas);
    signInStatisticAdapter.setOrgName(result.orgName);

    // The empty view is attached only when the month has no entries.
    if (result.datas.isEmpty()) {
      signInStatisticAdapter.setEmptyView(noDataView);
    }


  }

  private void findView() {
    View view = getView();
    if (view == null) {
      return;
    }
    userProfile = (RoundImageView) view.findViewById(R.id.user_profile);
    userName = (TextView) view.findViewById(R.id.user_name);
    signTimes = (TextView) view.findViewById(R.id.sign_times);
    orgName = (TextView) view.findViewById(R.id.org_name);
    rcySignInfo = (RecyclerView) view.findViewById(R.id.rcy_sign_info);
    topView = (RelativeLayout) view.findViewById(R.id.top_view);
    allSignIn = (TextView) view.findViewById(R.id.all_sign_in);
    todayDate = (TextView) view.findViewById(R.id.today_date);
  }

  @Override
  public void onFailed(boolean showToast, String errorStr) {
    // Unlike SignInFragment, every error is toasted regardless of showToast.
    RxToast.normal(errorStr);
  }

  @OnClick(R.id.select_date)
  public void onSelectDateClicked() {
    mStartDatePickerView.show();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in init so events stop reaching a destroyed fragment.
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(RefreshSignSuccess refreshSignSuccess) {
    // An event before init has no presenter to restart; otherwise the reload keeps the current
    // user and month.
    if (getCheckinInfoPresenter == null) {
      return;
    }
    getCheckinInfoPresenter.start();
  }
}
