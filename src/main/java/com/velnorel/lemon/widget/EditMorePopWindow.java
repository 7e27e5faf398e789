/*
 * A popup with edit and delete actions for one notice, fed by setExtraData with the notice data
 * and by setPosition with its list position. Edit opens EditNoticeActivity carrying both plus the
 * IM-group flag. Delete sends the notice id through a NoticeDeletePresenter whose callback is this
 * popup, and getResult reports the outcome to the OnRemoveClickListener. Both data setters must
 * run before a click.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.EditNoticeActivity;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.GroupNoticeBean;
import com.velnorel.lemon.presenter.NoticeDeletePresenter;

/**
 * 编辑更多的 popWindow
 */
public class EditMorePopWindow extends BasePopupWindow implements View.OnClickListener, NoticeDeletePresenter.DeleteNoticeCallback {
    private GroupNoticeBean.DataBean dataBean; // 通告或通知的数据实体
    private OnRemoveClickListener onRemoveClickListener;
    private int position;
    private NoticeDeletePresenter removeGroupNoticePresenter;
    /**
     * Passed to the delete presenter and to the edit screen alike; false when the popup is built
     * with the three-argument constructor.
     */
    private boolean isFromImGroup;

    public EditMorePopWindow(int width, int height, Context context) {
        super(width, height, context);
    }

    public EditMorePopWindow(int width, int height, Context context, boolean isFromImGroup) {
        super(width, height, context);
        this.isFromImGroup = isFromImGroup;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.dialog_edit_more;
    }

    /**
     * Reports the stored position when the response's sign flag is true, and -1 when it is false
     * or the response is null, so the listener receives -1 on failure.
     */
    @Override
    public void getResult(BaseResponse response) {
        if (response == null) {
            if (onRemoveClickListener != null) {
                onRemoveClickListener.onRemoveNoticeClicked(-1);
            }
        } else if (response != null && onRemoveClickListener != null) {
            onRemoveClickListener.onRemoveNoticeClicked(response.sign ? position : -1);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_delete) {
            // The presenter is built once and reused; later deletes only change its id.
            if (removeGroupNoticePresenter == null) {
                removeGroupNoticePresenter = new NoticeDeletePresenter(context, isFromImGroup);
                removeGroupNoticePresenter.setCallback(this);
            }
            removeGroupNoticePresenter.setId(dataBean.id);
            removeGroupNoticePresenter.deleteNotice();
        } else if (view.getId() == R.id.tv_edit) {
            Intent intent = new Intent(context, EditNoticeActivity.class);
            intent.putExtra("arguments_four", position);
            intent.putExtra("arguments_two", dataBean);
            intent.putExtra("arguments_three", isFromImGroup);
            context.startActivity(intent);
        }
        // Closes the popup after either action.
        dismiss();
    }

    @Override
    public void setExtraData(Object extraData) {
        this.dataBean = (GroupNoticeBean.DataBean) extraData;
    }

    public void setOnRemoveClickListener(OnRemoveClickListener onRemoveClickListener) {
        this.onRemoveClickListener = onRemoveClickListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void setViewBehavior(View view) {
        view.findViewById(R.id.tv_edit).setOnClickListener(this);
        view.findViewById(R.id.tv_delete).setOnClickListener(this);
    }

    public void showPop(View anchor) {
        setOutsideTouchable(true);
        // Outside touches close the popup. From API 19 the drop-down is right-aligned to the
        // anchor; before that the default alignment applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19 起可以指定对齐方式
            showAsDropDown(anchor, 0, 0, Gravity.RIGHT);
        } else {
            showAsDropDown(anchor, 0, 0);
        }
    }

    public interface OnRemoveClickListener {
        void onRemoveNoticeClicked(int position);
    }

}
