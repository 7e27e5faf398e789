/*
 * Shows one PhotoBean full screen in a zoomable ImageViewTouch. newInstance stores the bean in the
 * arguments under "arguments_one". onViewCreated reads it back and loads the image with Glide,
 * converting the path with ImageUtils.toServerUrl when the photo comes from the server. A single
 * tap finishes the host activity. A long press is passed to the LongClickCallback set through
 * setLongClickListener. loadImage can later put another URL into the same view.
 */
package jiguang.chat.activity.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.galtalin.baselib.utils.GlideUtils;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import jiguang.chat.R;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.pickerimage.utils.ImageUtils;

public class BrowseFragment extends Fragment implements View.OnLongClickListener {

    /**
     * The bean is stored with putSerializable, and onViewCreated reads the same key. Create
     * instances through this method so the arguments exist.
     */
    public static BrowseFragment newInstance(PhotoBean item) {
        BrowseFragment fragment = new BrowseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("arguments_one", item);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Glide 加载图片
     */
    public void loadImage(String url) {
        // imageView is assigned in onViewCreated, so call this only after the view has been
        // created.
        Glide.with(getActivity())
                .load(url)
                .apply(GlideUtils.getNoTransformOptions(R.drawable.jmui_picture_not_found, R.drawable.jmui_picture_not_found))
                .into(imageView);
    }

    /* 显示预览的view*/
    private ImageViewTouch imageView;

    /**
     * 单击回调
     */
    private ImageViewTouch.OnImageViewTouchSingleTapListener singleTapListener = new ImageViewTouch.OnImageViewTouchSingleTapListener() {
        @Override
        public void onSingleTapConfirmed() {
            // A tap closes the whole hosting activity, not only this fragment.
            getActivity().finish();
        }
    };

    /* 回调 */
    private LongClickCallback longClickListener;

    /**
     * 长按
     *
     * @param v
     * @return
     */
    @Override
    public boolean onLongClick(View v) {
        // Returns true even when no callback is set, so the long press is always consumed.
        if (longClickListener != null) {
            longClickListener.onLongClick(v);
        }
        return true;
    }

    /**
     * 设置长按回调
     *
     * @param longClickListener
     */
    public void setLongClickListener(LongClickCallback longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * 回调
     */
    public interface LongClickCallback {
        void onLongClick(View view);
    }


    /**
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return 布局
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview_item, container, false);
    }

    /**
     * 初始化控件
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = view.findViewById(R.id.image_view);
        // The shared preview layout has a video play button, which is hidden because only still
        // images are shown here.
        view.findViewById(R.id.video_play_button).setVisibility(View.GONE);
        // The image starts scaled to fit the screen, and the user can zoom from there.
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

        // getArguments is non-null only when the fragment was built through newInstance.
        PhotoBean item = (PhotoBean) getArguments().getSerializable("arguments_one");
        // 来自服务器的图片使用转换后的地址加载
        Glide.with(getActivity()).load(item.isFromServer() ? ImageUtils.toServerUrl(item.getPath())
                : item.getPath())
                .apply(GlideUtils.getNoTransformOptions(R.drawable.jmui_picture_not_found, R.drawable.jmui_picture_not_found))
                .into(imageView);
        // 图片单击监听，并销毁当前活动
        imageView.setSingleTapListener(singleTapListener);
        // 长按监听
        imageView.setOnLongClickListener(this);
    }


}
