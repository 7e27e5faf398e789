/*
 * Shows the files of one type in a list and lets the user tick several of them, recording each
 * ticked file in the host ChatSendFileActivity's selected-files map. newInstance stores the file
 * type in the arguments, and init reads it back. init then creates a FileListPresenter for that
 * type, attaches this fragment as its view and starts it. The presenter calls back into
 * showLoading, showFiles or showError. Each tap toggles one row and adds or removes the matching
 * map entry. onDestroy detaches the presenter again.
 */
package jiguang.chat.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.activity.ChatSendFileActivity;
import jiguang.chat.adapter.FilesAdapter;
import jiguang.chat.entity.FileSelectedBean;
import jiguang.chat.presenter.FileListPresenter;

public class FileListFragment extends BaseFragmentV4WithLoading implements
        BaseQuickAdapter.OnItemClickListener, FileListPresenter.FileListView {

    @BindView(R.id.rcy_file_list)
    RecyclerView mRecyclerView;
    private FileListPresenter fileLoader;
    private FilesAdapter filesAdapter;
    /**
     * First part of every key this page writes into the host's selected-files map; it holds the
     * file type read in init.
     */
    private String fileKeyPrefix;
    private String fileKeySuffix;

    public FileListFragment() {
    }

    /**
     * The type travels under "fragment_bundle_two", the same key init reads, so the two must
     * change together.
     */
    public static FileListFragment newInstance(String argument) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment_bundle_two", argument);
        FileListFragment fileListFragment = new FileListFragment();
        fileListFragment.setArguments(bundle);
        return fileListFragment;
    }

    @Override
    public void showFiles(List<File> files) {
        showSuccess();
        // Each call builds a fresh adapter with every bean unselected, replacing the previous list
        // and its ticks; entries already in the activity's map are not touched here.
        List<FileSelectedBean> list = new ArrayList<>();
        FileSelectedBean bean;
        for (File file : files) {
            bean = new FileSelectedBean();
            bean.file = file;
            list.add(bean);
        }
        filesAdapter = new FilesAdapter(R.layout.file_item, list);
        mRecyclerView.setAdapter(filesAdapter);
        filesAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void init() {
        setLoaded(true);
        Bundle bundle = getArguments();
        String fileType = bundle.getString("fragment_bundle_two");
        // 选中文件的键带上本页的文件类型，各页同一行不会相互覆盖
        fileKeyPrefix = fileType;
        fileLoader = new FileListPresenter(getActivity(), fileType);
        fileLoader.attachView(this);
        fileLoader.start();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_file_list;
    }

    @Override
    public void showError() {
        // An error is handled like the start of a successful load, by calling showSuccess, but no
        // adapter is set.
        showSuccess();
    }

    @Override
    public void showLoading() {
        showLoading2();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fileLoader != null) {
            fileLoader.detachView();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FilesAdapter filesAdapter = (FilesAdapter) adapter;
        List<FileSelectedBean> data = filesAdapter.getData();
        FileSelectedBean fileBean = data.get(position);
        //选中与非选中
        fileBean.isSelected = !fileBean.isSelected;
        // Writing the toggled bean back at its position makes the adapter redraw that row with its
        // new state.
        adapter.setData(position, fileBean);
        // The host must be ChatSendFileActivity; any other activity makes this cast throw
        // ClassCastException.
        ChatSendFileActivity activity = (ChatSendFileActivity) getActivity();
        if (fileBean.isSelected) {
            // The key joins prefix, suffix and position. The same row on the same page always
            // yields the same key, so the remove below deletes exactly the entry that selecting
            // put.
            activity.getSelectedFiles().put(fileKeyPrefix + fileKeySuffix + position, fileBean.file);
        } else {
            activity.getSelectedFiles().remove(fileKeyPrefix + fileKeySuffix + position);
        }
    }
}
