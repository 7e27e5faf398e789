// Stand-in for LoadSir's Callback: one state page (loading, empty, error...) whose layout is onCreateView();
// a click on the page asks the registered OnReloadListener to reload unless onReloadEvent takes it.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback implements Cloneable {
    private View rootView;

    /** The page's layout id; 0 means the page is the registered content itself. */
    protected abstract int onCreateView();

    /** Return true to keep a click on the page from reloading. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    public View getRootView() {
        return rootView;
    }

    /** The page's view inside parent, made on first use. */
    public View getRootView(ViewGroup parent, View content, final OnReloadListener onReload) {
        if (rootView == null) {
            int layout = onCreateView();
            if (layout == 0) {
                rootView = content;
            } else {
                rootView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                rootView.setOnClickListener(v -> {
                    if (!onReloadEvent(v.getContext(), v) && onReload != null) {
                        onReload.onReload(v);
                    }
                });
            }
        }
        return rootView;
    }

    /** A fresh copy (no view yet) of a globally registered callback, for one more layout. */
    public Callback copy() {
        try {
            Callback copy = (Callback) clone();
            copy.rootView = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
