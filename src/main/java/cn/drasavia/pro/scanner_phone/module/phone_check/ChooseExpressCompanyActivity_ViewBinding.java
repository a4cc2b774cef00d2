/*
 * Fills the express-company activity's recycler view field from its layout at construction and
 * nulls it on unbind. The held target is used to reach the activity and also serves as the flag
 * that unbinding already ran.
 */
package cn.drasavia.pro.scanner_phone.module.phone_check;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds ChooseExpressCompanyActivity's view fields. unbind() clears them once; a second call
 * throws.
 */
public class ChooseExpressCompanyActivity_ViewBinding implements Unbinder {
  private ChooseExpressCompanyActivity target;

  @UiThread
  public ChooseExpressCompanyActivity_ViewBinding(ChooseExpressCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseExpressCompanyActivity_ViewBinding(ChooseExpressCompanyActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists under source or it is not a RecyclerView, so a layout
    // missing it fails at bind time rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseExpressCompanyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
