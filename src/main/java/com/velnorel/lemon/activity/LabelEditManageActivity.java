/*
 * Edits an existing contact label or creates a new one, showing its members in a grid whose list
 * ends with two footer entries, flagged 5 and 6, whenever it is bound. onCreate reads the label
 * id, type and name from the intent, then either binds an empty list at once or fetches the
 * label's members; both paths end in handler message 0. A sticky CommonFresh event arrives on a
 * background thread and is handed to the main-thread handler as message 2, which strips the footer
 * and merges the contacts stored under "total_selected_contacts_onetime". Selected departments are
 * expanded by server requests counted in pendingRequests, and the last one to finish triggers
 * message 3, which merges the expanded contacts without duplicates. Saving sends every member id
 * as one comma-separated string to the add or modify endpoint, and a successful save or delete
 * posts CommonFresh and closes the screen.
 */
package com.velnorel.lemon.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.ContactLabelDetailAdapter;
import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.ContactLabelDetailBean;
import com.velnorel.lemon.bean.DepartmentInfoBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.helper.ToastUtil;
import com.velnorel.lemon.util.LogUtils;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.util.StringUtils;
import com.velnorel.lemon.widget.CommonDialogFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.views.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;
import jiguang.chat.entity.BasicInfoBean;
import jiguang.chat.entity.CommonContactDataBean;
import jiguang.chat.model.MessageEvents;
import jiguang.chat.view.MyGridView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentView(R.layout.contact_label_detail_activity)
public class LabelEditManageActivity extends BaseActivity implements View.OnClickListener, ContactLabelDetailAdapter.OnItemDeleteListener, CommonDialogFragment.ConifirmListener {

    /**
     * Backing list of the grid: label members, followed by the footer pair from addFooterItems
     * whenever the list is bound. loadLabelDetail replaces the list object, so code must read this
     * field rather than keep a saved copy.
     */
    List<ContactLabelDetailBean.DataBean> labelMembers;
    @ViewInject(R.id.header_view)
    HeaderView headerView;
    @ViewInject(R.id.contacts_search_listview)
    MyGridView contactGridView;
    @ViewInject(R.id.label_name_id)
    EditText labelNameEdit;
    @ViewInject(R.id.delete_btn_id)
    TextView deleteButton;
    private ContactLabelDetailAdapter adapter;
    private String labelId;
    private String labelName;
    //用于保存初始的标签名称
    private String originalLabelName;
    /**
     * A value of 1 marks a new label and hides the delete button; it comes from the "label_type"
     * extra and defaults to 0.
     */
    private int labelType;
    /**
     * Ids sent by saveLabel; rebuilt from labelMembers on each save when that list is not empty.
     */
    private List<String> friendIds;
    private boolean refreshPending;
    /**
     * Number of department requests still outstanding. buildMembers raises it once per selected
     * department and each callback lowers it; zero means none are pending.
     */
    private int pendingRequests = 0;
    /**
     * Contacts gathered during one merge; they are written to "total_selected_contacts" so that
     * message 3 can read them back.
     */
    List<CommonContactDataBean.DataBean> selectedContacts;

