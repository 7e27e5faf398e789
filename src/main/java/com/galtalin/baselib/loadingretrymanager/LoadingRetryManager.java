/*
 * Swaps an activity's content for one of three state views. generate takes the first child of the
 * window content frame, moves it into a new FrameLayout and inflates the loading, retry and empty
 * layouts beside it. The static layout ids must be set before generate, since the constructor
 * inflates them directly. The show methods then keep one of the four views visible, and the
 * listener receives the retry and loading views once so the screen can attach handlers.
 */
package com.galtalin.baselib.loadingretrymanager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows a loading, retry or empty view in place of an activity's content. The layout ids are set
 * once by the application before any screen calls generate.
 */
public class LoadingRetryManager {
    public static int loadingLayoutId;
    public static int networkErrorLayoutId;
    public static int emptyLayoutId;

    private final View contentView;
    private final View loadingView;
    private final View retryView;
    private final View emptyView;

    private LoadingRetryManager(ViewGroup parent, View content, LoadingRetryListener listener) {
        // The content is moved into a frame that also holds the three state views.
        FrameLayout frame = new FrameLayout(parent.getContext());
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // The index and layout params are read before removal so the frame takes the content's
        // exact slot in the parent.
        int index = parent.indexOfChild(content);
        parent.removeView(content);
        parent.addView(frame, index, params);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        contentView = content;
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflated against the frame so the root layout params resolve as FrameLayout params, but
        // not attached; the addView calls below attach them in order, so later views draw on top.
        loadingView = inflater.inflate(loadingLayoutId, frame, false);
        retryView = inflater.inflate(networkErrorLayoutId, frame, false);
        emptyView = inflater.inflate(emptyLayoutId, frame, false);
        frame.addView(loadingView);
        frame.addView(retryView);
        frame.addView(emptyView);
        if (listener != null) {
            listener.setRetryEvent(retryView);
            listener.setLoadingEvent(loadingView);
        }
        // Starts with the content visible and the three state views gone.
        showContent();
    }

    /**
     * The activity must have set its content view.
     */
    public static LoadingRetryManager generate(Activity activity, LoadingRetryListener listener) {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        // Child 0 is the root view set by setContentView; the constructor needs it non-null.
        return new LoadingRetryManager(parent, parent.getChildAt(0), listener);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showRetry() {
        show(retryView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showContent() {
        show(contentView);
    }

    private void show(View view) {
        // Each view is compared by identity, so only the requested view ends up VISIBLE and the
        // other three end up GONE.
        contentView.setVisibility(view == contentView ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(view == loadingView ? View.VISIBLE : View.GONE);
        retryView.setVisibility(view == retryView ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(view == emptyView ? View.VISIBLE : View.GONE);
    }
}
