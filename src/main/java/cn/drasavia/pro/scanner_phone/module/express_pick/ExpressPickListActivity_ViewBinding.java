/*
 * Binds ExpressPickListActivity's list, empty-state stub, refresh layout, the cb_all check box and
 * the batch button, and sends clicks on that button to the activity's onClick(View). unbind()
 * nulls the five fields, then takes the listener off the button through the private reference kept
 * here.
 */
package cn.drasavia.pro.scanner_phone.module.express_pick;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds ExpressPickListActivity's view fields and click handlers. unbind() clears them once; a
 * second call throws.
 */
public class ExpressPickListActivity_ViewBinding implements Unbinder {
  private ExpressPickListActivity target;

  /**
   * Same view as target.btBatchHandleOrder, kept separately because that field is nulled before
   * the listener is removed.
   */
  private View viewBtBatchHandleOrder;

  @UiThread
  public ExpressPickListActivity_ViewBinding(ExpressPickListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressPickListActivity_ViewBinding(final ExpressPickListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'mCheckBox'", CheckBox.class);
    View view;
    // The description names both the field and the method so a missing-view error says which
    // binding needed it; the view is then cast to CommonButton.
    view = Utils.findRequiredView(source, R.id.bt_batch_handle_order, "field 'btBatchHandleOrder' and method 'onClick'");
    target.btBatchHandleOrder = Utils.castView(view, R.id.bt_batch_handle_order, "field 'btBatchHandleOrder'", CommonButton.class);
    viewBtBatchHandleOrder = view;
    // Only the batch button gets a click listener; the check box is bound as a field and handles
    // no events here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressPickListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.vsEmpty = null;
    target.smartRefresh = null;
    target.mCheckBox = null;
    target.btBatchHandleOrder = null;

    viewBtBatchHandleOrder.setOnClickListener(null);
    viewBtBatchHandleOrder = null;
  }
}
