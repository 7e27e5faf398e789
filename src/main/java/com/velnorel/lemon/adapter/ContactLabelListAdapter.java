/*
 * Lists contact labels as text rows, reusing rows through a holder stored in the view's tag. Each
 * row's text is built from a format string holding the label name and its member count.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.ContactLabelListBean;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;

public class ContactLabelListAdapter extends AppBaseAdapter<ContactLabelListBean.DataBean> {

    public  ContactLabelListAdapter(List<ContactLabelListBean.DataBean> labelList, Context mContext) {
        super(mContext,labelList);
    }

    @Override
    public void bindData(List<ContactLabelListBean.DataBean> data) {
        super.bindData(data);
    }


    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        LabelListViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contact_label_list_item, null);
            holder = new LabelListViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.item_name);

            convertView.setTag(holder);
        } else{
            holder = (LabelListViewHolder) convertView.getTag();
        }


        ContactLabelListBean.DataBean label = getData(position);
        if(label != null) {
            String name = label.getLabelName();
            // The count is turned into a string first, so label_list_name receives two string
            // arguments. For a label named Class A with 12 people, these are "Class A" and "12".
            holder.nameView.setText(context.getString(R.string.label_list_name, name, label.getNum() + ""));
        }

        return convertView;
    }



    private static class LabelListViewHolder {
        TextView nameView;
    }
}