    /**
     * The handler is created on the thread that constructs the activity, the main thread, so
     * messages sent from the background EventBus subscriber or from network callbacks are handled
     * where views may be touched. Each branch that rebinds the grid adds the footer pair first.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 0) {//显示用户昵称和头像列表
                    addFooterItems();
                    refreshList();
                } else if (msg.what == 2) { // 刷新标签列表
                    refreshPending = true;
                    if (refreshPending) {
                        refreshPending = false;
                        // pendingRequests is zeroed before buildMembers counts the departments of
                        // this batch.
                        pendingRequests = 0;
                        // Dropping the footer pair first lets new members be appended before it.
                        // The check on flag 6 keeps real members from being removed when no footer
                        // is present.
                        if (labelMembers.size() > 0 && labelMembers.get(labelMembers.size() - 1).getExtraItemFlag() == 6) {
                            labelMembers.remove(labelMembers.size() - 1);
                            labelMembers.remove(labelMembers.size() - 1);
                        }
                        // onCreate resets this key to an empty list; an empty or null list yields
                        // no new members and only re-adds the footer via message 4.
                        List<CommonContactDataBean.DataBean> contactsAll = PreferenceStore.getInstance().getContactList("total_selected_contacts_onetime");
                        // Either sends message 4 right away, or starts department loads whose
                        // final callback sends message 3. The footer is re-added by whichever
                        // of those arrives.
                        labelMembers.addAll(buildMembers(contactsAll, true));
                    }
                } else if (msg.what == 3) {
                    // Reads the individual and department contacts that buildMembers and the
                    // department callbacks stored; collectNewMembers then drops ids already in
                    // labelMembers.
                    List<CommonContactDataBean.DataBean> contactsAll = PreferenceStore.getInstance().getContactList("total_selected_contacts");
                    labelMembers.addAll(collectNewMembers(contactsAll));
                    addFooterItems();
                    refreshList();
                } else if (msg.what == 4) {
                    addFooterItems();
                    refreshList();
                }
                // Message 100 only writes a debug log.
                if (msg.what == 100) {
                    LogUtils.debug("ContactLabel>>>>>", "save data error");
                    return;
                }
            } catch (Exception e) {
                // Exceptions from any branch are printed and swallowed rather than thrown to the
                // main looper.
                e.printStackTrace();
            }
        }

    };

    /**
     * 如果标签成员信息存在，那么就只找出新添加的成员信息
     */
    private List<ContactLabelDetailBean.DataBean> collectNewMembers(List<CommonContactDataBean.DataBean> contactsAll) {
        List<ContactLabelDetailBean.DataBean> newMembers = new ArrayList<>();
        // Null or empty input returns an empty list and leaves both selectedContacts and the
        // stored list untouched.
        if (contactsAll == null || contactsAll.size() <= 0) {
            return newMembers;
        }
        // selectedContacts is refilled with only the contacts added here, and that list is then
        // stored back.
        selectedContacts.clear();
        // Example: A is already a member and the input is A, B, B. A is skipped by the
        // labelMembers check, the first B is added, and the second B is skipped by the newMembers
        // check, so one B is returned.
        for (CommonContactDataBean.DataBean contact : contactsAll) {
            boolean isNew = true;
            // Ids are compared against labelMembers and against earlier entries of newMembers. An
            // id repeated in contactsAll is added once.
            if (labelMembers.size() > 0) {
                for (ContactLabelDetailBean.DataBean member : labelMembers) {
                    if (member.getUserId().equals(contact.getId())) {
                        isNew = false;
                        break;
                    }
                }
            }
            if (isNew) {
                for (ContactLabelDetailBean.DataBean added : newMembers) {
                    if (added.getUserId().equals(contact.getId())) {
                        isNew = false;
                        break;
                    }
                }
            }
            if (isNew) {
                ContactLabelDetailBean.DataBean bean = new ContactLabelDetailBean.DataBean();
                bean.setUserName(contact.getName());
                bean.setUserId(contact.getId());
                bean.setHeader(contact.getHeadIcon());
                newMembers.add(bean);
                selectedContacts.add(contact);
            }
        }
        // After this, the stored list holds just the newly added contacts; in the example above,
        // [B].
        PreferenceStore.getInstance().setContactList("total_selected_contacts", selectedContacts);
        return newMembers;
    }

    /**
     * 收集新添加的成员信息
     */
    private List<ContactLabelDetailBean.DataBean> buildMembers(List<CommonContactDataBean.DataBean> contactsAll, boolean flag) {
        List<ContactLabelDetailBean.DataBean> newMembers = new ArrayList<>();
        // Set when any selected department starts a request. In that case message 3, not message
        // 4, must finish the merge.
        boolean isHavePer = false;
        if (contactsAll != null && contactsAll.size() > 0) {
            for (CommonContactDataBean.DataBean contact : contactsAll) {

                // With flag true, only selected contacts count. A department is expanded by a
                // server request, and a person is added unless their id is already in
                // labelMembers; ids repeated within contactsAll are not checked against each other
                // here.
                if (flag) {
                    if (contact.isSeclect()) {
                        if (contact.isDepartment()) {
                            // The count is raised before the request is sent, so the callback that
                            // brings it back to zero is the last one.
                            pendingRequests++;
                            loadDepartmentMembers(contact.getId(), "per");
                            isHavePer = true;
                        } else {
                            boolean isNew = true;
                            if (labelMembers.size() > 0) {
                                for (ContactLabelDetailBean.DataBean member : labelMembers) {
                                    if (member.getUserId().equals(contact.getId())) {
                                        isNew = false;
                                        break;
                                    }
                                }
                            }
                            if (isNew) {
                                ContactLabelDetailBean.DataBean bean = new ContactLabelDetailBean.DataBean();
                                bean.setUserName(contact.getName());
                                bean.setUserId(contact.getId());
                                bean.setHeader(contact.getHeadIcon());
                                newMembers.add(bean);
                                selectedContacts.add(contact);
                            }

                        }
                    }
                } else {
                    // With flag false, every contact is converted without selection, department or
                    // duplicate checks, and selectedContacts is left as it is.
                    ContactLabelDetailBean.DataBean bean = new ContactLabelDetailBean.DataBean();
                    bean.setUserName(contact.getName());
                    bean.setUserId(contact.getId());
                    bean.setHeader(contact.getHeadIcon());
                    newMembers.add(bean);

                }

            }
            // Stores the individual picks; department callbacks later add to the same list and
            // store it again.
            PreferenceStore.getInstance().setContactList("total_selected_contacts", selectedContacts);
        }
        // Without departments the merge ends here. Message 4 is queued, so it runs after the
        // caller has appended the returned list and the footer lands at the end. Empty or null
        // input also takes this path.
        if (!isHavePer) {
            pendingRequests = 0;
            handler.sendEmptyMessage(4);
        }
        return newMembers;
    }

