/*
 * Binds SelectDeliveryModeActivity's list and its tips label from the activity's layout and nulls
 * both in unbind().
 */
package cn.drasavia.pro.scanner_phone.module.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds SelectDeliveryModeActivity's view fields. unbind() clears them once; a second call throws.
 */
public class SelectDeliveryModeActivity_ViewBinding implements Unbinder {
  private SelectDeliveryModeActivity target;

  /**
   * Roots the lookup at the window's decor view, so it belongs after the activity's content view
   * is set.
   */
  @UiThread
  public SelectDeliveryModeActivity_ViewBinding(SelectDeliveryModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDeliveryModeActivity_ViewBinding(SelectDeliveryModeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The id must exist in the layout as a TextView; otherwise the lookup throws with tvShlefTips
    // named in the message.
    target.tvShlefTips = Utils.findRequiredViewAsType(source, R.id.tv_shlef_tips, "field 'tvShlefTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeliveryModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvShlefTips = null;
  }
}
