package jiguang.chat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.c_2;
import com.galtalin.baselib.a.b;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.entity.ClassInfoBean;

public class MenuAdapter extends BaseQuickAdapter<b, c_2> {
    private int currentSelectedPosition;
    private List<b> menus;


    public MenuAdapter(int layoutResId, @Nullable List<b> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final c_2 helper, final b item) {
        helper.a(R.id.name, item.b)
                .b(R.id.icon, item.c);
        if (item.d) {
            currentSelectedPosition = helper.getAdapterPosition();
        }
        ImageView icon = (ImageView) helper.b(R.id.icon);
        TextView name = (TextView) helper.b(R.id.name);
        name.setTextColor(mContext.getResources()
                .getColor(
                        item.d ? R.color.black : R.color.color333));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                item.d ? 14 : 12);
        icon.setSelected(item.d);
        if (newsUndreadInfo != null) {
            boolean showCounts = item.a == 1 && newsUndreadInfo.newPunchCount != 0;
            if (item.a == 2) {
                showCounts = newsUndreadInfo.newNoticeCount != 0;
            }

            helper.b(R.id.tag_new, showCounts);

        }
    }

    public int getCurrentSelectedPosition() {
        return currentSelectedPosition;
    }

    private List<b> newData;
    private ClassInfoBean.ClassInfoDetails.NewNotice newsUndreadInfo;
    private Context context;

    public void setNewsUndreadInfo(ClassInfoBean.ClassInfoDetails.NewNotice newsUndreadInfo) {
        this.newsUndreadInfo = newsUndreadInfo;
        notifyDataSetChanged();
    }

}
