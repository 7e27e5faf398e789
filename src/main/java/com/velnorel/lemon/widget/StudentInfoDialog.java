/*
 * Modal dialog that shows a friend's user name as the child's name and reports a cancel or confirm
 * tap to an optional listener before closing. bindData must supply a FriendsBean before
 * setViewBehavior runs, because the name is read there.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.util.LayoutUtil;

import jiguang.chat.entity.FriendsBean;

public class StudentInfoDialog extends BaseDialog {

    private FriendsBean friend;

    public StudentInfoDialog(Context context) {
        super(context);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View setContentView() {
        View view = LayoutInflater.from(getContext()).inflate(generateContentViewId(), null);
        getWindow().setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        // getInstance is called with the context before the static screen-width read. The dialog
        // is four fifths of the screen wide, so a 1080 px screen gives 864 px.
        LayoutUtil.getInstance(getContext());
        layoutParams.width = LayoutUtil.getScreenWidth() * 4 / 5;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // The dialog is not cancelable, so the back key does not close it; only the two buttons
        // do.
        setCancelable(false);
        return view;
    }

    @Override
    public BaseDialog bindData(Object data) {
        // Data of any type other than FriendsBean fails this cast.
        friend=(FriendsBean)data;
        return this;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.student_info;
    }

    @Override
    public void setViewBehavior(View view) {
        TextView content1 = (TextView) view.findViewById(R.id.content1);
        TextView content2 = (TextView) view.findViewById(R.id.content2);
        content1.setText("您孩子的姓名为："+friend.userName);
        // content2 is hidden here. The same layout is used by UncheckedRegistionProtocolDialog,
        // which hides content1 instead.
        content2.setVisibility(View.GONE);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional and runs before dismiss; with none set, a tap only
                // closes the dialog.
                if (onItemClickListener != null)
                    onItemClickListener.cancel(v);
                dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.confirm(v);
                dismiss();
            }
        });
    }


    public interface OnItemClickListener {
        void cancel(View view);
        void confirm(View view);
    }
}
