/*
 * Lets a parent pick which of their related students is the current one. The class info passed in
 * the intent supplies the group id that RelatedFriendsPresenter loads. This activity is that
 * presenter's LoadCallback, so loading, success and failure drive the loading, list and error
 * states. Tapping a row moves the selection and stages a StudentInfo. Only the confirm button
 * writes it to UserManager and returns RESULT_OK; back leaves the stored student unchanged.
 */
package jiguang.chat.activity;

import android.graphics.Color;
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

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.adapter.ParentKidsAdapter;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.FriendsBean;
import jiguang.chat.entity.RelatedFriendsBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.RelatedFriendsPresenter;
import jiguang.chat.utils.UserManager;

/**
 * 更换学生
 */
public class SwitchKidActivity extends BaseActivity<RelatedFriendsPresenter> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, LoadCallback {

    /**
     * The header, list and current-student views are assigned by SwitchKidActivity_ViewBinding
     * before init() runs.
     */
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.rcy_class_list)
    RecyclerView rcyClassList;

    @BindView(R.id.current_kid)
    TextView currentKid;
    /**
     * Parcelable read from the "arguments_one" extra; when it is null no presenter is created and
     * nothing loads.
     */
    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;
    /**
     * Stays null until a row is tapped; it is only persisted when confirm is pressed.
     */
    private ClassInfoBean.ClassInfoDetails.StudentInfo pendingStudentInfo;

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_switch_class;
    }

    // 切换学生
    public void showKids(RelatedFriendsBean kidsBean) {
        // Swaps the loading view for content before the list is built.
        showSuccess();
        List<FriendsBean> result = kidsBean.result;
        // The student already stored in UserManager is used to preselect the matching row.
        ClassInfoBean.ClassInfoDetails.StudentInfo studentInfo = UserManager.getInstance(this).getStudentInfo();
        // The first row whose id equals the stored studentId is flagged, and the break keeps it to
        // one. If no row matches, nothing starts selected.
        for (FriendsBean friendsBean : result) {
            if (TextUtils.equals(friendsBean.id, studentInfo.studentId)) {
                friendsBean.isSelected = true;
                break;
            }
        }
        // A new adapter is built on each successful load, so a reload discards any tapped but
        // unconfirmed selection on screen.
        ParentKidsAdapter parentKidsAdapter = new ParentKidsAdapter(R.layout.label_select_contact_item, result);
        parentKidsAdapter.setOnItemClickListener(this);
        rcyClassList.setAdapter(parentKidsAdapter);
    }

    @Override
    protected void init() {
        rcyClassList.setHasFixedSize(true);
        rcyClassList.setLayoutManager(new LinearLayoutManager(this));
        // 设置标题
        headerView.setOnClickListener(R.id.header_left_btn, this)
                // 确定
                .setOnClickListener(R.id.header_right_txt_btn, this).setText(R.id.header_right_txt_btn, R.string.jmui_confirm)
                .setText(R.id.header_title, "切换学生").setVisible(R.id.header_right_txt_btn, View.VISIBLE);
        // 为TextView设置背景色
        TextView rightTxtBtn = headerView.getRightTxtBtn();
        rightTxtBtn.setTextColor(Color.WHITE);
        rightTxtBtn.setBackgroundResource(R.drawable.blue_90);
        // Padding of 15dp left and right and 5dp top and bottom, converted to pixels for the
        // current density.
        int paddingLeftAndRight = RxImageTool.dp2px(15);
        int paddingTopAndBottom = RxImageTool.dp2px(5);
        rightTxtBtn.setPadding(paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, paddingTopAndBottom);
        // The cast requires the button's parent to be a LinearLayout, or a ClassCastException is
        // thrown here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rightTxtBtn.getLayoutParams();
        layoutParams.setMargins(0, 0, RxImageTool.dip2px(10), 0);

        // 获取班级信息
        classInfo = getIntent().getParcelableExtra("arguments_one");
        // Without class info there is no group id to query, so the list stays empty.
        if (classInfo != null) {
            // The presenter is attached before start() so its first callback, onStartLoad, already
            // reaches this activity.
            presenter = new RelatedFriendsPresenter();
            presenter.attachView(this);
            presenter.setGroupId(classInfo.groupId);
            presenter.start();
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen with no result set.
        if (v.getId() == R.id.header_left_btn) {
            // 返回
            finish();
        } else if (v.getId() == R.id.header_right_txt_btn) {
            // 确定
            if (pendingStudentInfo != null) {
                UserManager.getInstance(this).setStudentInfo(pendingStudentInfo);
            }
            this.setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFailed(boolean toast, String message) {
        if (toast) {
            // The message is shown only when toast is set. The error view appears for every failure.
            RxToast.normal(message);
        }
        // The error view appears after a failed load, whether or not a toast was shown.
        showError();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        ParentKidsAdapter parentKidsAdapter = (ParentKidsAdapter) adapter;
        // The flag is cleared on the row the adapter reports as currently selected before it is
        // set on the tapped row, so only one row stays flagged.
        FriendsBean friendsBean = parentKidsAdapter.getItem(parentKidsAdapter.getCurrentSelectedPosition());
        friendsBean.isSelected = false;
        friendsBean = parentKidsAdapter.getItem(position);
        friendsBean.isSelected = true;
        // A full refresh redraws both the old and the new selected rows.
        parentKidsAdapter.notifyDataSetChanged();
        // The staged StudentInfo gets only the id and name from the tapped row; its other fields
        // keep their defaults.
        ClassInfoBean.ClassInfoDetails.StudentInfo studentInfo = new ClassInfoBean.ClassInfoDetails.StudentInfo();
        studentInfo.studentId = friendsBean.id;
        studentInfo.studentName = friendsBean.userName;
        pendingStudentInfo = studentInfo;
    }

    /**
     * Called by the presenter when the request begins.
     */
    @Override
    public void onStartLoad() {
        showLoading();
    }

    @Override
    public void onSuccess(Object object) {
        // The presenter's payload is cast to RelatedFriendsBean; any other type would throw
        // ClassCastException.
        showKids((RelatedFriendsBean) object);
    }
}
