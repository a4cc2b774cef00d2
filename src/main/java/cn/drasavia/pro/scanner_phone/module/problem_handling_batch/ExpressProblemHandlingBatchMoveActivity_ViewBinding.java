/*
 * Wires the move activity to its layout. The constructor finds the status row, list and count
 * views and stores them in the activity's fields. It then gives the move button a debouncing
 * listener that calls moveWarehouse. unbind clears those fields and the button listener once, and
 * throws if it is called again.
 */
package cn.drasavia.pro.scanner_phone.module.problem_handling_batch;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;

public class ExpressProblemHandlingBatchMoveActivity_ViewBinding implements Unbinder {
  private ExpressProblemHandlingBatchMoveActivity target;

  private View moveWarehouseView;

  @UiThread
  public ExpressProblemHandlingBatchMoveActivity_ViewBinding(
      ExpressProblemHandlingBatchMoveActivity target) {
    // Searches from the decor view, so the activity's layout must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressProblemHandlingBatchMoveActivity_ViewBinding(
      final ExpressProblemHandlingBatchMoveActivity target, View source) {
    this.target = target;

    target.civ_handle_status = Utils.findRequiredViewAsType(source, R.id.civ_handle_status, "field 'civ_handle_status'", CommonItemView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_all_num = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tv_all_num'", TextView.class);
    View view;
    // Only the button is kept in a field, because it is the only view whose listener has to be
    // removed in unbind.
    view = Utils.findRequiredView(source, R.id.bt_move_warehouse, "method 'moveWarehouse'");
    moveWarehouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveWarehouse();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressProblemHandlingBatchMoveActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_handle_status = null;
    target.mRecyclerView = null;
    target.tv_all_num = null;

    // Detaching the listener releases the activity reference captured by the anonymous class.
    moveWarehouseView.setOnClickListener(null);
    moveWarehouseView = null;
  }
}
