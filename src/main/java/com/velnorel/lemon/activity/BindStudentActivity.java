/*
 * Lets a parent link a student account: the typed account and password go to a LoginPresenter, and
 * its PersonInfoBean result fills studentInfo. When the user confirms the StudentInfoDialog, the
 * chosen relationship is submitted through a StudentRelationPresenter. The lookup runs in two
 * ways. Hiding the keyboard with both fields filled runs it with the flag false, which only shows
 * the student's name; the next-step button runs it with the flag true, which also opens the
 * dialog. The student field is set by the lookup and read by confirm, so a lookup must succeed
 * before a submit. On a successful submit a sticky BindStudent event is posted and the screen
 * closes.
 */
package com.velnorel.lemon.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.PopupItemAdapter;
import com.velnorel.lemon.bean.BindStudent;
import com.velnorel.lemon.presenter.LoginPresenter;
import com.velnorel.lemon.presenter.StudentRelationPresenter;
import com.velnorel.lemon.widget.StudentInfoDialog;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.view.RxToast;

import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.FriendsBean;
import jiguang.chat.entity.PersonInfoBean;
import jiguang.chat.presenter.LoadCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own callback for the list popup, keyboard changes, the dialog buttons and the lookup
 * presenter; the submit presenter gets a separate anonymous callback, so lookup and submit results
 * never reach the same onSuccess.
 */
