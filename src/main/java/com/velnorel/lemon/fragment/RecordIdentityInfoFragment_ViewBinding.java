/*
 * Binds the identity-info form's views into the fragment's fields. It connects four clickable
 * views, the gender row, the relationship row, the back button and the next-step button, to the
 * matching fragment methods through debounced listeners. Those four views are also kept here so
 * unbind can remove their listeners. unbind clears every bound field and throws if called a second
 * time.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class RecordIdentityInfoFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private RecordIdentityInfoFragment target;

    private View llChooseGenderView;
    private View llRelationshipWithKidView;
    private View flBackView;
    /**
     * The next-step button has no fragment field, so this reference is the only one unbind can use
     * to detach its listener.
     */
    private View nextStepView;

    /**
     * Call on the UI thread with the inflated root. Each required lookup throws when its id is
     * missing from source, and the message names the field or method involved.
     */
    @UiThread
    public RecordIdentityInfoFragment_ViewBinding(final RecordIdentityInfoFragment target, View source) {
        this.target = target;

        View view;
        target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", EditText.class);
        target.etConfirmPsd = Utils.findRequiredViewAsType(source, R.id.et_confirm_psd, "field 'etConfirmPsd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_choose_gender, "field 'llChooseGender' and method 'onLlChooseGenderClicked'");
        target.llChooseGender = Utils.castView(view, R.id.ll_choose_gender, "field 'llChooseGender'", LinearLayout.class);
        llChooseGenderView = view;
        // The debouncing listener drops repeat clicks until the main thread's next posted task
        // runs, so one double tap does not toggle the fragment's popup twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLlChooseGenderClicked();
            }
        });
        target.page_idex = Utils.findRequiredViewAsType(source, R.id.page_idex, "field 'page_idex'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_relationship_with_kid, "field 'llRelationshipWithKid' and method 'onLlRelationshipWithKidClicked'");
        target.llRelationshipWithKid = Utils.castView(view, R.id.ll_relationship_with_kid, "field 'llRelationshipWithKid'", LinearLayout.class);
        llRelationshipWithKidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLlRelationshipWithKidClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onFlBackClicked'");
        target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
        flBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFlBackClicked();
            }
        });
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        target.tvRelationship = Utils.findRequiredViewAsType(source, R.id.tv_relationship, "field 'tvRelationship'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // Only the click method is bound here, so the description names no field.
        view = Utils.findRequiredView(source, R.id.next_step, "method 'onNextStepClicked'");
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextStepClicked();
            }
        });
    }

    /**
     * Clears target before anything else so a repeat call throws, then nulls the fields and
     * removes all four listeners, each of which captures the fragment.
     */
    @Override
    @CallSuper
    public void unbind() {
        RecordIdentityInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPage = null;
        target.etName = null;
        target.etPsd = null;
        target.etConfirmPsd = null;
        target.llChooseGender = null;
        target.page_idex = null;
        target.llRelationshipWithKid = null;
        target.flBack = null;
        target.tvGender = null;
        target.tvRelationship = null;
        target.tv_title = null;

        llChooseGenderView.setOnClickListener(null);
        llChooseGenderView = null;
        llRelationshipWithKidView.setOnClickListener(null);
        llRelationshipWithKidView = null;
        flBackView.setOnClickListener(null);
        flBackView = null;
        nextStepView.setOnClickListener(null);
        nextStepView = null;
    }
}
