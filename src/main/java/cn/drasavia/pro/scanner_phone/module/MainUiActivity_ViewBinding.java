/*
 * ButterKnife view binding for MainUiActivity: finds the tab host by id in the window's decor
 * view, assigns it to mTabHost, and clears it again in unbind.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.tabhost.XFragmentTabHost;

public class MainUiActivity_ViewBinding implements Unbinder {
  private MainUiActivity target;

  @UiThread
  public MainUiActivity_ViewBinding(MainUiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainUiActivity_ViewBinding(MainUiActivity target, View source) {
    this.target = target;

    target.mTabHost = Utils.findRequiredViewAsType(source, R.id.tabHost, "field 'mTabHost'", XFragmentTabHost.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainUiActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHost = null;
  }
}
