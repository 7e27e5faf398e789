/*
 * Shows a list of class files one at a time, images in a BrowseFragment and videos in a
 * VideoPlayerFragment, and lets a horizontal swipe step to the neighbouring file. onCreate calls
 * initData, which reads the list and start index from the intent, installs a touch listener on an
 * overlay view and shows the starting file. The listener calls moveToLeft or moveToRight, which
 * check currentIndex against the list bounds and then hand the chosen item to showFile.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.vondear.rxtool.view.RxToast;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.activity.fragment.BrowseFragment;
import jiguang.chat.activity.fragment.VideoPlayerFragment;
import jiguang.chat.entity.ClassFileBean;
import jiguang.chat.entity.PhotoBean;

public class MultiMediaActivity extends BaseFragmentActivity {

    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.touch_view)
    FrameLayout touchView;

    private BrowseFragment browseFragment;
    private VideoPlayerFragment videoFragment;
    /**
     * A single PhotoBean is reused; its path is set only when the BrowseFragment is first created,
     * and later images reach it through loadImage instead.
     */
    PhotoBean photo = new PhotoBean();
    private List<ClassFileBean.ClassFileBeanItem> items;

    /**
     * Position in items of the file on screen; it starts at the intent's index extra, which
     * defaults to 0.
     */
    private int currentIndex;

    /**
     * Coordinates of the current gesture; the up values start equal to the down values and follow
     * each move, so a tap with no movement yields a distance of zero.
     */
    private float downX, downY, upX, upY;

    /**
     * Keeps at most one BrowseFragment and one VideoPlayerFragment in the container. Each is
     * created on first need, then reused by loading the new item into it; the other one is hidden.
     */
    private void showFile(ClassFileBean.ClassFileBeanItem item) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Any fileType other than "video", null included since TextUtils.equals accepts null, is
        // shown as an image.
        if (TextUtils.equals(item.fileType, "video")) {

            if (browseFragment != null) {
                transaction.hide(browseFragment);
            }
            if (videoFragment != null) {
                transaction.show(videoFragment);
                videoFragment.playItem(item);
            } else {
                videoFragment = VideoPlayerFragment.newInstance(item);
                transaction.add(R.id.container, videoFragment);
            }
        } else {
            if (videoFragment != null) {
                transaction.hide(videoFragment);
            }
            if (browseFragment != null) {
                transaction.show(browseFragment);
                browseFragment.loadImage(item.fileUrl);
            } else {
                photo.setPath(item.fileUrl);
                browseFragment = BrowseFragment.newInstance(photo);
                transaction.add(R.id.container, browseFragment);
            }
        }
        // commitAllowingStateLoss lets the swap go ahead even after the activity state has been
        // saved, at the cost that this change may not be restored.
        transaction.commitAllowingStateLoss();
    }

    private void moveToLeft() {

        Log.e(className, "moveToLeft: ");

        if (items == null) {
            return;
        }

        // At index 0 a toast is shown instead of stepping before the start of the list.
        if (currentIndex <= 0) {
            RxToast.normal("已是第一个文件");
            return;
        }
        currentIndex--;
        showFile(items.get(currentIndex));
    }

    private void moveToRight() {

        Log.e(className, "moveToRight: ");
        if (items == null) {
            return;
        }

        // At the last index a toast is shown instead; with 3 items, index 2 stops here.
        if (currentIndex == items.size() - 1) {
            RxToast.normal("已是最后一个文件");
            return;
        }
        currentIndex++;
        showFile(items.get(currentIndex));
    }

    @Override
    protected void prepareContent() {
        setContentLayoutEnabled(true);
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.container;
    }

    protected void initData() {

        final Intent intent = getIntent();
        // The list and the start index travel under these two extra keys, which the launching code
        // must use.
        items = intent.getParcelableArrayListExtra("arguments_one");
        currentIndex = intent.getIntExtra("arguments_two", 0);

        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        upX = downX;
                        upY = downY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // a horizontal swipe of more than 25px switches to the next/previous file
                        if (upX - downX > 0 && Math.abs(upX - downX) > 25) {
                            moveToRight();
                        } else if (upX - downX < 0 && Math.abs(upX - downX) > 25) {
                            moveToLeft();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:

                        upX = event.getX();
                        upY = event.getY();
                        break;
                }
                // Returning true consumes every event, which keeps the following MOVE and UP
                // events coming to this listener.
                return true;
            }
        });

        // The starting file is shown only after the listener is in place, using the index read
        // from the intent.
        showFile(items.get(currentIndex));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // initData uses touchView and the fragment manager, so it runs only after super.onCreate.
        initData();
    }
}
