/*
 * Pages through a group's pictures with GalleryPresenter and lets work groups delete chosen ones.
 * The adapter's load-more listener drives paging: each request uses the number of items already
 * shown as its offset, and onGalleryLoaded appends the page and decides whether more can follow.
 * In select mode the remove button sends one delete request per selected entry through its own
 * WorkgroupDeletePresenter, and onResult is called back for each.
 */
package com.velnorel.lemon.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.GalleryAdapter;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.GalleryBean;
import com.velnorel.lemon.presenter.GalleryPresenter;
import com.velnorel.lemon.presenter.WorkgroupDeletePresenter;
import com.galtalin.baselib.views.HeaderView;

import java.util.ArrayList;

import jiguang.chat.utils.ToastUtils;

/**
 * 群相册: 按页列出群里发过的图片。工作群可勾选图片后删除。
 * Extras: arguments_one 群id, arguments_two 是否工作群。
 */
public class GalleryActivity extends BaseActivity implements GalleryPresenter.GalleryCallback,
        WorkgroupDeletePresenter.DeleteCallback {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.rcy_gallery)
    RecyclerView rcyGallery;
    @BindView(R.id.reomve_icon)
    TextView reomveIcon;

    private Unbinder unbinder;
    private boolean isWorkGroup;
    /**
     * True while the header button reads 取消 and the remove button is visible.
     */
    private boolean selectMode;
    private GalleryAdapter galleryAdapter;
    private GalleryPresenter galleryPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        unbinder = ButterKnife.bind(this);
        isWorkGroup = getIntent().getBooleanExtra("arguments_two", false);

        headerView.setText(R.id.header_title, "相册")
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        // 只有工作群的图片可以删除(工作群图片地址带id: "id#url")
        if (isWorkGroup) {
            headerView.setText(R.id.header_right_txt_btn, "选择")
                    .setOnClickListener(R.id.header_right_txt_btn, v -> toggleSelectMode());
        }

        galleryAdapter = new GalleryAdapter(R.layout.gallery_item, new ArrayList<>(), isWorkGroup);
        rcyGallery.setLayoutManager(new LinearLayoutManager(this));
        rcyGallery.setAdapter(galleryAdapter);
        galleryAdapter.setEnableLoadMore(true);
        // Each load-more trigger calls loadPage, which reads the offset fresh from the adapter.
        galleryAdapter.setOnLoadMoreListener(this::loadPage, rcyGallery);

        galleryPresenter = new GalleryPresenter(this, isWorkGroup);
        galleryPresenter.setCgId(getIntent().getStringExtra("arguments_one"));
        galleryPresenter.setListener(this);
        loadPage();
    }

    private void loadPage() {
        // The offset equals the items already shown: 0 on the first call, 8 after one full page,
        // 16 after two.
        galleryPresenter.setOffset(galleryAdapter.getData().size());
        galleryPresenter.loadGallery();
    }

    private void toggleSelectMode() {
        selectMode = !selectMode;
        headerView.setText(R.id.header_right_txt_btn, selectMode ? "取消" : "选择");
        reomveIcon.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        galleryAdapter.setSelectMode(selectMode);
        galleryAdapter.resetSelection(true);
    }

    @Override
    public void onGalleryLoaded(GalleryBean galleryBean) {
        // A null body, a false sign or missing data all mark the page as failed; nothing is
        // appended, so the offset stays the same and a retry asks for the same page.
        if (galleryBean == null || !galleryBean.sign || galleryBean.data == null) {
            galleryAdapter.loadMoreFail();
            return;
        }
        galleryAdapter.addData(galleryBean.data);
        // 不足一页即为最后一页
        if (galleryBean.data.size() < 8) {
            galleryAdapter.loadMoreEnd(false);
        } else {
            galleryAdapter.loadMoreComplete();
        }
    }

    @OnClick(R.id.reomve_icon)
    public void onViewClicked() {
        if (galleryAdapter.getSelectedPaths().isEmpty()) {
            ToastUtils.show(this, "请选择图片");
            return;
        }
        // Each selected entry gets a separate presenter and request, so three selections produce
        // three calls to onResult.
        for (String id : galleryAdapter.getSelectedPaths()) {
            WorkgroupDeletePresenter deletePresenter = new WorkgroupDeletePresenter(this);
            deletePresenter.setCallback(this);
            deletePresenter.setId(id);
            deletePresenter.deleteWorkgroupRes();
        }
        // The selection is cleared as soon as the requests are sent, before any result arrives.
        galleryAdapter.getSelectedPaths().clear();
    }

    @Override
    public void onResult(BaseResponse data) {
        // Runs once per delete request, so a failure toast appears for each failed one.
        if (data == null || !data.sign) {
            ToastUtils.show(this, "删除失败");
            return;
        }
        galleryAdapter.resetSelection(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        unbinder.unbind();
    }
}
