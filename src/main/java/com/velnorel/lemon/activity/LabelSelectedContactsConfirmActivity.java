/*
 * Shows the current user's contact labels in a list and opens the label editor for a tapped label
 * or for a new one. onCreate injects the views and attaches an adapter over an empty list. It then
 * sets up the header and posts a label-list request. A successful response replaces labelDataList,
 * and a message to the handler passes that list to the adapter. Item taps read labelDataList, so
 * they see the list from the latest response.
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

@ContentView(R.layout.label_selected_contact_confirm)
public class LabelSelectedContactsConfirmActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.header_view)
    HeaderView headerView;

    @ViewInject(R.id.first_divider_line)
    View firstDividerLine;

    @ViewInject(R.id.contacts_search_listview)
    ListView contactsSearchListView;

    private ContactLabelListAdapter adapter;

    List<ContactLabelListBean.DataBean> labelDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ViewUtils.inject and the loading callback in loadLabelList both receive this field, so
        // it has to be set first.
        activity = this;
        ViewUtils.inject(activity);
        labelDataList = new ArrayList<>();
        // The adapter starts over an empty list and gets real rows only later, when refreshData
        // calls bindData.
        if (adapter == null) {
            adapter = new ContactLabelListAdapter(labelDataList, LabelSelectedContactsConfirmActivity.this);
        }
        contactsSearchListView.setAdapter(adapter);
        // The right text button ("新建") opens the editor with an empty label id, and the left
        // button closes the screen; onClick handles both.
        headerView.setVisible(R.id.header_right_txt_btn, View.VISIBLE)
                .setText(R.id.header_right_txt_btn,"新建")
                .setText(R.id.header_title, R.string.label_management)
                .setOnClickListener(R.id.header_left_btn, this)
                .setOnClickListener(R.id.header_right_txt_btn, this);

        firstDividerLine.setVisibility(View.VISIBLE);

        // ADJUST_PAN shifts the window when the soft keyboard opens instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The request is sent after the adapter is attached, so refreshData always has an adapter
        // to bind to.
        loadLabelList(true);
        bindItemClickListener();
    }

    private void bindItemClickListener() {
        contactsSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LabelSelectedContactsConfirmActivity.this, LabelEditManageActivity.class);
                // The row id is cast to int and used as an index into labelDataList, and the id of
                // the label there is passed to the editor under "label_id".
                intent.putExtra("label_id",labelDataList.get((int) id).getId());
                startActivity(intent);
            }
        });
    }

    private void loadLabelList(boolean showDialog) {
        Map<String, String> params = new HashMap<>();
        // The request's only parameter is the user id stored in the UserInfoBean instance.
        params.put("userId", UserInfoBean.getInstance(this).getUserId());
        HttpHelper.post(AppUrls.buildUrl("phone/getLabelList", null), params, new HttpHelper.LoadingCallback<ContactLabelListBean>(activity, ContactLabelListBean.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                ContactLabelListBean result = getData();
                // A null parsed result ends here, which leaves the list and the adapter unchanged.
                if (result == null) {
                    return;
                }
                // The field is replaced by the server list rather than merged with it. A null data
                // list sends no refresh message.
                labelDataList = result.getData();
                if (labelDataList != null) {
                    // Message 0 makes the handler call refreshData with the list just stored.
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 0) {
                    refreshData();
                }
                if (msg.what == 100) {
                    LogUtils.debug("ContactLabel>>>>>", "save data error");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void refreshData() {
        adapter.bindData(labelDataList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_btn:
                this.finish();
                break;

            case R.id.header_right_txt_btn:
                Intent intent = new Intent(this, LabelEditManageActivity.class);
                // An empty label_id marks a new label, while an item tap passes a real id under
                // the same key.
                intent.putExtra("label_id","");
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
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
    protected void onStop() {
        super.onStop();
    }
}
