/*
 * Connects AddFriendActivity's annotated view fields to views found by id in a layout, and routes
 * the clear button's clicks to onViewClicked through ButterKnife's debouncing listener. A required
 * id that is missing makes the lookup throw rather than leave a field null. unbind reverses the
 * binding by clearing the activity's view fields and the click listener, and it can run only once
 * per binding.
 */
package com.velnorel.lemon.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.WhiteHeaderView;

public class AddFriendActivity_ViewBinding implements Unbinder {
    private AddFriendActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view it was set on.
     */
    private View searchCancelView;

    @UiThread
    public AddFriendActivity_ViewBinding(AddFriendActivity target) {
        // Looks views up in the window's decor view, so the activity's content layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
        this.target = target;

        target.rcySearchResult = Utils.findRequiredViewAsType(source, R.id.rcy_search_result, "field 'rcySearchResult'", RecyclerView.class);
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onViewClicked'");
        target.searchCancel = Utils.castView(view, R.id.search_cancel, "field 'searchCancel'", TextView.class);
        searchCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.flLoading = Utils.findRequiredView(source, R.id.fl_loading, "field 'flLoading'");
        target.nullText = Utils.findRequiredView(source, R.id.friends_null_text, "field 'nullText'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFriendActivity target = this.target;
        // A second unbind call fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcySearchResult = null;
        target.headerView = null;
        target.etSearch = null;
        target.searchCancel = null;
        target.flLoading = null;
        target.nullText = null;

        // Removing the listener drops its reference to the activity, which the anonymous listener
        // class captured.
        searchCancelView.setOnClickListener(null);
        searchCancelView = null;
    }
}
