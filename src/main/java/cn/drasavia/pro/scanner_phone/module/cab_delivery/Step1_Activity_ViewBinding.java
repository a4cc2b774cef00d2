/*
 * Connects Step1_Activity to its layout. It finds the code field and the continue button, and
 * wires clicks on the continue button and the scan icon to btNextEvent and iv_scan through
 * debouncing listeners. The one-argument constructor searches the activity's whole decor view.
 * unbind clears the activity's fields and the listeners, and may be called only once; a second
 * call throws.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

public class Step1_Activity_ViewBinding implements Unbinder {
  private Step1_Activity target;

  private View btDefineView;

  private View ivScanView;

  @UiThread
  public Step1_Activity_ViewBinding(Step1_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Step1_Activity_ViewBinding(final Step1_Activity target, View source) {
    this.target = target;

    View view;
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // findRequiredView fails if the id is absent, so the layout must keep both bt_define and
    // iv_scan.
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'btNextEvent'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    btDefineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btNextEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'iv_scan'");
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_scan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Step1_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.etCode = null;
    target.btDefine = null;

    btDefineView.setOnClickListener(null);
    btDefineView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
  }
}
