/*
 * Fills the template-list activity's empty-state stub and recycler view from its layout and clears
 * both on unbind; no click handlers are bound here.
 */
package cn.drasavia.pro.scanner_phone.module.print_set;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds ExpressCompanyTemplateSetListActivity's view fields. unbind() clears them once; a second
 * call throws.
 */
public class ExpressCompanyTemplateSetListActivity_ViewBinding implements Unbinder {
  private ExpressCompanyTemplateSetListActivity target;

  @UiThread
  public ExpressCompanyTemplateSetListActivity_ViewBinding(ExpressCompanyTemplateSetListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressCompanyTemplateSetListActivity_ViewBinding(ExpressCompanyTemplateSetListActivity target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view of another type throws during
    // construction, before the activity can use either field.
    target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressCompanyTemplateSetListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, both activity fields read null, so the activity must not touch them once the
    // binding is released.
    target.vsEmpty = null;
    target.recyclerView = null;
  }
}
