/*
 * Shows the organization's top-level departments in one RecyclerView and, when a department is
 * tapped, swaps that same RecyclerView to the department's people so each can be toggled as
 * selected. init starts an asynchronous department request through DepartmentInfoPresenter. Its
 * callback, getResult(AllDeptResult), builds the department adapter and adds the touch listener. A
 * department tap either reuses the people cached in personMap under the row position or asks
 * LabelPersonPresenter for them; its callback, getResult(LablePersonCommonBean, int), caches and
 * shows that list. The page index and top label list from the base class record how deep the user
 * has gone, onDoBackBtnclicked chooses the adapter from that index, and selection changes go to
 * the hosting SelectContactsActivity.
 */
package com.velnorel.lemon.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.SelectContactsActivity;
import com.velnorel.lemon.adapter.DepartmentAdapter;
import com.velnorel.lemon.adapter.LabelPersonAdapter2;
import com.velnorel.lemon.bean.AllDeptResult;
import com.velnorel.lemon.bean.DepartmentInfoBean;
import com.velnorel.lemon.bean.LablePersonCommonBean;
import com.velnorel.lemon.listener.RecyclerItemClickListener;
import com.velnorel.lemon.presenter.DepartmentInfoPresenter;
import com.velnorel.lemon.presenter.LabelPersonPresenter;
import com.velnorel.lemon.util.PreferenceStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.utils.ToastUtils;

public class AllContactsFragment extends LableBaseFragment implements DepartmentInfoPresenter.DeptResultCallback, LabelPersonPresenter.LabelPersonCallback {
    private DepartmentInfoPresenter getSimpleDepartInfoPresenter;
    private List<DepartmentInfoBean.LowDepartmentListBean> departmentList;
    private DepartmentAdapter selectContactsLevelOneAdapter;
    /**
     * Person-list adapter, created on the first successful person load and later refilled through
     * setNewData when cached departments are reopened.
     */
    private LabelPersonAdapter2 commonContactsLevelOneAdapter;
    private List<LablePersonCommonBean.DataBean> dataBeanList;
    //存储数据结构为： 所点击部门的位置，以及该部门下的联系人
    private Map<Integer, List<LablePersonCommonBean.DataBean>> personMap = new HashMap<>();

