/*
 * Binds ShopPaidFragment's refresh layout, list and empty-state stub from its root view, and calls
 * the fragment's llEmptyEvent() when the ll_empty view is clicked. The clicked view has no field
 * on the fragment, so it is held here for unbind() to detach.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_shop;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds ShopPaidFragment's view fields and click handlers. unbind() clears them once; a second call
 * throws.
 */
public class ShopPaidFragment_ViewBinding implements Unbinder {
  private ShopPaidFragment target;

  private View viewLlEmpty;

  @UiThread
  public ShopPaidFragment_ViewBinding(final ShopPaidFragment target, View source) {
    this.target = target;

    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
    View view;
    // Looked up in the same root at bind time, so ll_empty must already be present in the layout
    // when this constructor runs; otherwise this throws.
    view = Utils.findRequiredView(source, R.id.ll_empty, "method 'llEmptyEvent'");
    viewLlEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on; llEmptyEvent takes no arguments.
        target.llEmptyEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopPaidFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefresh = null;
    target.recyclerView = null;
    target.vsEmpty = null;

    viewLlEmpty.setOnClickListener(null);
    viewLlEmpty = null;
  }
}
