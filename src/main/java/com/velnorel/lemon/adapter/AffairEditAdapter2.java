/*
 * Binds a list of affairs to rows that show a name and a delete icon on an edit screen. The host
 * calls setListener to receive taps. setEditMode turns the icon on or off for all rows at once by
 * redrawing the list. A tap on a visible icon hands that row's affair to the listener.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorel.lemon.R;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;
import jiguang.chat.entity.NewAffair;

/**
 * 事务编辑适配器
 */
public class AffairEditAdapter2 extends AppBaseAdapter<NewAffair> {
    /**
     * When true, deletable rows show the delete icon; it is read again on every bind.
     */
    private boolean editMode;
    public OnAffairDeleteListener listener;

    public interface OnAffairDeleteListener {
        void onAffairDelete(NewAffair affair);
    }

    public void setListener(OnAffairDeleteListener listener) {
        this.listener = listener;
    }

    public AffairEditAdapter2(Context context, List<NewAffair> list) {
        super(context, list);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Redraws all rows so the icon visibility follows the new mode.
        notifyDataSetChanged();
    }

    @Override
    public View createView(int position, View view, ViewGroup viewGroup) {
        AffairEditViewHolder viewHolder;
        if (view == null) {
            viewHolder = new AffairEditViewHolder();
            view = inflater.inflate(R.layout.affair_edit_item, viewGroup, false);
            viewHolder.nameText = (TextView) view.findViewById(R.id.name_id);
            viewHolder.deleteIcon = (ImageView) view.findViewById(R.id.delete_img);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AffairEditViewHolder) view.getTag();
        }
        NewAffair affair = getData(position);
        if (affair != null) {
            // Affairs with code "all" or "oa" never get the icon, even in edit mode, so they
            // cannot be deleted from here.
            if (editMode && !affair.getAffairscode().equals("all") && !affair.getAffairscode().equals("oa")) {
                viewHolder.deleteIcon.setVisibility(View.VISIBLE);
                viewHolder.deleteIcon.setBackgroundResource(R.drawable.tag_icon_delect);
            } else {
                // INVISIBLE rather than GONE keeps the row layout the same in both modes.
                viewHolder.deleteIcon.setVisibility(View.INVISIBLE);
            }
            // This is set again on every bind, so a recycled row reports the affair it currently
            // shows.
            viewHolder.deleteIcon.setOnClickListener(v -> {
                listener.onAffairDelete(affair);//删除对应的事务
            });
            viewHolder.nameText.setText(affair.getAffairsname());
        }
        return view;
    }

    class AffairEditViewHolder {
        TextView nameText;
        ImageView deleteIcon;
    }
}
