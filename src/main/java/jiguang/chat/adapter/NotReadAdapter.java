/*
 * Lists members who have not read a message, one display name per row, using the platform's
 * simple_list_item_1 layout; it starts empty and is filled through bindData.
 */
package jiguang.chat.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import cn.jpush.im.android.api.model.UserInfo;

/**
 * 消息未读成员列表，每行一个成员的名字
 */
public class NotReadAdapter extends AppBaseAdapter<UserInfo> {

    public NotReadAdapter(Fragment fragment) {
        super(fragment.getActivity(), new ArrayList<>());
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; the cast below works because that layout's root is a
        // TextView.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getData(position).getDisplayName());
        return convertView;
    }
}
