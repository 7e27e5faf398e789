/*
 * Shows a searchable, letter-indexed list of a group's members and opens a member's details on
 * tap. getBundle reads the group info, init builds the IndexableLayout and the search box, and
 * loadData creates the presenter with the group type and id and starts it. Results come back
 * through onSuccess and onFailed. Typing filters the adapter on each change, and the cancel button
 * clears the text. Destroying the fragment also finishes the hosting activity when that activity
 * is an OragnActivity.
 */
package com.velnorel.lemon.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.OragnActivity;
import com.velnorel.lemon.activity.UserDetailsActivity;
import com.velnorel.lemon.adapter.ClassMemberIndexAdapter;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;

import java.util.List;

import jiguang.chat.activity.fragment.FragmentBaseV4Loading;
import jiguang.chat.decoration.MarginItemDecoration;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.ClassMemberBean;
import jiguang.chat.presenter.ClassMemberPresenter;
import jiguang.chat.presenter.LoadCallback;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class OrganAdressBooKFragment extends FragmentBaseV4Loading<ClassMemberPresenter> implements LoadCallback<List<ClassMemberBean.ClassMember>>, IndexableAdapter.OnItemContentClickListener<ClassMemberBean.ClassMember> {

    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.icon_search)
    ImageView iconSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.action_empty_btn)
    ImageButton actionEmptyBtn;
    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;
    private ClassMemberIndexAdapter mAdapter;
    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;
    private UserInfoBean currentUserInfo;

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_oragn_adress_book;
    }

    @Override
    public void getBundle() {
        Bundle arguments = getArguments();
        if (arguments == null) return;
        classInfo = arguments.getParcelable("arguments_one");
    }

    @Override
    protected void init() {
        // Once members have loaded, the views and listeners are not set up again.
        if (isLoaded()) return;
        setUserVisibleHint(true);
        etSearch.setHint("搜索");
        indexableLayout.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ClassMemberIndexAdapter(getActivity());
        mAdapter.setOnItemContentClickListener(this);
        indexableLayout.setAdapter(mAdapter);
        MarginItemDecoration decoration = new MarginItemDecoration(1);
        decoration.setBottom(true);
        // The decoration goes on the RecyclerView inside the IndexableLayout, since the layout
        // itself only wraps it.
        indexableLayout.getRecyclerView().addItemDecoration(decoration);
        currentUserInfo = PreferenceStore.getInstance().getCurrentUserInfo();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cancel button is visible only while the search box has text.
                searchCancel.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (mAdapter != null) {
                    // Each change filters the member list again using the whole current text, not
                    // just the typed characters.
                    mAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void loadData() {
        // Without group info no presenter is created, so reLoad depends on this having run with
        // arguments.
        if (classInfo == null) return;
        if (isLoaded()) return;
        presenter = new ClassMemberPresenter(getActivity());
        presenter.setGroupType(classInfo.type);
        presenter.setGroupId(classInfo.groupId);
        presenter.attachView(this);
        presenter.start();
    }

    @Override
    protected void reLoad() {
        // Reuses the presenter from loadData with its group type and id unchanged.
        presenter.start();
    }

    @Override
    public void onStartLoad() {
        showLoading();
    }

    @Override
    public void onSuccess(List<ClassMemberBean.ClassMember> classMembers) {
        // Success is shown first; an empty list then switches to the empty view and leaves loaded
        // false.
        showSuccess();
        if (classMembers == null || classMembers.isEmpty()) {
            setEmptyContent("暂无人员");
            showEmpty();
            return;
        }
        // Marked loaded before the adapter is filled, so later init and loadData calls return
        // early.
        setLoaded(true);
        mAdapter.setMembers(classMembers);
        mAdapter.setDatas(classMembers);
    }

    @Override
    public void onFailed(boolean retry, String desc) {
        // Both the retry flag and desc are ignored; every failure shows the error screen.
        showError();
    }

    @Override
    public void onItemClick(View view, int originalPosition, int currentPosition, ClassMemberBean.ClassMember entity) {
        // The member is looked up by originalPosition in the adapter's source list, not by
        // currentPosition.
        ClassMemberBean.ClassMember member = mAdapter.getSourceList().get(originalPosition);
        UserDetailsActivity.launch(getActivity(), member.id, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ties the host's lifetime to this fragment, but only when the host is an OragnActivity.
        if (getActivity() instanceof OragnActivity) {
            getActivity().finish();
        }
    }

    @OnClick(R.id.search_cancel)
    public void onViewClicked() {
        // Clearing the text also fires onTextChanged, which filters again with empty text.
        searchCancel.setVisibility(View.GONE);
        etSearch.setText("");
    }
}
