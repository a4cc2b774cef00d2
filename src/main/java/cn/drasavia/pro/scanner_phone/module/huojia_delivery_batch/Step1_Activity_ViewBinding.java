/*
 * Binds a Step1_Activity to its layout: it stores the code edit field and the confirm CommonButton
 * into the activity's fields. It also adds debounced click listeners so that the confirm view
 * calls tv_ok and the scan view calls iv_scan. unbind clears those fields and listeners, and
 * throws if it is called a second time.
 */
package cn.drasavia.pro.scanner_phone.module.huojia_delivery_batch;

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
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // The confirm view is both a bound field and a click target, so it is looked up once and then
    // cast to CommonButton for the field.
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'tv_ok'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    btDefineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_ok();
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
    this.target = null;

    target.et_code = null;
    target.btDefine = null;

    // The listeners must be removed before the references are dropped, or the views would keep
    // calling into the released activity.
    btDefineView.setOnClickListener(null);
    btDefineView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
  }
}
