/*
 * Holds the views of one image item in a RecyclerView: the cover, a remove button, a progress bar,
 * an error tip and a parent view.
 */
package jiguang.chat.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import jiguang.chat.R;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageCover;
    public ImageView removeBtn;
    public ProgressBar itemProgress;
    public TextView errorTip;
    public View rootView;

    /**
     * Each view is looked up once, when the holder is created, so the adapter can reuse them on
     * every bind. A field is null if the inflated layout lacks that id.
     */
    public ImageViewHolder(View itemView) {
        super(itemView);
        imageCover = itemView.findViewById(R.id.iv_img);
        removeBtn = itemView.findViewById(R.id.remove_pic);
        itemProgress = itemView.findViewById(R.id.item_progress);
        errorTip = itemView.findViewById(R.id.error_tip);
        rootView = itemView.findViewById(R.id.parent_view);
    }
}
