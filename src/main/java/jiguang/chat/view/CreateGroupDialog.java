/*
 * A centered dialog that the back key cannot close, offering two buttons: go_group_list starts a
 * router request for the group-list URL, and both buttons then dismiss it. setContentView inflates
 * the layout, sizes the window and returns the view that setViewBehavior wires to the shared
 * onClick.
 */
package jiguang.chat.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.velnorel.route.Router;

import jiguang.chat.R;
import jiguang.chat.pickerimage.utils.ScreenUtils;

public class CreateGroupDialog extends BaseDialog implements View.OnClickListener{
    public CreateGroupDialog(Context context) {
        super(context);
    }

    @Override
    public BaseDialog bindData(Object o) {
        return this;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.create_group_dialog;
    }

    @Override
    public void onClick(View view) {
       // Only go_group_list navigates; the cancel button falls through to the dismiss below.
       if (view.getId()==R.id.go_group_list){
           Router.getInstance().createRequest("velnorel://www.velnorel.cn/lemon/grouplist").start(getContext());
       }
        dismiss();
    }

    @Override
    public View setContentView() {
        View dialogView = LayoutInflater.from(getContext()).inflate(generateContentViewId(), null);
        getWindow().setContentView(dialogView);
        getWindow().setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Multiplies before dividing, so integer truncation happens once: a 1080-pixel screen
        // gives 4320/5 = 864.
        lp.width = 4*(ScreenUtils.getScreenWidth())/5; // 宽度
        lp.height= WindowManager.LayoutParams.WRAP_CONTENT; // 高度  
        getWindow().setAttributes(lp);
        setCancelable(false);
        return dialogView;
    }

    @Override
    public void setViewBehavior(View dialogView) {
        dialogView.findViewById(R.id.cancel).setOnClickListener(this);
        dialogView.findViewById(R.id.go_group_list).setOnClickListener(this);
    }
}
