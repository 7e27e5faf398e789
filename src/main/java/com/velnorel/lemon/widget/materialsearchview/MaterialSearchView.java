/*
 * Builds a column with a single-line search field whose IME action is search, then a "暂无数据" label
 * and a result list, both hidden at first. Each text change hides the label and hands the text to
 * OnQueryTextListener.onQueryTextChange; the caller runs the search and feeds results back.
 * setSuggestions creates the adapter for the first page, setNewData replaces the list,
 * addSuggestions appends a page, and onSearchLoadMore, loadMoreComplete and loadMoreEnd drive
 * paging. setSuggestions must run first, because setNewData, addSuggestions, clearData,
 * onSearchLoadMore and loadMoreComplete use mAdapter without a null check. None of these methods
 * shows the result list; that is done through setResultViewVisibility.
 */
package com.velnorel.lemon.widget.materialsearchview;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.PoiSiteAdapter;

import java.util.ArrayList;

/**
 * 地点搜索框：输入框，下面是搜索结果列表（可加载更多）和“暂无数据”提示。
 */
public class MaterialSearchView extends LinearLayout {

    private final EditText mSearchSrcTextView;
    private final TextView mNoDataView;
    private final RecyclerView mResultView;
    private PoiSiteAdapter mAdapter;
    private OnQueryTextListener mOnQueryTextListener;
    private OnSearchItemClickListener mOnSearchItemClickListener;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSearchSrcTextView = new EditText(context);
        mSearchSrcTextView.setHint("搜索地点");
        mSearchSrcTextView.setSingleLine(true);
        mSearchSrcTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(mSearchSrcTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mNoDataView = new TextView(context);
        mNoDataView.setText("暂无数据");
        mNoDataView.setVisibility(GONE);
        addView(mNoDataView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mResultView = new RecyclerView(context);
        mResultView.setLayoutManager(new LinearLayoutManager(context));
        mResultView.setVisibility(GONE);
        // MATCH_PARENT height lets the list take all the space below the field and the label.
        addView(mResultView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mSearchSrcTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke clears an old "no data" notice while the new query runs; the
                // result list's visibility is left alone.
                mNoDataView.setVisibility(GONE);
                if (mOnQueryTextListener != null) {
                    mOnQueryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 显示搜索框并让输入框获得焦点
     */
    public void showSearch(boolean animate) {
        // Makes the whole view visible and moves focus into the field.
        setVisibility(VISIBLE);
        mSearchSrcTextView.requestFocus();
    }

    /**
     * 这个搜索框没有语音输入按钮，无需处理
     */
    public void setVoiceSearch(boolean voiceSearch) {
    }

    public void setCursorDrawable(int drawable) {
        // setTextCursorDrawable exists only from Android 10 (API 29), so older devices keep their
        // default cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mSearchSrcTextView.setTextCursorDrawable(drawable);
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryTextListener = listener;
    }

    public void setOnSearchItemClickListener(OnSearchItemClickListener listener) {
        mOnSearchItemClickListener = listener;
    }

    public EditText getmSearchSrcTextView() {
        return mSearchSrcTextView;
    }

    public CharSequence getUserQuery() {
        // Returns the field's live Editable, so later typing shows through a reference held by the
        // caller.
        return mSearchSrcTextView.getText();
    }

    /**
     * 结果列表的适配器，第一次setSuggestions之前为null
     */
    public PoiSiteAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 第一页结果：建立结果列表
     */
    public void setSuggestions(ArrayList<PoiItem> suggestions) {
        // Every call builds a new adapter, which drops any load-more listener set on the previous
        // one, so onSearchLoadMore has to be called again after this.
        mAdapter = new PoiSiteAdapter(R.layout.sign_adress, suggestions);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clicks are forwarded only while a listener is set; the position is the row's index
            // in the adapter's data.
            if (mOnSearchItemClickListener != null) {
                mOnSearchItemClickListener.onSearchViewItemClicked(adapter, view, position);
            }
        });
        mResultView.setAdapter(mAdapter);
        mNoDataView.setVisibility(GONE);
    }

    public void setNewData(ArrayList<PoiItem> suggestions) {
        mAdapter.setNewData(suggestions);
        mNoDataView.setVisibility(GONE);
    }

    public void addSuggestions(ArrayList<PoiItem> suggestions) {
        // Appends a page to the current data and leaves the label and list visibility as they are.
        mAdapter.addData(suggestions);
    }

    public void clearData() {
        // Uses an empty list rather than null, so showNoData afterwards sees an empty adapter and
        // shows the label.
        mAdapter.setNewData(new ArrayList<>());
    }

    /**
     * 滑到最后一条时由listener加载下一页
     */
    public void onSearchLoadMore(BaseQuickAdapter.RequestLoadMoreListener listener) {
        // The library attaches paging to mResultView; the listener is called when the list scrolls
        // to its last row.
        mAdapter.setOnLoadMoreListener(listener, mResultView);
    }

    public void loadMoreComplete() {
        mAdapter.loadMoreComplete();
    }

    public void loadMoreEnd(boolean gone) {
        // Unlike the other paging calls, this one does nothing when no results have been set yet.
        if (mAdapter != null) {
            mAdapter.loadMoreEnd(gone);
        }
    }

    public void setResultViewVisibility(int visibility) {
        mResultView.setVisibility(visibility);
    }

    /**
     * 没有任何结果时显示“暂无数据”
     */
    public void showNoData() {
        // A null adapter counts as empty. When data is present, nothing changes, so a visible list
        // stays visible.
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            mResultView.setVisibility(GONE);
            mNoDataView.setVisibility(VISIBLE);
        }
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface OnSearchItemClickListener {
        void onSearchViewItemClicked(BaseQuickAdapter adapter, View view, int position);
    }
}
