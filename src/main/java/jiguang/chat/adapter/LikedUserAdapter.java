/*
 * Shows each user who liked an item, with their name and a subtitle from the like time. When the
 * time contains a space, only the text before the first space is kept.
 */
package jiguang.chat.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import jiguang.chat.R;
import jiguang.chat.entity.LikedBean;

public class LikedUserAdapter extends BaseQuickAdapter<LikedBean.LikedUser, BaseViewHolder> {

    public LikedUserAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikedBean.LikedUser item) {

        helper.setText(R.id.name, item.userName);
        String time = "";
        // For "A B", split gives ["A", "B"] and the subtitle is "A". A value that starts with a
        // space gives an empty first element, so the subtitle is empty.
        if (!TextUtils.isEmpty(item.zanTime) &&
                item.zanTime.contains(" ")) {

            // keep only the date part of "date time"
            String[] split = item.zanTime.split(" ");
            time = split[0];

            helper.setText(R.id.subtitle, time);
        } else {
            helper.setText(R.id.subtitle, item.zanTime);
        }
    }
}
