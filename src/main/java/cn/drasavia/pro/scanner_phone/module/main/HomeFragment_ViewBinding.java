/*
 * Wires a HomeFragment to its view tree: stores the refresh layout, two RecyclerViews and the
 * address TextView on the fragment's fields, and routes clicks on iv_query and iv_scan to the
 * fragment's query and expCodeQueryEvent methods. unbind clears those fields and takes both click
 * listeners off, and it can run once only.
 */
package cn.drasavia.pro.scanner_phone.module.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * View found under R.id.iv_query, kept so unbind can remove its click listener.
   */
  private View viewLlQueryContent;

  /**
   * View found under R.id.iv_scan, kept for the same reason.
   */
  private View viewLlExpCode;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewTop = Utils.findRequiredViewAsType(source, R.id.recycler_view_top, "field 'recyclerViewTop'", RecyclerView.class);
    target.tvLogisAddress = Utils.findRequiredViewAsType(source, R.id.tv_logis_address, "field 'tvLogisAddress'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_query, "method 'query'");
    viewLlQueryContent = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap calls
    // query once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.query();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'expCodeQueryEvent'");
    viewLlExpCode = view;
    // The scan view gets the same debounced routing, to expCodeQueryEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expCodeQueryEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call fails here because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefresh = null;
    target.recyclerView = null;
    target.recyclerViewTop = null;
    target.tvLogisAddress = null;

    // Listeners are detached before the views are dropped, so later clicks on these views no
    // longer reach the released fragment.
    viewLlQueryContent.setOnClickListener(null);
    viewLlQueryContent = null;
    viewLlExpCode.setOnClickListener(null);
    viewLlExpCode = null;
  }
}
