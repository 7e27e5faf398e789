/*
 * Shows search results as rows with a real name, a department name and an avatar loaded through
 * ImageLoader. The row's role image is the fallback for the avatar.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.StringUtils;
import com.galtalin.baselib.image.ImageLoader;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;
import jiguang.chat.entity.SearchBean;

public class SearchResultAdapter extends AppBaseAdapter<SearchBean> {

    public SearchResultAdapter(Context context, List<SearchBean> searchBeen) {
        super(context, searchBeen);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_search_layout, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
            holder.descView = (TextView) convertView.findViewById(R.id.item_desc);
            holder.headView = (ImageView) convertView.findViewById(R.id.item_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getData may return null, so views are only filled when a bean is present.
        SearchBean bean = getData(position);
        if (bean != null) {
            holder.nameView.setText(bean.getRealName());
            holder.descView.setText(bean.getDeptName());
            // The header is first resolved by resolveImageUrl and then prefixed with the base URL
            // before loading.
            String header = StringUtils.resolveImageUrl(bean.getHeader());
            // A null or empty type is replaced with "" before the role image lookup, so the lookup
            // never receives null.
            ImageLoader.getInstance(context).loadImage(holder.headView, StringUtils.prependBaseUrl(header), UserInfoBean.getSelectedRoleImg(TextUtils.isEmpty(bean.type) ? "" : bean.type));
        }
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        TextView descView;
        ImageView headView;
    }
}