public class BindStudentActivity extends BaseActivity implements AdapterView.OnItemClickListener, BaseActivity.OnKeyBoardChangeListener, StudentInfoDialog.OnItemClickListener, LoadCallback {
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_psd)
    EditText etPsd;
    @BindView(R.id.student_info)
    TextView studentInfo;
    @BindView(R.id.tv_relationship)
    TextView tvRelationship;
    @BindView(R.id.ll_relationship_with_kid)
    View selectRelationShip;
    private LoginPresenter bindPresenter;
    private PopupItemAdapter relationshipAdapter;
    private View popupView;
    private ListView popupListView;
    private PopupWindow popupWindow;
    private Unbinder unbinder;
    /**
     * Last student returned by the lookup; confirm reads its id.
     */
    private FriendsBean student;
    private StudentInfoDialog studentInfoDialog;
    private StudentRelationPresenter submitPresenter;

    /**
     * Maps the shown relationship label to the code sent with the submit: "父亲" gives "2", "母亲"
     * gives "1", and any other text, including an unchosen label, gives "3".
     */
    private String relationshipToCode(String relationship) {
        String code;

        switch (relationship) {
            case "父亲":
                code = "2";
                break;
            case "母亲":
                code = "1";
                break;
            default:
                code = "3";
                break;
        }
        return code;
    }

    /**
     * Reuses one adapter: the first call creates it and attaches it to the list, and later calls
     * swap in the new items. A call while the popup is open closes it instead of reopening it, so
     * the row acts as a toggle.
     */
    private void showRelationshipPopup(View source, CharSequence[] items) {
        if (relationshipAdapter == null) {
            relationshipAdapter = new PopupItemAdapter(this, items);
            popupListView.setAdapter(relationshipAdapter);
        } else {
            relationshipAdapter.setItems(items);
            relationshipAdapter.notifyDataSetChanged();
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(source);
        }
    }

    /**
     * Credentials and the flag are stored on the presenter before login because login reads them
     * from there; showStudentInfo reads the flag back through isAutoLogin to decide whether the
     * dialog opens.
     */
    private void bindStudent(boolean autoLogin, String username, String password) {
        bindPresenter.setUsername(username);
        bindPresenter.setPassword(password);
        bindPresenter.setAutoLogin(autoLogin);
        bindPresenter.login();
    }

    /**
     * Registers this activity as the lookup callback, so onSuccess and onFailed below receive the
     * login results.
     */
    private void initPresenter() {
        bindPresenter = new LoginPresenter(this);
        bindPresenter.setCallback(this);
    }

    private void initViews() {
        headerView.setText(R.id.header_title, "学生绑定").setOnClickListener(R.id.header_left_btn, view -> {
            finish();
        });
        // Keyboard changes call hide, which may start a silent lookup.
        setOnKeyBoradChange(this);

        initPopup();
    }

    /**
     * Builds the popup once, sized to the screen width less a margin; showRelationshipPopup only
     * fills and toggles it later.
     */
    private void initPopup() {
        LayoutInflater inflater = getLayoutInflater();
        popupView = inflater.inflate(R.layout.pop_item, null);
        popupListView = (ListView) popupView.findViewById(R.id.lv_pop);
        float margin = getResources().getDimension(R.dimen.m40dp);
        // Width is RxDeviceTool.getScreenWidth(this) minus the m40dp dimension, truncated to int. For example, 1080 -
        // 120.0f gives 960.
        int popupWidth = (int) (RxDeviceTool.getScreenWidth(this) - margin);
        popupWindow = new PopupWindow(popupView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);
        // The ListView becomes the whole popup content, so its item clicks reach onItemClick
        // registered below.
        popupWindow.setContentView(popupListView);
        popupWindow.setBackgroundDrawable(null);

        popupListView.setOnItemClickListener(this);
    }

    public FriendsBean getStudent() {
        return student;
    }

    public void setStudent(FriendsBean student) {
        this.student = student;
    }

    /**
     * Always shows the student's name. The dialog is built once and reused; it gets the new
     * student and this listener each time, and it opens only when the lookup came from the
     * next-step button and it is not already showing.
     */
    public void showStudentInfo(PersonInfoBean personInfoBean) {
        FriendsBean student = personInfoBean.result;
        setStudent(student);
        studentInfo.setText(student.userName);
        if (bindPresenter.isAutoLogin()) {
            if (studentInfoDialog == null) {
                studentInfoDialog = new StudentInfoDialog(this);
            }
            studentInfoDialog.bindData(student);
            studentInfoDialog.setOnItemClickListener(this);
            if (!studentInfoDialog.isShowing()) {
                studentInfoDialog.show();
            }
        }
    }

    @Override
    public void cancel(View view) {
    }

    /**
     * Submits the binding for the stored student. The presenter and its callback are built on the
     * first confirm and reused, so later confirms only update the student id and relation before
     * submitting.
     */
    @Override
    public void confirm(View view) {
        String relationship = tvRelationship.getText().toString();
        if (submitPresenter == null) {
            submitPresenter = new StudentRelationPresenter();
            submitPresenter.setCallback(new LoadCallback() {
                @Override
                public void onSuccess(Object result) {
                    bindSuccess((CommonBooleanRespones) result);
                }

                @Override
                public void onFailed(boolean tokenExpired, String errorMsg) {
                    RxToast.normal(errorMsg);
                }

                @Override
                public void onStartLoad() {

                }

                public void bindSuccess(CommonBooleanRespones result) {
                    // Posted as sticky so a screen that registers later still receives the bind
                    // notice.
                    EventBus.getDefault().postSticky(new BindStudent());
                    RxToast.success("绑定成功");
                    finish();
                }
            });
        }
        // Relies on an earlier successful lookup having stored the student.
        submitPresenter.setStudentId(getStudent().id);
        submitPresenter.setRelation(relationshipToCode(relationship));
        submitPresenter.submit();
    }

    /**
     * Runs when the keyboard hides. If both fields hold text, it looks the student up with the
     * flag false, so only the name is shown; if either is empty it returns without a message.
     */
    @Override
    public void hide(int height) {
        String username = etAccount.getText().toString();
        String password = etPsd.getText().toString();
        if (TextUtils.isEmpty(username)) {
            return;
        }
        if (TextUtils.isEmpty(password)) {
            return;
        }
        bindStudent(false, username, password);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_student);
        unbinder = ButterKnife.bind(this);

        initViews();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Lookup failures are shown in the student info line rather than as a toast.
     */
    @Override
    public void onFailed(boolean tokenExpired, String errorMsg) {
        studentInfo.setText(errorMsg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the labels from the adapter, so the clicked index matches the list that was last
        // shown.
        CharSequence[] items = relationshipAdapter.items;
        tvRelationship.setText(items[position]);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @OnClick(R.id.ll_relationship_with_kid)
    public void onSelectRelationShipClicked() {
        // Labels are reloaded from the relationship_with_kid array on every tap.
        CharSequence[] relationship = getResources().getTextArray(R.array.relationship_with_kid);
        showRelationshipPopup(selectRelationShip, relationship);
    }

    @Override
    public void onStartLoad() {

    }

    @Override
    public void onSuccess(Object result) {
        showStudentInfo((PersonInfoBean) result);
    }

    /**
     * Validates in order (account, password, then relationship) and stops at the first problem
     * with a toast.
     */
    @OnClick(R.id.next_step)
    public void onViewClicked() {
        String username = etAccount.getText().toString();
        String password = etPsd.getText().toString();
        if (TextUtils.isEmpty(username)) {
            RxToast.info(this, "账号不能为空").show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            RxToast.info(BindStudentActivity.this, "密码不能为空").show();
            return;
        }
        String relation = tvRelationship.getText().toString();
        // Any label longer than two characters counts as not chosen; for example "父亲" has length 2
        // and passes.
        if (relation.length() > 2) {
            RxToast.normal("请选择您与孩子的关系");
            return;
        }
        // The flag is true so the lookup result opens the confirmation dialog.
        bindStudent(true, username, password);
    }
}
