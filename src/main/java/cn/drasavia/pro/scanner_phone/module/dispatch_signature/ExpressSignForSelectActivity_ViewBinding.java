/*
 * Connects ExpressSignForSelectActivity's input field and buttons to its layout. The bt_define
 * view is stored in btDefine and also tapped through to expressQuery. iv_scan is linked to
 * openScan. unbind clears the fields and listeners and may run only once.
 */
package cn.drasavia.pro.scanner_phone.module.dispatch_signature;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

public class ExpressSignForSelectActivity_ViewBinding implements Unbinder {
  private ExpressSignForSelectActivity target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View view7f080060;

  private View view7f0801e9;

  @UiThread
  public ExpressSignForSelectActivity_ViewBinding(ExpressSignForSelectActivity target) {
    // The decor view is used as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressSignForSelectActivity_ViewBinding(final ExpressSignForSelectActivity target,
      View source) {
    this.target = target;

    View view;
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // One lookup serves both the field and the click method; castView then checks that the view is
    // a CommonButton.
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'expressQuery'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    view7f080060 = view;
    // The debouncing listener ignores taps that follow too quickly, separate from the
    // isNotFastClick check inside expressQuery.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expressQuery();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'openScan'");
    view7f0801e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openScan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressSignForSelectActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_code = null;
    target.btDefine = null;

    view7f080060.setOnClickListener(null);
    view7f080060 = null;
    view7f0801e9.setOnClickListener(null);
    view7f0801e9 = null;
  }
}
