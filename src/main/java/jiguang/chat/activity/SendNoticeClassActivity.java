/*
 * Lets the user pick one or several groups from a list loaded by OrganizationListPresenter and
 * hands the choice back to the screen that launched it. init reads the title, the single/multi
 * mode, the current class and any preselected groups from the intent, and starts the presenter
 * only when a current class was passed. The presenter's callbacks switch between loading, success
 * and error states; onSuccess pre-marks matching items and builds the adapter. Selection lives in
 * each item's isSelected flag, which onItemClick changes and the confirm button reads when it
 * packs the result and finishes with RESULT_OK.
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
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxtool.RxImageTool;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.R2;
import jiguang.chat.adapter.ClassListAdapter;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.OrganizationInfoBean;
import jiguang.chat.presenter.OrganizationListPresenter;

public class SendNoticeClassActivity extends BaseActivity<OrganizationListPresenter> implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, OrganizationListPresenter.OrganizationListView {

    @BindView(R2.id.header_view)
    WhiteHeaderView headerView;

    @BindView(R2.id.rcy_class_list)
    RecyclerView rcyClassList;

    private ClassListAdapter adapter;

    // 是否单选
    private boolean singleSelect;
    // 当前年级中选择的
    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;

    private List<OrganizationInfoBean.OrganizationInfo> preselected;

    @Override
    protected void reload() {
        // Restarts the presenter made in init, so a successful reload runs onSuccess again and
        // rebuilds the adapter from fresh data.
        presenter.start();
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_switch_class;
    }

    @Override
    protected void init() {
        rcyClassList.setHasFixedSize(true);
        rcyClassList.setLayoutManager(new LinearLayoutManager(this));
        Intent intent = getIntent();
        String titleText = intent.getStringExtra("arguments_two");
        // true 单选, false 多选
        singleSelect = intent.getBooleanExtra("arguments_three", true);
        intent.getIntExtra("arguments_seven", 0);

        headerView.setOnClickListener(R.id.header_left_btn, this).
                setOnClickListener(R.id.header_right_txt_btn, this).
                setText(R.id.header_right_txt_btn, R.string.jmui_confirm).
                setText(R.id.header_title, titleText).
                setVisible(R.id.header_right_txt_btn, View.VISIBLE);
        TextView rightBtn = headerView.getRightTxtBtn();
        rightBtn.setTextColor(Color.WHITE);
        rightBtn.setBackgroundResource(R.drawable.blue_90);
        // Padding is converted from dp to pixels so the button keeps the same physical size on any
        // screen density.
        int horizontalPadding = RxImageTool.dp2px(15);
        int verticalPadding = RxImageTool.dp2px(5);
        rightBtn.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // The cast expects the button's parent to be a LinearLayout; the params are changed in
        // place before the first layout, so the 10dp right margin applies when the header is
        // measured.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rightBtn.getLayoutParams();
        lp.setMargins(0, 0, RxImageTool.dip2px(10), 0);

        // 传进来的是选中的classinfo
        classInfo = intent.getParcelableExtra("arguments_one");
        // Read by onSuccess to pre-mark items when not in single-select mode; if it is null,
        // nothing is pre-marked.
        preselected = intent.getParcelableArrayListExtra("arguments_four");

        // Without a current class nothing is loaded, the adapter stays null, and the confirm
        // button does nothing.
        if (classInfo != null) {
            presenter = new OrganizationListPresenter(this);
            presenter.setCallback(this);
            presenter.start();
        }
    }

    @Override
    public void onStartLoad() {
        showLoading();
    }

    @Override
    public void onSuccess(List<OrganizationInfoBean.OrganizationInfo> organizationInfos) {
        showSuccess();
        if (singleSelect && classInfo != null) {
            // 先遍历所有的班级,选中当前classInfo 的记录
            for (OrganizationInfoBean.OrganizationInfo o : organizationInfos) {
                // TextUtils.equals treats two null ids as equal and a null against a non-null id
                // as unequal; the break keeps the mark on the first match only.
                if (TextUtils.equals(classInfo.classId, o.groupId)) {
                    o.isSelected = true;
                    break;
                }
            }
        } else if (preselected != null) {
            // Each loaded item is marked if any preselected item has the same groupId, so 20
            // loaded groups and 3 preselected cost 60 comparisons.
            for (OrganizationInfoBean.OrganizationInfo o : organizationInfos) {
                for (OrganizationInfoBean.OrganizationInfo selected : preselected) {
                    if (TextUtils.equals(o.groupId, selected.groupId)) {
                        o.isSelected = true;
                    }
                }
            }
        }
        // Each success replaces the adapter; the selection is carried by the list items, not by
        // the adapter.
        adapter = new ClassListAdapter(R.layout.label_select_contact_item, organizationInfos);
        adapter.setOnItemClickListener(this);
        rcyClassList.setAdapter(adapter);
    }

    @Override
    public void onFailed(boolean isServer, String errorMsg) {
        showError();
        // Only refused responses (isServer true) show the error message; thrown errors just switch
        // to the error state.
        if (isServer) {
            RxToast.normal(errorMsg);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_left_btn) {
            finish();
        } else if (v.getId() == R.id.header_right_txt_btn) {
            // Before data has loaded there is nothing to return, so the tap is ignored.
            if (adapter == null) {
                return;
            }

            // The result is written onto the launching intent itself, so the caller gets its own
            // extras back with "arguments_one" replaced by the selection.
            Intent intent = getIntent();
            List<OrganizationInfoBean.OrganizationInfo> data = adapter.getData();

            if (singleSelect) {
                // Single mode returns the one item at the adapter's current selected position.
                intent.putExtra("arguments_one", data.get(adapter.getCurrentSelectedPosition()));
            } else {
                // 多选模式
                List<OrganizationInfoBean.OrganizationInfo> selectedItems = new ArrayList<>();
                // Flagged items are gathered in list order; if none are flagged, an empty list is
                // returned.
                for (OrganizationInfoBean.OrganizationInfo o : data) {
                    if (o.isSelected) selectedItems.add(o);
                }
                Bundle bundle = new Bundle();
                // The cast holds because selectedItems is an ArrayList and its items are parcelable, as they
                // came from getParcelableArrayListExtra.
                bundle.putParcelableArrayList("arguments_one", (ArrayList<? extends Parcelable>) selectedItems);
                intent.putExtras(bundle);
            }

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast holds because this listener is registered only on the ClassListAdapter built in
        // onSuccess.
        ClassListAdapter classListAdapter = (ClassListAdapter) adapter;
        List<OrganizationInfoBean.OrganizationInfo> data = adapter.getData();
        OrganizationInfoBean.OrganizationInfo cur = data.get(position);
        if (singleSelect) {
            // The previous item is cleared before the tapped one is set, so at most one flag stays
            // on; tapping the selected item clears it and then sets it again, so it stays
            // selected.
            OrganizationInfoBean.OrganizationInfo previous = data.get(classListAdapter.getCurrentSelectedPosition());
            previous.isSelected = false;
            cur.isSelected = true;
        } else {
            cur.isSelected = !cur.isSelected;
        }
        // A full refresh redraws both the cleared row and the newly set row.
        classListAdapter.notifyDataSetChanged();
    }

}
