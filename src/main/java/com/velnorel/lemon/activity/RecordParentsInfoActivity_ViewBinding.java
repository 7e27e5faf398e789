/*
 * Connects RecordParentsInfoActivity to its layout. The constructor looks up each required view in
 * source, casts it into the activity's bound field, and attaches click listeners that call the
 * activity's @OnClick handlers. The clicked views are also kept here so that unbind can detach
 * their listeners. unbind clears the activity fields and those listeners and works only once; a
 * second call throws IllegalStateException.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class RecordParentsInfoActivity_ViewBinding implements Unbinder {
  private RecordParentsInfoActivity target;

  /**
   * Kept only so that unbind can remove the listener; the other three view fields below serve the
   * same purpose.
   */
  private View nextStepView;

  private View relationshipView;

  private View chooseGenderView;

  private View backView;

  @UiThread
  public RecordParentsInfoActivity_ViewBinding(final RecordParentsInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so a mismatched layout fails at bind time rather than as a null later.
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", EditText.class);
    target.etConfirmPsd = Utils.findRequiredViewAsType(source, R.id.et_confirm_psd, "field 'etConfirmPsd'", EditText.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvRelationship = Utils.findRequiredViewAsType(source, R.id.tv_relationship, "field 'tvRelationship'", TextView.class);
    // This view is both a field and a click target, so it is looked up once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onNextStepClicked'");
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", TextView.class);
    nextStepView = view;
    // A debouncing listener, so a quick double tap does not run onNextStepClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextStepClicked();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_relationship_with_kid, "field 'llRelationship' and method 'onLlRelationshipWithKidClicked'");
    target.llRelationship = Utils.castView(view, R.id.ll_relationship_with_kid, "field 'llRelationship'", LinearLayout.class);
    relationshipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlRelationshipWithKidClicked();
      }
    });
    target.page_idex = Utils.findRequiredViewAsType(source, R.id.page_idex, "field 'page_idex'", LinearLayout.class);
    target.ll_add_role = Utils.findRequiredViewAsType(source, R.id.ll_add_role, "field 'll_add_role'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_gender, "field 'llChooseGender' and method 'onLlChooseGenderClicked'");
    target.llChooseGender = Utils.castView(view, R.id.ll_choose_gender, "field 'llChooseGender'", LinearLayout.class);
    chooseGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlChooseGenderClicked();
      }
    });
    // fl_back has no field, only a click handler, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onFlBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordParentsInfoActivity target = this.target;
    // target doubles as the bound flag: it is cleared first, so any later unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPage = null;
    target.etName = null;
    target.etPsd = null;
    target.etConfirmPsd = null;
    target.tvGender = null;
    target.tvRelationship = null;
    target.nextStep = null;
    target.tv_title = null;
    target.llRelationship = null;
    target.page_idex = null;
    target.ll_add_role = null;
    target.llChooseGender = null;

    // Listeners are removed before the view references are dropped, because afterwards the views
    // could no longer be reached.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    relationshipView.setOnClickListener(null);
    relationshipView = null;
    chooseGenderView.setOnClickListener(null);
    chooseGenderView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
