/*
 * Drives a three-column grid of picked photos, where an entry whose path is "pick_photo" acts as
 * the add button. Cell size is computed once in the constructor from the screen width and applied
 * to each newly inflated cell; createView then shows the upload-error text, progress bar and
 * remove button from each PhotoBean's flags. Every bound holder is stored by position in holders,
 * so outside code can change a cell's progress bar or error tip without a rebind. Remove and error
 * taps are passed back with their position to the two listeners.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.util.LayoutUtil;
import com.galtalin.baselib.image.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.adapter.AppBaseAdapter;
import jiguang.chat.adapter.SelectedPhotoeAdapter;
import jiguang.chat.entity.PhotoBean;

public class PhotoGridAdapter extends AppBaseAdapter {

    private OnRemoveClickListener removeListener;
    private SelectedPhotoeAdapter.OnErrorResendClicked resendListener;
    /**
     * Position-to-holder map refreshed on every bind; a recycled holder may stay stored under an
     * old position until that position is bound again.
     */
    private Map<Integer, PhotoViewHolder> holders = new HashMap<>();

    public Map<Integer, PhotoViewHolder> getHolders() {
        return holders;
    }

    private int itemWidth;
    private int itemHeight;

    public PhotoGridAdapter(Context context, List<PhotoBean> photoList) {
        super(context, photoList);

        LayoutUtil.getInstance(context);
        // Three columns share the screen width minus m27dp, e.g. 1080 px with m27dp at 81 px gives
        // (1080 - 81) / 3 = 333 px per cell, and the height is 333 * 0.8 = 266 px after
        // truncation.
        itemWidth = (LayoutUtil.getScreenWidth() - context.getResources()
                .getDimensionPixelSize(R.dimen.m27dp)) / 3;
        itemHeight = (int) (itemWidth * 0.8f);
    }

    public void setRemoveListener(OnRemoveClickListener listener) {
        removeListener = listener;
    }

    public void setResendListener(SelectedPhotoeAdapter.OnErrorResendClicked listener) {
        resendListener = listener;
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parentView) {
        PhotoViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.just_image, null);
            holder = new PhotoViewHolder();
            holder.photoView = (ImageView) convertView.findViewById(R.id.iv_img);
            // The size is applied only when a cell is created; recycled cells keep it.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.photoView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            holder.removeView = (ImageView) convertView.findViewById(R.id.remove_pic);
            holder.parentView = (RelativeLayout) convertView.findViewById(R.id.parent_view);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.item_progress);
            holder.errorTip = (TextView) convertView.findViewById(R.id.error_tip);
            holder.playView = (ImageView)convertView.findViewById(R.id.iv_play_video);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        // Registers this holder under the current position before the cell is bound.
        holders.put(position, holder);
        PhotoBean photoBean = (PhotoBean) list.get(position);
        holder.errorTip.setVisibility(photoBean.isUploadError ? View.VISIBLE : View.GONE);
        holder.progressBar.setVisibility(photoBean.isShowProgress ? View.VISIBLE : View.GONE);
        holder.playView.setVisibility(View.GONE);
        // The "pick_photo" entry shows the add-photo drawable and hides remove, progress and
        // error, overriding the flags set just above.
        if ("pick_photo".equals(photoBean.getPath())) {
            holder.photoView.setImageResource(R.drawable.btu_photo);
            holder.removeView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.errorTip.setVisibility(View.GONE);
        } else {
            // Other entries load from their path, with a not-found image on failure, and offer the
            // remove button.
            ImageLoader.with(context).display(holder.photoView, photoBean.getPath(), R.drawable.jmui_picture_not_found);
            holder.removeView.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on each bind so they capture this call's position rather than a
        // recycled cell's old one.
        holder.removeView.setOnClickListener(v -> {
            if (removeListener != null) {
                removeListener.onRemoveClick(v, position);
            }
        });
        holder.errorTip.setOnClickListener(v -> {
            if (resendListener != null) {
                resendListener.onErrorResendClicked(v, position);
            }
        });
        return convertView;
    }

    public class PhotoViewHolder {
        ImageView photoView;
        ImageView playView;
        public TextView errorTip;
        ImageView removeView;
        RelativeLayout parentView;
        public ProgressBar progressBar;
    }

    public interface OnRemoveClickListener {
        void onRemoveClick(View v, int position);
    }

    /**
     * Every item reports the id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }
}
