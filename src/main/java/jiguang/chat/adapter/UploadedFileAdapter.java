package jiguang.chat.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.RxImageTool;

import jiguang.chat.R;
import jiguang.chat.entity.PhotoBean;

public class UploadedFileAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {

    public UploadedFileAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoBean item) {
        // Other type values leave file_name as it was, which on a recycled view is the previous
        // item's text.
        if (item.type == 3) {
            helper.setText(R.id.file_name,item.getFile().getName());
        }
        if (item.type == 4) {
            helper.setText(R.id.file_name,item.duration + "'");

            View ll_duration = helper.getView(R.id.ll_duration);
            // Width scales linearly with duration: 30 gives half the RxDeviceTool.getScreenWidth(mContext) value and 120
            // gives twice it. There is no upper cap.
            int width = (int) (com.vondear.rxtool.RxDeviceTool.getScreenWidth(mContext)
                    * (item.duration * 1.0 / 60));// 总宽*（时长/60）
            // Enforces a 60dp minimum, so for example a 2-second clip still gets a tappable bar.
            if(width < RxImageTool.dp2px(60)) width = RxImageTool.dip2px(60);
            ll_duration.getLayoutParams().width = width;
            helper.addOnClickListener(R.id.ll_duration);
        }
        // The delete click is registered for every item. The duration bar is only clickable for
        // type 4.
        helper.addOnClickListener(R.id.iv_delete);
        helper.setGone(R.id.upload_failed, item.isUploadError);
    }
}
