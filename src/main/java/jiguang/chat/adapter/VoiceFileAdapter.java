package jiguang.chat.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.h;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.entity.FileInfo;

public class VoiceFileAdapter extends BaseQuickAdapter<FileInfo, BaseViewHolder> {

    public VoiceFileAdapter(int layoutResId, @Nullable List<FileInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileInfo item) {
        // fileRemark carries the duration and must be an integer string. Integer.valueOf below
        // throws on anything else.
        helper.a(R.id.file_name,item.fileRemark + "'");

        View ll_duration = helper.b(R.id.ll_duration);
        // Example: a fileRemark of "15" gives a quarter of the f.b(mContext) value. Short
        // durations are raised to the minimum on the next line.
        int width = (int) (com.vondear.rxtool.f.b(mContext)
                * (Integer.valueOf(item.fileRemark) * 1.0 / 60));// 总宽*（时长/60）
        if(width < h.b(60)) width = h.a(60);
        ll_duration.getLayoutParams().width = width;
        helper.a(R.id.ll_duration);
        helper.a(R.id.iv_delete,false);
    }
}
