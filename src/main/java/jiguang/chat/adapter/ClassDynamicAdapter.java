/*
 * Binds class-dynamic posts: text, like count and state, a grid of up to three media previews, and
 * a horizontal row of up to five liker avatars. The grid's PicAdapter and the avatar row's
 * UserAdapter are cached per adapter position, and rebinding that position feeds them new data
 * instead of creating new ones. A grid tap either starts the video player or routes to the photo
 * viewer with every file of the post, including those the grid hides. Like and liked-user clicks
 * go through the adapter's child click listener.
 */
package jiguang.chat.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtalin.baselib.utils.GlideUtils;
import com.vondear.rxtool.RxImageTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.R;
import jiguang.chat.activity.CustomVideoPlayer;
import jiguang.chat.entity.FileInfo;
import jiguang.chat.entity.NoticeItemBean;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.pickerimage.utils.ImageUtils;
import com.velnorel.route.Router;

public class ClassDynamicAdapter extends BaseQuickAdapter<NoticeItemBean.SendedNoticeInfo, BaseViewHolder> {

    private Context context;
    private int width;
    /**
     * Keyed by adapter position; a rebind of the same position reuses the cached PicAdapter and
     * calls bindData.
     */
    private Map<Integer, PicAdapter> adapterMap = new HashMap<>();
    /**
     * Avatar adapters are cached by adapter position the same way and refreshed with setNewData.
     */
    private Map<Integer, UserAdapter> userAdapterMap = new HashMap<>();

    public ClassDynamicAdapter(Context context,@LayoutRes int layoutResId) {
        super(layoutResId);
        this.context = context;
    }


