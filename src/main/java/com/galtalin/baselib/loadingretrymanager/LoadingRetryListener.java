package com.galtalin.baselib.loadingretrymanager;

import android.view.View;

/**
 * Lets the screen wire up the retry and loading views once they are inflated.
 */
public interface LoadingRetryListener {
    void setRetryEvent(View retryView);

    void setLoadingEvent(View loadingView);
}
