/*
 * Gives Step2_Activity its RecyclerView and the cabinet-address TextView and clears both in
 * unbind(). Either lookup throws if its id is absent or the view type differs, so the layout must
 * contain both.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds Step2_Activity's view fields. unbind() clears them once; a second call throws.
 */
public class Step2_Activity_ViewBinding implements Unbinder {
  private Step2_Activity target;

  @UiThread
  public Step2_Activity_ViewBinding(Step2_Activity target) {
    // The decor view is the search root, so the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Step2_Activity_ViewBinding(Step2_Activity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvCabAddress = Utils.findRequiredViewAsType(source, R.id.tv_cab_address, "field 'tvCabAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Step2_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this first guards against a repeated unbind().
    this.target = null;

    target.recyclerView = null;
    target.tvCabAddress = null;
  }
}
