/*
 * Binds Step2_Activity's name label, tab strip and pager to its fields and routes taps on the skip
 * button to bt_skip through a debouncing listener. unbind clears everything once and throws on a
 * second call.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_batch;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class Step2_Activity_ViewBinding implements Unbinder {
  private Step2_Activity target;

  /**
   * Only bt_skip has a listener to detach, so it is the only view stored here.
   */
  private View btSkipView;

  @UiThread
  public Step2_Activity_ViewBinding(Step2_Activity target) {
    // Uses the decor view as the search root, which requires the content view to be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Step2_Activity_ViewBinding(final Step2_Activity target, View source) {
    this.target = target;

    target.tv_cab_name = Utils.findRequiredViewAsType(source, R.id.tv_cab_name, "field 'tv_cab_name'", TextView.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    // bt_skip is looked up only for its click handler; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.bt_skip, "method 'bt_skip'");
    btSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_skip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Step2_Activity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cab_name = null;
    target.smartTabLayout = null;
    target.viewPager = null;

    btSkipView.setOnClickListener(null);
    btSkipView = null;
  }
}
