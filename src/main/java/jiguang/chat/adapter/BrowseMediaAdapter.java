/*
 * Shows a notice's attachments as square thumbnails, with a play icon on videos. The constructor
 * computes the thumbnail side and the parent layout params once, and every inflated row shares
 * them. Each row is inflated from just_image only when no recycled view is offered, and a
 * ViewHolder kept in the view's tag carries it between binds. Images and videos differ only in
 * which string Glide loads and whether the play icon is visible.
 */
package jiguang.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galtalin.baselib.utils.GlideUtils;
import com.galtalin.baselib.utils.LayoutParamsHelper;
import com.vondear.rxtool.RxDeviceTool;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.entity.NoticeDetailsItemBean;
import jiguang.chat.pickerimage.utils.ImageUtils;

public class BrowseMediaAdapter extends AppBaseAdapter<NoticeDetailsItemBean.SendedNoticeInfo.FileInfo> {

    private final int width;
    private ViewGroup.LayoutParams layoutParams;
    private String TAG = this.getClass().getSimpleName();

    public BrowseMediaAdapter(Context context, List<NoticeDetailsItemBean.SendedNoticeInfo.FileInfo> list) {
        super(context, list);
        int screenWidth = RxDeviceTool.getScreenWidth(context);
        // The side is the screen width minus R.dimen.m70dp in pixels. It is used for both width
        // and height, so every thumbnail is square.
        width = screenWidth - context.getResources().getDimensionPixelSize(R.dimen.m70dp);

        // The returned instance is not kept; the call only runs before the static
        // createLayoutParams.
        LayoutParamsHelper.getInstance(context);
        // One params object is built here and set on each new row's parent_view, so all rows share
        // it.
        layoutParams = LayoutParamsHelper.createLayoutParams(
                context, 3, 1.0f, 0.333334f, width);
    }


    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        BrowseMediaAdapter.ViewHolder holder;
        // Only new views get inflated, sized and given the shared params. Recycled views already
        // carry those settings, so only the holder is read back from the tag.
        if (convertView == null) {
            holder = new BrowseMediaAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.just_image, parent, false);
            holder.thumnail = convertView.findViewById(R.id.iv_img);
            holder.playVideoIcon = convertView.findViewById(R.id.iv_play_video);
            holder.thumnail.getLayoutParams().width = width;
            holder.thumnail.getLayoutParams().height = width;
            holder.parent_view = convertView.findViewById(R.id.parent_view);
            holder.parent_view.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (BrowseMediaAdapter.ViewHolder) convertView.getTag();
        }
        NoticeDetailsItemBean.SendedNoticeInfo.FileInfo fileInfo = getData(position);
        holder.thumnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Log.e(TAG, "createView: " + fileInfo.fileType);
        // TextUtils.equals treats null as unequal, so an item with a null fileType is shown as an
        // image without the play icon.
        boolean isVideo = TextUtils.equals(fileInfo.fileType, "video") ;
        holder.playVideoIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);

        int def_resid = R.drawable.no_pic;
        // Videos load fileRemark directly. Images load fileUrl after ImageUtils.getFileUrl. no_pic
        // is passed for both drawable arguments of the options.
        Glide.with(context).load(isVideo ? fileInfo.fileRemark : ImageUtils.getFileUrl(fileInfo.fileUrl))
                .apply(GlideUtils.getLargeSizeOptions(def_resid, def_resid))
                .into(holder.thumnail);
        return convertView;
    }

    /**
     * Returns the same element createView binds, so a clicked item matches the row drawn at that
     * position.
     */
    @Override
    public NoticeDetailsItemBean.SendedNoticeInfo.FileInfo getItem(int i) {
        return getData(i);
    }

    class ViewHolder {
        ImageView thumnail;
        ImageView playVideoIcon;
        View parent_view;
    }

}
