/*
 * Renders file-picker rows from FileSelectedBean, showing the wrapped file's name and a blue check
 * mark when the bean is selected or a gray one otherwise. The adapter only reads the selected
 * flag, so whatever toggles it must also refresh the row.
 */
package jiguang.chat.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.entity.FileSelectedBean;

public class FilesAdapter extends BaseQuickAdapter<FileSelectedBean, BaseViewHolder> {

    public FilesAdapter(int layoutResId, @Nullable List<FileSelectedBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileSelectedBean item) {
        helper.setText(R.id.file_name, item.file.getName());
        helper.setImageResource(R.id.check_btn, item.isSelected ? R.drawable.check_mark_blue : R.drawable.check_mark_gray);
    }
}
