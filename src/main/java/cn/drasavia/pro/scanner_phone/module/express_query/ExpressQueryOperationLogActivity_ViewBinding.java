/*
 * Binds the operation log activity's view fields to views in a layout, and clears them again. The
 * one-argument constructor uses the activity window's decor view as the root. The two-argument one
 * looks up each id under the given root. Each lookup is required and typed, so a missing or
 * wrong-typed view fails at bind time. unbind nulls the same six fields.
 */
package cn.drasavia.pro.scanner_phone.module.express_query;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;

public class ExpressQueryOperationLogActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private ExpressQueryOperationLogActivity target;

  @UiThread
  public ExpressQueryOperationLogActivity_ViewBinding(ExpressQueryOperationLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressQueryOperationLogActivity_ViewBinding(ExpressQueryOperationLogActivity target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.civ_express_code = Utils.findRequiredViewAsType(source, R.id.civ_express_code, "field 'civ_express_code'", CommonItemView.class);
    target.civ_express_company = Utils.findRequiredViewAsType(source, R.id.civ_express_company, "field 'civ_express_company'", CommonItemView.class);
    target.civ_connection_batch = Utils.findRequiredViewAsType(source, R.id.civ_connection_batch, "field 'civ_connection_batch'", CommonItemView.class);
    target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressQueryOperationLogActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ll_title = null;
    target.civ_express_code = null;
    target.civ_express_company = null;
    target.civ_connection_batch = null;
    target.vsEmpty = null;
  }
}
