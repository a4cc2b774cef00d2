/*
 * Finds the tab strip and the view pager in StockListActivity's layout and assigns them to its
 * fields; unbind() nulls both fields and marks this binding spent by dropping its target.
 */
package cn.drasavia.pro.scanner_phone.module.express_inventory;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Binds StockListActivity's view fields. unbind() clears them once; a second call throws.
 */
public class StockListActivity_ViewBinding implements Unbinder {
  private StockListActivity target;

  @UiThread
  public StockListActivity_ViewBinding(StockListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockListActivity_ViewBinding(StockListActivity target, View source) {
    this.target = target;

    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local and nulling the field before clearing views makes any later
    // unbind() hit the null check and throw instead of clearing twice.
    StockListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;
  }
}
