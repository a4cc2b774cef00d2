/*
 * Stores the RecyclerView found in the fragment's inflated view on Step2_Slave_Fragment and clears
 * it in unbind(). No listeners are involved.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_batch;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds Step2_Slave_Fragment's view fields. unbind() clears them once; a second call throws.
 */
public class Step2_Slave_Fragment_ViewBinding implements Unbinder {
  private Step2_Slave_Fragment target;

  /**
   * Takes the fragment's inflated root explicitly, since a fragment has no window to default to.
   * The recycler_view id must be inside it.
   */
  @UiThread
  public Step2_Slave_Fragment_ViewBinding(Step2_Slave_Fragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Step2_Slave_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind() throws.
    this.target = null;

    target.recycler_view = null;
  }
}
