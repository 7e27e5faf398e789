/*
 * Searches for users by keyword when the user triggers an explicit search action, lists the
 * matches and opens a user's details on tap. The keyboard search action or Enter clears old
 * results and the empty text, then starts FriendSearchPresenter with the typed keyword. The
 * activity is that presenter's LoadCallback and toggles the loading overlay, then fills the list
 * or shows the empty text. Typing on its own only clears results and toggles the cancel button.
 */
package com.velnorel.lemon.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.chat.adapter.AddFriendAdapter;
import com.velnorel.lemon.presenter.FriendSearchPresenter;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

import jiguang.chat.entity.FriendsBean;
import jiguang.chat.entity.RelatedFriendsBean;
import jiguang.chat.presenter.LoadCallback;

public class SearchFriendActivity extends jiguang.chat.activity.BaseActivity<FriendSearchPresenter>
        implements LoadCallback, BaseQuickAdapter.OnItemClickListener
{

    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.icon_search)
    ImageView iconSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.action_empty_btn)
    ImageButton actionEmptyBtn;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.rcy_friends)
    RecyclerView rcyFriends;
    /**
     * Overlay shown when a search starts and hidden on both success and failure.
     */
    @BindView(R.id.fl_loading)
    View flLoading;
    /**
     * Shown only when a search returns no users, and hidden again at the start of the next search.
     */
    @BindView(R.id.friends_null_text)
    View nullText;
    private AddFriendAdapter friendAdapter;

    @Override
    protected int generateContentLayoutId()
    {
        return R.layout.acitivity_search_friends;
    }

    @Override
    protected void init()
    {
        etSearch.setHint("请输入用户名/手机号/登录名");
        headerView.setText(R.id.header_title, R.string.search)
                .setOnClickListener(R.id.header_left_btn, v -> finish());

        rcyFriends.setLayoutManager(new LinearLayoutManager(this));
        rcyFriends.setHasFixedSize(true);
        friendAdapter = new AddFriendAdapter(R.layout.user_item);
        friendAdapter.setOnItemClickListener(this);
        rcyFriends.setAdapter(friendAdapter);

        presenter = new FriendSearchPresenter(this);
        presenter.attachView(this);

        // Both the IME search action and a hardware Enter key trigger a search. The event is null
        // for IME actions, hence the null check before reading its key code.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH
                    || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
            {
                String keyWords = etSearch.getText().toString();
                nullText.setVisibility(View.GONE);
                if(friendAdapter != null)
                {
                    // Old results are removed first, so they are not visible while the new search
                    // loads.
                    friendAdapter.setNewData(null);
                }
                // An empty keyword shows a toast and sends no request.
                if(!TextUtils.isEmpty(keyWords))
                {
                    presenter.setKeyWords(keyWords);
                    presenter.start();
                }
                else
                {
                    RxToast.normal("请输入关键字");
                }

                // Returning true marks the action handled. Other editor actions fall through with
                // false.
                return true;
            }
            return false;
        });

        etSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Every edit, clearing included, empties the shown results, so the list never
                // mismatches the text. A new list needs the search action.
                if(friendAdapter != null)
                {
                    friendAdapter.getData().clear();
                    friendAdapter.notifyDataSetChanged();
                }
                searchCancel.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    @Override
    public void onStartLoad()
    {
        flLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(Object object)
    {
        showFriends((RelatedFriendsBean) object);
    }

    /**
     * Hides the loading overlay before checking the result. A null or empty list shows the empty
     * text, and otherwise the users replace the current rows.
     */
    public void showFriends(RelatedFriendsBean bean)
    {
        List<FriendsBean> friends = bean.result;
        flLoading.setVisibility(View.GONE);
        if(friends == null || friends.isEmpty())
        {
            nullText.setVisibility(View.VISIBLE);
            return;
        }
        friendAdapter.setNewData(friends);
    }

    /**
     * The overlay is always hidden. The message is shown only when the presenter asks for a toast.
     */
    @Override
    public void onFailed(boolean toast, String msg)
    {
        flLoading.setVisibility(View.GONE);
        if(toast)
        {
            RxToast.normal(msg);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        // Opens the tapped user's details by their id.
        FriendsBean bean = (FriendsBean) adapter.getItem(position);
        UserDetailsActivity.launch(this, bean.id, true);
    }

    /**
     * Clearing the text also fires onTextChanged, which empties the result list.
     */
    @OnClick(R.id.search_cancel)
    public void onViewClicked()
    {
        etSearch.setText(null);
        searchCancel.setVisibility(View.GONE);
    }
}
