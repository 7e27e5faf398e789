/*
 * Shows a paged list of the users who liked an item, whose id comes from the "arguments_one"
 * extra. init sets up the RecyclerView and adapter and requests page 1 from LikedListPresenter,
 * which reports back through the LoadCallback methods. onSuccess hands each page to
 * showLikedUsers. pageIndex is shared by the load-more listener, the loading and failure handlers,
 * and the page-merging logic, and it only moves forward after a full page arrives.
 */
package jiguang.chat.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.RxImageTool;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.adapter.LikedUserAdapter;
import jiguang.chat.decoration.MarginItemDecoration;
import jiguang.chat.entity.LikedBean;
import jiguang.chat.presenter.LikedListPresenter;
import jiguang.chat.presenter.LoadCallback;

public class LikedStatisticActivity extends BaseActivity<LikedListPresenter> implements LoadCallback {
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.rcy_user)
    RecyclerView rcyUser;

    private LikedUserAdapter userAdapter;

    /**
     * One-based page number for the next request; it is also used to tell the first page apart
     * from load-more pages.
     */
    private int pageIndex = 1;

    public void showLikedUsers(LikedBean likedBean) {
        List<LikedBean.LikedUser> likedUserList = likedBean.result;
        // An empty first page shows the empty state. An empty later page just ends paging.
        if (likedUserList.isEmpty()) {
            setEmptyContent("暂无点赞用户！");
            if (pageIndex == 1) {
                showEmpty();
            } else {
                userAdapter.loadMoreEnd();
            }
        } else {
            showSuccess();
        }
        // Page 1 replaces the adapter data and later pages are appended.
        if (pageIndex == 1) {
            userAdapter.setNewData(likedUserList);
        } else {
            userAdapter.addData(likedUserList);
        }
        // Only a full page moves paging on. For example, a first page with exactly PAGE_SIZE users
        // sets pageIndex to 2 and allows another load. A shorter page calls loadMoreEnd, which
        // stops further requests.
        if (likedUserList.size() >= LikedListPresenter.PAGE_SIZE) {
            pageIndex++;
            userAdapter.loadMoreComplete();
        } else {
            userAdapter.loadMoreEnd();
        }

    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_liked_statistic;
    }

    @Override
    protected void init() {
        headerView.setText(R.id.header_title, "点赞统计").setOnClickListener(R.id.header_left_btn, v->finish());
        String thingId = getIntent().getStringExtra("arguments_one");
        rcyUser.setLayoutManager(new LinearLayoutManager(this));
        MarginItemDecoration decoration = new MarginItemDecoration(RxImageTool.dp2px(.5f));
        decoration.setBottom(true);
        rcyUser.addItemDecoration(decoration);
        userAdapter = new LikedUserAdapter(R.layout.liked_user_item);
        // Each load-more request sends the current pageIndex, which showLikedUsers has already
        // advanced after a full page.
        userAdapter.setOnLoadMoreListener(() -> {
            presenter.setPageNum(pageIndex);
            presenter.loadLikedList();
        }, rcyUser);
        rcyUser.setAdapter(userAdapter);
        // The presenter is created and attached here, before the first request goes out.
        presenter = new LikedListPresenter(this);
        presenter.attachView(this);
        presenter.setPageNum(pageIndex);
        presenter.setThingId(thingId);
        presenter.loadLikedList();
    }

    @Override
    public void onFailed(boolean toast, String message) {
        // A first-page failure shows the empty view. The adapter is also told the load failed, so
        // load-more can be retried.
        if (pageIndex == 1) {
            showEmpty();
        }
        if (null != userAdapter) {
            userAdapter.loadMoreFail();
        }
    }

    @Override
    public void onStartLoad() {
        if (pageIndex == 1) {
            showLoading();
        }
    }

    @Override
    public void onSuccess(Object data) {
        showLikedUsers((LikedBean) data);
    }

    @Override
    protected void reload() {
        // Retries with whatever page number was last set on the presenter.
        presenter.loadLikedList();
    }

}
