/*
 * Connects SelectPrinterPopupWindow to its layout: the constructor fills the smartTab and
 * viewPager fields and routes clicks on the close icon to closeEvent, and unbind undoes all of it.
 * The close view is kept in a field so that unbind can remove its listener.
 */
package cn.drasavia.pro.scanner_phone.module.print_set;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class SelectPrinterPopupWindow_ViewBinding implements Unbinder {
  private SelectPrinterPopupWindow target;

  private View closeView;

  @UiThread
  public SelectPrinterPopupWindow_ViewBinding(SelectPrinterPopupWindow target) {
    // With no explicit root, views are searched for under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPrinterPopupWindow_ViewBinding(final SelectPrinterPopupWindow target, View source) {
    this.target = target;

    target.smartTab = Utils.findRequiredViewAsType(source, R.id.smart_tab, "field 'smartTab'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeEvent'");
    closeView = view;
    // The debouncing listener drops a click that arrives while a previous one is still pending, so
    // a double tap calls closeEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPrinterPopupWindow target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTab = null;
    target.viewPager = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
