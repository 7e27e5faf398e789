/*
 * Shows a grid of square photo and video thumbnails, where an item whose path is "pick_photo"
 * becomes an add-picture tile instead of a loaded image. Each bind rebuilds the cell's state from
 * its PhotoBean: remove button, upload-error tip, upload progress bar and video play badge. The
 * cell size and grid layout params are computed once in the constructor and applied only when a
 * cell is first inflated. Taps on the remove button, the error tip and the whole cell are
 * forwarded with the item position to three optional listeners that can be set at any time.
 */
package jiguang.chat.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galtalin.baselib.utils.GlideUtils;
import com.galtalin.baselib.utils.LayoutParamsHelper;
import com.vondear.rxtool.RxDeviceTool;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.R;
import jiguang.chat.entity.PhotoBean;

public class SelectedPhotoeAdapter extends AppBaseAdapter<PhotoBean> {

    private Map<Integer, ViewHolder> holders = new HashMap<>();
    private ViewGroup.LayoutParams layoutParams;
    /**
     * When true, the remove button is hidden for every item. When false, it shows on every item
     * except the "pick_photo" tile.
     */
    private final boolean isSelectedItem;
    private int width;
    private final Resources resources;

    public SelectedPhotoeAdapter(Context context, List<PhotoBean> list, boolean isSelectedItem) {
        super(context, list);
        resources = context.getResources();
        this.isSelectedItem = isSelectedItem;
        // Side length for each image. It is the RxDeviceTool.getScreenWidth(context) value less the m60dp dimension, and
        // is used for both width and height so images stay square.
        width = RxDeviceTool.getScreenWidth(context) - resources.getDimensionPixelSize(R.dimen.m60dp);
        // Only the call's side effect is used: the returned instance is discarded. It runs before
        // createLayoutParams is called.
        LayoutParamsHelper.getInstance(context);
        // One params object is built here and set on the parent_view of every inflated cell, so
        // all cells share it.
        layoutParams = LayoutParamsHelper
                .createLayoutParams(context,3,1f,0.333334f,width);
    }

    @Override
    public View createView(final int position, View view, final ViewGroup parent) {
        final ViewHolder viewHolder;
        // Size and layout params are applied only at inflation, because recycled views keep them.
        // Everything below the else branch must be reset on every bind.
        if (null == view) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.just_image, null);
            viewHolder.img = view.findViewById(R.id.iv_img);
            viewHolder.remove_pic = view.findViewById(R.id.remove_pic);
            viewHolder.iv_play_video = view.findViewById(R.id.iv_play_video);
            viewHolder.item_progress = view.findViewById(R.id.item_progress);
            viewHolder.error_tip = view.findViewById(R.id.error_tip);
            viewHolder.img.getLayoutParams().width = width;
            viewHolder.img.getLayoutParams().height = width;
            viewHolder.parent_view = view.findViewById(R.id.parent_view);
            viewHolder.parent_view.setLayoutParams(layoutParams);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        //是否选中项
        viewHolder.remove_pic.setVisibility(isSelectedItem ? View.GONE : View.VISIBLE);
        PhotoBean photoBean = list.get(position);
        // This is set before the "pick_photo" branch so the branch can override it to GONE for the
        // add tile.
        viewHolder.error_tip.setVisibility(photoBean.isUploadError ? View.VISIBLE : View.GONE);
        if ("pick_photo".equals(photoBean.getPath())){
            viewHolder.img.setImageResource(R.drawable.noticeedit_icon_addpic);
            // The add tile never offers removal, even when isSelectedItem is false.
            viewHolder.remove_pic.setVisibility(View.GONE);
            viewHolder.item_progress.setVisibility(View.GONE);
            viewHolder.error_tip.setVisibility(View.GONE);
            viewHolder.parent_view.setBackgroundColor(Color.WHITE);
        } else {
            // Only image loads get defId as placeholder and error drawable. A video is loaded from
            // a file Uri built from its path, without those options.
            int defId = R.drawable.jmui_picture_not_found;
            (photoBean.isVideo() ?
                    Glide.with(context).load(Uri.fromFile(new File(photoBean.getPath()))) :
                    Glide.with(context).load(photoBean.getPath()).apply(GlideUtils.createOptions(defId,defId,0)))
                    .into(viewHolder.img);
        }
        // This runs after the "pick_photo" branch, so the progress bar visibility on the add tile
        // ends up following isShowProgress, not the branch.
        viewHolder.item_progress.setVisibility(photoBean.isShowProgress ? View.VISIBLE: View.GONE);
        viewHolder.iv_play_video.setVisibility(photoBean.isVideo() ? View.VISIBLE : View.GONE);
        viewHolder.item_progress.setMax(100);
        // Percent of bytes sent, for example currentSize 30 and totalSize 120 give 25. With
        // totalSize 0, 0/0 is NaN and casts to 0, while a positive size over 0 is Infinity and
        // casts to Integer.MAX_VALUE.
        viewHolder.item_progress.setProgress((int)
                ((photoBean.currentSize * 1.0 / (photoBean.totalSize * 1.0)) * 100));
        // Listeners are rebound on every bind so the captured position matches the current item.
        // The listener fields are read at click time, so they may be set after binding.
        viewHolder.remove_pic.setOnClickListener(v -> {
            if (null != onRemovePicClicked)
                onRemovePicClicked.oRemovePicClicked(v, position);
        });
        viewHolder.error_tip.setOnClickListener(v -> {
            if (null != onErrorResendClicked)
                onErrorResendClicked.onErrorResendClicked(v,position);
        });
        view.setOnClickListener(v -> {
            if (onContentViewClickedListener != null){
                // The cell's parent_view is passed as well as the ListView-style parent, so the
                // receiver can use the tapped cell.
                onContentViewClickedListener.OnContentViewClickedListener(position,parent,viewHolder.parent_view);
            }
        });
        return view;
    }

    public Map<Integer, ViewHolder> getHolders() {
        return holders;
    }

    /**
     * Returns the same list the adapter renders from, so changes to it affect the next bind.
     */
    public List<PhotoBean> getList() {
        return list;
    }

    /**
     * Stored as the view tag at inflation and read back for recycled views.
     */
    public class ViewHolder {
        public RelativeLayout parent_view;
        public ImageView img;
        public ImageView remove_pic;
        public ImageView iv_play_video;
        public ProgressBar item_progress;
        public TextView error_tip;
    }

    @Override
    public PhotoBean getItem(int position) {
        // Uses List.get directly, so an out-of-range position throws.
        return list.get(position);
    }

    private OnRemovePicClicked onRemovePicClicked;

    public void setOnRemovePicClicked(OnRemovePicClicked onRemovePicClicked) {
        this.onRemovePicClicked = onRemovePicClicked;
    }

    public interface OnRemovePicClicked {
        void oRemovePicClicked(View v, int position);
    }

    private OnErrorResendClicked onErrorResendClicked;

    public void setOnErrorResendClicked(OnErrorResendClicked onErrorResendClicked) {
        this.onErrorResendClicked = onErrorResendClicked;
    }

    public interface OnErrorResendClicked {
        void onErrorResendClicked(View v, int position);
    }

    private OnContentViewClickedListener onContentViewClickedListener;

    public void setOnContentViewClickedListener(OnContentViewClickedListener onContentViewClickedListener) {
        this.onContentViewClickedListener = onContentViewClickedListener;
    }

    public interface OnContentViewClickedListener {
        void OnContentViewClickedListener(int position, ViewGroup parent, View view);
    }
}
