/*
 * Feeds a RecyclerView with the pending attachments of a reply draft: each PhotoBean shows as a
 * square image cell (type 2) or a voice row (type 4), and any other type gets a placeholder view.
 * getItemViewType reads the bean's own type, and that one value drives holder creation, full
 * binding, progress-only rebinding through payloads, and grid span sizes. Taps on remove and play
 * buttons are not handled here but passed to one OnItemChildClickListener, with the tapped view
 * and the position.
 */
package jiguang.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.galtalin.baselib.utils.GlideUtils;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxImageTool;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.adapter.viewholder.ImageViewHolder;
import jiguang.chat.adapter.viewholder.VoiceViewHolder;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.view.VoicePlayButton;

/**
 * 回复草稿相关的数据适配器
 */
public class DraftCommentsAdapter extends BaseAdapter<PhotoBean, RecyclerView.ViewHolder>
{

    /**
     * Receives remove taps from both item kinds and play taps from voice rows; set through
     * setmOnItemChildClickListener.
     */
    private OnItemChildClickListener mOnItemChildClickListener;
    private RecyclerView recyclerView;
    /**
     * Pixel side length of each image cell, computed once in the constructor and reset to zero by
     * onDestroy.
     */
    private int mItemWidth;

    public DraftCommentsAdapter(Context context, RecyclerView recyclerView)
    {
        super(context);
        // One third of RxDeviceTool.getScreenWidth(context) after subtracting RxImageTool.dp2px(40F), so three square image cells fill
        // one row of the three-span grid set up in onAttachedToRecyclerView.
        mItemWidth = (RxDeviceTool.getScreenWidth(context) - RxImageTool.dp2px(40F)) / 3;
        this.recyclerView = recyclerView;
    }

    /**
     * Reports the image's remove button as the clicked view, so the listener can tell removal
     * apart from other taps by the view it gets.
     */
    private void setImageItemClick(int position, ImageViewHolder holder)
    {
        mOnItemChildClickListener.onItemChildClick(this, holder.removeBtn, position);
    }

    /**
     * Scales the button by clip length against 60 seconds. A 30-second clip gets half of
     * RxDeviceTool.getScreenWidth(mContext), and a 60-second clip all of it. Short clips are held at a minimum width
     * instead of shrinking toward zero.
     */
    private void setVoicePlayWidth(VoicePlayButton voicePlay, int duration)
    {
        int perWidth = (int) (RxDeviceTool.getScreenWidth(mContext) * (duration * 1.0 / 60));
        // The floor is 60dp in pixels; any clip whose proportional width falls below it gets that
        // width instead.
        perWidth = perWidth < RxImageTool.dp2px(60f) ? RxImageTool.dip2px(60f) : perWidth;
        voicePlay.getLayoutParams().width = perWidth;
        // Labels the button with the duration followed by an apostrophe, so a duration of 12 shows
        // as "12'".
        voicePlay.setText(mContext, duration + "'");
    }

    @Override
    public int getItemCount()
    {
        // Null data counts as an empty list rather than failing.
        if (mData == null)
        {
            return 0;
        }
        return mData.size();
    }

    @Override
    public PhotoBean getItemData(int position)
    {
        return super.getItemData(position);
    }

    @Override
    public int getItemViewType(int position)
    {
        // The bean's own type is the view type, so a PhotoBean needs type 2 or 4 to get a real
        // row; -1 is returned only when there is no data list.
        if (getData() != null)
        {
            return getData().get(position).getType();
        }
        return -1;
    }

