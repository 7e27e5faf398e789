// Stand-in for Matisse's Filter: decides whether the picker offers a media item.
package com.zhihu.matisse.filter;

import android.content.Context;
import android.net.Uri;

public abstract class Filter {
    /** Whether an item of this type and size (bytes) may be picked. */
    public abstract boolean accept(Context context, Uri uri, String mimeType, long size);
}
