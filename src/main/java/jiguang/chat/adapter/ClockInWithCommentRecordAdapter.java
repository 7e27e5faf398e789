/*
 * Maps two view types to layouts for a mixed list of record and comment items, each item's
 * getItemType choosing clock_in_result_item (0) or comment_item (1); convert binds nothing, so
 * rows show only their layouts' defaults.
 */
package jiguang.chat.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import jiguang.chat.R;

public class ClockInWithCommentRecordAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_LEVEL_RESULT = 0;
    public static final int TYPE_LEVEL_COMMENT = 1;

    public ClockInWithCommentRecordAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(TYPE_LEVEL_RESULT, R.layout.clock_in_result_item);
        addItemType(TYPE_LEVEL_COMMENT, R.layout.comment_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Items are not bound here.
    }


}
