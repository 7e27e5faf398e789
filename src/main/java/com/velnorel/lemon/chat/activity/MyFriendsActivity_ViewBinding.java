/*
 * Assigns MyFriendsActivity's annotated view fields from views found by id in a layout, throwing
 * if a required view is absent or of the wrong type. It attaches no click listeners, so unbind
 * only has to clear the fields, and it can be called once per binding.
 */
package com.velnorel.lemon.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.WhiteHeaderView;

import me.yokeyword.indexablerv.IndexableLayout;

public class MyFriendsActivity_ViewBinding implements Unbinder {
    private MyFriendsActivity target;

    @UiThread
    public MyFriendsActivity_ViewBinding(MyFriendsActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyFriendsActivity_ViewBinding(MyFriendsActivity target, View source) {
        this.target = target;

        target.contact_layout = Utils.findRequiredView(source, R.id.contact_layout, "field 'contact_layout'");
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
        target.search_btn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'search_btn'", TextView.class);
        target.no_friends = Utils.findRequiredViewAsType(source, R.id.no_friends, "field 'no_friends'", TextView.class);
        target.search_keyword = Utils.findRequiredViewAsType(source, R.id.search_keyword, "field 'search_keyword'", EditText.class);
        target.flLoading = Utils.findRequiredView(source, R.id.fl_loading, "field 'flLoading'");
        target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFriendsActivity target = this.target;
        // The first unbind nulls target, so any second call ends in this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field lets the activity's views be released even if the activity object
        // lingers.
        target.contact_layout = null;
        target.headerView = null;
        target.search_btn = null;
        target.no_friends = null;
        target.search_keyword = null;
        target.flLoading = null;
        target.indexableLayout = null;
    }
}
