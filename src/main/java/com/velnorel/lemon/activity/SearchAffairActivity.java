/*
 * Searches the user's affairs as they type and lists the matches, with a row of application tabs
 * above that limits the search to one client. Each non-empty query resets the page to 1 and
 * restarts the AffairListPresenter. The activity is that presenter's LoadCallback, so onStartLoad,
 * onSuccess and onFailed show the loading view, the result rows or the empty view. A second
 * presenter fetches the application list once and installs the tabs. Clicks from both adapters
 * reach the same onItemClick and are told apart by adapter type. Clicking an affair with status 0
 * first marks it received, then opens a web page or a class punch or notice screen, depending on
 * its appHome.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.AffairListAdapter;
import com.velnorel.lemon.adapter.AppTabAdapter;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.AffairListPresenter;
import com.velnorel.lemon.presenter.ApplicationPresenter;
import com.velnorel.lemon.presenter.ReceiveStatusPresenter;
import com.velnorel.lemon.util.PreferenceStore;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.RxImageTool;

import java.util.List;

import jiguang.chat.activity.ClassNoticeDetailsActivity;
import jiguang.chat.activity.ParentsOrKidsPunchActivity;
import jiguang.chat.activity.PunchDetailsActivity;
import jiguang.chat.decoration.MarginItemDecoration;
import jiguang.chat.entity.AffiarListBean;
import jiguang.chat.entity.ApplicationBean;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.CommonRespones;
import jiguang.chat.entity.OrganizationInfo;
import jiguang.chat.entity.PunchBean;
import jiguang.chat.event.ObservableNotifier;
import jiguang.chat.presenter.OrganizationInfoPresenter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.view.ExpandableSelectView;

public class SearchAffairActivity extends jiguang.chat.activity.BaseActivity<AffairListPresenter>
        implements BaseQuickAdapter.OnItemClickListener, LoadCallback
{

    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.rcy_affair)
    RecyclerView rcyAffair;
    @BindView(R.id.icon_search)
    ImageView iconSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.action_empty_btn)
    ImageButton actionEmptyBtn;
    @BindView(R.id.search_cancel)
    TextView searchCancel;

    /**
     * Holds the search results. It is created in init, and every load callback dereferences it, so
     * init must run before any request is started.
     */
    private AffairListAdapter adapter;
    /**
     * Stays null until the application list arrives, which is why the collapse listener checks it
     * before use.
     */
    private AppTabAdapter applicationAdapter;
    /**
     * Inflated once in init and handed to the adapter as its empty view, so the list shows a
     * no-result message instead of blank space.
     */
    private View emptyView;
    /**
     * Swapped in as the empty view while a search loads, and replaced by rows or emptyView once
     * the search finishes.
     */
    private View loadingView;
    /**
     * Created on the first comma-form affair click and reused for every later click.
     */
    private OrganizationInfoPresenter organizationPresenter;
    /**
     * Created on the first confirmation and reused, so its callback is attached only once.
     */
    private ReceiveStatusPresenter receiptPresenter;

    /**
     * Page passed to the presenter. It is reset to 1 on every new query, and showAffairs replaces
     * the rows while it is 1 and appends them otherwise.
     */
    private int pageNo = 1;

    /**
     * Read once in init. It supplies the user id for the application request and the login user
     * type for opened class screens.
     */
    private UserInfoBean userInfo;


    /**
     * Clearing the text fires onTextChanged with an empty string, which returns early, so the
     * cancel button is hidden and the rows are emptied here instead.
     */
    @OnClick(R.id.search_cancel)
    public void onViewClicked()
    {
        etSearch.setText(null);
        searchCancel.setVisibility(View.GONE);
        if(adapter != null)
        {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    @BindView(R.id.expandableSelectView)
    ExpandableSelectView expandableSelectView;
    /**
     * Row of the affair being confirmed, so confirmAffair can refresh just that row.
     */
    private int selectedPosition;

    @Override
    protected int generateContentLayoutId()
    {
        return R.layout.acitivity_search_affair;
    }

    @Override
    protected void init()
    {
        headerView.setText(R.id.header_title, "搜索事务")
                .setOnClickListener(R.id.header_left_btn, v -> finish());

        rcyAffair.setHasFixedSize(true);
        rcyAffair.setLayoutManager(new LinearLayoutManager(this));
        // Row spacing of 7dp, converted to pixels for the screen density.
        MarginItemDecoration decoration = new MarginItemDecoration(RxImageTool.dp2px(7f));
        decoration.setBottom(true);
        rcyAffair.addItemDecoration(decoration);
        adapter = new AffairListAdapter(R.layout.affairs_item);
        adapter.setOnItemClickListener(this);
        rcyAffair.setAdapter(adapter);

        // Inflated without a parent because the adapter attaches it itself when it is set as the
        // empty view.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout2, null);
        loadingView = LayoutInflater.from(this).inflate(R.layout.loading_layout, null);
        TextView tv = emptyView.findViewById(R.id.no_content);
        tv.setText("搜索不到事务");

        expandableSelectView.initRecycleView(this, 4);
        // Forwards the selector's collapsed state to the tab adapter once the tab adapter exists.
        expandableSelectView.setListener(isCollapsed -> {
            if(applicationAdapter != null)
            {
                applicationAdapter.setCollapsed(isCollapsed);
            }
        });

        etSearch.setHint("请输入内容");

        userInfo = PreferenceStore.getInstance().getCurrentUserInfo();

        presenter = new AffairListPresenter(this);
        presenter.attachView(this);
        presenter.setPage(pageNo);
        presenter.setStatus(-1);
        // Message type is 0 when the intent carries 1 under "arguments_one" or carries nothing
        // (the default is 1), and 1 for any other value, e.g. 2 gives 1.
        presenter.setMsgType(getIntent().getIntExtra("arguments_one", 1) == 1 ? 0 : 1);

        etSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // An empty text starts no request, and the cancel button keeps its current
                // visibility.
                if(TextUtils.isEmpty(s))
                {
                    return;
                }

                searchCancel.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

                // Each edit that leaves a non-empty query restarts the search from page 1, so
                // showAffairs replaces the list rather than appending to it.
                presenter.setKeyWords(s.toString());
                pageNo = 1;
                presenter.setPage(pageNo);
                presenter.start();
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        ApplicationPresenter applicationPresenter = new ApplicationPresenter(this);
        // A separate callback keeps the application list out of the activity's own onSuccess,
        // which casts every result to AffiarListBean.
        applicationPresenter.attachView(new LoadCallback()
        {
            @Override
            public void onStartLoad()
            {

            }

            @Override
            public void onSuccess(Object object)
            {
                handleApplications((ApplicationBean) object);
            }

            @Override
            public void onFailed(boolean showToast, String msg)
            {

            }
        });
        applicationPresenter.setUserId(userInfo.getUserId());
        applicationPresenter.start();
    }

    /**
     * Any failure of the affair search shows the no-result view. The message and the toast flag
     * are ignored.
     */
    @Override
    public void onFailed(boolean toast, String message)
    {
        adapter.setEmptyView(emptyView);
    }

    /**
     * Shared by the affair list and the application tabs, because both adapters register this
     * activity as their click listener.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        // A tab click marks the clicked application selected and the adapter's previously selected
        // one unselected, then reruns the search for that client with the keyword emptied.
        if(adapter instanceof AppTabAdapter)
        {
            AppTabAdapter appTabAdapter = (AppTabAdapter) adapter;
            ApplicationBean.ApplicationResult result =
                    (ApplicationBean.ApplicationResult) adapter.getItem(position);
            result.isSelect = true;
            ApplicationBean.ApplicationResult previous = (ApplicationBean.ApplicationResult) appTabAdapter.getItem(
                    appTabAdapter.getSelectedPosition());
            previous.isSelect = false;
            adapter.notifyDataSetChanged();

            presenter.setKeyWords("");
            presenter.setClientId(result.id);
            presenter.start();
            return;
        }
        // Any other click comes from the affair list, whose items are ResultBean rows.
        AffiarListBean.ResultBean bean = (AffiarListBean.ResultBean) adapter.getItem(position);
        onAffairClicked(bean, position);
    }

    @Override
    public void onStartLoad()
    {
        adapter.setEmptyView(loadingView);
    }

    @Override
    public void onSuccess(Object o)
    {
        showAffairs((AffiarListBean) o);
    }

    /**
     * An affair with status 0 is confirmed first and then opened like any other. The appHome value
     * decides which screen opens, and an empty appHome opens nothing.
     */
    private void onAffairClicked(AffiarListBean.ResultBean bean, int position)
    {
        if(bean.status == 0)
        {
            selectedPosition = position;
            confirmAffair(bean);
        }

        String appHome = bean.appHome;
        if(!TextUtils.isEmpty(appHome))
        {
            // An appHome starting with "http" opens in AppDetailActivity with the client's name
            // and id.
            if(appHome.startsWith("http"))
            {
                AppDetailActivity.launch(this, appHome, bean.clientName, bean.clientId);
            }
            else if(appHome.contains(","))
            {
                // The comma form is read as group, affair, details type. For "g1,a9,2" the group
                // g1 is loaded, affairId becomes "a9" and detailsType 2. A missing or empty second
                // or third part falls back to "" and 0.
                String[] splits = appHome.split(",");
                detailsType = splits.length > 2 && !TextUtils.isEmpty(splits[2]) ?
                        Integer.valueOf(splits[2]) : 0;
                affairId = splits.length > 1 && !TextUtils.isEmpty(splits[1]) ? splits[1] : "";
                // The listener is built only on the first click. It must read affairId and
                // detailsType from fields, not locals, so that later clicks see their own values.
                if(organizationPresenter == null)
                {
                    organizationPresenter = new OrganizationInfoPresenter(this);
                    organizationPresenter.attachView(
                            new OrganizationInfoPresenter.OrganizationView()
                            {
                                @Override
                                public void onOrganizationLoadStart()
                                {

                                }

                                @Override
                                public void onOrganizationLoaded(OrganizationInfo organizationInfo)
                                {
                                    // Nothing opens if the organization lookup returns no result.
                                    if(organizationInfo != null && organizationInfo.result != null)
                                    {
                                        ClassInfoBean.ClassInfoDetails.ClassInfo classInfo =
                                                new ClassInfoBean.ClassInfoDetails.ClassInfo();
                                        OrganizationInfo.ResultBean resultBean = organizationInfo.result;

                                        classInfo.groupId = resultBean.classId;
                                        classInfo.userType = classInfo.getUserType(
                                                userInfo.getLoginUserType());
                                        // The display name joins gName and className with no
                                        // separator.
                                        classInfo.groupName = resultBean.gName + resultBean
                                                .className;

                                        Intent intent = null;
                                        // detailsType 2 opens a punch screen. User types 2 and 3
                                        // get ParentsOrKidsPunchActivity and every other type gets
                                        // PunchDetailsActivity. Any other detailsType opens the
                                        // class notice details.
                                        if(detailsType == 2)
                                        {
                                            PunchBean.PunchDetails details =
                                                    new PunchBean.PunchDetails();
                                            details.id = affairId;
                                            if(classInfo.userType == 2 ||
                                                    classInfo.userType == 3)
                                            {
                                                intent = new Intent(SearchAffairActivity.this,
                                                        ParentsOrKidsPunchActivity.class);
                                            }
                                            else
                                            {
                                                intent = new Intent(SearchAffairActivity.this,
                                                        PunchDetailsActivity.class);
                                            }
                                            intent.putExtra("arguments_one", details);
                                        }
                                        else
                                        {
                                            //班级通知
                                            intent = new Intent(SearchAffairActivity.this,
                                                    ClassNoticeDetailsActivity.class);
                                            intent.putExtra("arguments_one", affairId);
                                            // This flag is true only for userType 0.
                                            intent.putExtra("arguments_three",
                                                    classInfo.userType == 0);
                                        }
                                        // Both kinds of screen receive the assembled class info.
                                        intent.putExtra("arguments_two", classInfo);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onOrganizationFailed(boolean toast, String message)
                                {

                                }
                            });
                }
                // The organization is looked up by the first comma-separated part.
                organizationPresenter.setGroupId(splits[0]);
                organizationPresenter.start();
            }
        }
    }

    /**
     * Marks the affair as received locally at once: status becomes 1, its row is refreshed and the
     * bean is broadcast through ObservableNotifier. It then sends status 1 for its msgReceiveId
     * through ReceiveStatusPresenter, whose callbacks take no action.
     */
    private void confirmAffair(AffiarListBean.ResultBean affair)
    {
        // selectedPosition is set just before this call, so the check passes for any real row
        // position.
        if(selectedPosition > -1)
        {
            affair.status = 1;
            adapter.notifyItemChanged(selectedPosition);
            ObservableNotifier.getInstance().notifyEvent(affair);
        }

        if(receiptPresenter == null)
        {
            receiptPresenter = new ReceiveStatusPresenter(this);
            receiptPresenter.attachView(new LoadCallback()
            {
                @Override
                public void onStartLoad()
                {

                }

                @Override
                public void onSuccess(Object object)
                {
                    handleResponse((CommonRespones) object);
                }

                public void handleResponse(CommonRespones response)
                {

                }

                @Override
                public void onFailed(boolean showToast, String msg)
                {

                }
            });
        }
        receiptPresenter.setReceiveId(affair.msgReceiveId);
        receiptPresenter.setStatus(1);
        receiptPresenter.start();
    }

    /**
     * A null or empty page clears every row and shows the no-result view. Page 1 replaces the data
     * and later pages append to it. A page of 10 or more rows ends with loadMoreComplete so more
     * may follow; fewer rows, e.g. 7, end loading with loadMoreEnd.
     */
    public void showAffairs(AffiarListBean affiarListBean)
    {
        List<AffiarListBean.ResultBean> result = affiarListBean.result;
        if(result == null || result.isEmpty())
        {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            adapter.setEmptyView(emptyView);
            return;
        }

        if(pageNo == 1)
        {
            adapter.setNewData(result);
        }
        else
        {
            adapter.addData(result);
        }

        if(result.size() >= 10)
        {
            adapter.loadMoreComplete();
        }
        else
        {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Each call builds a fresh tab adapter over the returned list and routes its clicks to this
     * activity's onItemClick.
     */
    private void handleApplications(ApplicationBean applicationBean)
    {
        List<ApplicationBean.ApplicationResult> result = applicationBean.result;
        applicationAdapter = new AppTabAdapter(R.layout.just_text2, result);
        applicationAdapter.setOnItemClickListener(this);
        expandableSelectView.setAdapter(applicationAdapter);
    }

    /**
     * Set from the clicked affair's appHome just before the organization request, and read back in
     * that request's callback.
     */
    private String affairId;
    private int detailsType;
}