    /**
     * 加载组织机构成员信息
     */
    private void loadDepartmentMembers(String departmentId, String customClassId) {
        Map<String, String> params = new HashMap<>();
        String userId = UserInfoBean.getInstance(this).getUserId();
        params.put("userId", userId);
        params.put("departmentId", departmentId);//当前部分的部门id
        // The flag parameter is sent as given; buildMembers passes "per".
        params.put("flag", customClassId);

        String url = AppUrls.buildUrl("phone/getLowLevelList", null);
        HttpHelper.post(url, params, new HttpHelper.LoadingCallback2<DepartmentInfoBean>(activity, DepartmentInfoBean.class) {

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                // A failed request still lowers the count, so one failure does not stop the merge,
                // and contacts from successful requests are kept.
                pendingRequests--;
                if (pendingRequests <= 0) {
                    PreferenceStore.getInstance().setContactList("total_selected_contacts", selectedContacts);
                    // Message 3 merges the members loaded so far, then re-adds the footer and
                    // rebinds.
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                DepartmentInfoBean deptInfo = getData();
                // A null body still counts this request as finished.
                if (deptInfo != null) {
                    selectedContacts.addAll(deptInfo.genCommonContactDataBean());
                }
                // Example: two selected departments start the count at 2. The first callback
                // lowers it to 1 and does nothing; the second, whether success or failure, lowers
                // it to 0, stores the list and sends message 3.
                pendingRequests--;
                if (pendingRequests <= 0) {
                    PreferenceStore.getInstance().setContactList("total_selected_contacts", selectedContacts);
                    handler.sendEmptyMessage(3);
                }
            }
        });

    }