    @Override
    public void inBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        // View type and bean come from the same position, so each cast below matches the holder
        // that inCreateViewHolder built for that type.
        int viewType = getItemViewType(position);
        final PhotoBean item = getItemData(position);
        switch (viewType)
        {
            case 2:
                final ImageViewHolder viewHolder = (ImageViewHolder) holder;
                // Set explicitly on every bind rather than relying on the layout's initial state,
                // since holders are recycled.
                viewHolder.removeBtn.setVisibility(View.VISIBLE);
                int mIconPic = R.drawable.icon_pic;
                int placeHolderError = 0;
                // 加载图片
                Glide.with(mContext).load(item.getPath())
                        .apply(GlideUtils.getRequestOptions(mIconPic, mIconPic, placeHolderError))
                        .into(viewHolder.imageCover);
                // 布局参数
                ViewGroup.LayoutParams layoutParams = viewHolder.imageCover.getLayoutParams();
                // Forces the image into an mItemWidth square so image cells in a row line up.
                layoutParams.height = mItemWidth;
                layoutParams.width = mItemWidth;
                // The lambda captures the bind-time position, so after items move without a
                // rebind, the index reported is the one from the last bind.
                viewHolder.removeBtn.setOnClickListener(view -> setImageItemClick(position , viewHolder));
                break;
            case 4:
                final VoiceViewHolder voiceViewHolder = (VoiceViewHolder) holder;
                // 设置语音时长
                setVoicePlayWidth(voiceViewHolder.voicePlay, item.getDuration());
                // 移除事件
                voiceViewHolder.removeBtn.setOnClickListener(v -> {
                    // The null check lets voice rows bind before any listener is set.
                    if (mOnItemChildClickListener != null)
                    {
                        mOnItemChildClickListener.onItemChildClick(this, v, position);
                    }
                });
                // 播放语音
                voiceViewHolder.voicePlay.setOnClickListener(v -> {
                    if (mOnItemChildClickListener != null)
                    {
                        // Play and remove share one callback; the listener tells them apart by the
                        // view passed in.
                        mOnItemChildClickListener.onItemChildClick(this, v, position);
                    }
                });
                break;
        }
    }

    @Override
    protected void inBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads)
    {
        // After the base class call, only the upload state is refreshed here; the image, its size
        // and the click handlers from the full bind stay as they are.
        super.inBindViewHolder(viewHolder, position, payloads);
        PhotoBean item = getItemData(position);
        // A position with no bean is left unchanged.
        if (item == null) {
            return;
        }
        int viewType = getItemViewType(position);
        switch (viewType)
        {
            case 2:
                final ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
                imageViewHolder.itemProgress.setVisibility(item.isShowProgress ? View.VISIBLE : View.GONE);
                imageViewHolder.itemProgress.setMax(100);
                // Progress is the uploaded share as a whole percentage, truncated: currentSize 512
                // with totalSize 2048 gives 0.25 * 100 = 25.
                int uploadProgress = (int) ((item.currentSize * 1.0 / item.totalSize * 1.0) * 100);
                imageViewHolder.itemProgress.setProgress(uploadProgress);
                imageViewHolder.errorTip.setVisibility(item.isUploadError ? View.VISIBLE : View.GONE);
                break;
            case 4:
                VoiceViewHolder voiceViewHolder = (VoiceViewHolder) viewHolder;
                // Voice rows show only the failure marker; they have no progress bar to update.
                voiceViewHolder.uploadFailed.setVisibility(item.isUploadError ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder inCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Each of the two known types gets its own holder; any other type value gets an
        // UnKnownView so the row still has a view.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType)
        {
            case 2:
                view =  mInflater.inflate(R.layout.just_image, null);
                holder = new ImageViewHolder(view);
                break;
            case 4:
                view = mInflater.inflate(R.layout.voice_layout, null);
                holder = new VoiceViewHolder(view);
                break;
            default:
                holder = new UnKnownView(mInflater.inflate(R.layout.unknown_layout, null));
                break;
        }
        return holder;
    }

    /**
     * Bare holder for unrecognised types; neither bind switch has a case for it, so nothing is
     * ever bound into it.
     */
    private class UnKnownView extends RecyclerView.ViewHolder
    {
        public UnKnownView(View itemView)
        {
            super(itemView);
        }
    };

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
        // Span sizes are set only for a grid layout; with any other manager the items keep that
        // manager's own arrangement.
        if (mLayoutManager != null && mLayoutManager instanceof GridLayoutManager)
        {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) mLayoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
            {
                @Override
                public int getSpanSize(int position)
                {
                    int viewType = getItemViewType(position);
                    // The test reduces to type -1 or type 4: voice rows and the no-data case take
                    // 3 spans, while images and any other type take 1.
                    if (viewType == -1 || viewType != 2 && viewType == 4)
                    {
                        return 3;
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Image cells bound after this point get zero width and height, since only the constructor
        // computes the width.
        mItemWidth = 0;
    }

    /**
     * One callback for every child tap; the view is the tapped remove or play button and the
     * position is the bind-time index.
     */
    public interface OnItemChildClickListener
    {
        void onItemChildClick(DraftCommentsAdapter adapter, View view, int position);
    }

    /**
     * Replaces any earlier listener; passing null stops voice taps from being reported.
     */
    public void setmOnItemChildClickListener(OnItemChildClickListener mOnItemChildClickListener)
    {
        this.mOnItemChildClickListener = mOnItemChildClickListener;
    }

}
