/*
 * Backs a list of rows, each pairing a grade with that grade's class list and a chosen class, and
 * lets the user change either part through one shared drop-down popup. A tap on a row's grade or
 * class area stores the row in selectedPosition and opens the popup with a grade or class adapter.
 * onItemClick then updates that row. Class lists are cached per grade id in classesByGrade, and a
 * grade with no cached list is loaded asynchronously through ClassListPresenter. Chosen class
 * indexes are kept under grade id plus row index, and buildManagerClasses reads them to produce
 * the saved result.
 */
package com.velnorel.lemon.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.ClassResponse;
import com.velnorel.lemon.bean.GradeAndClassBean2;
import com.velnorel.lemon.bean.GradeListResponse;
import com.velnorel.lemon.bean.SaveMangerClassesBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.ClassListPresenter;
import com.velnorel.lemon.util.LayoutUtil;
import com.velnorel.lemon.util.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.adapter.AppBaseAdapter;
import jiguang.chat.utils.ToastUtils;

public class GradeClassAdapter extends AppBaseAdapter<GradeAndClassBean2> implements AdapterView.OnItemClickListener {

    private PopupWindow popupWindow;
    private ListView popListView;
    private View popView;
    private ClassSpinnerAdapter classAdapter;
    private GradeListAdapter gradeAdapter;
    private List<GradeListResponse.DataBean> gradeList;//所有年级列表

    private SaveMangerClassesBean managerClasses;//管理的班级列表
    /**
     * Seeded in the constructor with the first row's classes and filled by each successful class
     * load.
     */
    private Map<String, List<ClassResponse.DataBean>> classesByGrade =new HashMap<>();//年级和班级的映射
    /**
     * Keys join the grade id string with the row index, e.g. grade "g7" in row 2 gives "g72". A
     * missing key means index 0, the first class.
     */
    private Map<String, Integer> selectedClassIndex =new HashMap<>();//选择的班级index的映射
    /**
     * Set by every row click before the popup opens, so onItemClick and the load callback know
     * which row to change.
     */
    private int selectedPosition;//当前选择item的位置
    private String selectedGradeId;//当前选择的年级id
    private String logTag = this.getClass().getSimpleName();
    private List<String> mangerClassKeys =new ArrayList<>();//管理的班级列表中班级id的列表

    /**
     * rows must hold at least one row, because row 0's grade and classes seed the class cache.
     */
    public GradeClassAdapter(Context mContext, List<GradeAndClassBean2> rows) {
        super(mContext, rows);
        classesByGrade.put(rows.get(0).gradeData.gradeId,rows.get(0).classesData);
    }

    /**
     * Removes a row and re-keys the stored class indexes of later rows, because their keys contain
     * the row index. Example: removing row 1 of four drops row 1's entry, and the entries for rows
     * 2 and 3 move to indexes 1 and 2 under their own grade ids. Moved entries are collected in a
     * separate map and merged after the loop, so a later iteration cannot remove a re-keyed entry.
     */
    private void removeItem(int position) {
        Map<String, Integer> shifted = new HashMap<>();
        for (int i = position; i < list.size(); i++) {
            String rowGradeId = list.get(i).gradeData.gradeId;
            Integer index = selectedClassIndex.remove(rowGradeId + i);
            if (i > position && index != null) {
                shifted.put(rowGradeId + (i - 1), index);
            }
        }
        selectedClassIndex.putAll(shifted);
        list.remove(position);
        notifyDataSetChanged();
    }


    /**
     * A null gradeTV opens the class popup; otherwise the grade popup opens and gets both labels.
     * One PopupWindow serves both, so a tap while it is showing closes it instead of opening it.
     */
    private void showPopup(View anchorView, TextView gradeTV, TextView classTV, int position) {
        if (gradeTV == null) {
            if (classAdapter == null) {
                // The first class adapter takes the row's own list. Later calls rebind it to the
                // row's own list too.
                classAdapter = new ClassSpinnerAdapter(context,list.get(position).classesData);
            }else
            {
                classAdapter.bindData(list.get(position).classesData);
            }
            popListView.setAdapter(classAdapter);
            classAdapter.setTargetView(classTV);
        } else
        {
            if (gradeAdapter==null) {
                gradeAdapter = new GradeListAdapter(context,gradeList);
            }
            popListView.setAdapter(gradeAdapter);
            gradeAdapter.setTopView(gradeTV);
            gradeAdapter.setBottomView(classTV);
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(anchorView);
        }
    }

