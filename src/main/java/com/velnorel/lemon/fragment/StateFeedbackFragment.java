/*
 * Shows the members recorded under one read or feedback state of a notice, in a RecyclerView.
 * newInstance packs the state, notice id and group flag into arguments, and the overridden
 * setArguments copies them into fields at once. Loading starts only when loadDatas is called. That
 * call creates a ReadListLoader once, hands it the state and id, and requests the list. getResult
 * fills or refreshes FeedbackAdapter2 and marks the fragment loaded, so later loadDatas calls
 * return early.
 */
package com.velnorel.lemon.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.FeedbackAdapter2;
import com.velnorel.lemon.bean.FeedbackResponse;
import com.velnorel.lemon.presenter.ReadListLoader;

import jiguang.chat.activity.fragment.FragmentBaseV4Loading;

public class StateFeedbackFragment extends FragmentBaseV4Loading implements ReadListLoader.ReadListListener {
    Unbinder unbinder;
    private int state;
    private String id;
    private boolean isFromImGroup;
    private ReadListLoader stateFeedbackPresenter;
    private FeedbackAdapter2 feedbackAdapter;
    private String TAG = this.getClass().getSimpleName();

    @BindView(R.id.rcy_members)
    RecyclerView rcyMembers;

    /**
     * The keys used here must match the ones setArguments reads back.
     */
    public static StateFeedbackFragment newInstance(String noticeId, int state, boolean isFromImGroup) {
        StateFeedbackFragment stateFeedbackFragment = new StateFeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arguments_one", state);
        bundle.putString("arguments_two", noticeId);
        bundle.putBoolean("arguments_three", isFromImGroup);
        stateFeedbackFragment.setArguments(bundle);
        return stateFeedbackFragment;
    }


    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_state_feedback;
    }


    @Override
    protected void loadData() {
    }

    @Override
    protected void init() {
        setUserVisibleHint(true);
        rcyMembers.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public void loadDatas() {
        // isLoaded becomes true only after a signed response, so a null, unsigned or failed
        // request lets the next call try again.
        if (isLoaded()) {
            return;
        }

        if (stateFeedbackPresenter == null) {
            // The group flag is fixed when the loader is created, while the state and notice id
            // are applied again on every call.
            stateFeedbackPresenter = new ReadListLoader(getActivity(), isFromImGroup);
            stateFeedbackPresenter.setListener(this);
        }
        stateFeedbackPresenter.setReadState(state);
        stateFeedbackPresenter.setNoticeId(id);
        stateFeedbackPresenter.loadReadList();
    }

    @Override
    public void getResult(FeedbackResponse feedbackResponse) {
        if (feedbackResponse == null) {
            return;
        }
        // An unsigned response is ignored without any message and leaves the fragment unloaded.
        if (!feedbackResponse.sign) {
            return;
        }
        setLoaded(true);
        if (feedbackAdapter == null) {
            feedbackAdapter = new FeedbackAdapter2(R.layout.round_imag_just_text, feedbackResponse.data);
            rcyMembers.setAdapter(feedbackAdapter);
        } else {
            feedbackAdapter.setNewData(feedbackResponse.data);
        }
    }


    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        state = args.getInt("arguments_one");
        id = args.getString("arguments_two");
        isFromImGroup = args.getBoolean("arguments_three");
    }

}
