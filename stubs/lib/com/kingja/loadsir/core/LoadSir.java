// Stand-in for LoadSir: registers state pages (globally with beginBuilder()...commit(), or for one
// LoadSir with build()) and wraps a view (one not yet in a parent) in a LoadLayout that shows them.
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {
    private static LoadSir defaultLoadSir = new LoadSir(new Builder());
    private final Builder builder;

    private LoadSir(Builder builder) {
        this.builder = builder;
    }

    public static LoadSir getDefault() {
        return defaultLoadSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public LoadService register(View target, Callback.OnReloadListener onReload) {
        return register(target, null, onReload);
    }

    public LoadService register(View target, LoadLayout.OnCallBackChangedListener onChanged,
                                Callback.OnReloadListener onReload) {
        LoadLayout layout = new LoadLayout(target.getContext(), target, builder.callbacks, onReload, onChanged);
        layout.showCallback(builder.defaultCallback != null ? builder.defaultCallback : SuccessCallback.class);
        return new LoadService(layout);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> callback) {
            defaultCallback = callback;
            return this;
        }

        /** Makes these the callbacks of LoadSir.getDefault(). */
        public void commit() {
            defaultLoadSir = new LoadSir(this);
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}
