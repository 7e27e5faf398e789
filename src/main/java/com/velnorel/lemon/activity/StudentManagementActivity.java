/*
 * Shows the students bound to the signed-in user and lets the user add, select and unbind them.
 * onCreate requests the list through ChildrenListPresenter, whose callback onResult builds or
 * refreshes the adapter, and rows report taps back through OnItemActionListener. A delete tap
 * records the row in pendingDeleteStudent and pendingDeletePosition and opens a confirmation
 * dialog. confirm then calls DeleteChildrenPresenter, and its callback removes the recorded
 * position from the adapter list. Students added in AddNewStudentActivity come back through
 * onActivityResult and are appended.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.StudentListAdapter2;
import com.velnorel.lemon.bean.StudentInfoBean;
import com.velnorel.lemon.presenter.ChildrenListPresenter;
import com.velnorel.lemon.presenter.DeleteChildrenPresenter;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.widget.CommonDialogFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.views.HeaderView;

import java.util.List;

import jiguang.chat.utils.ToastUtils;

/**
 * 学生管理界面
 */

@ContentView(R.layout.activity_role_management)
public class StudentManagementActivity extends BaseActivity implements View.OnClickListener, StudentListAdapter2.OnItemActionListener, ChildrenListPresenter.ChildrenCallback, CommonDialogFragment.ConifirmListener {


    @ViewInject(R.id.header_view)
    private HeaderView headerView;
    @ViewInject(R.id.lv_student_list)
    private ListView studentListView;
    @ViewInject(R.id.add_new_role)
    private FrameLayout addRoleButton;

    private ChildrenListPresenter studentListPresenter;
    private StudentListAdapter2 studentAdapter;
    private String activityName = this.getClass().getSimpleName();
    /**
     * Index of the checked row; it starts at 0 and only onItemClick moves it.
     */
    private int selectedPosition;
    private DeleteChildrenPresenter deletePresenter;
    /**
     * Row chosen for deletion, set by onDeleteClick and read by confirm, so it stays null until a
     * delete icon has been tapped.
     */
    private StudentInfoBean.DataBean pendingDeleteStudent;
    public int addStudentRequestCode = 0x00;
    /**
     * Adapter index removed once the server accepts the delete; -1 until a row is chosen.
     */
    private int pendingDeletePosition = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        headerView.setText(R.id.header_title, "学生管理").setOnClickListener(R.id.header_left_btn, (View v) -> finish());

        addRoleButton.setOnClickListener(this);
        studentListPresenter = new ChildrenListPresenter(this);
        // The list is fetched for the user id held in PreferenceStore.
        studentListPresenter.setUserId(PreferenceStore.getInstance().getCurrentUserInfo().getUserId());
        studentListPresenter.setCallback(this);
        studentListPresenter.loadChildren();

        deletePresenter = new DeleteChildrenPresenter(this);
        // Handles the reply to deleteChildren: a null reply or a false sign only shows a toast and
        // leaves the list unchanged.
        deletePresenter.setCallback(new DeleteChildrenPresenter.DeleteChildrenCallback() {
            @Override
            public void onResult(StudentInfoBean studentInfoBean) {
                if (studentInfoBean == null) {
                    ToastUtils.show(StudentManagementActivity.this, "删除的学生失败");
                    return;
                }
                if (!studentInfoBean.sign) {
                    ToastUtils.show(StudentManagementActivity.this, "删除的学生失败");
                    return;
                }
                // Removes the row saved by onDeleteClick and rebinds, so the list changes only
                // after the server reports success.
                studentAdapter.list.remove(pendingDeletePosition);
                studentAdapter.bindData(studentAdapter.list);

            }
        });
    }

    private void showDeleteConfirmDialog(StudentInfoBean.DataBean dataBean) {
        // The student's real name goes into the prompt, and the dialog answers through confirm on
        // this activity.
        CommonDialogFragment commonDialogFragment = CommonDialogFragment.newInstance("请确定是否删除" + dataBean.studentRealName + "的绑定信息？", "取消", "确认", "提示");
        commonDialogFragment.setOnConfirmListener(this);
        commonDialogFragment.show(getFragmentManager(), "");
    }

    @Override
    public void onItemClick(int position) {
        // Keeps a single checked row: clear the old one, mark the new row, then remember the new
        // index.
        if (selectedPosition < studentAdapter.list.size()) {
            // The old index can be past the end when the list has shrunk since the last selection,
            // for example after a delete, and then there is nothing to clear.
            studentAdapter.list.get(selectedPosition).isChecked = false;
        }
        studentAdapter.list.get(position).isChecked = true;
        selectedPosition = position;
        studentAdapter.bindData(studentAdapter.list);
    }


    /**
     * Callback from loadChildren: a null reply shows a generic toast, and a false sign shows the
     * server message instead of changing the list.
     */
    @Override
    public void onResult(StudentInfoBean studentInfoBean) {
        if (studentInfoBean == null) {
            ToastUtils.show(this, "获取学生列表失败");
            return;
        }
        if (!studentInfoBean.sign) {
            ToastUtils.show(this, studentInfoBean.msg);
            return;
        }
        // The first successful load creates the adapter and attaches it to the ListView, and later
        // loads rebind that same adapter.
        if (studentAdapter == null) {
            studentAdapter = new StudentListAdapter2(this, studentInfoBean.data);
            studentListView.setAdapter(studentAdapter);
        } else {
            studentAdapter.bindData(studentInfoBean.data);
        }

        // Set after every successful load so row taps and delete taps reach onItemClick and
        // onDeleteClick.
        studentAdapter.setListener(this);

    }

    @Override
    public void onDeleteClick(int position) {
        StudentInfoBean.DataBean dataBean = studentAdapter.list.get(position);
        pendingDeleteStudent = dataBean;
        pendingDeletePosition = position;
        showDeleteConfirmDialog(dataBean);
    }


    /**
     * Sends the delete for the student saved by onDeleteClick, together with the current user's
     * id; with nothing saved it only shows a toast.
     */
    @Override
    public void confirm(boolean isConfirm) {
        if (pendingDeleteStudent == null) {
            ToastUtils.show(this, "删除的学生信息不足");
            return;
        }
        deletePresenter.setStudentUserId(pendingDeleteStudent.studentUserId);
        deletePresenter.setUserId(PreferenceStore.getInstance().getCurrentUserInfo().getUserId());
        deletePresenter.deleteChildren();
    }



    //绑定孩子
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 from the add screen carries the new students as a serializable list
        // under "arguments_one".
        if (resultCode == 0x01) {
            List<StudentInfoBean.DataBean> studentInfoBeans = (List<StudentInfoBean.DataBean>) data.getSerializableExtra("arguments_one");
            // With no list loaded yet, the returned students become the whole list, and the
            // listener is attached here because onResult has not set it.
            if (studentAdapter == null) {
                studentAdapter = new StudentListAdapter2(this, studentInfoBeans);
                studentListView.setAdapter(studentAdapter);
                studentAdapter.setListener(this);
            } else {
                studentAdapter.list.addAll(studentInfoBeans);
                studentAdapter.bindData(studentAdapter.list);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, AddNewStudentActivity.class);
        // addStudentRequestCode is 0, and onActivityResult checks only the result code.
        startActivityForResult(intent, addStudentRequestCode);
    }
}
