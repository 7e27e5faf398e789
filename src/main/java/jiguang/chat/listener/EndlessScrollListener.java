/*
 * Abstract scroll listener holding a private loading flag; each of its three public methods only
 * resets that flag to false.
 */
package jiguang.chat.listener;

import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private boolean loading;

    public void resetLoading() {
        loading = false;
    }

    public void onLoadError() {
        loading = false;
    }

    public void onLoadComplete() {
        loading = false;
    }

}