    /**
     * 加载标签详细信息数据
     */
    private void loadLabelDetail(boolean flag) {
        Map<String, String> params = new HashMap<>();
        // With no label id, the request goes out without one and labelId is normalised to an empty
        // string.
        if (StringUtils.isEmpty(labelId)) {
            labelId = "";
        } else {
            params.put("labelId", labelId);
        }
        String url = AppUrls.buildUrl("phone/getLabelDetail", null);
        HttpHelper.post(url, params, new HttpHelper.LoadingCallback2<ContactLabelDetailBean>(activity, ContactLabelDetailBean.class) {

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                // On failure, message 0 still shows an empty member list with the footer.
                labelMembers.clear();
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                ContactLabelDetailBean detail = getData();
                if (detail == null) {
                    labelMembers.clear();
                    handler.sendEmptyMessage(0);
                    return;
                }
                labelMembers.clear();
                // The field now points at the server's list, which the adapter receives on the
                // next refreshList. A null list becomes an empty one so that addFooterItems can
                // append to it.
                labelMembers = detail.getData();
                if (labelMembers == null) {
                    labelMembers = new ArrayList<>();
                }
                handler.sendEmptyMessage(0);
            }
        });

    }


    /**
     * 删除标签
     */
    private void deleteLabel(boolean flag, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("labelId", id);
        String url = AppUrls.buildUrl("phone/deleteLabel", null);
        HttpHelper.post(url, params, new HttpHelper.LoadingCallback2<BasicInfoBean>(activity, BasicInfoBean.class) {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                BasicInfoBean result = getData();
                if (result == null) {
                    return;
                }
                // Only a positive sign posts CommonFresh and closes the screen. A null body or a
                // negative sign leaves the screen open with no message.
                if (result.isSign()) {
                    EventBus.getDefault().post(new MessageEvents.CommonFresh());
                    finish();
                }
            }
        });

    }


    /**
     * 保存标签
     * 1、新建标签，2、编辑已经存在的标签
     *   isNewOne 是否是新建标签
     */
    private void saveLabel(boolean flag, boolean isNewOne) {
        Map<String, String> params = new HashMap<>();
        // A new label sends the user id and the name. An existing label sends its id, and the name
        // only when it differs from the one the screen opened with.
        if (isNewOne) {
            String userId = UserInfoBean.getInstance(this).getUserId();
            params.put("userId", userId);
            params.put("labelName", labelName);
        } else {
            params.put("labelId", labelId);
            if (!originalLabelName.equals(labelName)) {
                params.put("labelName", labelName);
            }
        }
        //先清空以前修改之前的成员，然后将修改和新添加的成员id加进friendIds
        if (labelMembers.size() > 0) {
            friendIds.clear();
            for (ContactLabelDetailBean.DataBean bean : labelMembers) {
                // Entries whose id is empty by StringUtils.isEmpty are left out of the request.
                if (StringUtils.isEmpty(bean.getUserId())) {
                } else {
                    friendIds.add(bean.getUserId());
                }
            }
        }
        //然后再将所有的标签人数编成成字符串。然后再传到后台。
        StringBuilder sb = new StringBuilder();
        // Joins the ids with commas and no trailing comma; for example, ids 7, 9 and 12 give
        // "7,9,12", and an empty friendIds gives an empty string.
        for (int i = 0; i < friendIds.size(); i++) {
            sb.append(friendIds.get(i));
            if (i < friendIds.size() - 1) {
                sb.append(",");
            }
        }
        params.put("friendIdList", sb.toString());

        String url;
        if (isNewOne) {
            url = AppUrls.buildUrl("phone/addNewLabel", null);
        } else {
            url = AppUrls.buildUrl("phone/modifyLabel", null);
        }
        HttpHelper.post(url, params, new HttpHelper.LoadingCallback2<BasicInfoBean>(activity, BasicInfoBean.class) {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                BasicInfoBean result = getData();
                if (result == null) {
                    return;
                }
                // On a negative sign, the server's message is shown as a toast and the screen
                // stays open.
                if (result.isSign()) {
                    EventBus.getDefault().post(new MessageEvents.CommonFresh());
                    finish();
                } else {
                    ToastUtil.show(LabelEditManageActivity.this, result.getMsg());
                }
            }
        });

    }

    private void bindListeners() {
        deleteButton.setOnClickListener(this);
        //添加点击事件,取消详细只能的编辑状态
        contactGridView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                adapter.setEditMode(ContactLabelDetailBean.NORMAL_MODE);

                // Any touch on the grid switches the adapter back to normal mode. Returning false
                // leaves the touch unconsumed, so the grid still scrolls and handles item clicks.
                return false;
            }
        });
    }

    /**
     * Appends flag 5 and then flag 6. Message 2 relies on flag 6 being last to find and remove the
     * pair, and onItemDelete inserts members just before the pair.
     */
    private void addFooterItems() {
        ContactLabelDetailBean.DataBean addBean = new ContactLabelDetailBean.DataBean();
        addBean.setExtraItemFlag(5);
        labelMembers.add(addBean);

        ContactLabelDetailBean.DataBean deleteBean = new ContactLabelDetailBean.DataBean();
        deleteBean.setExtraItemFlag(6);
        labelMembers.add(deleteBean);
    }


    public void refreshList() {
        try {
            labelNameEdit.setFocusableInTouchMode(true);
            // Passes the current labelMembers to the adapter. This is needed because
            // loadLabelDetail replaces the list object the adapter was constructed with.
            adapter.bindData(labelMembers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemDelete(ContactLabelDetailBean.DataBean bean) {
        // A bean already in the list is removed. Any other bean is inserted just ahead of the
        // footer pair; for example, with 3 members and 2 footer entries (size 5), it goes to index
        // 3.
        if (labelMembers.contains(bean)) {
            labelMembers.remove(bean);
        } else {
            labelMembers.add(labelMembers.size() - 2, bean);
        }
        contactGridView.setAdapter(adapter);
        refreshList();

    }

    //确认删除标签
    @Override
    public void confirm(boolean flag) {
        // Deletes the label using the id this screen opened with.
        deleteLabel(true, labelId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 2 is handled. Members come from the "arguments_one"
        // extra and are appended through the adapter rather than through labelMembers.
        if ((requestCode == 1) && (resultCode == 2)) {
            List<ContactLabelDetailBean.DataBean> members = (List<ContactLabelDetailBean.DataBean>) data.getSerializableExtra("arguments_one");
            adapter.removeExtraItems();
            adapter.appendData(members);
            adapter.addExtraItems();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.header_left_btn:
                finish();

                break;
            case R.id.header_right_txt_btn:
                // The name is read from the field at save time, so it reflects any edits made
                // after the screen opened.
                labelName = labelNameEdit.getText().toString();
                if (StringUtils.isEmpty(labelName)) {
                    ToastUtil.show(this, "标签名不能为空");
                } else {
                    // An empty label id means the label is created; otherwise it is modified.
                    if (StringUtils.isEmpty(labelId)) {
                        saveLabel(true, true);
                    } else {
                        saveLabel(true, false);
                    }
                }


                break;
            case R.id.delete_btn_id:

                //弹窗提示

                CommonDialogFragment fragment = CommonDialogFragment.newInstance("删除该标签联系人不会被删除,是否删除该标签?", "取消", "删除", "");

                // Confirming this dialog reaches confirm(), which calls deleteLabel.
                fragment.setOnConfirmListener(this);
                fragment.show(getFragmentManager(), "");


                break;


        }
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        // The @ViewInject fields stay null until this call, so it must run before any view is used
        // below.
        ViewUtils.inject(activity);
        refreshPending = false;
        pendingRequests = 0;
        Intent intent = getIntent();
        labelId = intent.getStringExtra("label_id");//标签的id
        labelType = intent.getIntExtra("label_type", 0);
        labelName = intent.getStringExtra("label_name");//标签名
        originalLabelName = labelName;//原始标签名
        // All working lists are created before anything can post to the handler.
        labelMembers = new ArrayList<>();//成员集合
        selectedContacts = new ArrayList<>();//联系人对象集合
        friendIds = new ArrayList<>();
        labelNameEdit.setText(labelName);
        if (adapter == null) {
            // The adapter starts with the initial list; later lists reach it through bindData.
            adapter = new ContactLabelDetailAdapter(labelMembers, this);
        }
        if (labelType == 1) {//新建标签时隐藏删除标签按钮
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }
        contactGridView.setAdapter(adapter);
        adapter.setOnItemDeleteListener(this);
        //头部
        headerView.setVisible(R.id.header_right_txt_btn, View.VISIBLE).setText(R.id.header_title, R.string.label_edit)
                .setText(R.id.header_right_txt_btn, R.string.save)
                .setOnClickListener(R.id.header_left_btn, this)
                .setOnClickListener(R.id.header_right_txt_btn, this);

        //总的保存联系人对象列表，来自组织架构
        PreferenceStore.getInstance().setContactList("total_selected_contacts", new ArrayList<CommonContactDataBean.DataBean>());
        //对应"添加成员"单个联系人或者组织架构的成员
        PreferenceStore.getInstance().setContactList("total_selected_contacts_onetime", new ArrayList<CommonContactDataBean.DataBean>());

        //新建标签直接显示列表，否则加载标签里面所有的联系人信息
        if (StringUtils.isEmpty(labelId)) {
            // Both preference lists were reset above, so no earlier stored selection is merged. A
            // new label needs no request, and message 0 adds the footer and binds at once.
            labelMembers.clear();
            handler.sendEmptyMessage(0);
        } else {
            // loadLabelDetail ends in message 0 whether the request succeeds, returns an empty
            // body or fails.
            loadLabelDetail(true);
        }
        bindListeners();

    }


    @Override
    protected void onStart() {
        super.onStart();
        // The subscriber is sticky, so registering here at once delivers the latest sticky
        // CommonFresh, if one is held.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The held sticky event is removed so that it is not delivered again at the next onStart.
        MessageEvents.CommonFresh event = EventBus.getDefault().getStickyEvent(MessageEvents.CommonFresh.class);
        if (null != event) {
            EventBus.getDefault().removeStickyEvent(event);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on a background thread, so it only sends message 2 and leaves the view and list work to
     * the handler.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onUpdateCommonFresh(MessageEvents.CommonFresh event) {
        Message msg = handler.obtainMessage();
        msg.what = 2;
        handler.sendMessage(msg);
    }
}
