/*
 * Shows a list of users from NotReadAdapter. The list view is built once in onCreate rather than
 * in onCreateView. onCreateView returns that same view each time, after detaching it from any
 * earlier parent, because a view can have only one parent at a time. The messageId given to the
 * second constructor is stored on the instance.
 */
package jiguang.chat.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.jpush.im.android.api.model.UserInfo;

import jiguang.chat.R;
import jiguang.chat.adapter.NotReadAdapter;

public class MessageNotReadFragment extends BaseFragment {

    private Activity activity;
    private ListView listView;
    private NotReadAdapter adapter;
    private View rootView;
    private long messageId;

    public MessageNotReadFragment() {

    }

    public MessageNotReadFragment(long messageId) {
        this.messageId = messageId;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity must already be available here, because initView inflates with it right
        // away.
        activity = getActivity();
        initView();
        setItemListener();

    }

    private void setItemListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This cast relies on every adapter item being a UserInfo; any other item type
                // throws ClassCastException.
                UserInfo userInfo = (UserInfo) parent.getItemAtPosition(position);
                Intent intent = new Intent();
            }
        });
    }

    private void initView() {
        // The layout is inflated without a parent so it can be attached to whatever container
        // onCreateView later receives.
        rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_receipt_no_read, null);
        listView = (ListView) rootView.findViewById(R.id.receipt_noRead);
        adapter = new NotReadAdapter(this);
        listView.setAdapter(adapter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            // A view still attached to an old container would make adding it to the new one fail,
            // so it is removed first.
            parent.removeView(rootView);
        }
        return rootView;
    }




}
