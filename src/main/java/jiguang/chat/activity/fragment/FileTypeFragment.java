/*
 * Lists the files of one type, each row with a send button. Tapping send hands the chosen file
 * back to the activity that launched the host and closes it. newInstance stores the type in the
 * arguments, and init reads it back. init then starts a FileListPresenter for that type with this
 * fragment attached as its view. The presenter's showFiles call fills the list, and onDestroy
 * detaches the presenter.
 */
package jiguang.chat.activity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.RxImageTool;

import java.io.File;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.adapter.FileItemAdapter;
import jiguang.chat.decoration.MarginItemDecoration;
import jiguang.chat.presenter.FileListPresenter;

public class FileTypeFragment extends BaseFragmentV4WithLoading implements
        BaseQuickAdapter.OnItemChildClickListener, FileListPresenter.FileListView {

    @BindView(R.id.rcy_file)
    RecyclerView rcyFile;
    private FileListPresenter filePresenter;

    public FileTypeFragment() {
    }

    /**
     * The type is stored under "arguments_one"; init reads the same key.
     */
    public static FileTypeFragment newInstance(String argument) {

        Bundle args = new Bundle();
        args.putString("arguments_one", argument);
        FileTypeFragment fragment = new FileTypeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void showFiles(List<File> files) {
        showSuccess();
        // The adapter holds the File objects themselves, which onItemChildClick casts back from
        // getItem.
        FileItemAdapter fileItemAdapter = new FileItemAdapter(R.layout.files_item,files);
        fileItemAdapter.setOnItemChildClickListener(this);
        rcyFile.setAdapter(fileItemAdapter);
    }

    @Override
    protected void init() {
        setLoaded(true);
        Bundle bundle = getArguments();
        String fileType = bundle.getString("arguments_one");
        filePresenter = new FileListPresenter(getActivity(), fileType);
        filePresenter.attachView(this);
        filePresenter.start();
        rcyFile.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A 1 dp gap is converted to pixels and drawn below each row, since setBottom is on.
        MarginItemDecoration marginItemDecoration = new MarginItemDecoration(RxImageTool.dp2px(1.0F));
        marginItemDecoration.setBottom(true);
        rcyFile.addItemDecoration(marginItemDecoration);
    }

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_file_type;
    }

    @Override
    public void showError() {
        // An error only calls showSuccess, so the list is left without an adapter.
        showSuccess();
    }

    @Override
    public void showLoading() {
        showLoading2();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (filePresenter != null) {
            filePresenter.detachView();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the send button acts; clicks on other child views of a row are ignored.
        if (view.getId() == R.id.send) {
            File file = (File) adapter.getItem(position);
            FragmentActivity activity = getActivity();
            Uri fileProviderUri = RxFileTool.getUriForFile(activity, file);
            // The result reuses the host's own launch intent, so any extras it arrived with go
            // back to the caller along with the URI and the absolute path.
            Intent intent = activity.getIntent();
            intent.putExtra("arguments_one", fileProviderUri);
            intent.putExtra("arguments_two", file.getAbsolutePath());
            // RESULT_OK followed by finish returns this intent to whoever started the host for a
            // result.
            activity.setResult(FragmentActivity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
