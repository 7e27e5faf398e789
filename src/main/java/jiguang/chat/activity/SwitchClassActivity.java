/*
 * Lets the user choose one class or several from the organization list and returns the choice to
 * the caller. The launching intent supplies the title, the single-selection flag, the current
 * class and any classes already chosen. The list loads only when a current class was passed.
 * onSuccess marks the preselected entries before the adapter is built, onItemClick toggles
 * isSelected on the adapter's items, and the confirm button reads those flags back into the
 * result.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.RxImageTool;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.R2;
import jiguang.chat.adapter.ClassListAdapter;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.OrganizationInfoBean;
import jiguang.chat.presenter.OrganizationListPresenter;

public class SwitchClassActivity extends BaseActivity<OrganizationListPresenter> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener,OrganizationListPresenter.OrganizationListView {

    @BindView(R2.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R2.id.rcy_class_list)
    RecyclerView rcyClassList;

    private ClassListAdapter classListAdapter;

    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;
    /**
     * Defaults to true when the caller omits the flag; it switches both preselection and tap
     * handling between a single mark and many.
     */
    private boolean singleSelect;
    /**
     * Classes chosen earlier, used in multi-select mode and matched against loaded entries by
     * groupId.
     */
    private List<OrganizationInfoBean.OrganizationInfo> selectedClasses;

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_switch_class;
    }

    @Override
    protected void init() {
        rcyClassList.setHasFixedSize(true);
        rcyClassList.setLayoutManager(new LinearLayoutManager(this));
        Intent intent = getIntent();
        String header = intent.getStringExtra("arguments_two");
        singleSelect = intent.getBooleanExtra("arguments_three", true);
        intent.getIntExtra("arguments_seven", 0);
        headerView.setOnClickListener(R.id.header_left_btn, this)
                .setOnClickListener(R.id.header_right_txt_btn, this)
                .setText(R.id.header_right_txt_btn, R.string.jmui_confirm)
                .setText(R.id.header_title, header)
                .setVisible(R.id.header_right_txt_btn, View.VISIBLE);
        TextView tvConfirm = headerView.getRightTxtBtn();
        tvConfirm.setTextColor(Color.WHITE);
        tvConfirm.setBackgroundResource(R.drawable.blue_90);
        int wPadding = RxImageTool.dp2px(15f);
        int hPadding = RxImageTool.dp2px(5f);
        tvConfirm.setPadding(wPadding, hPadding, wPadding, hPadding);
        ((LinearLayout.LayoutParams)tvConfirm.getLayoutParams()).setMargins(0,0,RxImageTool.dip2px(10f),0);
        classInfo = intent.getParcelableExtra("arguments_one");
        selectedClasses = intent.getParcelableArrayListExtra("arguments_four");
        if (classInfo != null) {
            presenter = new OrganizationListPresenter(this);
            presenter.attachView(this);
            presenter.start();
        }
    }

    @Override
    public void onStartLoad() {
        showLoading();
    }

    @Override
    public void onSuccess(List<OrganizationInfoBean.OrganizationInfo> classes) {
        showSuccess();
        // In single mode only the first entry whose groupId equals the current classId is marked.
        // In multi mode every loaded entry whose groupId matches any earlier choice is marked.
        if (singleSelect&&classInfo!=null) {
            for (OrganizationInfoBean.OrganizationInfo institution :
                    classes) {
                if (TextUtils.equals(classInfo.classId,institution.groupId)) {
                    institution.isSelected = true;
                    break;
                }
            }
        } else {
            if (selectedClasses!=null) {
                for (OrganizationInfoBean.OrganizationInfo institution : classes) {
                    for (OrganizationInfoBean.OrganizationInfo selected : selectedClasses) {
                        if (TextUtils.equals(institution.groupId, selected.groupId)) {
                            institution.isSelected = true;
                        }
                    }
                }
            }
        }
        // The adapter is built only after the marking, so its first draw already shows the
        // preselection.
        classListAdapter = new ClassListAdapter(R.layout.label_select_contact_item,classes);
        classListAdapter.setOnItemClickListener(this);
        rcyClassList.setAdapter(classListAdapter);
    }

    @Override
    public void onFailed(boolean isServer, String msg) {
        showError();
        if (isServer) {
            com.vondear.rxtool.view.RxToast.normal(msg);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_left_btn) {
            finish();
        } else if (v.getId() == R.id.header_right_txt_btn) {
            // Before the list has loaded there is nothing to return, so confirm does nothing.
            if (classListAdapter == null) {
                return;
            }
            // The result reuses the launching intent, so its incoming extras go back with it and
            // arguments_one is replaced by the answer. In single mode that is one entry; in multi
            // mode it is an ArrayList of every marked entry.
            Intent intent = getIntent();
            List<OrganizationInfoBean.OrganizationInfo> datas = classListAdapter.getData();
            if (singleSelect) {
                intent.putExtra("arguments_one",datas.get(classListAdapter.getCurrentSelectedPosition()));
            } else {
                List<OrganizationInfoBean.OrganizationInfo> results = new ArrayList<>();
                for (OrganizationInfoBean.OrganizationInfo data : datas) {
                    if (data.isSelected) {
                        results.add(data);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("arguments_one", (ArrayList<? extends Parcelable>) results);
                intent.putExtras(bundle);
            }
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ClassListAdapter classListAdapter = (ClassListAdapter)adapter;
        List<OrganizationInfoBean.OrganizationInfo> datas = adapter.getData();
        OrganizationInfoBean.OrganizationInfo clickedClass = datas.get(position);
        // Single mode moves the mark by clearing the entry at the adapter's current selected
        // position and setting the tapped one; multi mode flips the tapped entry. The whole list
        // is redrawn afterwards.
        if (singleSelect) {
            datas.get(classListAdapter.getCurrentSelectedPosition()).isSelected = false;
            clickedClass.isSelected = true;
        } else {
            clickedClass.isSelected = !clickedClass.isSelected;
        }
        classListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void reload() {
        presenter.start();
    }
}
