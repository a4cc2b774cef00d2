/*
 * Looks up the five required views of a DeliveryDataDetailsActivity in a view tree and stores them
 * on the activity's fields, then clears those fields again in unbind. The one-argument constructor
 * uses the activity window's decor view as the tree. A binding can be released once only, since
 * unbind nulls its stored target and throws when that is already null.
 */
package cn.drasavia.pro.scanner_phone.module.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;

public class DeliveryDataDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; set in the constructor and nulled by unbind, so null
   * here means the bindings were already cleared.
   */
  private DeliveryDataDetailsActivity target;

  @UiThread
  public DeliveryDataDetailsActivity_ViewBinding(DeliveryDataDetailsActivity target) {
    // Uses the whole window's decor view as the search root, so every id below must be somewhere
    // in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryDataDetailsActivity_ViewBinding(DeliveryDataDetailsActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent from source or not of the given class; the quoted
    // text names the field in that failure.
    target.civConnectionBatch = Utils.findRequiredViewAsType(source, R.id.civ_connection_batch, "field 'civConnectionBatch'", CommonItemView.class);
    target.civExpressCompany = Utils.findRequiredViewAsType(source, R.id.civ_express_company, "field 'civExpressCompany'", CommonItemView.class);
    target.civConnectionTotal = Utils.findRequiredViewAsType(source, R.id.civ_connection_total, "field 'civConnectionTotal'", CommonItemView.class);
    target.civInputNum = Utils.findRequiredViewAsType(source, R.id.civ_input_num, "field 'civInputNum'", CommonItemView.class);
    target.rvDelivery = Utils.findRequiredViewAsType(source, R.id.rv_delivery, "field 'rvDelivery'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryDataDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so a second unbind call hits the check
    // above.
    this.target = null;

    target.civConnectionBatch = null;
    target.civExpressCompany = null;
    target.civConnectionTotal = null;
    target.civInputNum = null;
    target.rvDelivery = null;
  }
}
