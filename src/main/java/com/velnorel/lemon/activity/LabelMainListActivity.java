/*
 * Lists the current user's contact labels and opens the label editor to change one or create a new
 * one. onCreate binds an empty list to the adapter and requests the labels from the server. A
 * successful reply replaces labels, and handler message 0 rebinds the adapter. A sticky
 * CommonFresh event arrives on a background thread and becomes message 1, which reloads the list
 * on the main thread.
 */
package com.velnorel.lemon.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.ContactLabelListAdapter;
import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.ContactLabelListBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.LogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.views.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;
import jiguang.chat.model.MessageEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentView(R.layout.contact_label_activity)
public class LabelMainListActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Backing list of the adapter. Each successful load replaces it rather than updating it in
     * place, so refreshAdapter passes the current reference.
     */
    List<ContactLabelListBean.DataBean> labels;
    @ViewInject(R.id.header_view)
    HeaderView headerView;
    @ViewInject(R.id.add_new_tag)
    View addLabelButton;
    @ViewInject(R.id.contacts_search_listview)
    ListView labelListView;
    private ContactLabelListAdapter adapter;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                if (msg.what == 0) {
                    refreshAdapter();
                } else if (msg.what == 1) {
                    loadLabels(true);
                }
                if (msg.what == 100) {
                    LogUtils.debug("ContactLabel>>>>>", "save data error");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * 加载数据
     */
    private void loadLabels(boolean flag) {
        Map<String, String> params = new HashMap<>();
        String userId = UserInfoBean.getInstance(this).getUserId();
        params.put("userId", userId);
        String url = AppUrls.buildUrl("phone/getLabelList", null);//标签列表的url
        HttpHelper.post(url, params, new HttpHelper.LoadingCallback2<ContactLabelListBean>(activity, ContactLabelListBean.class) {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                ContactLabelListBean bean = getData();
                // A null body or a null data list leaves the previous labels on screen.
                if (bean == null) {
                    return;
                }
                List<ContactLabelListBean.DataBean> data = bean.getData();
                if (data != null) {
                    labels = data;
                    handler.sendEmptyMessage(0);
                }
            }
        });

    }




    private void bindListeners() {
        labelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LabelMainListActivity.this, LabelEditManageActivity.class);
                // The adapter's row id is used as the index into labels, so it must equal the
                // row's position in that list.
                ContactLabelListBean.DataBean bean = labels.get((int) id);
                // Only the id and the name are passed. label_type stays at its default of 0, so
                // the editor shows its delete button.
                intent.putExtra("label_id", bean.getId());//标签名ID
                intent.putExtra("label_name", bean.getLabelName());//标签名
                //没有多余的系统信息传递过去。只传了两个参数
                startActivity(intent);
            }
        });
        addLabelButton.setOnClickListener(this);
    }

    /**
     * 刷新数据
     */
    public void refreshAdapter() {
        adapter.bindData(labels);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }


    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.header_left_btn:
                finish();
                break;

            case R.id.add_new_tag://添加标签
                intent = new Intent(LabelMainListActivity.this, LabelEditManageActivity.class);
                // An empty id makes the editor start with an empty member list and save through
                // the add endpoint; type 1 hides its delete button.
                intent.putExtra("label_id", "");//新建标签
                intent.putExtra("label_type", 1);


                startActivity(intent);

                break;

        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The layout and view fields are null until this call, so it must come before any use of
        // headerView, addLabelButton or labelListView.
        ViewUtils.inject(activity);

        labels = new ArrayList<>();//最上面创建标签专用集合
        if (adapter == null) {//创建并绑定Adapter
            adapter = new ContactLabelListAdapter(labels, this);
        }
        labelListView.setAdapter(adapter);
        headerView.setText(R.id.header_title, R.string.label_management)
                .setOnClickListener(R.id.header_left_btn, this);

        // When the keyboard opens, the window pans to keep the focused view visible instead of
        // resizing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        loadLabels(true);
        bindListeners();
    }

    @Override
    public void onPause() {

        super.onPause();

    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because the subscriber is sticky, registering here delivers any held CommonFresh at
        // once, which triggers a reload.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the held event keeps it from causing another reload at the next onStart.
        MessageEvents.CommonFresh event = EventBus.getDefault().getStickyEvent(MessageEvents.CommonFresh.class);
        if (null != event) {
            EventBus.getDefault().removeStickyEvent(event);
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onUpdateCommonFresh(MessageEvents.CommonFresh event) {
        // Runs off the main thread, so the reload is passed to the handler as message 1.
        Message msg = handler.obtainMessage();
        msg.what = 1;
        handler.sendMessage(msg);
    }

}
