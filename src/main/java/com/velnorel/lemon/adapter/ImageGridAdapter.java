/*
 * Shows a notice's images in a grid, either all of them or only the first three, and sizes each
 * cell with the layout params the caller supplies. Images load through Glide from resolved suburl
 * values. Tapping a cell opens PhotoViewActivity with the whole list, not just the visible cells,
 * and with the tapped index. setNewData swaps the list reference and redraws.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.PhotoViewActivity;
import com.velnorel.lemon.bean.GroupNoticeBean;
import com.velnorel.lemon.util.StringUtils;
import com.galtalin.baselib.utils.GlideUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;
import jiguang.chat.entity.PhotoBean;

/**
 * 图片九宫格
 */

public class ImageGridAdapter extends AppBaseAdapter<GroupNoticeBean.DataBean.ImgsBean> {

    /**
     * One params object shared by every cell, so all images get the same size.
     */
    private final ViewGroup.LayoutParams itemParams;
    /**
     * When false, getCount caps the grid at three cells.
     */
    private final boolean showAll;

    public ImageGridAdapter(Context context, List<GroupNoticeBean.DataBean.ImgsBean> list,ViewGroup.LayoutParams params,boolean showAll) {
        super(context, list);
        this.itemParams = params;
        this.showAll = showAll;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {

        ImageHolder holder;
        if (convertView == null) {

            holder = new ImageHolder();
            convertView = inflater.inflate(R.layout.just_image,null);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_img);

            convertView.setTag(holder);
        } else {

            holder = (ImageHolder) convertView.getTag();
        }
        // Set on each bind, so recycled views also take the caller's size.
        holder.image.setLayoutParams(itemParams);
        final GroupNoticeBean.DataBean.ImgsBean bean = list.get(position);

        Glide.with(context).load(StringUtils.resolveUrl(bean.suburl))
                .apply(GlideUtils.getNoTransformOptions(R.drawable.jmui_picture_not_found, R.drawable.jmui_picture_not_found))
                .into(holder.image);

        // The photo list is built when the cell is tapped, so it reflects the list at that moment;
        // each entry holds the raw suburl rather than the resolved URL used for the thumbnail and
        // is flagged as coming from the server.
        holder.image.setOnClickListener(v -> {
            Intent intent = new Intent(context, PhotoViewActivity.class);
            intent.putExtra("isDownloadAvalibale", true);
            List<PhotoBean> list = new ArrayList<>();
            for (GroupNoticeBean.DataBean.ImgsBean imgsBean : ImageGridAdapter.this.list) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setFromServer(true);
                photoBean.setPath(imgsBean.suburl);
                list.add(photoBean);
            }
            // The grid shows a prefix of the list, so the cell position equals the index in the
            // full list; with five images and showAll false, tapping the third cell opens the
            // viewer at index 2 of all five.
            intent.putExtra("path", (Serializable) list);
            intent.putExtra("position", position);
            context.startActivity(intent);
        });
        return convertView;
    }

    @Override
    public int getCount() {

        // For example, seven images give 7 cells when showAll is true and 3 when it is false,
        // while two images give 2 either way.
        if (showAll) {

            return list.size();
        } else {
            if (list.size() > 3) {
                return 3;
            } else {
                return list.size();
            }
        }
    }

    @Override
    public void setNewData(List<GroupNoticeBean.DataBean.ImgsBean> data) {

        // The list is kept by reference, so later changes to the caller's list appear on the next
        // redraw.
        this.list = data;
        notifyDataSetChanged();
    }

    class ImageHolder {

        ImageView image;
    }


}
