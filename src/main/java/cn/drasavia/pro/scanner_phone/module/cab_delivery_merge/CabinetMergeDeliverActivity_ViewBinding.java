/*
 * Binds the six display rows of CabinetMergeDeliverActivity's layout to its fields and routes
 * clicks on bt_cancel to cancelDelivery and on bt_close_box to requestPreRechargeCheckAccount. The
 * constructor performs every lookup, and unbind nulls the fields and removes both listeners.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_merge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;

public class CabinetMergeDeliverActivity_ViewBinding implements Unbinder {
  private CabinetMergeDeliverActivity target;

  /**
   * The button views are held only so that unbind can detach their listeners.
   */
  private View btCancelView;

  private View btCloseBoxView;

  @UiThread
  public CabinetMergeDeliverActivity_ViewBinding(CabinetMergeDeliverActivity target) {
    // The one-argument form uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CabinetMergeDeliverActivity_ViewBinding(final CabinetMergeDeliverActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is absent or the view has a different type.
    target.tvCabAddress = Utils.findRequiredViewAsType(source, R.id.tv_cab_address, "field 'tvCabAddress'", TextView.class);
    target.tvCabCode = Utils.findRequiredViewAsType(source, R.id.tv_cab_code, "field 'tvCabCode'", TextView.class);
    target.civBoxCode = Utils.findRequiredViewAsType(source, R.id.civ_box_code, "field 'civBoxCode'", CommonItemView.class);
    target.civExpressCompany = Utils.findRequiredViewAsType(source, R.id.civ_express_company, "field 'civExpressCompany'", CommonItemView.class);
    target.civExpressCode = Utils.findRequiredViewAsType(source, R.id.civ_express_code, "field 'civExpressCode'", CommonItemView.class);
    target.civPhone = Utils.findRequiredViewAsType(source, R.id.civ_phone, "field 'civPhone'", CommonItemView.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'cancelDelivery'");
    btCancelView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not open two cancel
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelDelivery();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_close_box, "method 'requestPreRechargeCheckAccount'");
    btCloseBoxView = view;
    // A tap on bt_close_box starts the account check, and only after that can the delivery be
    // confirmed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestPreRechargeCheckAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CabinetMergeDeliverActivity target = this.target;
    // Clearing target before the views makes a repeated unbind fail fast on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCabAddress = null;
    target.tvCabCode = null;
    target.civBoxCode = null;
    target.civExpressCompany = null;
    target.civExpressCode = null;
    target.civPhone = null;

    btCancelView.setOnClickListener(null);
    btCancelView = null;
    btCloseBoxView.setOnClickListener(null);
    btCloseBoxView = null;
  }
}
