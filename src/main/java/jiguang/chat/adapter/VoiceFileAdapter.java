package jiguang.chat.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.RxImageTool;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.entity.FileInfo;

public class VoiceFileAdapter extends BaseQuickAdapter<FileInfo, BaseViewHolder> {

    public VoiceFileAdapter(int layoutResId, @Nullable List<FileInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileInfo item) {
        // fileRemark is shown as the duration with a trailing apostrophe.
        helper.setText(R.id.file_name,item.fileRemark + "'");

        View ll_duration = helper.getView(R.id.ll_duration);
        // Example: a fileRemark of "15" gives a quarter of the RxDeviceTool.getScreenWidth(mContext) value. Short
        // durations are raised to the minimum on the next line.
        int width = (int) (com.vondear.rxtool.RxDeviceTool.getScreenWidth(mContext)
                * (Integer.valueOf(item.fileRemark) * 1.0 / 60));// 总宽*（时长/60）
        if(width < RxImageTool.dp2px(60)) width = RxImageTool.dip2px(60);
        ll_duration.getLayoutParams().width = width;
        helper.addOnClickListener(R.id.ll_duration);
        // Hidden, because these rows only offer playback, not deletion.
        helper.setGone(R.id.iv_delete,false);
    }
}
