/*
 * Shows a list of FileInfo entries as square thumbnails with a play icon on non-images, inflating
 * just_image once per view and reusing it through a ViewHolder. The thumbnail side and the parent
 * layout params are computed once in the constructor and shared by every row. Its image test is a
 * substring check on fileType, and any other type takes the video branch.
 */
package jiguang.chat.adapter;

import android.content.Context;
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
import jiguang.chat.entity.FileInfo;
import jiguang.chat.pickerimage.utils.ImageUtils;

public class BrowseMediaAdapter2 extends AppBaseAdapter<FileInfo> {

    private final int width;
    private ViewGroup.LayoutParams layoutParams;

    public BrowseMediaAdapter2(Context context, List<FileInfo> list) {
        super(context, list);
        int screenWidth = RxDeviceTool.getScreenWidth(context);
        // The side is the screen width minus R.dimen.m60dp, used as both width and height of the
        // thumbnail.
        width = screenWidth - context.getResources().getDimensionPixelSize(R.dimen.m60dp);

        LayoutParamsHelper.getInstance(context);
        // The params object is created once and shared by each new row's parent_view.
        layoutParams = LayoutParamsHelper.createLayoutParams(
                context, 3, 1.0f, 0.333334f, width);
    }


    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation, sizing and params happen only for new views; a recycled view returns its
        // holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.just_image, parent, false);
            holder.thumnail = convertView.findViewById(R.id.iv_img);
            holder.playVideoIcon = convertView.findViewById(R.id.iv_play_video);
            holder.thumnail.getLayoutParams().width = width;
            holder.thumnail.getLayoutParams().height = width;
            holder.parent_view = convertView.findViewById(R.id.parent_view);
            holder.parent_view.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FileInfo fileInfo = getData(position);
        int def_resid = R.drawable.jmui_picture_not_found;
        // fileType must be non-null. Any value containing "image", such as "image/png", counts as
        // an image. Everything else, including "video", loads fileRemark and shows the play icon.
        boolean isImage = fileInfo.fileType.contains("image");
        Glide.with(context).load(isImage ? ImageUtils.getFileUrl(fileInfo.fileUrl) : fileInfo.fileRemark)
                .apply(GlideUtils.getLargeSizeOptions(def_resid, def_resid))
                .into(holder.thumnail);
        // Visibility is set on every bind, so a recycled row never keeps the previous item's icon
        // state.
        holder.playVideoIcon.setVisibility(isImage ? View.GONE : View.VISIBLE);

        return convertView;
    }

    class ViewHolder {
        ImageView thumnail;
        ImageView playVideoIcon;
        View parent_view;
    }

}