    /**
     * Appends a row for the first grade in gradeList with that grade's cached classes. With no
     * cache entry, classesData stays null and the row shows an empty class label.
     */
    private void addGrade() {
        GradeAndClassBean2 gradeAndClassBean = new GradeAndClassBean2();
        gradeAndClassBean.gradeData=gradeList.get(0);//默认用第一个年级
        gradeAndClassBean.classesData=classesByGrade.get(gradeAndClassBean.gradeData.gradeId);
        list.add(gradeAndClassBean);
        notifyDataSetChanged();
    }

    /**
     * Fills the bean passed to setManagerClasses, which must be set first, with one entry per row:
     * grade and section ids, plus the chosen class id and entry year when the row has classes. The
     * index defaults to 0 as in createView, so an untouched row saves its first class. The same
     * object is cleared and refilled on every call.
     */
    public SaveMangerClassesBean buildManagerClasses(){
        managerClasses.mangerList.clear();
        mangerClassKeys.clear();
        for (int i = 0; i < list.size(); i++) {
            SaveMangerClassesBean.MangerListBean mangerListBean=new SaveMangerClassesBean.MangerListBean();
            GradeListResponse.DataBean dataBean= list.get(i).gradeData;
            mangerListBean.mangerGradeId=dataBean.gradeId;
            mangerListBean.sectionId=dataBean.sectionId;
            if (list.get(i).classesData!=null&&!list.get(i).classesData.isEmpty()) {
                Integer index = selectedClassIndex.get(dataBean.gradeId + i);
                index = index == null ? 0 : index;
                ClassResponse.DataBean classDataBean=list.get(i).classesData.get(index);
                mangerListBean.mangerClassId=classDataBean.classId;
                mangerListBean.intoSchoolYear=classDataBean.intoSchoolYear;
            }
            managerClasses.mangerList.add(mangerListBean);
            mangerClassKeys.add(mangerListBean.mangerGradeId + mangerListBean.mangerClassId);

        }
        return managerClasses;
    }

    public void setManagerClasses(SaveMangerClassesBean managerClasses) {
        this.managerClasses = managerClasses;
    }

    public void setGradeList(List<GradeListResponse.DataBean> gradeList) {
        this.gradeList = gradeList;
    }

    public List<String> getMangerClassKeys() {
        return mangerClassKeys;
    }

