/*
 * Binds SelectFeeActivity's three view fields to views found under a root view, by default the
 * activity window's decor view, and clears them again on unbind.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectFeeActivity_ViewBinding implements Unbinder {
  private SelectFeeActivity target;

  @UiThread
  public SelectFeeActivity_ViewBinding(SelectFeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectFeeActivity_ViewBinding(SelectFeeActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception if the id is missing from the view tree or the view is not
    // of the requested class.
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFeeActivity target = this.target;
    // Unbinding twice throws, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefresh = null;
    target.recyclerView = null;
    target.vsEmpty = null;
  }
}
