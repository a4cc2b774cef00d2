/*
 * Looks up the refresh layout, the list and the empty-state stub under a root view and stores them
 * in StockExpressListActivity's fields, then clears those fields again in unbind(). Binding
 * happens once, in a constructor, and the held target doubles as the bound or unbound flag that
 * unbind() checks.
 */
package cn.drasavia.pro.scanner_phone.module.express_inventory;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds StockExpressListActivity's view fields. unbind() clears them once; a second call throws.
 */
public class StockExpressListActivity_ViewBinding implements Unbinder {
  private StockExpressListActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set;
   * otherwise each required lookup below throws.
   */
  @UiThread
  public StockExpressListActivity_ViewBinding(StockExpressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockExpressListActivity_ViewBinding(StockExpressListActivity target, View source) {
    this.target = target;

    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockExpressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefresh = null;
    target.recyclerView = null;
    target.vsEmpty = null;
  }
}