    /**
     * Row of the last tapped department; person taps use it to adjust that department's selected
     * count, so it must be set before the person list is shown.
     */
    private int currentSelectedPosition;
    @BindView(R.id.rcy_all)
    RecyclerView rcyAll;
    private String TAG = getClass().getSimpleName();

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_all_contacts;
    }

    /**
     * Runs when the department request finishes; a null result, a false sign flag or an empty list
     * returns before setLoaded, so the next init call requests the departments again.
     */
    @Override
    public void getResult(AllDeptResult result) {
        //此区域为逻辑错误时应进行的操作
        if (result == null) {
            ToastUtils.showToast(getActivity(), "获取全部列表失败");
            return;
        }

        if (!result.sign) {
            ToastUtils.showToast(getActivity(), "获取全部列表失败");
            return;
        }


        //判空
        departmentList = result.getDepartmentList();
        if (departmentList == null || departmentList.isEmpty()) {
            return;
        }

        // The loaded flag is set only after a non-empty list arrives, which is what makes later
        // init calls return early.
        this.setLoaded(true);
        selectContactsLevelOneAdapter = new DepartmentAdapter(R.layout.label_select_level_one_item, departmentList);


        rcyAll.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcyAll.setAdapter(selectContactsLevelOneAdapter);

        //设置不能加载更多
        selectContactsLevelOneAdapter.setEnableLoadMore(false);

        // One listener serves both levels; it reads whichever adapter is attached at the moment of
        // the tap.
        rcyAll.addOnItemTouchListener(new RecyclerItemClickListener(rcyAll) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                BaseViewHolder baseViewHolder = (BaseViewHolder) vh;
                BaseQuickAdapter adapter = (BaseQuickAdapter) rcyAll.getAdapter();
                int position = baseViewHolder.getAdapterPosition();
                // The attached adapter type tells the level: a DepartmentAdapter means a
                // department row was tapped, any other adapter means a person row.
                if (adapter instanceof DepartmentAdapter) {
                    currentSelectedPosition = position;
                    DepartmentAdapter departmentAdapter = (DepartmentAdapter) adapter;
                    // People are cached by row position, e.g. tapping row 2 twice sends one
                    // request and then reuses personMap.get(2).
                    List<LablePersonCommonBean.DataBean> dataBeen = personMap.get(position);
                    List<DepartmentInfoBean.LowDepartmentListBean> data = departmentAdapter.getData();
														activity.updateLabels(getTopLableList(), 0);
                    if (dataBeen != null && !dataBeen.isEmpty()) {
                        if (commonContactsLevelOneAdapter != null) {
                            addPageIndex();
                            //添加顶部标签
                            getTopLableList().add(data.get(position).getDepartmentName());
                            activity.updateLabels(getTopLableList(), 0);
                            commonContactsLevelOneAdapter.setNewData(dataBeen);
                            rcyAll.setAdapter(commonContactsLevelOneAdapter);
                        }
                        return;
                    }
                    // Cache miss: the row position is passed as the index so the callback can
                    // store the list under it and read the department name from departmentList.
                    LabelPersonPresenter labelPersonPresenter = new LabelPersonPresenter(getActivity());
                    labelPersonPresenter.setDeptId(data.get(position).getDepartmentId());
                    //此即选择部门里的人
                    labelPersonPresenter.setQueryType(1);
                    labelPersonPresenter.setIndex(position);
                    labelPersonPresenter.setCallback(AllContactsFragment.this);
                    labelPersonPresenter.loadPersons();

                } else {
                    final List<LablePersonCommonBean.DataBean> data = adapter.getData();
                    final LablePersonCommonBean.DataBean dataBean = data.get(position);
                    // The activity receives !isSelected before the flag is flipped, which is the
                    // value the person will have after the toggle.
                    activity.updateSelection(!dataBean.isSelected, dataBean);
                    //此处改变数据源中的状态
                    dataBean.isSelected = !dataBean.isSelected;
                    //调整一级部门的选中数目
                    departmentList.get(currentSelectedPosition).countSelectedNum(dataBean.isSelected);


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
     * index is the department row given to setIndex; on success the fragment moves one page
     * deeper, appends the department name to the top labels, caches the list and shows it through
     * a new adapter.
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
        //添加顶部标签
        getTopLableList().add(departmentList.get(index).getDepartmentName());
        activity.updateLabels(getTopLableList(), 0);
        personMap.put(index, dataBeanList);

        // A new adapter replaces the previous one, so going back to page 1 shows the most recently
        // loaded person list.
        commonContactsLevelOneAdapter = new LabelPersonAdapter2(R.layout.label_select_level_one_item, dataBeanList);
        rcyAll.setAdapter(commonContactsLevelOneAdapter);


    }

    @Override
    protected void loadData() {

    }

    /**
     * Only page indexes 0 and 1 are handled; any other value leaves the current adapter attached.
     */
    @Override
    public void onDoBackBtnclicked() {
        //此区域应显示回退后的界面
        if (getPageIndex() == 0) {
            //是部门列表
            rcyAll.setAdapter(selectContactsLevelOneAdapter);
        } else if (getPageIndex() == 1) {
            rcyAll.setAdapter(commonContactsLevelOneAdapter);
        }
    }


    @Override
    protected void init() {
        // init can run more than once; after a successful load it does nothing, so the department
        // request is not repeated.
        if (isLoaded()) return;
        // The contains check stops the root label from being added again when init reruns before a
        // load has succeeded.
        if (!getTopLableList().contains("全部")) {
            getTopLableList().add("全部");
        }
        getSimpleDepartInfoPresenter = new DepartmentInfoPresenter(getActivity());
        getSimpleDepartInfoPresenter.setOrgId(PreferenceStore.getInstance().getCurrentUserInfo().getOrgId());
        getSimpleDepartInfoPresenter.setCallback(this);
        getSimpleDepartInfoPresenter.loadDepartments();
				// The cast requires the host activity to be a SelectContactsActivity.
				this.activity = (SelectContactsActivity)getActivity();
    }
		
		@Override
    public void onStart() {
        super.onStart();
        // Republishes the top labels each time the fragment starts; this fragment always passes 0
        // as the second argument, and the label fragment passes 2.
        activity.updateLabels(getTopLableList(), 0);
    }

}
