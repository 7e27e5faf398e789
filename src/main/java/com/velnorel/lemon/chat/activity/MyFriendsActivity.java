/*
 * Shows the current user's friends in an indexed list, with live filtering, tap actions and
 * long-press deletion. init binds the adapter, then starts a FriendSearchPresenter whose results
 * come back through onStartLoad, onSuccess and onFailed to drive the loading, empty and error
 * states. A tap either opens the friend's details or, when the launching intent set the
 * "argument_one" flag, fetches the friend's chat profile from JMessageClient and shows it in a
 * dialog. A long press asks for confirmation and then deletes through a separately created
 * FriendDeletePresenter, removing the entry from the adapter's friend list on success.
 */
package com.velnorel.lemon.chat.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.UserDetailsActivity;
import com.velnorel.lemon.adapter.FriendsIndexAdapter;
import com.velnorel.lemon.presenter.FriendDeletePresenter;
import com.velnorel.lemon.presenter.FriendSearchPresenter;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.widget.CommonDialogFragment;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

import jiguang.chat.activity.BaseActivity;
import jiguang.chat.entity.CommonRespones;
import jiguang.chat.entity.FriendsBean;
import jiguang.chat.entity.RelatedFriendsBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.utils.DialogFactory;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class MyFriendsActivity extends BaseActivity<FriendSearchPresenter> implements IndexableAdapter.OnItemContentClickListener<FriendsBean>, IndexableAdapter.OnItemContentLongClickListener<FriendsBean>, LoadCallback<RelatedFriendsBean> {

    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.search_btn)
    TextView search_btn;
    @BindView(R.id.no_friends)
    TextView no_friends;
    @BindView(R.id.search_keyword)
    EditText search_keyword;
    @BindView(R.id.contact_layout)
    View contact_layout;
    @BindView(R.id.fl_loading)
    View flLoading;
    /**
     * Screen width in pixels, passed to the user info dialog.
     */
    private int mWidth;
    private boolean forTransmitMsg;
    /**
     * Prefix for chat user names, read once from the stored current user's info.
     */
    private String areaCode;
    private FriendsIndexAdapter mAdapter;
    /**
     * Index of the friend awaiting deletion; -1 means none has been confirmed yet.
     */
    private int currentDeletePosition = -1;
    private FriendDeletePresenter deleteFriendPresenter;

    @Override
    protected int generateContentLayoutId() {
        return R.layout.message_my_friends;
    }

    @Override
    protected void init() {
        forTransmitMsg = getIntent().getBooleanExtra("argument_one", false);
        mWidth = getResources().getDisplayMetrics().widthPixels;
        areaCode = PreferenceStore.getInstance().getCurrentUserInfo().getAreaCode();

        headerView.setVisible(R.id.header_right_btn, View.VISIBLE)
                .setImageResource(R.id.header_right_btn, R.drawable.icon_addcontact_black)
                .setText(R.id.header_title, R.string.my_friends)
                .setOnClickListener(R.id.header_left_btn, v -> finish())
                .setOnClickListener(R.id.header_right_btn, v -> startActivity(new Intent(this, AddFriendActivity.class)));

        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        indexableLayout.setOverlayStyle_Center();
        mAdapter = new FriendsIndexAdapter(this);
        indexableLayout.setAdapter(mAdapter);
        mAdapter.setOnItemContentClickListener(this);
        mAdapter.setOnItemContentLongClickListener(this);

        getMyContactsList();

        initSearchData();
    }

    @Override
    protected void reload() {
        // Relies on the presenter created by getMyContactsList during init.
        presenter.load();
    }

    @Override
    public void onStartLoad() {
        showLoading();
    }

    @Override
    public void onSuccess(RelatedFriendsBean data) {
        showSuccess();
        List<FriendsBean> result = data.result;
        if (result == null || result.isEmpty()) {
            no_friends.setVisibility(View.VISIBLE);
        } else {
            no_friends.setVisibility(View.GONE);
            // The same list is given both as the adapter's friend list, which deletion later
            // edits, and as its indexed data.
            mAdapter.setFriends(result);
            mAdapter.setDatas(result);
        }
    }

    @Override
    public void onFailed(boolean hasCache, String message) {
        // Any failure switches to the base activity's error state, whatever hasCache says.
        showError();
    }

    private void initSearchData() {
        if (search_btn != null) {
            search_btn.setText(getString(R.string.search));
            search_btn.setVisibility(View.VISIBLE);
        }
        search_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-filters the list through the adapter's filter, with the full
                // current text as the query.
                if (mAdapter != null)
                    mAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void getMyContactsList() {
        presenter = new FriendSearchPresenter(MyFriendsActivity.this);
        presenter.setLoadCallback(this);
        presenter.load();
    }

    @Override
    public void onItemClick(View v, int originalPosition, int currentPosition, FriendsBean entity) {
        String friendId = entity.id;
        if (forTransmitMsg) {
            // The chat user name is the area code and friend id joined by an underscore, e.g. area
            // code "A" and id "7" give "A_7".
            JMessageClient.getUserInfo(areaCode + "_" + friendId, new GetUserInfoCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage, final UserInfo info) {
                    // A non-zero code or missing info toasts the returned message instead of
                    // opening the dialog.
                    if (responseCode != 0 || info == null) {
                        RxToast.normal(responseMessage);
                        return;
                    }
                    DialogFactory.showUserInfoDialog(MyFriendsActivity.this, mWidth, true, null, null, null, info);
                }
            });
        } else {
            UserDetailsActivity.launch(MyFriendsActivity.this, friendId, false);
        }
    }

    @Override
    public boolean onItemLongClick(View v, int originalPosition, int currentPosition, FriendsBean entity) {
        showDeleteFriendDialog(entity, originalPosition);
        // Returning true marks the long press as handled.
        return true;
    }

    private void showDeleteFriendDialog(FriendsBean user, int position) {
        // A null entry is ignored and no dialog appears.
        if (user == null)
            return;
        // The confirm button label is "delete". Only confirming stores the position, in a field
        // because the delete callback, created only once, reads it at success time, and calls
        // deleteFriend.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(getString(R.string.delete_friend_info, user.userName),
                getString(R.string.cancel), getString(R.string.delete), "");
        dialogFragment.setOnConfirmListener(v -> {
            currentDeletePosition = position;
            deleteFriend(user);
        });
        dialogFragment.show(getFragmentManager(), "");
    }

    private void deleteFriend(FriendsBean user) {
        // Stops here unless a position has been confirmed, as the success callback removes by this
        // index.
        if (currentDeletePosition < 0)
            return;
        // Lazily created on the first confirmed delete, then reused with a new friend id for each
        // later one.
        if (deleteFriendPresenter == null) {
            deleteFriendPresenter = new FriendDeletePresenter(this);
            deleteFriendPresenter.setLoadCallback(new LoadCallback<CommonRespones>() {
                @Override
                public void onStartLoad() {
                    flLoading.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(CommonRespones data) {
                    flLoading.setVisibility(View.GONE);
                    // List.remove(int) removes by index, refresh is then called so the list
                    // reflects the removal, and the empty text returns once the last friend is
                    // gone.
                    mAdapter.getFriends().remove(currentDeletePosition);
                    mAdapter.refresh();
                    if (mAdapter.getFriends().isEmpty())
                        no_friends.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed(boolean hasCache, String message) {
                    // As on the add screen, the message is toasted only when hasCache is true.
                    flLoading.setVisibility(View.GONE);
                    if (hasCache) {
                        RxToast.normal(message);
                    }
                }
            });
        }
        // The id must be set before load so the presenter deletes the chosen friend.
        deleteFriendPresenter.setFriendId(user.id);
        deleteFriendPresenter.load();
    }

}
