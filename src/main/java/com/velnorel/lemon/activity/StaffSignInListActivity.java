/*
 * Hosts one of two fragments in a single container. The boolean extra "argument_one" picks either
 * a sign-in statistics fragment or a staff sign-in list fragment, and a string extra is passed on
 * as that fragment's "argument_one" argument. Back handling depends on the mode. Statistics mode
 * finishes at once. List mode first returns the list to its index page when it sits on page 1.
 */
package com.velnorel.lemon.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velnorel.lemon.R;
import com.velnorel.lemon.fragment.SignInStatisticFragment;
import com.velnorel.lemon.fragment.StaffSignInListFragment;
import com.galtalin.baselib.views.WhiteHeaderView;

public class StaffSignInListActivity extends BaseActivity {

    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.container)
    FrameLayout container;

    private boolean isStatistic;
    private String extraArgument;
    /**
     * Set only in list mode. onBackPressed reads it only after checking that mode.
     */
    private StaffSignInListFragment listFragment;
    private Unbinder unbinder;

    private void setupViews() {
        headerView.setText(R.id.header_title, "签到情况")
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        Intent intent = getIntent();
        isStatistic = intent.getBooleanExtra("argument_one", false);
        // The extra keys mix "argument_" and "arguments_" prefixes, so callers must use exactly
        // these strings.
        extraArgument = intent.getStringExtra("arguments_three");
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (isStatistic) {
            SignInStatisticFragment statisticFragment = new SignInStatisticFragment();
            Bundle bundle = new Bundle();
            bundle.putString("argument_one", intent.getStringExtra("argument_two"));
            statisticFragment.setArguments(bundle);
            transaction.replace(R.id.container, statisticFragment);
        } else {
            listFragment = new StaffSignInListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("argument_one", extraArgument);
            listFragment.setArguments(bundle);
            transaction.replace(R.id.container, listFragment);
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // On the back stack, so a plain super.onBackPressed would pop it and leave an empty
        // container.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_staff_sign_in);
        unbinder = ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound view fields, so nothing may use headerView or container after
        // this point.
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        Fragment containerFragment = getFragmentManager().findFragmentById(R.id.container);
        // Statistics mode finishes directly and never pops the back stack first.
        if (isStatistic) {
            finish();
            return;
        }
        if (containerFragment != null && containerFragment instanceof StaffSignInListFragment) {
            // pageIndex 1 means the list is on a sub-page: it goes back to the "全部" page, and the
            // activity stays open.
            int currentPageIndex = listFragment.pageIndex;
            if (currentPageIndex == 1) {
                listFragment.backToIndexPage("全部");
                return;
            } else {
                finish();
            }
        }
        // Reached when the container holds no list fragment, or after finish() in list mode; then
        // the default handling runs.
        super.onBackPressed();
    }
}
