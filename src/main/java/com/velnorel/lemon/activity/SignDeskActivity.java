/*
 * Sign-in desk with two tabs, sign-in and statistics, that share one container. setupViews puts
 * the sign-in fragment in place. Each click handler hides one fragment, shows the other, and
 * recolours the tab icons, tab text and header title to mark the active tab. Fragments are looked
 * up by tag, so after recreation the activity reuses the ones the fragment manager restored
 * instead of adding duplicates. ButterKnife.bind must run before setupViews, because setupViews
 * writes to headerView.
 */
package com.velnorel.lemon.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnorel.lemon.R;
import com.velnorel.lemon.fragment.SignInFragment;
import com.velnorel.lemon.fragment.SignInStatisticFragment;
import com.galtalin.baselib.views.WhiteHeaderView;

public class SignDeskActivity extends BaseActivity {

    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.iv_sign_in)
    ImageView ivSignIn;
    @BindView(R.id.tv_sign_in)
    TextView tvSignIn;
    @BindView(R.id.iv_statistic)
    ImageView ivStatistic;
    @BindView(R.id.tv_statistic)
    TextView tvStatistic;

    /**
     * Both fields are filled either by setupViews or, for the statistics page, lazily on the first
     * click of its tab.
     */
    private SignInFragment signInFragment;
    private SignInStatisticFragment statisticFragment;

    private String tag = getClass().getSimpleName();

    /**
     * These tags must match the ones passed to add; setupViews finds restored fragments through
     * them.
     */
    private static final String SIGN_IN_TAG = "sign_in";
    private static final String STATISTIC_TAG = "statistic";

    private void setupViews() {
        headerView.setText(R.id.header_title, "签到")
                .setVisible(R.id.close, View.VISIBLE)
                .setOnClickListener(R.id.header_left_btn, v -> finish())
                .setOnClickListener(R.id.close, v -> finish());
        // Created and added only here, or taken back from the fragment manager after recreation.
        // The click handlers only hide and show it, so it must exist before they run.
        signInFragment = (SignInFragment) getFragmentManager().findFragmentByTag(SIGN_IN_TAG);
        // Stays null until the statistics tab has been opened once. The handlers check for null
        // rather than assume the page exists.
        statisticFragment = (SignInStatisticFragment) getFragmentManager().findFragmentByTag(STATISTIC_TAG);
        if (signInFragment == null) {
            signInFragment = new SignInFragment();
            getFragmentManager().beginTransaction().add(R.id.container, signInFragment, SIGN_IN_TAG).commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before ButterKnife.bind, because binding looks up views in
        // the inflated layout.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sign_desk);
        ButterKnife.bind(this);
        setupViews();
    }

    @OnClick(R.id.ll_sign_in)
    public void onLlSignInClicked() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Guarded because the sign-in tab can be tapped before the statistics page has ever been
        // created.
        if (statisticFragment != null) transaction.hide(statisticFragment);
        transaction.show(signInFragment);
        transaction.commit();
        // Active tab: blue text and a "selected" icon. Inactive tab: grey text and a "normal"
        // icon. The other handler sets the mirror image.
        ivSignIn.setBackgroundResource(R.drawable.icon_signin_selected);
        tvSignIn.setTextColor(getResources().getColor(R.color.conversation_blue));
        ivStatistic.setBackgroundResource(R.drawable.icon_count_nomal);
        tvStatistic.setTextColor(getResources().getColor(R.color.color_grey_999999));
        headerView.getTitleView().setText("签到");
    }

    @OnClick(R.id.ll_statistical_magnitude)
    public void onLlStatisticalMagnitudeClicked() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The first click creates and adds the statistics page. Later clicks reuse it through
        // hide/show.
        transaction.hide(signInFragment);
        if (statisticFragment == null) {
            statisticFragment = new SignInStatisticFragment();
            transaction.add(R.id.container, statisticFragment, STATISTIC_TAG);
        } else {
            transaction.show(statisticFragment);
        }
        transaction.commit();
        // Mirror of the sign-in handler's styling, with the statistics tab marked active.
        ivSignIn.setBackgroundResource(R.drawable.icon_signin_nomal);
        tvSignIn.setTextColor(getResources().getColor(R.color.color_grey_999999));
        ivStatistic.setBackgroundResource(R.drawable.icon_count_selected);
        tvStatistic.setTextColor(getResources().getColor(R.color.conversation_blue));
        headerView.getTitleView().setText("统计");
    }
}
