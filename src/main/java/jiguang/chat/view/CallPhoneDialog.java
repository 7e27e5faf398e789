package jiguang.chat.view;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import jiguang.chat.R;
import jiguang.chat.adapter.CallPhoneAdapter;
import jiguang.chat.utils.ClickUtils;
import jiguang.chat.utils.ToastUtils;

public class CallPhoneDialog extends Dialog implements AdapterView.OnItemClickListener{

    private View viewBehavior;
    private CallPhoneAdapter callPhoneAdapter;
    /**
     * Read by the button handlers at click time, so it may be set any time before a click; it may
     * be null or empty.
     */
    private String moblie;
    private String name;
    private OnAddContactsClicked onAddContactsClicked;

    public CallPhoneDialog(Context context) {
        // Uses the BoDialog theme by default.
        this(context, R.style.BoDialog);
    }

    public CallPhoneDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Runs on every show(), so each show inflates and wires a fresh layout.
     */
    private void init() {
        setViewBehavior(setContentView());
    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the clicked row position and the current number to ClickUtils.
        ClickUtils.handleCallItem(getContext(), position, moblie);
    }

    public View  setContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.phone_dialog,null);
        setContentView(view);
        Window window = getWindow();
        // Full-width, content-height, bottom-anchored window; onWindowAttributesChanged applies
        // the edited params.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Outside touches do not cancel, but cancelable is left unchanged, so the back key still
        // can.
        setCanceledOnTouchOutside(false);
        window.setGravity(Gravity.BOTTOM);
        onWindowAttributesChanged(layoutParams);
        return view;
    }

    /**
     * Implemented by the host. It is called only when the number is non-empty and passes
     * ClickUtils.isValidPhone.
     */
    public interface OnAddContactsClicked {
        public void onAddContactsClicked(String name, String moblie);
    }
    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setOnAddContactsClicked(OnAddContactsClicked onAddContactsClicked) {
        this.onAddContactsClicked = onAddContactsClicked;
    }

    public void setViewBehavior(View viewBehavior) {
        final TextView callNumber = (TextView) viewBehavior.findViewById(R.id.call_phone);
        ListView list_phone = (ListView) viewBehavior.findViewById(R.id.lv_phone_list);
        // Shows only the single call row and keeps the phone list hidden.
        callNumber.setVisibility(View.VISIBLE);
        list_phone.setVisibility(View.GONE);
        callNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty number, or the placeholder text, does nothing. An invalid number
                // shows an error toast. The dialog dismisses in every case.
                if (!TextUtils.isEmpty(moblie) && !moblie.equals("暂无")) {
                    if (ClickUtils.isValidPhone(moblie)) {
                        ClickUtils.callNumber(getContext(), moblie);
                    } else {
                        ToastUtils.showToast(getContext(), "当前号码不正确");
                    }
                }
                CallPhoneDialog.this.dismiss();
            }
        });
        viewBehavior.findViewById(R.id.copy_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty number, then invalid number, then a copy to the
                // clipboard. Each path ends in dismiss.
                if (TextUtils.isEmpty(moblie)) {
                    ToastUtils.showToast(getContext(), "当前号码为空");
                } else if (!ClickUtils.isValidPhone(moblie)){
                    ToastUtils.showToast(getContext(), "当前号码不正确");
                } else {
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(moblie);
                    ToastUtils.showToast(getContext(), "已复制到粘贴板！");
                }
                CallPhoneDialog.this.dismiss();
            }
        });
        viewBehavior.findViewById(R.id.add_to_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a valid number but no callback set, the early return leaves the dialog
                // open. Error toasts and a delivered callback dismiss it.
                if (TextUtils.isEmpty(moblie)) {
                    ToastUtils.showToast(getContext(), "当前号码为空");
                } else if (!ClickUtils.isValidPhone(moblie)) {
                    ToastUtils.showToast(getContext(), "当前号码不正确");
                } else if (onAddContactsClicked != null) {
                    onAddContactsClicked.onAddContactsClicked(name, moblie);
                } else {
                    return;
                }
                CallPhoneDialog.this.dismiss();
            }
        });
        viewBehavior.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallPhoneDialog.this.dismiss();
            }
        });
    }

    @Override
    public void show() {
        // super.show() creates the dialog first, so getWindow and setContentView in init act on a
        // live window.
        super.show();
        init();
    }
}
