/*
 * Builds a bottom-anchored, full-width menu of publish actions for one class and opens the
 * matching publish screen when an entry is tapped. bindData stores the class info, and
 * setViewBehavior reads it to filter the menu by user type, so the data must be bound before the
 * views are set up. Each entry's type is its index in the string-array resource. onItemClick maps
 * that type to an activity, passes the class info as the "arguments_one" extra and dismisses the
 * dialog.
 */
package jiguang.chat.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galtalin.baselib.model.MenuItem;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.activity.PublishClassDynamicActivity;
import jiguang.chat.activity.PublishClockInActivity;
import jiguang.chat.activity.PublishNoitceActivity;
import jiguang.chat.adapter.NoitceTypeAdapter;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.utils.ClickUtils;

/**
 * 通知菜单
 */
public class PublishNoticeDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    private boolean isHeadMaster;
    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;

    public PublishNoticeDialog(Context context) {
        super(context);
    }

    @Override
    public BaseDialog bindData(Object data) {
        // The cast is unchecked, so passing anything other than this class-info type throws
        // ClassCastException here.
        this.classInfo = (ClassInfoBean.ClassInfoDetails.ClassInfo) data;
        return this;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.dialog_publish_notice;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuItem item = ((NoitceTypeAdapter) parent.getAdapter()).getItem(position);
        Intent intent;
        // The type equals the entry's array index: 0 opens the notice screen, 2 opens the
        // class-dynamic screen, and every other value, such as 1, opens the clock-in screen.
        if (item.type ==0){
            intent = new Intent(context, PublishNoitceActivity.class);
        }else if (item.type ==2){
            intent = new Intent(context, PublishClassDynamicActivity.class);
        }else {
            intent = new Intent(context, PublishClockInActivity.class);
        }
        intent.putExtra("arguments_one", classInfo);
        context.startActivity(intent);
        dismiss();
    }

    @Override
    public View setContentView() {
        View view = LayoutInflater.from(this.getContext()).inflate(generateContentViewId(), null);
        getWindow().setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        // The dialog is not cancelable, so a back press or an outside tap leaves it open and the
        // close icon is the way out.
        setCancelable(false);
        return view;
    }

    @Override
    public void setViewBehavior(View rootView) {
        GridView gvMenu = rootView.findViewById(R.id.gv_menu);
        rootView.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        List<MenuItem> dataMenu = new ArrayList<>();
        String[] noticeMenuArray = context.getResources().getStringArray(R.array.notice_menu);
        // Icons are looked up by the same index as the titles, so this array must be at least as
        // long as the title array.
        int[] resArray = ClickUtils.getResIdArray(context, R.array.notice_menu_res);
        for (int index = 0; index < noticeMenuArray.length; index++) {
            // Users of type 2 or 3 lose entries 0 and 1; with four titles, for example, they see
            // only entries 2 and 3.
            if ((classInfo.userType ==2 || classInfo.userType ==3) && (index ==0 || index==1)) {
                continue;
            }
            // Any other non-zero type, such as 1, loses only entry 0 and keeps entry 1.
            if (classInfo.userType !=0 && index==0) {//userType 非 0 时不显示发布通知
                continue;
            }
            generateMenuData(dataMenu, noticeMenuArray[index], resArray[index],index);
        }
        NoitceTypeAdapter adapter = new NoitceTypeAdapter(context,dataMenu);
        gvMenu.setAdapter(adapter);
        gvMenu.setOnItemClickListener(this);
    }

    /**
     * Appends one entry to the passed list in place and returns that same list.
     */
    private List<MenuItem> generateMenuData(List<MenuItem> data, String title, int resId,int type) {
        MenuItem menuItem = new MenuItem();
        menuItem.type=type;
        menuItem.title=title;
        menuItem.resId=resId;
        data.add(menuItem);
        return data;
    }

}
