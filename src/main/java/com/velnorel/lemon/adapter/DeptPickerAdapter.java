/*
 * Edits a list of department rows, where each row's name can be replaced by a choice from a popup
 * list of available departments. initPopup must run before any row is tapped, because a tap uses
 * the popup window and list it builds. setDeptList supplies the choices and setTeacherInfo
 * supplies the object that receives the chosen id. A row tap records the row in selectedPosition
 * and opens the popup below it, and a pick in onItemClick writes the name into that row and the id
 * into teacherInfo. The icon on the first row appends a placeholder row, and the icon on any other
 * row removes that row.
 */
package com.velnorel.lemon.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.CommitTeacherInfoBean;
import com.velnorel.lemon.bean.DeptBean;
import com.velnorel.lemon.util.LayoutUtil;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;
import jiguang.chat.utils.ToastUtils;

public class DeptPickerAdapter extends AppBaseAdapter<DeptBean.DataBean> implements AdapterView.OnItemClickListener{

    /**
     * Index of the row whose popup was opened last. onItemClick writes the picked name into the
     * list item at this index.
     */
    private int selectedPosition;
    private DeptAdapter deptPopupAdapter;
    private PopupWindow popupWindow;
    private View popupView;
    private ListView popupList;
    /**
     * Choices offered in the popup. The list starts empty, and while it is empty a row tap shows a
     * toast instead of opening the popup.
     */
    private List<DeptBean.DataBean> deptList = new ArrayList<>();
    private CommitTeacherInfoBean teacherInfo;


    private String className = this.getClass().getSimpleName();
    private Activity activity;

    public DeptPickerAdapter(Context context,  List list) {
        super(context, list);
        activity = (Activity) context;
    }

    /**
     * Rows after the removed one shift down by one, so a full refresh is needed to rebind the
     * position each row's listeners capture.
     */
    private void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Toggles the popup under the tapped row, and label is the view the pick will be written into.
     * The popup adapter is created once and rebound afterwards, so a list given to setDeptList
     * after the first show still appears.
     */
    private void showDeptPopup(View view, TextView label) {
        if (deptPopupAdapter == null) {
            deptPopupAdapter = new DeptAdapter(activity, deptList);
            popupList.setAdapter(deptPopupAdapter);
        } else {
            deptPopupAdapter.bindData(deptList);
        }
        deptPopupAdapter.setTextView(label);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(view);
        }
    }

    /**
     * DataBean is built through a DeptBean instance because it is a non-static inner class. Only
     * its name is set before it is appended.
     */
    private void addOtherDept() {
        DeptBean bean = new DeptBean();
        DeptBean.DataBean item = bean.new DataBean();
        item.deptName = "其他部门";
        list.add(item);
        notifyDataSetChanged();
    }

    public void initPopup() {
        LayoutInflater inflater = activity.getLayoutInflater();
        popupView = inflater.inflate(R.layout.pop_item, null);
        popupList = (ListView) popupView.findViewById(R.id.lv_pop);
        LayoutUtil.getInstance(context);
        int screenWidth = LayoutUtil.getScreenWidth();
        int paddWidth = context.getResources().getDimensionPixelSize(R.dimen.m40dp);

        // The popup is as wide as the screen minus a fixed margin dimension, and its height wraps
        // the list.
        popupWindow = new PopupWindow(popupView, screenWidth - paddWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(popupList);
        popupWindow.setBackgroundDrawable(null);

        // The adapter itself handles picks, so onItemClick can reach selectedPosition, deptList
        // and teacherInfo.
        popupList.setOnItemClickListener(this);
    }

    public void setTeacherInfo(CommitTeacherInfoBean teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public void setDeptList(List<DeptBean.DataBean> deptList) {
        this.deptList = deptList;
    }

    public  CommitTeacherInfoBean getTeacherInfo(){
        return teacherInfo;
    }

    class ViewHolder {
        LinearLayout container;
        TextView     label;
        ImageView    icon;
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.section_item, parent, false);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_choose_gender);
            holder.label = (TextView) convertView.findViewById(R.id.tv_gender);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_add_or_cancel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Row 0 shows a plus icon and works as the add button, while every other row shows a minus
        // icon and removes itself.
        holder.icon.setBackgroundResource(position == 0 ? R.drawable.plus : R.drawable.menus);
        holder.label.setText(list.get(position).deptName);

        // Listeners are reattached on every bind so they capture this call's position and holder,
        // because a recycled view may have served another row.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deptList.isEmpty()) {
                    ToastUtils.showToast(context, "无可选部门");
                    return;
                }
                selectedPosition = position;
                showDeptPopup(view, holder.label);
            }
        });
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == 0) {
                    addOtherDept();
                } else {
                    removeItem(position);
                }
            }
        });
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        DeptAdapter adapter = (DeptAdapter) adapterView.getAdapter();
        // The label was stored on the popup adapter by showDeptPopup, so this updates the tapped
        // row's text view. The next line copies the name into the list item so a later rebind
        // shows the same value.
        adapter.getTextView().setText(deptList.get(position).deptName);
        list.get(selectedPosition).deptName = deptList.get(position).deptName;
        teacherInfo.deptId = deptList.get(position).deptId;

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
