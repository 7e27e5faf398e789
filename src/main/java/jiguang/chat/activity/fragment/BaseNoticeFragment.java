/*
 * A generic list fragment with a notice RecyclerView and a pull-to-refresh layout, plus a shared
 * delete dialog that subclasses reuse. A subclass stores the row to delete with setDeletePosition
 * and then calls showDeleteDialog. When the delete succeeds, the dialog's listener passes that
 * stored position to removeItem, which subclasses override to drop the row. The fragment stays
 * registered with EventBus from onCreate to onDestroy. It also detaches the presenter on destroy
 * if the presenter is a Presenter.
 */
package jiguang.chat.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.vondear.rxtool.view.RxToast;
import com.vondear.rxtool.RxImageTool;

import jiguang.chat.R;
import jiguang.chat.decoration.MarginItemDecoration;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.DeleteNoticeBean;
import jiguang.chat.presenter.Presenter;
import jiguang.chat.view.DeleteNoticeDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * T can be any presenter type. Only a T that is a Presenter gets detachView on destroy.
 */
public class BaseNoticeFragment<T> extends FragmentBaseV4Loading {

    @BindView(R.id.rcy_notice_list)
    RecyclerView rcyNoticeList;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /* 是否已经加载过一次*/
    protected boolean hasLoaded;

    /* 是否可以编辑*/
    protected boolean manageable;

    /* 本日志标签 */
    private String logTag = getClass().getSimpleName();

    /* 班级信息 */
    protected ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;

    /* 要删除的项目位置 */
    private int deletePosition;

    /* 数据的presenter*/
    protected T presenter;

    /**
     * Call this before showDeleteDialog. The dialog's success callback reads this value later,
     * when the delete finishes.
     */
    public void setDeletePosition(int deletePosition) {
        this.deletePosition = deletePosition;
    }

    //删除的dialog
    protected DeleteNoticeDialog deleteDialog;

    /**
     * @param bean
     * @method 展示删除项目的dialog
     */
    public void showDeleteDialog(DeleteNoticeBean bean) {
        // The dialog and its listener are built once and reused. The listener reads deletePosition
        // when the callback fires, so the latest setDeletePosition value is the one used.
        if (deleteDialog == null) {
            deleteDialog = new DeleteNoticeDialog(getActivity());
            deleteDialog.setOnLoadListener(new DeleteNoticeDialog.setOnLoadListener() {

                @Override
                public void onFailed(boolean toast, String errorMsg) {
                    // On failure the content view comes back, and a message is shown only when
                    // toast is true.
                    showSuccess();
                    if (toast)
                        RxToast.normal(errorMsg);
                }

                @Override
                public void onSuccess(CommonBooleanRespones data) {
                    // removeItem does nothing here. Subclasses override it to remove the row from
                    // their adapter.
                    removeItem(deletePosition);
                    showSuccess();
                    RxToast.success("删除成功");
                }

                @Override
                public void onStartLoad() {
                    showLoading();
                }
            });
        } else if (deleteDialog.isShowing()) {
            // A dialog that is already visible is left alone, so a repeated request neither
            // rebinds nor reshows it.
            return;
        }
        deleteDialog.bindData(bean).show();
    }

    /**
     * @method 移除适配器中的某项
     */
    protected void removeItem(int position) {

    }

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_notice;
    }

    @Override
    public void getBundle() {
        super.getBundle();
        // With no arguments, nothing beyond super.getBundle is read.
        if (getArguments() == null) {
            return;
        }

    }

    @Override
    protected void init() {
        swipeLayout.setEnabled(true);
        rcyNoticeList.setHasFixedSize(true);
        rcyNoticeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The 8 dp item spacing is converted to pixels for the decoration.
        MarginItemDecoration divider = new MarginItemDecoration(RxImageTool.dp2px(8.0F));
        divider.setTop(true);
        rcyNoticeList.addItemDecoration(divider);
        // Marks this fragment as visible to the user as soon as the list is set up.
        setUserVisibleHint(true);
    }

    @Override
    protected void loadData() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call is paired with EventBus.getDefault().unregister(this) in onDestroy, so it spans the fragment's whole
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // presenter is typed T, so the instanceof check guards the cast. The value is null when no
        // subclass created a presenter.
        if (presenter != null && presenter instanceof Presenter) {
            ((Presenter) presenter).detachView();
        }
    }

}
