/*
 * Binds CabinetWaitGetFragment's list, refresh layout and empty-state stub under the fragment's
 * root view and nulls them in unbind().
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_cabinet;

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
 * Binds CabinetWaitGetFragment's view fields. unbind() clears them once; a second call throws.
 */
public class CabinetWaitGetFragment_ViewBinding implements Unbinder {
  private CabinetWaitGetFragment target;

  /**
   * The caller passes the inflated fragment view; lookup order does not matter, but each id must
   * resolve to the stated type or construction throws with the field named.
   */
  @UiThread
  public CabinetWaitGetFragment_ViewBinding(CabinetWaitGetFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CabinetWaitGetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the held target first is what makes a repeated unbind() throw at the check above.
    this.target = null;

    target.recyclerView = null;
    target.smartRefresh = null;
    target.vsEmpty = null;
  }
}