    /**
     * One list is shared by all rows. Each image tap clears and refills it before it is passed as
     * the "path" extra.
     */
    private List<PhotoBean> photoBeans = new ArrayList<>();
    /**
     * 班级动态数据绑定
     */
    @Override
    protected void convert(BaseViewHolder helper, NoticeItemBean.SendedNoticeInfo item) {
        helper.setText(R.id.tv_title, item.content);
        helper.setText(R.id.liked_num, "" + item.userCount);
        helper.setText(R.id.send_user_and_time, item.userName + " | " + item.createTime);
        // Only isReadNot == 1 shows the liked icon; any other value shows the unliked one.
        helper.setImageResource(R.id.is_liked, item.isReadNot == 1 ? R.drawable.icon_liked : R.drawable.icon_like);
        helper.addOnClickListener(R.id.ll_like);
        helper.addOnClickListener(R.id.ll_liked_user);
        GridView gridView = helper.getView(R.id.gv_pics);
        List<FileInfo> fileList = item.fileList;
        // the click listener works on the full list, the grid only shows the first three
        final List<FileInfo> allFiles = fileList;
        // Grid positions index straight into allFiles, since the grid shows allFiles' first three
        // entries in order.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            FileInfo fileInfo = allFiles.get(position);
            if (TextUtils.equals(fileInfo.fileType, "video")) {
                // The converted URL is written back onto the item before the player starts.
                fileInfo.fileUrl = ImageUtils.getFileUrl(fileInfo.fileUrl);
                CustomVideoPlayer.start(context, fileInfo);
            } else {
                // The viewer gets every file of the post, not only the three shown. Each entry
                // keeps the raw fileUrl, is marked as from the server, and is flagged when it is a
                // video.
                photoBeans.clear();
                for (FileInfo photo : allFiles) {
                    PhotoBean photoBean = new PhotoBean();
                    photoBean.setPath(photo.fileUrl);
                    photoBean.setVideo(TextUtils.equals(photo.fileType, "video"));
                    photoBean.setFromServer(true);
                    photoBeans.add(photoBean);
                }
                // The tapped position is passed so the viewer opens on the same file inside the
                // full list.
                Router.getInstance().createRequest("velnorel://www.velnorel.cn/lemon/photo_view")
                        .putExtra("path", (Serializable) photoBeans)
                        .putExtra("isDownloadAvalibale", true)
                        .putExtra("position", position)
                        .start(context);
            }
        });
        // This position is the key for both adapter caches.
        int position = helper.getAdapterPosition();
        PicAdapter picAdapter = adapterMap.get(position);

        // A single file gets one column and two or more get three. With two files, one cell of the
        // row stays empty.
        if (fileList.size() > 1) {
            gridView.setNumColumns(3);
        } else {
            gridView.setNumColumns(1);
        }
        if (fileList.size() > 3) {
            // The grid is limited to the first three files, while the tap listener still uses the
            // full list.
            fileList = fileList.subList(0, 3);
        }
        if (picAdapter == null) {
            picAdapter = new PicAdapter(context, fileList);
            adapterMap.put(position, picAdapter);
        } else {
            picAdapter.bindData(fileList);
        }
        gridView.setAdapter(picAdapter);

        RecyclerView recyclerView = helper.getView(R.id.rcy_liked_user);
        List<NoticeItemBean.SendedNoticeInfo.Fabulous> fabulousList = item.fabulousList;
        final int size = fabulousList.size();
        if (!fabulousList.isEmpty()) {
            // The name shown is the last liker in the list, but the count comes from userCount.
            // With 3 likers and userCount 7 the text is "<last name>等7人觉得很赞！". With one liker only
            // the name is shown.
            NoticeItemBean.SendedNoticeInfo.Fabulous fabulous = fabulousList.get(size - 1);
            String info = fabulous.userName + (size > 1 ? "等" + item.userCount + "人" : "") + "觉得很赞！";
            helper.setText(R.id.liked_users, info);
            // In this helper setGone(id, true) makes the view visible, so the liker row and
            // divider show only when someone has liked the post.
            helper.setGone(R.id.ll_liked_user, true);
            helper.setGone(R.id.line, true);
        } else {
            helper.setText(R.id.liked_users, "");
            helper.setGone(R.id.line, false);
            helper.setGone(R.id.ll_liked_user, false);
        }
        // The horizontal layout manager is set only the first time, because a recycled
        // RecyclerView keeps it.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
        UserAdapter userAdapter = userAdapterMap.get(position);
        if (userAdapter == null) {
            userAdapter = new UserAdapter(R.layout.just_circle_imagview, fabulousList);
            userAdapterMap.put(position, userAdapter);
        } else {
            userAdapter.setNewData(fabulousList);
        }

        recyclerView.setAdapter(userAdapter);
    }

    /**
     * Draws the liker avatars as overlapping circles, capped at five by getItemCount.
     */
    public class UserAdapter extends BaseQuickAdapter<NoticeItemBean.SendedNoticeInfo.Fabulous, BaseViewHolder> {

        public UserAdapter(@LayoutRes int layoutResId, @Nullable List<NoticeItemBean.SendedNoticeInfo.Fabulous> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeItemBean.SendedNoticeInfo.Fabulous item) {
            View root_view = helper.getView(R.id.root_view);
            ImageView imageView = helper.getView(R.id.user_header);
            boolean isLast = false;
            int position = helper.getAdapterPosition();
            int datasize = getData().size();
            // The last drawn avatar is either the final element or index 4, the fifth and last one
            // the cap lets through.
            if (position == datasize - 1 || position == 4) {
                isLast = true;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) root_view.getLayoutParams();
            // The last visible avatar gets no right margin. All others get the RxImageTool.dp2px(-8f) margin.
            params.setMargins(0, 0, isLast ? 0 : RxImageTool.dp2px(-8f), 0);
            root_view.setLayoutParams(params);
            int def_resid = R.drawable.default_head;
            // Headers pass through ImageUtils.getFileUrl, and default_head is used for both
            // drawable arguments of the options.
            Glide.with(mContext).load(ImageUtils.getFileUrl(item.header))
                    .apply(GlideUtils.getLargeSizeOptions(def_resid, def_resid))
                    .into(imageView);
        }

        @Override
        public int getItemCount() {
            int size = getData().size();
            // With 8 likers only 5 avatars are drawn; with 3, all 3.
            return size > 5 ? 5 : size;
        }
    }
}
