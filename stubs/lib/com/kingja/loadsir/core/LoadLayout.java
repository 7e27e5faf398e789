// Stand-in for LoadSir's LoadLayout: a FrameLayout around the registered content that shows one state
// page at a time (the content for SuccessCallback), telling the OnCallBackChangedListener each time.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadLayout extends FrameLayout {
    private final Map<Class<?>, Callback> callbacks = new HashMap<>();
    private final View content;
    private final Callback.OnReloadListener onReload;
    private final OnCallBackChangedListener onChanged;

    LoadLayout(Context context, View content, List<Callback> registered,
               Callback.OnReloadListener onReload, OnCallBackChangedListener onChanged) {
        super(context);
        this.content = content;
        this.onReload = onReload;
        this.onChanged = onChanged;
        callbacks.put(SuccessCallback.class, new SuccessCallback());
        for (Callback callback : registered) {
            callbacks.put(callback.getClass(), callback.copy());
        }
    }

    /**
     * Unlike LoadSir, this stub neither moves the call to the main thread nor skips showing the
     * state already shown, so a repeat still reaches the OnCallBackChangedListener.
     */
    void showCallback(Class<? extends Callback> type) {
        Callback callback = callbacks.get(type);
        if (callback == null) {
            throw new IllegalArgumentException(type.getName() + " is not registered with LoadSir");
        }
        View page = callback.getRootView(this, content, onReload);
        if (page.getParent() == null) {
            addView(page);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == page ? VISIBLE : GONE);
        }
        if (onChanged != null) {
            onChanged.onCallBackChanged(callback);
        }
    }

    public interface OnCallBackChangedListener {
        void onCallBackChanged(Callback callback);
    }
}
