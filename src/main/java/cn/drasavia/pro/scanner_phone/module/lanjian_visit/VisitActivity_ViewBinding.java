/*
 * Finds the activity's required views by id, stores them in the activity's fields, and routes taps
 * on the search text to queryEvent through a debouncing click listener. The one-argument
 * constructor searches the window's decor view. unbind undoes this work and may run only once,
 * because a second call throws.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_visit;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class VisitActivity_ViewBinding implements Unbinder {
  private VisitActivity target;

  /**
   * Kept so that unbind can still detach the click listener after the target's fields have been
   * cleared.
   */
  private View tvSearchView;

  @UiThread
  public VisitActivity_ViewBinding(VisitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitActivity_ViewBinding(VisitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'queryEvent'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.queryEvent();
      }
    });
    target.smartTab = Utils.findRequiredViewAsType(source, R.id.smart_tab, "field 'smartTab'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.headerRoot = Utils.findRequiredViewAsType(source, R.id.header_root, "field 'headerRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitActivity target = this.target;
    // A null target means unbind already ran, so repeat calls fail here instead of clearing things
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.smartTab = null;
    target.viewPager = null;
    target.headerRoot = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
