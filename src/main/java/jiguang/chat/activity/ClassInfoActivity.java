/*
 * Shows a class's details taken from the launching intent and lets the user ask GroupUserPresenter
 * to update the group's members. No load happens on open; only the update request drives the
 * callbacks. While it runs, the loading overlay is shown and the update button is disabled, and
 * both are restored on success or failure. The transfer entry passes the same class info on to
 * TransferMasterActivity.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galtalin.baselib.utils.GlideUtils;
import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.model.BaseResponse;
import jiguang.chat.pickerimage.utils.ImageUtils;
import jiguang.chat.presenter.GroupUserPresenter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.utils.UserManager;
import jiguang.chat.view.CircleImageView;

public class ClassInfoActivity extends BaseActivity<GroupUserPresenter>
        implements LoadCallback {

    @BindView(R.id.class_header)
    CircleImageView classHeader;
    @BindView(R.id.grade_name)
    TextView gradeName;
    @BindView(R.id.members_num)
    TextView membersNum;
    @BindView(R.id.school_name)
    TextView schoolName;
    @BindView(R.id.class_name)
    TextView className;
    @BindView(R.id.ll_heaer_master_part)
    LinearLayout llHeaerMasterPart;
    @BindView(R.id.members_part)
    LinearLayout membersPart;
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.fl_loading)
    View flLoading;
    @BindView(R.id.update_group_members)
    LinearLayout updateGroupMembers;

    /**
     * Read from "arguments_one"; when absent the views keep their layout defaults and no presenter
     * is created.
     */
    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;

    public void showUpdateResult(BaseResponse updateResponse) {
        // Shows the server's message, then hides the overlay and re-enables the button.
        com.vondear.rxtool.view.RxToast.success(updateResponse.msg);
        flLoading.setVisibility(View.GONE);
        updateGroupMembers.setClickable(true);
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_class_info;
    }

    @Override
    protected void init() {
        // Content comes straight from the intent, so the success state is shown at once.
        showSuccess();
        headerView.setOnClickListener(R.id.header_left_btn, view -> finish())
                .setText(R.id.header_title, "班级信息");
        classInfo = getIntent().getParcelableExtra("arguments_one");

        if (null != classInfo) {
            // The same default drawable is passed for both drawable arguments of the Glide
            // options.
            int resId = R.drawable.grouphead_defaultbg;
            Glide.with(this)
                    .load(ImageUtils.getFullUrl(classInfo.groupHead))
                    .apply(GlideUtils.getSizedCenterCropOptions(resId, resId, 300))
                    .into(classHeader);
            gradeName.setText(classInfo.groupName);
            // A userCount of 35 shows 共计35人.
            membersNum.setText("共计" + classInfo.userCount + "人");
            schoolName.setText(classInfo.schoolName);
            className.setText(classInfo.groupName);
            UserManager.getInstance(this).refresh();
            // Built here only when class info exists.
            presenter = new GroupUserPresenter(this);
            presenter.attachView(this);
        }
    }

    @OnClick(R.id.transfer_manager)
    public void onTransferManagerClicked() {
        Intent intent = new Intent(this, TransferMasterActivity.class);
        intent.putExtra("arguments_one", classInfo);
        startActivity(intent);
    }

    @OnClick(R.id.members_part)
    public void onMembersPartClicked() {

    }

    @OnClick(R.id.update_group_members)
    public void onUpdateGroupMembersClicked() {
        // A missing class info sends an empty group id.
        presenter.setGroupId(null == classInfo ? "" : classInfo.groupId);
        presenter.requestGroupInfo();
    }

    @Override
    public void onStartLoad() {
        flLoading.setVisibility(View.VISIBLE);
        // Blocking clicks while a request is in flight stops duplicate update requests; onFailed
        // and showUpdateResult turn them back on.
        updateGroupMembers.setClickable(false);
    }

    @Override
    public void onFailed(boolean show, String msg) {
        if (show) {
            com.vondear.rxtool.view.RxToast.normal(msg);
        }
        flLoading.setVisibility(View.GONE);
        updateGroupMembers.setClickable(true);
    }

    @Override
    public void onSuccess(Object data) {
        showUpdateResult((BaseResponse) data);
    }
}
