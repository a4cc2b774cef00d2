/*
 * Hands ExpressBoxInspectipnActivity its ViewPager and the SmartTabLayout under the smart_tab id,
 * and unbind() clears both. Either lookup throws if the id is missing or holds a view of another
 * type, so the layout must supply both.
 */
package cn.drasavia.pro.scanner_phone.module.box_inspectipn;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Binds ExpressBoxInspectipnActivity's view fields. unbind() clears them once; a second call
 * throws.
 */
public class ExpressBoxInspectipnActivity_ViewBinding implements Unbinder {
  private ExpressBoxInspectipnActivity target;

  @UiThread
  public ExpressBoxInspectipnActivity_ViewBinding(ExpressBoxInspectipnActivity target) {
    // Defaults the root to the window's decor view, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressBoxInspectipnActivity_ViewBinding(ExpressBoxInspectipnActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab, "field 'smartTabLayout'", SmartTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressBoxInspectipnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the holder first is what makes a second unbind() throw.
    this.target = null;

    target.viewPager = null;
    // Only fields are cleared here, because no listeners were attached and none need removing.
    target.smartTabLayout = null;
  }
}
