/*
 * Binds Step1_Activity's code field and continue button, and routes taps on the button and the
 * scan icon to bt_next and iv_scan through debouncing listeners. unbind clears the fields and
 * listeners and throws if it is called twice.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_batch;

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
    // Searches from the window's decor view, which requires the layout to be inflated already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Step1_Activity_ViewBinding(final Step1_Activity target, View source) {
    this.target = target;

    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    View view;
    // bt_define serves as both a field and a click target, so it is looked up once, cast to
    // CommonButton for the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'bt_next'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    btDefineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_next();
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
    // The target is nulled before the fields, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.btDefine = null;

    // Listeners are removed so the views stop referencing the activity through them.
    btDefineView.setOnClickListener(null);
    btDefineView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
  }
}
