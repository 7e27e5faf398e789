/*
 * Shows a grid of images and videos for a list of FileInfo, built on AppBaseAdapter's recycling
 * createView. Cell size depends on the item count. A single item is half the screen width, with
 * height at two thirds of that width. Several items split the screen width minus a margin into
 * thirds, with height at 0.9 of the width. Videos show a play icon and load fileRemark as the
 * picture, while images load the resolved fileUrl. Glide fills each ImageView, using a placeholder
 * and error drawable chosen by count.
 */
package jiguang.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jmessage.biz.httptask.task.AbstractTask;

import com.bumptech.glide.Glide;
import com.galtalin.baselib.utils.GlideUtils;
import com.vondear.rxtool.RxDeviceTool;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.entity.FileInfo;
import jiguang.chat.pickerimage.utils.ImageUtils;

public class  PicAdapter extends AppBaseAdapter<FileInfo> {
    private final Context mContext;

    public PicAdapter(Context context, List list) {
        super(context, list);
        this.mContext = context;
    }



    /**
     * A width of 0 is returned unchanged as the height. Example: width 540 with one item gives
     * 360; width 320 with several items gives 288.
     */
    private int getHeight( int count, int width) {
        if (width == 0) {
            //计算宽度未初始化完成
            return width;
        }
        //1张：高为宽的2/3
        //其他：高为宽的0.9
        int height;
        if (count < 2) {
            height = (int) (width * 0.6667);
        } else {
            height = (int) (width * 0.9);
        }
        return height;
    }

    /**
     * Cached cell width, computed on the first getWidth call. Later calls reuse it whatever the
     * count is, so the count seen first decides between the half-width and one-third layouts.
     */
    private int width;
    private int getWidth(int count) {
        Log.e(AbstractTask.TAG, "getWidth: "+count );
        if (width == 0) {
            //多张时为屏幕宽度减去边距后的1/3，单张时为屏幕宽度1/2
            if (count > 1) {
                // Example: a 1080 px screen with a margin of 120 px gives (1080 - 120) / 3 = 320
                // px per cell.
                width = (RxDeviceTool.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.m40dp)) / 3;
            } else {
                width = RxDeviceTool.getScreenWidth(context) / 2;
            }
        }
        return width;
    }


    class ViewHolder{
        ImageView ivImg;
        ImageView playIcon;
    }
    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // A new cell is inflated and its holder cached in the view tag; recycled cells fetch the
        // holder from the tag instead of calling findViewById again.
        if (convertView == null) {
            viewHolder=new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.just_image,parent,false);
            viewHolder.ivImg=view.findViewById(R.id.iv_img);
            viewHolder.playIcon=view.findViewById(R.id.iv_play_video);
            view.setTag(viewHolder);
        }else{
            view=convertView;
            viewHolder= (ViewHolder) view.getTag();
        }
        int count = list.size();
        int width = getWidth(count);
        int height = getHeight(count, width);
        viewHolder.ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewHolder.ivImg.getLayoutParams().width = width;
        viewHolder.ivImg.getLayoutParams().height = height;
        FileInfo data = getData(position);
        boolean isVideo=TextUtils.equals(data.fileType,"video");
        viewHolder.playIcon.setVisibility(isVideo?View.VISIBLE:View.GONE);
        // A single-image list uses a different fallback drawable from a multi-image grid.
        int resourceId=R.drawable.no_pic;
        if(count<2){
            resourceId=R.drawable.jmui_picture_not_found;
        }
        // A video's fileRemark is passed to Glide as is, while image paths go through
        // ImageUtils.getImageUrl first.
        String url=isVideo?data.fileRemark: ImageUtils.getImageUrl(data.fileUrl);
        Glide.with(context)
                .load(url)
                .apply(GlideUtils.getNoTransformOptions(resourceId,resourceId))
                .into(viewHolder.ivImg);
        return view;
    }

    @Override
    public FileInfo getItem(int position) {
        return getData(position);
    }
}
