package cn.drasavia.pro.scanner_phone.module.express_connection;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Binds the pager, the tab layout and the confirm-button click on the activity.
 */
public class ExpressConnectionActivity_ViewBinding implements Unbinder {
  private ExpressConnectionActivity target;

  private View view7f080060;

  @UiThread
  public ExpressConnectionActivity_ViewBinding(ExpressConnectionActivity target) {
    // This form searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressConnectionActivity_ViewBinding(final ExpressConnectionActivity target,
      View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab, "field 'smartTabLayout'", SmartTabLayout.class);
    // The view is kept in a field so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.bt_define, "method 'sumit'");
    view7f080060 = view;
    // The debouncing listener ignores further taps until the main thread resets it, so rapid taps
    // do not call sumit repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sumit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressConnectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.smartTabLayout = null;

    // Detaching the listener stops a later click from reaching an activity whose bindings are
    // cleared.
    view7f080060.setOnClickListener(null);
    view7f080060 = null;
  }
}
