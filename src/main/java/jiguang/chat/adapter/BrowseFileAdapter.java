/*
 * Lists a notice's document attachments with BaseQuickAdapter, writing each file's name into the
 * tv_role text view of the row layout given to the constructor.
 */
package jiguang.chat.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.entity.NoticeDetailsItemBean;

/**
 * 公告详情里的文档附件列表，每行显示文件名
 */
public class BrowseFileAdapter extends BaseQuickAdapter<NoticeDetailsItemBean.SendedNoticeInfo.FileInfo, BaseViewHolder> {

    public BrowseFileAdapter(int layoutResId, List<NoticeDetailsItemBean.SendedNoticeInfo.FileInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeDetailsItemBean.SendedNoticeInfo.FileInfo item) {
        helper.setText(R.id.tv_role, item.fileName);
    }
}
