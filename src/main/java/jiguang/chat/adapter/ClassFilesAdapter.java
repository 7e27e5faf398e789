/*
 * Lists class files with a name, a "sender | time" subtitle and a type icon. The icon's size comes
 * from an exact match on the raw fileType, while its drawable comes from a substring match on the
 * lowercased fileType. The two lookups can therefore treat the same type differently.
 */
package jiguang.chat.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.RxImageTool;

import jiguang.chat.R;
import jiguang.chat.entity.ClassFileBean;

public class ClassFilesAdapter extends BaseQuickAdapter<ClassFileBean.ClassFileBeanItem, BaseViewHolder> {


    public ClassFilesAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Checks run in order and the first match wins, so "pptx" gives icon_ppt. An unmatched type
     * returns 0, and setImageResource(0) leaves the icon empty.
     */
    private int getImgDrawable(String type) {
        if (type.contains("image")) {
            return R.drawable.icon_pic;
        } else if (type.contains("video")) {
            return R.drawable.icon_vedio;
        } else if (type.contains("word")) {
            return R.drawable.icon_word;
        }
        else if (type.contains("xls")) {
            return R.drawable.icon_xls;
        }
        else if (type.contains("ppt")) {
            return R.drawable.icon_ppt;
        }

        else if (type.contains("pdf")) {
            return R.drawable.icon_pdf;
        }
        else if (type.contains("audio")) {
            return R.drawable.icon_audio;
        }
        else {
            return 0;
        }
    }

    private int[] getImgWidthAndHeight(String type) {

        // The match is exact and case-sensitive: "image" gives 42x36 dp, "video" 38x34 dp, and
        // anything else, such as "IMAGE" or "image/png", gives 39x46 dp. A null type throws here.
        switch (type) {
            case "image":
                return new int[]{RxImageTool.dp2px(42f), RxImageTool.dp2px(36f)};
            case "video":
                return new int[]{RxImageTool.dp2px(38f), RxImageTool.dp2px(34f)};
            default:
                return new int[]{RxImageTool.dp2px(39f), RxImageTool.dp2px(46f)};
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassFileBean.ClassFileBeanItem item) {

        // A null item leaves the row's views as they were from its last bind.
        if (null == item) return;

        helper.setText(R.id.file_name, item.fileName);
        helper.setText(R.id.subtitle, item.fileSendUserName + " | " + item.fileSendTime);

        ImageView icon = helper.getView(R.id.icon);

        // The size array is built twice, once for each dimension.
        icon.getLayoutParams().width = getImgWidthAndHeight(item.fileType)[0];
        icon.getLayoutParams().height = getImgWidthAndHeight(item.fileType)[1];

        // Lowercasing lets "PDF" match "pdf". The size above used the raw string.
        icon.setImageResource(getImgDrawable(item.fileType.toLowerCase()));

    }
}
