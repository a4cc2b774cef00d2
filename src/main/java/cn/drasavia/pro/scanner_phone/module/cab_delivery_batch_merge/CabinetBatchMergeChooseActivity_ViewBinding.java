/*
 * Gives CabinetBatchMergeChooseActivity its SmartTabLayout, ViewPager and cabinet-address
 * TextView, and nulls them in unbind(). Only fields are bound, so there are no listeners to
 * remove. Any of the three lookups throws IllegalStateException when the layout lacks its id, and
 * a view of the wrong type also fails at bind time.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_batch_merge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Binds CabinetBatchMergeChooseActivity's view fields. unbind() clears them once; a second call
 * throws.
 */
public class CabinetBatchMergeChooseActivity_ViewBinding implements Unbinder {
  private CabinetBatchMergeChooseActivity target;

  @UiThread
  public CabinetBatchMergeChooseActivity_ViewBinding(CabinetBatchMergeChooseActivity target) {
    // Uses the decor view, so call this after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CabinetBatchMergeChooseActivity_ViewBinding(CabinetBatchMergeChooseActivity target, View source) {
    this.target = target;

    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tv_cab_address = Utils.findRequiredViewAsType(source, R.id.tv_cab_address, "field 'tv_cab_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CabinetBatchMergeChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind() throws instead of nulling the fields again.
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;
    target.tv_cab_address = null;
  }
}
