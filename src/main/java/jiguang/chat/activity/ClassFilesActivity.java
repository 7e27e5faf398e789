/*
 * Shows a group's class files as a paged list and opens a tapped file according to its type. init
 * reads the class info from the intent, builds a ClassFilePresenter for that group and starts the
 * first request. The presenter reports back through onStartLoad, onFailed and onSuccess, and
 * onSuccess hands the page to showFileList. pageIndex is shared by the load-more listener, which
 * requests it, and by the callbacks, which branch on it: page 1 drives the whole-screen loading,
 * empty and error states, while later pages drive only the adapter's load-more footer.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.route.Router;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import jiguang.chat.R;
import jiguang.chat.adapter.ClassFilesAdapter;
import jiguang.chat.entity.ClassFileBean;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.FileInfo;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.pickerimage.utils.ImageUtils;
import jiguang.chat.presenter.ClassFilePresenter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.utils.ClickUtils;

public class ClassFilesActivity extends BaseActivity<ClassFilePresenter> implements
        LoadCallback, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.rcy_file_list)
    RecyclerView rcyFileList;
    @BindView(R.id.fl_loading)
    View flLoading;

    /**
     * Next page to request, starting at 1; it advances only after a full page arrives, so a short,
     * empty or failed page leaves it where it was.
     */
    private int pageIndex = 1;
    private String tag = this.getClass().getSimpleName();

    /**
     * Reused on each image tap and cleared first, so it carries just the tapped image, which the
     * viewer then opens at position 0.
     */
    private Queue<PhotoBean> photoQueue = new LinkedList<>();

    private ClassFilesAdapter adapter;
    // 接收参数
    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;

    /**
     * Page 1 replaces the list and later pages append to it. With a PAGE_SIZE of 10, a first page
     * of 10 items moves pageIndex to 2 and keeps load-more open, while a page of 7 ends load-more
     * and leaves pageIndex alone.
     */
    public void showFileList(ClassFileBean classFileBean) {
        List<ClassFileBean.ClassFileBeanItem> classFiles = classFileBean.result;
        // A null result is handled like an empty one; on a later page the loaded items stay on
        // screen and only load-more ends.
        if (null == classFiles || classFiles.isEmpty()) {
            setEmptyContent("暂无班级文件");
            if (pageIndex == 1) {
                showEmpty();
            } else {
                showSuccess();
                adapter.loadMoreEnd();
            }
            return;
        }
        showSuccess();
        if (pageIndex == 1) {
            adapter.setNewData(classFiles);
        } else {
            adapter.addData(classFiles);
        }
        if (classFiles.size() >= ClassFilePresenter.PAGE_SIZE) {
            pageIndex++;
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_class_files;
    }

    @Override
    protected void init() {
        rcyFileList.setHasFixedSize(true);
        rcyFileList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClassFilesAdapter(R.layout.class_file);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.e(tag, "onLoadMoreRequested: ");
                // Sends the current pageIndex, which showFileList has already moved past the last
                // full page.
                presenter.setPage(pageIndex);
                presenter.start();
            }
        }, rcyFileList);
        rcyFileList.setAdapter(adapter);

        headerView.setText(R.id.header_title, "班级文件")
                .setOnClickListener(R.id.header_left_btn, view -> {
                    finish();
                });

        classInfo = getIntent().getParcelableExtra("arguments_one");

        // Without class info no presenter is built and nothing loads. The page is set before start
        // so the first request asks for page 1.
        if (null != classInfo) {
            presenter = new ClassFilePresenter(this);
            presenter.setGroupId(classInfo.groupId);
            presenter.setPage(pageIndex);
            presenter.attachView(this);
            presenter.start();
        }
    }

    @Override
    public void onStartLoad() {
        if (pageIndex == 1) {
            showLoading();
        }
    }

    @Override
    public void onFailed(boolean show, String msg) {
        // A failed first page replaces the screen with the error view; a failed later page keeps
        // the list and marks the footer as failed. The toast appears only when show is true.
        if (pageIndex == 1) {
            showError();
        } else {
            adapter.loadMoreFail();
        }
        if (show) {
            com.vondear.rxtool.view.RxToast.normal(msg);
        }
    }

    @Override
    public void onSuccess(Object data) {
        showFileList((ClassFileBean) data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ClassFileBean.ClassFileBeanItem item = (ClassFileBean.ClassFileBeanItem) baseQuickAdapter.getItem(position);
        // Types are matched exactly; any type other than image, audio or video is handed to
        // ClickUtils.openFile by id and name. An audio item with an empty URL is ignored.
        if ("image".equals(item.fileType)) {
            photoQueue.clear();
            PhotoBean photoBean = new PhotoBean();
            photoBean.setPath(ImageUtils.getFullUrl(item.fileUrl));
            photoQueue.add(photoBean);
            Router.getInstance().createRequest("velnorel://www.velnorel.cn/lemon/photo_view")
                    .putExtra("path", (Serializable) photoQueue)
                    .putExtra("isDownloadAvalibale", true)
                    .putExtra("position", 0)
                    .start(this);
        } else if ("audio".equals(item.fileType)) {
            if (!TextUtils.isEmpty(item.fileUrl)) {
                ClickUtils.playAudio(ClassFilesActivity.this, ImageUtils.getFullUrl(item.fileUrl));
            }
        } else if ("video".equals(item.fileType)) {
            FileInfo fileInfo = new FileInfo();
            fileInfo.fileUrl = ImageUtils.getFullUrl(item.fileUrl);
            fileInfo.fileName = item.fileName;
            CustomVideoPlayer.start(ClassFilesActivity.this, fileInfo);
        } else {
            ClickUtils.openFile(ClassFilesActivity.this, item.id, item.fileName);
        }
    }

    @Override
    protected void reload() {
        presenter.start();
    }

    /**
     * 长按：从这个文件起逐个浏览班级文件
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Intent intent = new Intent(this, MultiMediaActivity.class);
        // adapter.getData() is copied into a new ArrayList, which putParcelableArrayListExtra
        // requires; returning true consumes the press so onItemClick does not also fire.
        intent.putParcelableArrayListExtra("arguments_one", new ArrayList<>(adapter.getData()));
        intent.putExtra("arguments_two", position);
        startActivity(intent);
        return true;
    }
}
