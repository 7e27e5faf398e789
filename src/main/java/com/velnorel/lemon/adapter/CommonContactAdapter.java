/*
 * Shows contact groups as rows, where each row embeds its own list of contacts. createView reuses
 * a row's holder, which keeps the nested ListViewForScrollView and its MyListViewAdapter, and
 * feeds that inner adapter the group's data list. The inner adapter renders each contact's name
 * and avatar and opens UserInfoActivity with the contact's id on click. NormalViewHolder is filled
 * by the generated binding class.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.UserInfoActivity;
import com.velnorel.lemon.bean.CommonContactBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.StringUtils;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.widget.ListViewForScrollView;
import com.galtalin.baselib.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;

public class CommonContactAdapter extends AppBaseAdapter<CommonContactBean> {

    /**
     * Protected, so only this package or subclasses can construct it.
     */
    protected CommonContactAdapter(Context context, List<CommonContactBean> list) {
        super(context, list);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ContactRowHolder contactRowHolder = null;
        View rowView = convertView;
        // A new row gets one nested list and adapter that stay with the row view through its tag
        // for every later reuse.
        if (rowView == null) {
            contactRowHolder = new ContactRowHolder();
            rowView = inflater.inflate(R.layout.item_vertical_row, parent, false);
            contactRowHolder.listView = (ListViewForScrollView)rowView.findViewById(R.id.list_view);
            contactRowHolder.adapter = new MyListViewAdapter(context);
            contactRowHolder.listView.setAdapter(contactRowHolder.adapter);
            rowView.setTag(contactRowHolder);
        }else{
            // On reuse, only the data of the existing inner adapter changes; no new adapter is
            // created.
            contactRowHolder = (ContactRowHolder)rowView.getTag();
        }
        // Stores the outer row's position on the nested list view.
        contactRowHolder.listView.setTag(position);
        // Each bind hands the inner adapter this group's list, so a recycled row shows the new
        // group's contacts.
        contactRowHolder.adapter.setData(list.get(position).getData());
        return rowView;
    }

    /**
     * Starts with an empty list so getCount returns 0 before setData is first called.
     */
    static class MyListViewAdapter extends BaseAdapter {

        Context context;
        LayoutInflater inflater;
        private List<CommonContactBean.DataBean> dataList = new ArrayList<>();

        public MyListViewAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Keeps the caller's list reference and refreshes the nested list right away.
         */
        private void setData(List<CommonContactBean.DataBean> data){
            dataList = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NormalViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_contact_normal, parent, false);
                holder = new NormalViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (NormalViewHolder) convertView.getTag();
            }

            final CommonContactBean.DataBean item = dataList.get(position);
            holder.tv_organization_name.setText(item.getChatToName());
            // The avatar is loaded from the item's header path passed through prependBaseUrl; the
            // fallback image depends on the logged-in user's login type.
            ImageLoader
                    .with(context)
                    .displayImage(holder.iv_organization_id, StringUtils.prependBaseUrl(item.getHeader())
                            , UserInfoBean.getNoSelectRoleImg(PreferenceStore.getInstance().getCurrentUserInfo().getLoginUserType()));

            // The listener is replaced on every bind, so it always captures the item now shown in
            // the reused view.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.launch(context,String.valueOf(item.getId()),false);
                }
            });

            return convertView;
        }

        /**
         * Its fields are filled by the binding class during construction.
         */
        static class NormalViewHolder {
            @BindView(R.id.iv_organization_id)
            ImageView iv_organization_id;
            @BindView(R.id.tv_organization_name)
            TextView tv_organization_name;
            NormalViewHolder(View parent) {
                ButterKnife.bind(this,parent);
            }
        }
    }


    /**
     * Cached in each outer row's tag to pair the nested list view with its adapter.
     */
    class ContactRowHolder{
        ListViewForScrollView listView;
        MyListViewAdapter adapter;
    }

}