    /**
     * Must run before any row click, since showPopup and onItemClick use the popup. Clicks in its
     * list come back to this adapter's onItemClick.
     */
    public void initPopup()
    {
        popView = inflater.inflate(R.layout.pop_item, null);
        popListView = (ListView) popView.findViewById(R.id.lv_pop);
        int gapWidth = context.getResources().getDimensionPixelOffset(R.dimen.m110dp);//左右留有边距
        LayoutUtil instance = LayoutUtil.getInstance(context);
        int screenWidth = instance.getScreenWidth();
        // Half the screen width left after the side gap, e.g. a 1080 px screen with a 280 px gap
        // gives (1080 - 280) / 2 = 400 px.
        int itemWidth =( screenWidth-gapWidth)/2;
        popupWindow = new PopupWindow(popView, itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(popListView);
        popupWindow.setBackgroundDrawable(null);
        //设置点击事件
        popListView.setOnItemClickListener(this);
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grade_list_item, parent, false);
            viewHolder.titleView = convertView.findViewById(R.id.tv_grade);
            viewHolder.gradeLayout= convertView.findViewById(R.id.ll_grade);
            viewHolder.classNameView = convertView.findViewById(R.id.tv_class);
            viewHolder.classLayout= convertView.findViewById(R.id.ll_class);
            viewHolder.addOrCancelIcon= convertView.findViewById(R.id.tv_add_or_cancel);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ViewHolder finalViewHolder = viewHolder;
        GradeAndClassBean2 gradeAndClassBean=list.get(position);
        viewHolder.titleView.setText(gradeAndClassBean.gradeData.gradeName);
        // A row with no classes shows an empty class label. Otherwise the stored index is used,
        // defaulting to 0.
        if (gradeAndClassBean.classesData==null||gradeAndClassBean.classesData.isEmpty()) {
            viewHolder.classNameView.setText("");
        }else {
            Integer index = selectedClassIndex.get(gradeAndClassBean.gradeData.gradeId + position);
            index = index == null ? 0 : index;
            viewHolder.classNameView.setText(gradeAndClassBean.classesData.get(index).className);
        }
        //每一次都需要重新设置一下onClick事件取最新的position值
        viewHolder.addOrCancelIcon.setBackgroundResource(position==0?R.drawable.plus:R.drawable.menus);
        // An empty class label marks a row without classes, so a toast is shown instead of the
        // popup.
        viewHolder.classLayout.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(finalViewHolder.classNameView.getText().toString())) {
                selectedPosition = position;
                showPopup(finalViewHolder.classLayout, null, finalViewHolder.classNameView,position);
            }else
            {
                ToastUtils.showToast(context,"无班级数据");
            }
        });
        viewHolder.gradeLayout.setOnClickListener(v -> {
            selectedPosition = position;
            showPopup(finalViewHolder.gradeLayout, finalViewHolder.titleView, finalViewHolder.classNameView,position);

        });
        // Row 0 adds a new row at the end; any other row removes itself.
        viewHolder.addOrCancelIcon.setOnClickListener(v -> {
            selectedPosition = position;
            if (position==0) {
                addGrade();
            } else
            {
                removeItem(position);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        TextView titleView;
        LinearLayout gradeLayout;
        TextView classNameView;
        LinearLayout classLayout;
        ImageView addOrCancelIcon;

    }

    /**
     * The adapter type tells a grade pick from a class pick. selectedPosition, set by the click
     * that opened the popup, names the row to change.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (adapterView.getAdapter() instanceof GradeListAdapter) {
            GradeListAdapter gradeListAdapter = (GradeListAdapter) adapterView.getAdapter();
            GradeListResponse.DataBean gradeBean = gradeListAdapter.list.get(position);
            // Classes are cleared so the old grade's list is not shown under the new grade name
            // while the new list is found.
            list.get(selectedPosition).gradeData = gradeBean;
            list.get(selectedPosition).classesData = null;
            notifyDataSetChanged();
            selectedGradeId=gradeBean.gradeId;
            List<ClassResponse.DataBean> classCache =classesByGrade.get(gradeBean.gradeId);
            // An empty cached list counts as missing and is fetched again with the current user's
            // ids and token.
            if (classCache==null||classCache.isEmpty()) {
                ClassListPresenter classListPresenter=new ClassListPresenter((Activity) context);
                // Captured now because selectedPosition can change before the response arrives.
                final GradeAndClassBean2 targetRow = list.get(selectedPosition);
                UserInfoBean userInfoBean = PreferenceStore.getInstance().getCurrentUserInfo();
                classListPresenter.setUcId(userInfoBean.getUcId());
                classListPresenter.setGradeId(gradeBean.gradeId);
                classListPresenter.setToken(userInfoBean.getToken());
                classListPresenter.setSchoolId(userInfoBean.schoolId);
                classListPresenter.setCallback(new ClassListPresenter.ClassListCallback(){

                    @Override
                    public void getResult(ClassResponse classResponse) {
                        // A null or unsuccessful response leaves the row without classes and skips
                        // the refresh.
                        if(classResponse==null)
                        {
                            return;
                        }
                        if (!classResponse.sign) {
                            return;
                        }
                        if (classResponse.data!=null&&selectedGradeId!=null) {
                            classesByGrade.put(gradeBean.gradeId, classResponse.data);
                        }
                        // The row is the one that sent the request, and it is updated only if
                        // it still shows this grade.
                        if (targetRow.gradeData == gradeBean) {
                            targetRow.classesData = classResponse.data;
                        }
                        notifyDataSetChanged();
                    }
                });
                classListPresenter.loadClassList();

                return;
            }
            list.get(selectedPosition).classesData = classCache;
            notifyDataSetChanged();
        } else {
            // The clicked position is the class index. It is stored under the row's current grade
            // id, so if this row later switches grade, it uses the index saved for that grade, or
            // 0.
            String gradeId =list.get(selectedPosition).gradeData.gradeId;
            // Reloads the row's classes from the cache for its current grade, when cached, before
            // storing the chosen index under gradeId + row.
            List<ClassResponse.DataBean> cachedClasses = classesByGrade.get(gradeId);
            if (cachedClasses != null) {
                list.get(selectedPosition).classesData = cachedClasses;
            }
            Log.e(logTag, "onItemClick:gradeId "+gradeId+selectedPosition);
            selectedClassIndex.put(gradeId + selectedPosition, position);

            notifyDataSetChanged();
        }
    }

}
