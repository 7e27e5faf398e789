/*
 * Lists FriendsBean rows, each with a name and a blue or gray check mark taken from isSelected.
 * While binding, it records the adapter position of a selected row so callers can read it back.
 */
package jiguang.chat.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.entity.FriendsBean;

public class ParentKidsAdapter extends BaseQuickAdapter<FriendsBean, BaseViewHolder> {
    /**
     * -1 means no selected row has been bound yet. Only binding a selected row writes this field,
     * so deselecting a row leaves the last value in place.
     */
    private int currentSelectedPosition=-1;
    public ParentKidsAdapter(int layoutResId, @Nullable List<FriendsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsBean item) {
        // The right-hand section is hidden on every row of this list.
        helper.setVisible(R.id.right_lay,false);
        helper.setText(R.id.tv_name,item.userName);
        helper.setBackgroundRes(R.id.checkbox_id,item.isSelected? R.drawable.check_mark_blue:R.drawable.check_mark_gray);
        if (item.isSelected){
            currentSelectedPosition=helper.getAdapterPosition();
        }
    }

    public int getCurrentSelectedPosition(){
        return currentSelectedPosition;
    }
}
