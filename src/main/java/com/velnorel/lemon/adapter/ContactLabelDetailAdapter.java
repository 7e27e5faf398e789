/*
 * Shows the people under a contact label, followed by two marker tiles for adding and deleting,
 * with a normal mode and a delete mode. The mode changes what each tile shows and does.
 * addExtraItems appends the add and delete markers, and removeExtraItems takes the last two
 * entries off again. In delete mode the markers are hidden and each person shows a delete icon;
 * tapping a person then passes it to the OnItemDeleteListener. Tapping the add marker starts
 * SelectContactsActivity for a result, and appendData merges further people into the same list.
 */
package com.velnorel.lemon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.SelectContactsActivity;
import com.velnorel.lemon.bean.ContactLabelDetailBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.StringUtils;
import com.galtalin.baselib.image.ImageLoader;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;

public class ContactLabelDetailAdapter extends  AppBaseAdapter<ContactLabelDetailBean.DataBean> {
    /**
     * Current mode, read by createView and by every tile click. It starts as NORMAL_MODE.
     */
    int editMode = ContactLabelDetailBean.NORMAL_MODE;

    private OnItemDeleteListener deleteListener;


    public  ContactLabelDetailAdapter( List<ContactLabelDetailBean.DataBean> labelPersons, Context mContext) {
        super(mContext,labelPersons);
    }

    /**
     * Appends the add marker and then the delete marker at the end of the list, so they come after
     * any people already added.
     */
    public void addExtraItems() {
        // 5: 添加按钮
        ContactLabelDetailBean.DataBean addBean = new ContactLabelDetailBean.DataBean();
        addBean.setExtraItemFlag(ContactLabelDetailBean.ADD_BTN);
        list.add(addBean);

        // 6: 删除按钮
        ContactLabelDetailBean.DataBean deleteBean = new ContactLabelDetailBean.DataBean();
        deleteBean.setExtraItemFlag(ContactLabelDetailBean.DET_BTN);
        list.add(deleteBean);
    }

    /**
     * Switches the mode and redraws, so every tile picks up the new look.
     */
    public void setEditMode(int mode){
        this.editMode = mode;
        notifyDataSetChanged();
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * Entries already in the list, compared by equals, are skipped, so a repeated selection adds
     * nobody twice. New entries go after whatever is last, including the marker tiles if they are
     * present.
     */
    public void appendData(List<ContactLabelDetailBean.DataBean> datas) {
        for(ContactLabelDetailBean.DataBean data : datas){
            if (list.contains(data)) {
                continue;
            }
            list.add(data);
        }
        notifyDataSetChanged();
    }
    /**
     * Removes exactly the last two entries, assuming those are the two markers. On a list with
     * fewer than two entries, the remove call throws.
     */
    public void removeExtraItems() {
        for (int i = 0; i < 2; i++) {
            list.remove(list.size() - 1);
        }
    }

    @Override
    public void bindData(List<ContactLabelDetailBean.DataBean> data) {
        super.bindData(data);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        LabelDetailViewHolder holder = null;
        // Two or fewer entries means only the marker tiles remain, so delete mode is left.
        if (list.size() <= 2) {
            editMode = ContactLabelDetailBean.NORMAL_MODE;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contact_label_detail_item, null);
            holder = new LabelDetailViewHolder();
            holder.labelItemView = convertView.findViewById(R.id.label_item);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.head);
            holder.deleteIconView = (ImageView) convertView.findViewById(R.id.delete_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else{
            holder = (LabelDetailViewHolder)convertView.getTag();
        }


        holder.bean = getData(position);

        if(holder.bean != null) {
            //根据当前模式和索引显示头像或删除标
            if (editMode == ContactLabelDetailBean.NORMAL_MODE) {
                holder.deleteIconView.setVisibility(View.GONE);
                holder.labelItemView.setVisibility(View.VISIBLE);
                if (holder.bean.getExtraItemFlag() == ContactLabelDetailBean.ADD_BTN) {
                    holder.nameView.setText("");
                    holder.avatarView.setImageResource(R.drawable.add_icon);
                } else if (holder.bean.getExtraItemFlag() == ContactLabelDetailBean.DET_BTN) {
                    holder.nameView.setText("");
                    holder.avatarView.setImageResource(R.drawable.delete_icon);
                } else {
                    if(holder.bean.getUserName() != null) {
                        String name = holder.bean.getUserName();
                        holder.nameView.setText(name);

                        // The role image picked from the person's type goes to displayImage next
                        // to the resolved head URL. A missing type is passed as an empty string.
                        ImageLoader.getInstance(context).displayImage(holder.avatarView,
                                StringUtils.resolveImageUrl(holder.bean.getHeader()),
                                UserInfoBean.getSelectedRoleImg(TextUtils.isEmpty(holder.bean.type) ? "" : holder.bean.type));
                    }
                }
            } else {
                // In delete mode the marker tiles are hidden entirely, and each person shows the
                // delete icon.
                if(holder.bean.getExtraItemFlag() == ContactLabelDetailBean.ADD_BTN ||
                        holder.bean.getExtraItemFlag() == ContactLabelDetailBean.DET_BTN) {
                    holder.labelItemView.setVisibility(View.GONE);
                } else{
                    holder.labelItemView.setVisibility(View.VISIBLE);
                    holder.deleteIconView.setVisibility(View.VISIBLE);
                    if(holder.bean.getUserName() != null) {
                        String name = holder.bean.getUserName();
                        holder.nameView.setText(name);

                        ImageLoader.getInstance(context).displayImage(holder.avatarView,
                                StringUtils.resolveImageUrl(holder.bean.getHeader()),
                                UserInfoBean.getSelectedRoleImg(!TextUtils.isEmpty(holder.bean.type) ? holder.bean.type : ""));
                    }
                }
            }

            // The listener keeps the item bound at this moment, while holder.bean changes whenever
            // the holder is reused for another position.
            ContactLabelDetailBean.DataBean bean = holder.bean;
            holder.labelItemView.setOnClickListener(v -> {
                // A tap in delete mode is ignored when the list holds nothing but the markers.
                if (editMode == ContactLabelDetailBean.DELETE_MODE) {
                    if(list.size() <= 2){
                        return;
                    }
                }

                // Tapping the delete marker enters delete mode, unless no people are listed. The
                // redraw at the end of the handler applies the new mode.
                if (bean.getExtraItemFlag() == ContactLabelDetailBean.DET_BTN) {
                    if( list.size() <= 2){
                        return;
                    }
                    editMode = ContactLabelDetailBean.DELETE_MODE;
                } else if(bean.getExtraItemFlag() == ContactLabelDetailBean.ADD_BTN){
                    editMode = ContactLabelDetailBean.NORMAL_MODE;
                    notifyDataSetChanged();
                    Intent intent = new Intent(context, SelectContactsActivity.class);
                    ((Activity)context).startActivityForResult(intent, 1);
                    return;
                } else {
                    // A person tile does nothing in normal mode. In delete mode it is handed to
                    // the delete listener, which must already be set.
                    if(editMode != ContactLabelDetailBean.DELETE_MODE) return;

                    deleteListener.onItemDelete(bean);
                }
                notifyDataSetChanged();
            });
        }

        return convertView;
    }

    public interface OnItemDeleteListener {
        void onItemDelete(ContactLabelDetailBean.DataBean bean);
    }



    private static class LabelDetailViewHolder {
        ContactLabelDetailBean.DataBean bean;
        View labelItemView;
        ImageView avatarView;
        ImageView deleteIconView;
        TextView nameView;
    }

}
