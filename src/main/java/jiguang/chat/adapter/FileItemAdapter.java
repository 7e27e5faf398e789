/*
 * Shows each File as a row with its name, and registers the send view as a child-click target, so
 * taps on it reach the library's item-child-click listener with the row position.
 */
package jiguang.chat.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

import jiguang.chat.R;

public class FileItemAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    public FileItemAdapter(int layoutResId, @Nullable List<File> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, File item) {
        helper.setText(R.id.file_name, item.getName());
        helper.addOnClickListener(R.id.send);
    }
}
