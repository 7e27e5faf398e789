/*
 * Shows the user's contact labels in one RecyclerView and, when a label is tapped, swaps it to the
 * people under that label so each can be toggled as selected. init requests the labels through
 * ContactLabelPresenter. Its callback builds the label adapter and the touch listener. A label tap
 * either reuses people cached in personMap under the row position or asks LabelPersonPresenter
 * with query type 3, and getResult(LablePersonCommonBean, int) caches and shows the reply. Page
 * index and top labels from the base class drive onDoBackBtnclicked, and toggles are reported to
 * SelectContactsActivity and counted on the label at currentSelectedPosition.
 */
package com.velnorel.lemon.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.SelectContactsActivity;
import com.velnorel.lemon.adapter.ContactLabelAdapter;
import com.velnorel.lemon.adapter.LabelPersonAdapter2;
import com.velnorel.lemon.bean.ContactLabelListBean;
import com.velnorel.lemon.bean.LablePersonCommonBean;
import com.velnorel.lemon.listener.RecyclerItemClickListener;
import com.velnorel.lemon.presenter.ContactLabelPresenter;
import com.velnorel.lemon.presenter.LabelPersonPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.utils.ToastUtils;

public class AllLableFragment extends LableBaseFragment implements ContactLabelPresenter.ContactLabelCallback, LabelPersonPresenter.LabelPersonCallback {
    /**
     * Host activity, assigned in init and used by the click listener and onStart.
     */
    private SelectContactsActivity activity;
    private LabelPersonAdapter2 commonContactsLevelOneAdapter;
    private List<ContactLabelListBean.DataBean> dataList;
    private ContactLabelAdapter selectContactsLevelOneAdapter;

    private ContactLabelPresenter getLableListPresenter;
    private List<LablePersonCommonBean.DataBean> dataBeanList;
    //存储数据结构为： 所点击标签的位置，以及该标签下的联系人
    private Map<Integer, List<LablePersonCommonBean.DataBean>> personMap = new HashMap<>();

    private int currentSelectedPosition;
    @BindView(R.id.rcy_all)
    RecyclerView rcyAll;

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_all_contacts;
    }

    /**
     * Unlike the person callback, no sign flag is checked here; a null result or an empty list
     * returns before setLoaded, so init will request again.
     */
    @Override
    public void getResult(ContactLabelListBean result) {
        //此区域为逻辑错误时应进行的操作
        if (result == null) {
            ToastUtils.showToast(getActivity(), "获取任课列表失败");
            return;
        }

        //判空
        dataList = result.getData();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // Set only after a non-empty list, so init skips later reloads.
        this.setLoaded(true);
        selectContactsLevelOneAdapter = new ContactLabelAdapter(R.layout.label_select_level_one_item, dataList);

        rcyAll.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcyAll.setAdapter(selectContactsLevelOneAdapter);

        //设置不能加载更多
        selectContactsLevelOneAdapter.setEnableLoadMore(false);

        rcyAll.addOnItemTouchListener(new RecyclerItemClickListener(rcyAll) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                BaseViewHolder baseViewHolder = (BaseViewHolder) vh;
                BaseQuickAdapter adapter = (BaseQuickAdapter) rcyAll.getAdapter();
                int position = baseViewHolder.getAdapterPosition();
                // A ContactLabelAdapter means a label row was tapped; any other adapter means a
                // person row.
                if (adapter instanceof ContactLabelAdapter) {
                    currentSelectedPosition = position;
                    List<LablePersonCommonBean.DataBean> dataBeen = personMap.get(position);
                    ContactLabelAdapter contactLabelAdapter = (ContactLabelAdapter) adapter;
                    List<ContactLabelListBean.DataBean> data = contactLabelAdapter.getData();

                    /**
                     * 添加顶部标签
                     */
                    getTopLableList().add(data.get(position).getLabelName());
                    activity.updateLabels(getTopLableList(), 2);


                    // Cache hit, keyed by row position, e.g. a second tap on row 1 reuses
                    // personMap.get(1) with no request.
                    if (dataBeen != null && !dataBeen.isEmpty()) {
                        if (commonContactsLevelOneAdapter != null) {
                            addPageIndex();
                            commonContactsLevelOneAdapter.setNewData(dataBeen);
                            rcyAll.setAdapter(commonContactsLevelOneAdapter);
                        }
                        return;
                    }

                    LabelPersonPresenter contactsPersonPresenter = new LabelPersonPresenter(getActivity());
                    //此即选择标签里的人
                    contactsPersonPresenter.setIndex(position);

                    // Query type 3 with setLabelId selects the people of one label; the position
                    // is passed as the index for caching.
                    contactsPersonPresenter.setQueryType(3);
                    contactsPersonPresenter.setLabelId(data.get(position).getId());
                    contactsPersonPresenter.setCallback(AllLableFragment.this);
                    contactsPersonPresenter.loadPersons();

                } else {
                    List<LablePersonCommonBean.DataBean> data = adapter.getData();
                    LablePersonCommonBean.DataBean dataBean = data.get(position);


                    // The activity receives the value the person will have after the toggle,
                    // because the flag is flipped only afterwards.
                    activity.updateSelection(!dataBean.isSelected, dataBean);

                    //此处改变数据源中的状态
                    dataBean.isSelected = !dataBean.isSelected;
                    //调整标签的选中数目
                    dataList.get(currentSelectedPosition).countSeletedNum(dataBean.isSelected);


                    // Setting the same list again redraws the toggled row.
                    if (commonContactsLevelOneAdapter != null) {
                        commonContactsLevelOneAdapter.setNewData(data);
                    }


                }
            }
        });


    }

    @Override
    public void onFailure() {

    }

    /**
     * On success, the fragment moves one page deeper, stores the list under the tapped row index,
     * and attaches a new person adapter.
     */
    @Override
    public void getResult(LablePersonCommonBean result, int index) {
        //此区域为逻辑错误时应进行的操作
        if (result == null) {
            ToastUtils.showToast(getActivity(), "获取联系人列表失败");
            return;
        }

        if (!result.sign) {
            ToastUtils.showToast(getActivity(), "获取联系人列表失败");
            return;
        }

        //判空
        dataBeanList = result.data;
        if (dataBeanList == null || dataBeanList.isEmpty()) {
            return;
        }
        addPageIndex();
        personMap.put(index, dataBeanList);

        commonContactsLevelOneAdapter = new LabelPersonAdapter2(R.layout.label_select_level_one_item, dataBeanList);
        rcyAll.setAdapter(commonContactsLevelOneAdapter);


    }

    @Override
    protected void loadData() {

    }

    /**
     * Page 0 restores the label list and page 1 the last person adapter; other indexes change
     * nothing.
     */
    @Override
    public void onDoBackBtnclicked() {
        //此区域应显示回退后的界面
        if (getPageIndex() == 0) {
            //是标签列表
            rcyAll.setAdapter(selectContactsLevelOneAdapter);
        } else if (getPageIndex() == 1) {
            rcyAll.setAdapter(commonContactsLevelOneAdapter);
        }
    }


    @Override
    protected void init() {
        if (isLoaded()) return;
        // The root label is appended on each init call that gets past the isLoaded check.
        getTopLableList().add("标签");
        getLableListPresenter = new ContactLabelPresenter(getActivity());
        getLableListPresenter.setListener(this);
        getLableListPresenter.loadLabels();
        // The cast requires the host activity to be a SelectContactsActivity.
        activity = (SelectContactsActivity) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Republishes the top labels each time the fragment starts, always passing 2 as the second
        // argument.
        activity.updateLabels(getTopLableList(), 2);
    }
}
