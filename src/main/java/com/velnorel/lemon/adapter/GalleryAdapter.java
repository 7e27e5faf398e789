/*
 * Shows a list of dated entries, each holding a grid of images taken from a comma-separated
 * subUrl, with optional checkbox selection. bindGallery splits subUrl into paths and reuses one
 * inner ImageGridAdapter for each distinct path list. The inner grids write checked entries into
 * their own selectedItems and into the shared selectedPaths. setSelectMode switches checkbox
 * visibility, and resetSelection either keeps the checked images or removes them from their grids
 * before refreshing. Tapping an image opens PhotoViewActivity with the whole grid as PhotoBeans.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.PhotoViewActivity;
import com.velnorel.lemon.bean.GalleryBean;
import com.velnorel.lemon.util.LayoutUtil;
import com.velnorel.lemon.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.adapter.AppBaseAdapter;
import jiguang.chat.entity.PhotoBean;

public class GalleryAdapter extends BaseQuickAdapter<GalleryBean.DataBean, BaseViewHolder> {
    /**
     * Inner grid adapters keyed by the text of their path list, so rebinding a row with the same
     * images reuses its selection state.
     */
    private Map<String, ImageGridAdapter> innerAdapters = new HashMap<>();
    /**
     * Shared by every grid image. It is built once on the first bind because it needs mContext and
     * the screen width.
     */
    private ViewGroup.LayoutParams itemLayoutParams;
    /**
     * In paired mode this gets the key part of each checked entry; otherwise it gets an empty
     * string. It is shared across all grids.
     */
    private List<String> selectedPaths = new ArrayList<>();
    private Resources resources;
    private boolean selectMode;
    /**
     * When true, each path has the form key#url and only the url part is displayed.
     */
    private final boolean pairedPaths;


    public GalleryAdapter(int layoutResId, @Nullable List<GalleryBean.DataBean> data,boolean pairedPaths) {
        super(layoutResId, data);
        this.pairedPaths = pairedPaths;
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    protected void bindGallery(BaseViewHolder q, GalleryBean.DataBean entity) {
        // The resources field doubles as a flag that the layout params are ready. The width passed
        // on is the screen width minus the m35dp dimension.
        if (resources == null){
            LayoutUtil.getInstance(mContext);
            int maxWidth=LayoutUtil.getScreenWidth();
            this.resources=mContext.getResources();
            maxWidth-=resources.getDimensionPixelSize(R.dimen.m35dp);
            LayoutUtil.getInstance(mContext);
            itemLayoutParams= LayoutUtil.createLayoutParamsOfType(mContext,
                    1, 0.9f,
                    0.333334f,   maxWidth);
        }

       GridView gridView=(GridView) q.getView(R.id.gv_pics);
        List<String> paths=new ArrayList<>();
        if (!TextUtils.isEmpty(entity.subUrl)){
            // A subUrl without a comma becomes a single path. For example, "a.jpg,b.jpg" splits
            // into two paths, while an empty subUrl leaves the grid empty.
            if(!entity.subUrl.contains(",")){
                paths.add(entity.subUrl);
            }else {
                String[]arrayPaths = entity.subUrl.split(",");
                paths = Arrays.asList(arrayPaths);
            }
        }
       ImageGridAdapter imageGridAdapter=innerAdapters.get(paths.toString());
        if (imageGridAdapter == null){
            // Arrays.asList gives a fixed-size list, so a copy is made to let resetSelection
            // remove items from it.
            imageGridAdapter=new ImageGridAdapter(mContext, new ArrayList<>(paths));
            innerAdapters.put(paths.toString(),imageGridAdapter);
        }

        gridView.setAdapter(imageGridAdapter);
        // In BaseViewHolder, true means visible, so the date is shown only when the entry has at
        // least one image.
        q.setGone(R.id.tv_date,!(paths == null || paths.isEmpty()));
        q.setText(R.id.tv_date,entity.pubtime1);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * When retainBundle is false, each grid's checked items are removed from its item list. Every
     * inner grid and the outer list are then redrawn.
     */
    public void resetSelection(boolean retainBundle) {
        for (Map.Entry<String, ImageGridAdapter> entry : innerAdapters.entrySet()) {
            ImageGridAdapter gridAdapter = innerAdapters.get(entry.getKey());
            if (!retainBundle) {
                List<String> items = gridAdapter.getSelectedItems();
                List<String> srcItems = gridAdapter.getItemList();
                for (String item : items) {
                    srcItems.remove(item);
                }
                innerAdapters.put(entry.getKey(), gridAdapter);
            }
            gridAdapter.notifyDataSetChanged();
        }
        this.notifyDataSetChanged();
    }



    @Override
    protected void convert(BaseViewHolder holder,GalleryBean.DataBean item) {
        bindGallery(holder,item);
    }

    /**
     * Adapter for the image grid inside one entry. selectedItems holds the raw list strings whose
     * checkboxes are checked.
     */
    private class ImageGridAdapter extends AppBaseAdapter<String> {
        private List<String> selectedItems = new ArrayList<>();

        public ImageGridAdapter(Context context, List<String> list) {
            super(context, list);
        }

        public List<String> getSelectedItems() {
            return selectedItems;
        }

        protected List<String> getItemList() {
            return list;
        }

        @Override
        public View createView(final int position, View convertView, ViewGroup parent) {
            ImageHolder holder;

            if (convertView == null) {
                holder = new ImageHolder();
               View view = inflater.inflate(R.layout.just_image, null);
                holder.imageView=(ImageView)view.findViewById(R.id.iv_img);
                holder.checkBox=(CheckBox)view.findViewById(R.id.cancel_checked);
                holder.imageView.setLayoutParams(itemLayoutParams);
                view.setTag(holder);
                convertView=view;
            } else {
                holder = (ImageHolder) convertView.getTag();
            }
            final String item=list.get(position);
            String showItem =item,key ="";
            // paired entries have the form "key#url"
            if (pairedPaths && !TextUtils.isEmpty(showItem)){
                final String[] split = showItem.split("#");
                // For example, "k1#/img/a.jpg" gives key "k1" and shows "/img/a.jpg". A value
                // without '#' splits into one part, so nothing is shown for it.
                key = split.length < 1 || TextUtils.isEmpty(split[0])?"":split[0];
                showItem = split.length < 2 || TextUtils.isEmpty(split[1])?"":split[1];
            }
            final String finalKey = key;

            Glide.with(GalleryAdapter.this.mContext).load(StringUtils.resolveUrl(showItem))
            .apply(com.galtalin.baselib.utils.GlideUtils.getNoTransformOptions(R.drawable.jmui_picture_not_found,R.drawable.jmui_picture_not_found))
            .into(holder.imageView);
            holder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            // The old listener is removed before setChecked so a recycled view's previous listener
            // does not record this row's state against the old item.
            holder.checkBox.setOnCheckedChangeListener(null);
            // Checked state comes from the full raw entry, not from its key.
            holder.checkBox.setChecked(selectedItems.contains(item));
            holder.imageView.setOnClickListener(
                    (v)->{
                        final Intent intent = new Intent(GalleryAdapter.this.mContext, PhotoViewActivity.class);
                        intent.putExtra("isDownloadAvalibale", true);
                        ArrayList<PhotoBean> localPaths = new ArrayList<>();
                        // Every entry in the grid is passed to the viewer with its key removed in
                        // paired mode. The tapped index is sent as position so the viewer opens on
                        // that image.
                        for (String path : list) {
                            PhotoBean photoBean = new PhotoBean();
                            photoBean.setFromServer(true);
                            if (pairedPaths && !TextUtils.isEmpty(path)){
                                String[] split = path.split("#");
                                path = split.length < 2 || TextUtils.isEmpty(split[1])?"":split[1];
                            }
                            photoBean.setPath(path);
                            localPaths.add(photoBean);
                        }
                        intent.putExtra("path", (Serializable) localPaths);
                        intent.putExtra("position", position);
                        GalleryAdapter.this.mContext.startActivity(intent);
                    });
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Checking adds the key to the shared list and the raw entry to this grid's
                    // list; unchecking removes one occurrence of each.
                    if (isChecked) {
                        selectedPaths.add(finalKey);
                        selectedItems.add(item);
                    } else {
                        selectedPaths.remove(finalKey);
                        selectedItems.remove(item);
                    }
                }
            });


            return convertView;
        }
        class ImageHolder {
            ImageView imageView;
            CheckBox checkBox;
        }
    }
}
