/*
 * A centered confirmation dialog that the back key cannot close. It reuses the dialog_close_punch
 * layout with the tip hidden and a delete prompt as the content text. Confirm notifies the
 * optional OnComfirBtnClikedListner and then dismisses; cancel only dismisses.
 */
package jiguang.chat.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import jiguang.chat.R;
import jiguang.chat.pickerimage.utils.ScreenUtils;

public class DeleteAfairInBatchDialog extends BaseDialog {
  private OnComfirBtnClikedListner listner;

    public DeleteAfairInBatchDialog(Context context) {
        super(context);
    }

    @Override
    public BaseDialog bindData(Object o) {
        return this;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.dialog_close_punch;
    }

    @Override
    public View setContentView() {
        View dialogView = LayoutInflater.from(getContext()).inflate(generateContentViewId(), null);
        getWindow().setContentView(dialogView);
        getWindow().setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Uses the same four-fifths width as the other centered dialogs, so a 1080-pixel screen
        // gives 864.
        lp.width = 4*(ScreenUtils.getScreenWidth())/5; // 宽度
        lp.height= WindowManager.LayoutParams.WRAP_CONTENT; // 高度  
        getWindow().setAttributes(lp);
        // The back key cannot close the dialog, so only the two buttons do.
        setCancelable(false);
        return dialogView;
    }

    public void setListner(OnComfirBtnClikedListner listner) {
        this.listner = listner;
    }

    @Override
    public void setViewBehavior(View dialogView) {
        dialogView.findViewById(R.id.tip).setVisibility(View.GONE);
        ((TextView)dialogView.findViewById(R.id.content)).setText("确认删除？");
        dialogView.findViewById(R.id.confirm).setOnClickListener(v->{
          // The listener runs before dismiss, so the dialog is still showing when it is called;
          // with no listener set, confirm just closes the dialog.
          if (listner!=null){
              listner.onComfirBtnClikedListner();
          }
            dismiss();
        });

        dialogView.findViewById(R.id.cancel).setOnClickListener(v->{
            dismiss();
        });


    }

    public interface OnComfirBtnClikedListner{
        void onComfirBtnClikedListner();
    }
}
