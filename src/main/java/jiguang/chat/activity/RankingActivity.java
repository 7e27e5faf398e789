/*
 * Hosts a PunchRankingFragment in a single container, copying four extras from the launching
 * Intent into the fragment's arguments under the same keys.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;
import jiguang.chat.R2;
import jiguang.chat.activity.fragment.PunchRankingFragment;

public class RankingActivity extends BaseFragmentActivity {

    @BindView(R2.id.header_view)
    WhiteHeaderView headerView;

    @BindView(R2.id.container)
    FrameLayout container;

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_ranking;
    }

    protected void init() {
        headerView.setOnClickListener(R.id.header_left_btn, view -> finish())
                .setText(R.id.header_title, "打卡排名");
        Intent intent = getIntent();

        PunchRankingFragment fragment = new PunchRankingFragment();
        Bundle bundle = new Bundle();
        // Three string extras and one Parcelable are forwarded unchanged; an absent extra becomes
        // null in the bundle.
        bundle.putString("arguments_one", intent.getStringExtra("arguments_one"));
        bundle.putString("arguments_two", intent.getStringExtra("arguments_two"));
        bundle.putParcelable("arguments_three", intent.getParcelableExtra("arguments_three"));
        bundle.putString("arguments_seven", intent.getStringExtra("arguments_seven"));

        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The transaction is placed on the back stack under the fragment's class name.
        transaction.addToBackStack(PunchRankingFragment.class.getName());
        transaction.commit();

    }

    @Override
    protected void prepareContent() {
        setContentLayoutEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Back closes the page at once. Otherwise it would first pop the ranking fragment off the
        // back stack and leave the container empty.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
}
