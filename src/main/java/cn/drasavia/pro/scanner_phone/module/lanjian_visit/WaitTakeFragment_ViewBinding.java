/*
 * Connects WaitTakeFragment's annotated view fields and its batch-take click handler to views in
 * the inflated layout. The constructor looks up each required view by id and sets it on the
 * fragment. unbind clears those fields and the click listener, and it may be called only once.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_visit;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WaitTakeFragment_ViewBinding implements Unbinder {
  private WaitTakeFragment target;

  private View view7f080056;

  @UiThread
  public WaitTakeFragment_ViewBinding(final WaitTakeFragment target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or its view has a different type.
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llBatchTake = Utils.findRequiredViewAsType(source, R.id.ll_batch_take, "field 'llBatchTake'", LinearLayout.class);
    target.tvBatchTake = Utils.findRequiredViewAsType(source, R.id.tv_batch_take, "field 'tvBatchTake'", TextView.class);
    target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
    view7f080056 = Utils.findRequiredView(source, R.id.bt_batch_handle_order, "method 'batchTake'");
    // A debouncing listener drops clicks that arrive too soon after the previous one before
    // calling batchTake.
    view7f080056.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.batchTake();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitTakeFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefresh = null;
    target.recyclerView = null;
    target.llBatchTake = null;
    target.tvBatchTake = null;
    target.vsEmpty = null;

    // Removing the listener stops the view from holding a reference back to the fragment.
    view7f080056.setOnClickListener(null);
    view7f080056 = null;
  }
}
