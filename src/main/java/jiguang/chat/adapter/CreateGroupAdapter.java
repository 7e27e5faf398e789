/*
 * Shows a row of selected members' avatars, one image per user name. getView reuses a view holder
 * and tags the image with the user name. It then looks the user up and loads the avatar through
 * two JMessageClient callbacks, setting the bitmap only if the image still carries that name.
 * setContact replaces the list of names.
 */
package jiguang.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.R;

public class CreateGroupAdapter extends BaseAdapter {

    private Context context;
    private List<String> selectItem;

    public CreateGroupAdapter(Context context) {
        this.context = context;
        // Starts with one null entry, which getView draws as an empty image.
        selectItem = new ArrayList<String>();
        selectItem.add(null);
    }

    @Override
    public int getCount() {
        return selectItem.size();
    }

    @Override
    public Object getItem(int position) {
        return selectItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final GalleryItemViewHolder holder;


        if (convertView == null) {
            holder = new GalleryItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.create_group_select, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.contact_select_area_image);
            convertView.setTag(holder);
        }else {
            holder = (GalleryItemViewHolder) convertView.getTag();
        }

        final String userName = selectItem.get(position);
        // The tag is set before the lookups start so the avatar callback can check that this view
        // still belongs to the same user; a recycled view bound to another name ignores the late
        // result.
        holder.imageView.setTag(userName);
        if (userName == null) {
            holder.imageView.setImageDrawable(null);
            return convertView;
        }

        final ImageView avatarView = holder.imageView;

        // If the user lookup fails nothing is set, so the image keeps what it last showed; a
        // failed avatar load falls back to jmui_head_icon.
        JMessageClient.getUserInfo(userName, new GetUserInfoCallback() {
            @Override
            public void gotResult(int status, String desc, UserInfo userInfo) {
                if (status == 0) {
                    userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int status, String descThumb, Bitmap bitmap) {
                            if (!userName.equals(avatarView.getTag())) {
                                return;
                            }
                            if (status == 0) {
                                avatarView.setImageBitmap(bitmap);
                            } else {
                                avatarView.setImageResource(R.drawable.jmui_head_icon);
                            }

                        }
                    });
                }
            }
        });

        return convertView;
    }

    /**
     * Keeps the passed list itself and does not refresh the view, so the new names show only after
     * notifyDataSetChanged or another redraw.
     */
    public void setContact(ArrayList<String> contact) {

        selectItem = contact;
    }

    private class GalleryItemViewHolder {
        ImageView imageView;
    }
}
