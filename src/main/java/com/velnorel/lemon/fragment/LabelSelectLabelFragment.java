/*
 * Shows a picker list that starts with the user's labels and, after a label row is tapped,
 * switches to that label's members, fetching each level from the server with the user id. Each
 * fetched list replaces commonBeanDataList, is bound to the adapter and, on a refresh load, is
 * saved in PreferenceStore under TAG plus pageIndex, so the first label list lands under index 0.
 * Tapping a member toggles its selection, moves the running counters currCount and selectedCount,
 * writes the selection total back onto the opened label in the saved level-0 list, and posts a
 * sticky CommonNum event with the new count. freshUI, getSavedKey and the page index accessors let
 * the host reload any saved level.
 */
package com.velnorel.lemon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.CommonContactAdapter2;
import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.ContactLabelDetailBean;
import com.velnorel.lemon.bean.ContactLabelListBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.widget.ListViewForScrollView;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;
import jiguang.chat.entity.CommonContactDataBean;
import jiguang.chat.model.MessageEvents;

import org.greenrobot.eventbus.EventBus;

/**
 * 标签列表
 */
public class LabelSelectLabelFragment extends
        LabelSelectBaseFragment implements View.OnClickListener,
        CommonContactAdapter2.ContactListener, CommonContactAdapter2.ItemClickListener {
    /**
     * Also the prefix of every PreferenceStore key this class writes, followed by a page index.
     */
    public static final String TAG = "LabelSelectLabelFragment";


    @BindView(R.id.lv_listView)
    ListViewForScrollView lv_listView;
    @BindView(R.id.all_department_checkbox)
    CheckBox all_department_checkbox;


    /**
     * Id of the label whose members are requested; sent as labelId only in member mode.
     */
    private String labelId;
    /**
     * Starts as the host intent extra under DEPARTMENT_ID and is then overwritten by the id of
     * each unselected department row tapped.
     */
    private String institutionId;
    public static final String DEPARTMENT_ID = "institution_id";
    public static final String DEPARTMENT_NAME = "institution_name";
    // 存放数据
    private List<CommonContactDataBean.DataBean> commonBeanDataList = new ArrayList<>();
    CommonContactAdapter2 labelSelectAllAdapter;
    /**
     * Starts at -1 and rises by one after each successful refresh load, so the first label list is
     * saved under index 0.
     */
    private int pageIndex = -1;
    /**
     * Running selection total sent in events; department rows add or remove their whole
     * getCount(), member rows add or remove one.
     */
    private int currCount = 0;
    /**
     * Row of the label opened most recently in member mode; used to find that row in the saved
     * level-0 list.
     */
    private int currentSelectedDeptPosition;
    /**
     * Moves in step with currCount and is written onto the opened label's row in the level-0 list.
     */
    public int selectedCount;
    /**
     * LABEL_LIST_TYPE fetches the label list, LABEL_MEMBER_TYPE fetches one label's members.
     */
    private int type = LABEL_LIST_TYPE;
    public static final int LABEL_LIST_TYPE = 1;
    public static final int LABEL_MEMBER_TYPE = 2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.label_select_all, container, false);
        ButterKnife.bind(this, view);
        institutionId = getActivity().getIntent().getStringExtra(DEPARTMENT_ID);
        // The adapter must exist before getLabelList, because the response callback binds data to
        // it.
        initAdapter();
        // List mode and pageIndex -1 make the first successful load save under
        // "LabelSelectLabelFragment0".
        type = LABEL_LIST_TYPE;
        pageIndex = -1;
        getLabelList(true, currentSelectedDeptPosition);
        setListener();
        // The select-all box is hidden in this fragment, though setListener still gives it a click
        // handler.
        all_department_checkbox.setVisibility(View.GONE);
        return view;
    }


    /**
     * Applies one item's current selection flag to both counters and returns currCount, so call it
     * after the flag changes: now selected adds, now unselected subtracts. A department with
     * getCount() 5 moves both counters by 5, a member by 1; a null item leaves them unchanged.
     */
    private int countOneItemSelectedNum(CommonContactDataBean.DataBean dataBean) {
        if (dataBean != null) {
            if (dataBean.isDepartment()) {
                if (dataBean.isSeclect() == false) {
                    currCount -= dataBean.getCount();
                    selectedCount -= dataBean.getCount();
                } else {
                    currCount += dataBean.getCount();
                    selectedCount += dataBean.getCount();
                }

            } else {
                if (dataBean.isSeclect() == false) {
                    currCount--;
                    selectedCount--;
                } else {
                    currCount++;
                    selectedCount++;
                }
            }
        }
        return currCount;
    }


    /**
     * Posts userId, plus labelId in member mode, to phone/getLabelList or phone/getLabelDetail
     * depending on type. On a signed, non-empty response the list is replaced and bound; when
     * refresh is true pageIndex advances and the list is saved under the new key. Empty or
     * unsigned responses leave the list and pageIndex unchanged. The position argument is stored
     * only in member mode.
     */
    private void getLabelList(final boolean refresh, int currentSelectedDeptPosition) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserInfoBean.getInstance(getActivity()).getUserId());
        if (type == LABEL_MEMBER_TYPE) {
            this.currentSelectedDeptPosition = currentSelectedDeptPosition;
            map.put("labelId", labelId);
        }

        String url = null;
        HttpHelper.LoadingCallback2 callback = null;
        if (type == LABEL_LIST_TYPE) {
            url = AppUrls.buildUrl("phone/getLabelList", null);
            callback = new HttpHelper.LoadingCallback2<ContactLabelListBean>(getActivity(), ContactLabelListBean.class) {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    super.onSuccess(responseInfo);
                    ContactLabelListBean bean = getData();
                    if (bean != null && bean.isSign()) {
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            commonBeanDataList = bean.genCommonContactDataBean(true);
                            labelSelectAllAdapter.bindData(commonBeanDataList);
                            if (refresh) {
                                // Incrementing before getSavedKey makes the save land on the new
                                // level, e.g. -1 becomes 0 and the key is
                                // "LabelSelectLabelFragment0".
                                pageIndex++;
                                PreferenceStore.getInstance().setContactList(getSavedKey(), commonBeanDataList);
                            }
                        }

                    }
                }
            };

        } else if (type == LABEL_MEMBER_TYPE) {
            url = AppUrls.buildUrl("phone/getLabelDetail", null);
            callback = new HttpHelper.LoadingCallback2<ContactLabelDetailBean>(getActivity(), ContactLabelDetailBean.class) {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    super.onSuccess(responseInfo);
                    ContactLabelDetailBean bean = getData();
                    if (bean != null && bean.isSign()) {
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            commonBeanDataList = bean.genCommonContactDataBean(false);
                            labelSelectAllAdapter.bindData(commonBeanDataList);
                            if (refresh) {
                                // Same ordering as the label branch: the member page is saved
                                // under the next index.
                                pageIndex++;
                                PreferenceStore.getInstance().setContactList(getSavedKey(), commonBeanDataList);
                            }
                        }

                    }
                }
            };
        }

        HttpHelper.post(url, map, callback);

    }


    /**
     * The adapter starts on the current list instance; lists fetched later reach it through
     * bindData. The fragment registers itself for both checkbox and row callbacks.
     */
    private void initAdapter() {
        labelSelectAllAdapter = new CommonContactAdapter2(commonBeanDataList, getActivity());
        lv_listView.setAdapter(labelSelectAllAdapter);
        labelSelectAllAdapter.setContactListener(this);
        labelSelectAllAdapter.setItemClickListener(this);
    }

    /**
     * True when no item is unselected, which includes an empty list.
     */
    private boolean judgeSelectedAll() {
        for (CommonContactDataBean.DataBean item : commonBeanDataList) {
            if (item.isSeclect() == false) {
                return false;
            }
        }
        return true;
    }

    private void setListener() {
        // Sets every item to the box's state, counting only items whose flag actually changes so
        // no item is counted twice, then saves under the current page key, rebinds and posts
        // currCount as a sticky event with type left unset.
        all_department_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (all_department_checkbox.isChecked()) {
                    for (CommonContactDataBean.DataBean item : commonBeanDataList) {
                        if (item.isSeclect() == false) {
                            item.setSeclect(true);
                            countOneItemSelectedNum(item);
                        }
                    }
                } else {
                    for (CommonContactDataBean.DataBean item : commonBeanDataList) {
                        if (item.isSeclect() == true) {
                            item.setSeclect(false);
                            countOneItemSelectedNum(item);
                        }
                    }
                }
                PreferenceStore.getInstance().setContactList(TAG + String.valueOf(pageIndex), commonBeanDataList);
                labelSelectAllAdapter.bindData(commonBeanDataList);

                MessageEvents.CommonNum commonNum = new MessageEvents.CommonNum();
                commonNum.num = currCount;
                EventBus.getDefault().postSticky(commonNum);
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    public void OnCheckboxListener(CommonContactDataBean.DataBean item, int position) {

    }

    /**
     * An unselected department row opens the next level; any other non-department row toggles its
     * selection. A selected department row does nothing.
     */
    @Override
    public void OnItemClickListener(CommonContactDataBean.DataBean item, int position) {
        if (item != null) {
            if (item.isDepartment()) {
                if (item.isSeclect() == false) {
                    institutionId = item.getId();
                    // Opening from the label list, or while still on page 0, switches to member
                    // mode and records the tapped id as labelId.
                    if (type == LABEL_LIST_TYPE || pageIndex == 0) {
                        type = LABEL_MEMBER_TYPE;//服务到这里已经是标签成员列表了
                        // labelId is set whenever a label is opened from the top list. Later
                        // department clicks in member mode change only institutionId and the stored position.
                        labelId = institutionId;
                    }

                    // Refresh is true so the member page is saved under the next pageIndex;
                    // position is kept as the row to update in the top list.
                    getLabelList(true, position);
                }
            } else {
                if (item != null) {
                    item.setSeclect(item.isSeclect() ? false : true);
                    // Unselecting clears the select-all box; if this toggle leaves nothing
                    // unselected, the box is set below.
                    if (item.isSeclect() == false) {
                        all_department_checkbox.setChecked(false);
                    }
                    if (judgeSelectedAll()) {
                        // 需要重新设置全选框狀態
                        all_department_checkbox.setChecked(true);
                    }
                    // Must follow the toggle, since countOneItemSelectedNum reads the new flag.
                    countOneItemSelectedNum(item);
                    item.selectedCount = currCount;
                    // Redraws only the tapped row instead of rebinding the whole list.
                    updateItem(lv_listView, labelSelectAllAdapter, position);
                    // 此标签选择状态保存到存储空间
                    PreferenceStore.getInstance().setContactList(TAG + String.valueOf(pageIndex), commonBeanDataList);

                    // 取出存在最顶部标签列表
                    List<CommonContactDataBean.DataBean> topDataList = PreferenceStore.getInstance().getContactList(TAG + "0");
                    // 找出标签列表选择的item，设置选择数据
                    topDataList.get(currentSelectedDeptPosition).selectedCount = selectedCount;

                    // 重新保存到存储空间
                    PreferenceStore.getInstance().setContactList(TAG + "0", topDataList);

                    // type 3 marks a single-member toggle, unlike the select-all event, which
                    // leaves type unset.
                    MessageEvents.CommonNum commonNum = new MessageEvents.CommonNum();
                    commonNum.type = 3;
                    commonNum.num = currCount;
                    EventBus.getDefault().postSticky(commonNum);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 刷新ui
    public void freshUI() {
        // Reloads the list saved under the current pageIndex, so set the page index first to show
        // another level.
        commonBeanDataList = PreferenceStore.getInstance().getContactList(getSavedKey());
        labelSelectAllAdapter.bindData(commonBeanDataList);
    }

    /**
     * Binds the given list only if it has items; commonBeanDataList is not replaced, so later taps
     * still act on the previous list.
     */
    public void freshUiByOldData(List<CommonContactDataBean.DataBean> dataBeanList) {
        if (dataBeanList != null && dataBeanList.size() > 0) {
            labelSelectAllAdapter.bindData(dataBeanList);
        }
    }

    /**
     * Unchecks the box without touching items or counters; the box's click handler runs on user
     * clicks, not on setChecked.
     */
    public void resetCheckAllStatus(){
        if(all_department_checkbox.isChecked()){
            all_department_checkbox.setChecked(false);
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Key for the current level, e.g. pageIndex 1 gives "LabelSelectLabelFragment1".
     */
    public String getSavedKey() {
        return TAG + String.valueOf(pageIndex);
    }

    /**
     * Key for any level by its index, independent of the current pageIndex.
     */
    public String getSavedKey(int position) {
        return TAG + String.valueOf(position);
    }

    public List<CommonContactDataBean.DataBean> getCommonBeanDataList() {
        return commonBeanDataList;
    }

    /**
     * Empties the previous list object before adopting the caller's list, so any other holder of
     * the old reference sees it empty; the adapter is not rebound here.
     */
    public void setCommonBeanDataList(List<CommonContactDataBean.DataBean> commonBeanDataList) {
        this.commonBeanDataList.clear();
        this.commonBeanDataList = commonBeanDataList;
    }


}
