/*
 * Matisse filter that accepts a file only when its size is at most maxSize bytes.
 */
package jiguang.chat.filter;

import android.content.Context;
import android.net.Uri;

import com.zhihu.matisse.filter.Filter;

/**
 * 选图过滤：超过 maxSize 字节的文件不能选
 */
public class FileSizeFilter extends Filter {

    private int maxSize;

    public FileSizeFilter(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean accept(Context context, Uri uri, String mimeType, long size) {
        // A size equal to the limit passes.
        return size <= maxSize;
    }
}
