/*
 * Shows the ranking of users for one punch task and opens a user's clock-in record on tap.
 * loadData copies the task id, group id, title and class info out of the fragment arguments, gives
 * both ids to a PunchRankingPresenter and starts it. The presenter answers through the
 * LoadCallback methods, which switch the base view between loading, error, empty and the list.
 * reLoad restarts that same presenter, and showRanking marks the fragment loaded so that later
 * loadData calls do nothing.
 */
package jiguang.chat.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxtool.RxDeviceTool;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.activity.PunchDetailsActivity;
import jiguang.chat.activity.RankingActivity;
import jiguang.chat.activity.StudentClockInRecordActivity;
import jiguang.chat.adapter.PunchRankingAdapter;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.PunchRankingBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.PunchRankingPresenter;

public class PunchRankingFragment extends FragmentBaseV4Loading<PunchRankingPresenter>
        implements BaseQuickAdapter.OnItemClickListener, LoadCallback {
    /**
     * Filled from the arguments in loadData and read again when a row is tapped; they stay null
     * until then.
     */
    private String punchId;
    private String groupId;
    private String punchTitle;
    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;

    @BindView(R.id.rcy_punch_user)
    RecyclerView rcyPunchUser;
    private PunchRankingAdapter adapter;
    private String logTag = getClass().getSimpleName();

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_punch_ranking;
    }

    @Override
    public void getBundle() {
        super.getBundle();
    }

    @Override
    protected void init() {
        super.init();
        setUserVisibleHint(true);
        rcyPunchUser.setHasFixedSize(true);
        rcyPunchUser.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new PunchRankingAdapter(R.layout.punch_ranking_item);
        adapter.setOnItemClickListener(this);

        rcyPunchUser.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // A failed request never sets the loaded flag, so a later call reads the arguments again
        // and builds a fresh presenter.
        if (isLoaded()) {
            return;
        }
        Bundle bundle = getArguments();
        punchId = bundle.getString("arguments_one");
        groupId = bundle.getString("arguments_two");
        punchTitle = bundle.getString("arguments_seven");
        classInfo = (ClassInfoBean.ClassInfoDetails.ClassInfo) bundle.getParcelable("arguments_three");
        presenter = new PunchRankingPresenter(getActivity());
        presenter.attachView(this);
        presenter.setGroupId(groupId);
        presenter.setPunchId(punchId);
        presenter.start();
    }


    @Override
    protected void reLoad() {
        // Reuses the presenter made in loadData, so loadData must have run first.
        presenter.start();
    }

    @Override
    public void onStartLoad() {
        setHeightToScreen();
        showLoading();
    }

    @Override
    public void onSuccess(Object data) {
        showRanking((PunchRankingBean) data);
    }

    @Override
    public void onFailed(boolean showToast, String errorMsg) {
        // Unlike setHeightToScreen, this always passes true, with the screen height divided by 2.5
        // and cut to an int.
        isSetHeight(true, (int) (RxDeviceTool.getScreenHeight(getActivity()) / 2.5));
        if (showToast) {
            RxToast.normal(errorMsg);
        }
        showError();
    }

    public void showRanking(PunchRankingBean rankingBean) {
        // Set even for an empty result, so loadData does not request an empty ranking again.
        setLoaded(true);
        setHeightToScreen();
        List<PunchRankingBean.PunchUserDetails> rankingList = rankingBean.result;
        if (rankingList == null || rankingList.isEmpty()) {
            setEmptyContent("当前打卡任务还没有排名！");
            showEmpty();
        } else {
            showSuccess();
            adapter.setNewData(rankingList);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The extra keys differ from the argument keys: here one carries the class info, two the
        // task id, three the tapped user and four the title.
        PunchRankingBean.PunchUserDetails item = (PunchRankingBean.PunchUserDetails) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), StudentClockInRecordActivity.class);
        intent.putExtra("arguments_one", classInfo);
        intent.putExtra("arguments_two", punchId);
        intent.putExtra("arguments_three", item);
        intent.putExtra("arguments_four", punchTitle);
        startActivity(intent);
    }

    private void setHeightToScreen() {
        // Passes true only inside PunchDetailsActivity; the height is the screen height divided by
        // 2.5 and truncated, e.g. 1920 px gives 768 and 2400 px gives 960.
        isSetHeight(getActivity() instanceof PunchDetailsActivity, (int) (RxDeviceTool.getScreenHeight(getActivity())/2.5));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying this fragment also finishes a hosting RankingActivity; other hosts stay open.
        if (getActivity()!=null && getActivity() instanceof RankingActivity) {
            getActivity().finish();
        }
    }

}
