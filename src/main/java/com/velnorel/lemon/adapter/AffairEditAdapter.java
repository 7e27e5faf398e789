/*
 * Binds a list of NewAffair items into rows that show the affair name and an icon whose visibility
 * follows an edit-mode flag. Calling setEditMode redraws every row so the icons appear or hide
 * together. Tapping a row's icon reports that row's affair to the AffairListener registered
 * through setListener.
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

public class AffairEditAdapter extends AppBaseAdapter<NewAffair> {

    /**
     * Callback invoked from each row's icon click with that row's affair.
     */
    public AffairListener listener;
    /**
     * False by default, so rows start with the icon invisible until edit mode is switched on.
     */
    private boolean editMode;

    public AffairEditAdapter(Context context, List<NewAffair> list) {
        super(context, list);
    }

    public void setListener(AffairListener listener) {

        this.listener = listener;
    }

    public void setEditMode(boolean mode) {

        this.editMode = mode;
        // Visibility is decided only in createView, so every row has to be rebound for the new
        // mode to show.
        notifyDataSetChanged();
    }

    @Override
    public View createView(int position, View cv, ViewGroup parent) {

        ViewHolder vh;
        // A recycled row already carries its ViewHolder as its tag, so findViewById runs only when
        // a row is first inflated.
        if (cv == null) {

            vh = new ViewHolder();
            cv = inflater.inflate(R.layout.affair_edit_item, parent, false);
            vh.nameText = (TextView) cv.findViewById(R.id.name_id);
            vh.deleteIcon = (ImageView) cv.findViewById(R.id.delete_img);

            cv.setTag(vh);
        } else {

            vh = (ViewHolder) cv.getTag();
        }

        NewAffair data = getData(position);
        if (data != null) {

            vh.nameText.setText(data.getAffairsname());

            if (editMode) {

                vh.deleteIcon.setVisibility(View.VISIBLE);
                vh.deleteIcon.setBackgroundResource(R.drawable.icon_add);
            } else {

                // INVISIBLE rather than GONE keeps the icon's space, so the name does not shift
                // when edit mode toggles.
                vh.deleteIcon.setVisibility(View.INVISIBLE);
            }

            // The click listener is replaced on every bind, so a recycled row reports its current
            // affair and not the one it showed before.
            vh.deleteIcon.setOnClickListener(v -> listener.onAffairDelete2(data));
        }

        return cv;
    }

    class ViewHolder{

         TextView nameText;
         ImageView deleteIcon;
     }

     public interface AffairListener{

         void onAffairDelete2(NewAffair data);
     }
}
