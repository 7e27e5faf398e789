/*
 * Connects SearchAffairActivity's annotated view fields to the views with matching ids under the
 * given root, and routes clicks on the cancel view to onViewClicked. The Utils lookups throw if a
 * required view is missing or has the wrong type. unbind nulls those fields and detaches the
 * listener, and it may run only once.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.view.ExpandableSelectView;

public class SearchAffairActivity_ViewBinding implements Unbinder
{
    private SearchAffairActivity target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View searchCancelView;

    @UiThread
    public SearchAffairActivity_ViewBinding(final SearchAffairActivity target, View source)
    {
        this.target = target;

        View view;
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view,
                "field 'headerView'", WhiteHeaderView.class);
        target.rcyAffair = Utils.findRequiredViewAsType(source, R.id.rcy_affair,
                "field 'rcyAffair'", RecyclerView.class);
        target.iconSearch = Utils.findRequiredViewAsType(source, R.id.icon_search,
                "field 'iconSearch'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'",
                EditText.class);
        target.actionEmptyBtn = Utils.findRequiredViewAsType(source, R.id.action_empty_btn,
                "field 'actionEmptyBtn'", ImageButton.class);
        // Looked up as a plain View first, so one instance can both be cast for the field and
        // receive the listener.
        view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onViewClicked'");
        target.searchCancel = Utils.castView(view, R.id.search_cancel, "field 'searchCancel'",
                TextView.class);
        searchCancelView = view;
        // The debouncing listener collapses clicks in quick succession into a single onViewClicked
        // call.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked();
            }
        });
        target.expandableSelectView = Utils.findRequiredViewAsType(source,
                R.id.expandableSelectView, "field 'expandableSelectView'", ExpandableSelectView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        SearchAffairActivity target = this.target;
        // Clearing target before anything else makes a second unbind throw instead of repeating
        // the cleanup.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.rcyAffair = null;
        target.iconSearch = null;
        target.etSearch = null;
        target.actionEmptyBtn = null;
        target.searchCancel = null;
        target.expandableSelectView = null;

        // Removing the listener stops later clicks from calling into the unbound activity.
        searchCancelView.setOnClickListener(null);
        searchCancelView = null;
    }
}
