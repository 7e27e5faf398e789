/*
 * ButterKnife binding for TransferMasterActivity: it resolves four required views, wires a
 * debounced click on the transfer button to onViewClicked(), and unbind() clears the fields and
 * that listener.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;

public class TransferMasterActivity_ViewBinding implements Unbinder {
  private TransferMasterActivity target;

  /**
   * Holds the clicked view separately so unbind() can detach its listener after the target's field
   * is nulled.
   */
  private View transferManagementRihtView;

  @UiThread
  public TransferMasterActivity_ViewBinding(final TransferMasterActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.etCurrentAdministrator = Utils.findRequiredViewAsType(source, R.id.et_current_administrator, "field 'etCurrentAdministrator'", EditText.class);
    target.newAdminstratorInfo = Utils.findRequiredViewAsType(source, R.id.new_adminstrator_info, "field 'newAdminstratorInfo'", TextView.class);
    // One lookup serves both the field and the click method, so the error message names both.
    view = Utils.findRequiredView(source, R.id.transfer_management_riht, "field 'transferManagementRiht' and method 'onViewClicked'");
    target.transferManagementRiht = Utils.castView(view, R.id.transfer_management_riht, "field 'transferManagementRiht'", TextView.class);
    // The view is kept here because the target's field is cleared first in unbind().
    transferManagementRihtView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferMasterActivity target = this.target;
    // Throws on a second unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.etCurrentAdministrator = null;
    target.newAdminstratorInfo = null;
    target.transferManagementRiht = null;

    // Detaching the listener stops clicks from reaching an activity that has been unbound.
    transferManagementRihtView.setOnClickListener(null);
    transferManagementRihtView = null;
  }
}
