/*
 * Shows check-in records as rows with a day and month, a time, the organization name, the address,
 * a remark and a grid of photos. Each row's photo grid gets a PhotoGridAdapter, cached by row
 * position, and clearItems empties that cache together with the data. Tapping a photo in any grid
 * calls onItemClick, which turns that grid's file list into PhotoBeans and opens PhotoViewActivity
 * at the tapped index. setOrgName should be called before binding, because every row shows the
 * same orgName.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.PhotoViewActivity;
import com.velnorel.lemon.util.DateUtils;
import com.velnorel.lemon.util.LayoutUtil;
import com.velnorel.lemon.util.StringUtils;
import com.galtalin.baselib.utils.GlideUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.adapter.AppBaseAdapter;
import jiguang.chat.entity.CheckInfoBean;
import jiguang.chat.entity.FileInfo;
import jiguang.chat.entity.PhotoBean;

public class SignInAdapter extends BaseQuickAdapter implements AdapterView.OnItemClickListener {
    /**
     * Photo grid adapters keyed by layout position, so a rebind of the same position reuses its
     * grid adapter. clearItems empties the map so new data does not pick up old grids.
     */
    private Map<Integer, PhotoGridAdapter> photoAdapterCache = new HashMap<>();
    private List<PhotoBean> selectedPhotos = new ArrayList<>();
    private String orgName;

    public SignInAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void clearItems() {
        List<CheckInfoBean.SignInInfo.DataBean> list = getData();
        if (list != null) {
            list.clear();
        }
        photoAdapterCache.clear();
        notifyDataSetChanged();
    }

    protected void bindSignInItem(BaseViewHolder holder, CheckInfoBean.SignInInfo.DataBean item) {
        String checkintime = item.checkintime;
        // The formatted value is split on a space into date and time, and the date part is split
        // on "-" into month and day. For a value such as "03-15 08:30", the day view shows "15",
        // the month view shows "03" followed by the month suffix, and the time view shows "08:30".
        if (!TextUtils.isEmpty(checkintime)) {
            String formatDateTime = DateUtils.formatMonthDayTime(checkintime);
            String[] splitTime = formatDateTime.split(" ");
            if (!TextUtils.isEmpty(splitTime[0])) {
                String[] splitDate = splitTime[0].split("-");
                holder.setText(R.id.tv_day, splitDate[1]);
                holder.setText(R.id.tv_month, splitDate[0] + "月");
            }
            holder.setText(R.id.sign_in_time, splitTime[1]);
        }
        holder.setText(R.id.tv_org, orgName);
        holder.setText(R.id.tv_adress, item.checkinpointdesc);
        // A missing remark is shown as a fixed default text.
        holder.setText(R.id.tv_remark, TextUtils.isEmpty(item.checkinremark) ? "签到" : item.checkinremark);
        int position = holder.getLayoutPosition();
        GridView gridView = (GridView) holder.getView(R.id.gridview);
        gridView.setOnItemClickListener(this);

        View timeView = holder.getView(R.id.sign_in_time);
        // measure(0, 0) uses an UNSPECIFIED spec, so the measured width is the time text's natural
        // width. That width is subtracted from the screen width when the photo columns are sized.
        timeView.measure(0, 0);
        int width = timeView.getMeasuredWidth();

        Log.e(TAG, "convert: " + item.fileList);
        PhotoGridAdapter photoAdapter = photoAdapterCache.get(position);
        // The width is applied only when a position's adapter is first created. A cached adapter
        // keeps the column width from its first bind.
        if (photoAdapter == null) {
            photoAdapter = new PhotoGridAdapter(mContext, item.fileList, width);
            photoAdapterCache.put(position, photoAdapter);
        }
        gridView.setAdapter(photoAdapter);
    }


    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }


    public void appendItems(List<CheckInfoBean.SignInInfo.DataBean> items) {
        List<CheckInfoBean.SignInInfo.DataBean> list = getData();
        if (list == null) {
            // The items are added to the base adapter's data list, and the view is refreshed once
            // after the whole batch.
            list = new ArrayList<>();
        }
        list.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindSignInItem(holder, (CheckInfoBean.SignInInfo.DataBean) o);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The photo list is rebuilt on each tap from the tapped grid's own adapter, so photos from
        // a previously tapped row are not carried over.
        selectedPhotos.clear();

        Intent intent = new Intent(mContext, PhotoViewActivity.class);
        // position is the index of the tapped photo in the same list that is sent as "path".
        intent.putExtra("position", position);

        List<FileInfo> infoList = ((PhotoGridAdapter) adapterView.getAdapter()).list;
        for (FileInfo fileInfo : infoList) {
            PhotoBean bean = new PhotoBean();
            // Each entry is marked as coming from the server and holds the raw fileUrl as its
            // path.
            bean.setFromServer(true);
            bean.setPath(fileInfo.fileUrl);
            selectedPhotos.add(bean);
        }
        intent.putExtra("path", (Serializable) selectedPhotos);
        mContext.startActivity(intent);
    }

    /**
     * Fills one row's photo grid with square images. Each image is a third of the width left after
     * the time text and a padding dimension are taken from the screen width.
     */
    class PhotoGridAdapter extends AppBaseAdapter<FileInfo> {
        private int itemSize;
        private int columnWidth;

        public PhotoGridAdapter(Context context, List<FileInfo> list, int timeWidth) {
            super(context, list);
            LayoutUtil.getInstance(context);
            int paddingWidth = context.getResources().getDimensionPixelSize(R.dimen.m25dp);
            int screenWidth = LayoutUtil.getScreenWidth();
            // With a screen width of 1080, a time width of 200 and padding of 50, columnWidth is
            // (1080 - 200 - 50) / 3 = 276, and itemSize is 220.
            columnWidth = (screenWidth - timeWidth - paddingWidth) / 3;
            this.itemSize = (int) (columnWidth * 0.8f);
        }


        @Override
        public View createView(int position, View convertView, ViewGroup parent) {
            PhotoViewHolder holder;
            if (convertView == null) {
                holder = new PhotoViewHolder();
                convertView = inflater.inflate(R.layout.just_image, parent, false);
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_img);
                // Width and height are both set to columnWidth, so each cell is square. This is
                // done only when the view is first inflated, because recycled views already carry
                // the size.
                holder.imageView.getLayoutParams().width = columnWidth;
                holder.imageView.getLayoutParams().height = columnWidth;
                convertView.setTag(holder);
            } else {
                holder = (PhotoViewHolder) convertView.getTag();
            }
            FileInfo file = list.get(position);
            // An empty fileUrl loads "", so the not-found drawable, which is both the placeholder
            // and the error image, is shown.
            Glide.with(SignInAdapter.this.mContext).load(TextUtils.isEmpty(file.fileUrl) ? "" : StringUtils.resolveImageUrl(file.fileUrl)).apply(GlideUtils.getNoTransformOptions(R.drawable.jmui_picture_not_found, R.drawable.jmui_picture_not_found)).into(holder.imageView);

            return convertView;
        }

        class PhotoViewHolder {
            ImageView imageView;
        }
    }
}
