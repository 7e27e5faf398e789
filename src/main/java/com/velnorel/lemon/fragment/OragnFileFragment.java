/*
 * Shows a paged list of a group's files and opens each file according to its type. getBundle reads
 * the group info from the arguments, init builds the RecyclerView and its load-more listener, and
 * loadData creates the presenter with the group id and page 1 and starts it. The presenter reports
 * back through onStartLoad, onSuccess and onFailed. pageNo is shared by all of these: it is read
 * when a page is requested and when results arrive, and it grows only after a full page. Page 1
 * drives the whole-screen loading, empty and error views, while later pages drive the adapter's
 * load-more footer.
 */
package com.velnorel.lemon.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.route.Router;
import com.vondear.rxtool.view.RxToast;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import jiguang.chat.activity.CustomVideoPlayer;
import jiguang.chat.activity.fragment.FragmentBaseV4Loading;
import jiguang.chat.adapter.ClassFilesAdapter;
import jiguang.chat.entity.ClassFileBean;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.FileInfo;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.pickerimage.utils.ImageUtils;
import jiguang.chat.presenter.ClassFilePresenter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.utils.ClickUtils;

public class OragnFileFragment extends FragmentBaseV4Loading<ClassFilePresenter> implements BaseQuickAdapter.OnItemClickListener, LoadCallback<ClassFileBean> {

    @BindView(R.id.rcy_file_list)
    RecyclerView rcyFileList;
    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;
    /**
     * Next page to request; starts at 1 and only grows in onSuccess.
     */
    private int pageNo = 1;
    private ClassFilesAdapter classFilesAdapter;
    /**
     * Reused across clicks and cleared before each image view, so it holds exactly one photo when
     * passed on.
     */
    private Queue<PhotoBean> photoBeans = new LinkedList<>();

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_oragn_file;
    }

    @Override
    public void getBundle() {
        super.getBundle();
        Bundle arguments = getArguments();
        if (arguments == null) return;
        classInfo = arguments.getParcelable("arguments_one");
    }

    @Override
    protected void init() {
        // setLoaded(true) is set only after a non-empty result, so the list is not rebuilt once
        // data is showing.
        if (isLoaded()) return;
        setUserVisibleHint(true);
        rcyFileList.setHasFixedSize(true);
        rcyFileList.setLayoutManager(new LinearLayoutManager(getActivity()));
        classFilesAdapter = new ClassFilesAdapter(R.layout.class_file);
        classFilesAdapter.setOnItemClickListener(this);
        classFilesAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the current pageNo, which onSuccess has already moved past the last
                // full page; this uses the presenter that loadData creates.
                presenter.setPage(pageNo);
                presenter.start();
            }
        }, rcyFileList);
        rcyFileList.setAdapter(classFilesAdapter);
    }

    @Override
    protected void loadData() {
        // Without arguments there is no group id, so no presenter is created and nothing is
        // requested.
        if (classInfo == null) return;
        if (isLoaded()) return;
        presenter = new ClassFilePresenter(getActivity());
        presenter.setGroupId(classInfo.groupId);
        presenter.setPage(pageNo);
        presenter.attachView(this);
        presenter.start();
    }

    @Override
    public void onStartLoad() {
        // Only the first page covers the screen with the loading view; later pages show progress
        // in the adapter footer.
        if (pageNo == 1) {
            showLoading();
        }
    }

    @Override
    public void onSuccess(ClassFileBean classFileBean) {
        List<ClassFileBean.ClassFileBeanItem> result = classFileBean.result;
        // An empty first page means the group has no files; an empty later page means the previous
        // full page was the last one, so only the footer is ended.
        if (result == null || result.isEmpty()) {
            setEmptyContent("暂无文件");
            if (pageNo == 1) {
                showEmpty();
            } else {
                showSuccess();
                classFilesAdapter.loadMoreEnd();
            }
            return;
        }
        showSuccess();
        setLoaded(true);
        // Page 1 replaces the adapter data, so loading page 1 again does not duplicate rows.
        if (pageNo == 1) {
            classFilesAdapter.setNewData(result);
        } else {
            classFilesAdapter.addData(result);
        }
        // A full page means more items may follow
        if (result.size() >= ClassFilePresenter.PAGE_SIZE) {
            // For example, a full first page moves pageNo from 1 to 2 for the next scroll; a
            // shorter page leaves pageNo unchanged and stops further loading.
            pageNo++;
            classFilesAdapter.loadMoreComplete();
        } else {
            classFilesAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onFailed(boolean toast, String desc) {
        // pageNo was not advanced on failure, so the footer's fail state lets the same page be
        // requested again.
        if (pageNo == 1) {
            showError();
        } else {
            classFilesAdapter.loadMoreFail();
        }
        if (toast) {
            RxToast.normal(desc);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ClassFileBean.ClassFileBeanItem item = (ClassFileBean.ClassFileBeanItem) baseQuickAdapter.getItem(position);
        // Nothing happens when the adapter has no item at this position.
        if (item == null) return;
        // Dispatches on fileType; any other value, including null, falls through to the generic
        // opener at the end.
        if ("image".equals(item.fileType)) {
            photoBeans.clear();
            PhotoBean photoBean = new PhotoBean();
            photoBean.setPath(ImageUtils.resolveUrl(item.fileUrl));
            photoBeans.add(photoBean);
            // The queue goes out as a Serializable extra, with position 0 pointing at its only
            // photo.
            Router.getInstance().createRequest("velnorel://www.velnorel.cn/lemon/photo_view").putExtra("path", (Serializable) photoBeans).putExtra("isDownloadAvalibale", true)
                    .putExtra("position", 0)
                    .start(getActivity());
            return;
        }
        if ("audio".equals(item.fileType)) {
            // An empty URL makes an audio click do nothing.
            if (!TextUtils.isEmpty(item.fileUrl)) {
                ClickUtils.openAudio(getActivity(), ImageUtils.resolveUrl(item.fileUrl));
            }
            return;
        }
        if ("video".equals(item.fileType)) {
            FileInfo fileInfo = new FileInfo();
            fileInfo.fileUrl = ImageUtils.resolveUrl(item.fileUrl);
            fileInfo.fileName = item.fileName;
            CustomVideoPlayer.start(getActivity(), fileInfo);
            return;
        }
        // Files that are not image, audio or video are opened by id and name rather than by URL.
        ClickUtils.openFile(getActivity(), item.id, item.fileName);
    }
}
