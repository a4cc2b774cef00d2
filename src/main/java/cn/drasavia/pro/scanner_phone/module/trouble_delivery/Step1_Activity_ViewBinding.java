/*
 * Step1_Activity_ViewBinding connects Step1_Activity to its layout. It fills et_code and btDefine
 * and routes clicks on bt_define to tv_ok and clicks on iv_scan to iv_scan. unbind undoes all of
 * this and may run only once.
 */
package cn.drasavia.pro.scanner_phone.module.trouble_delivery;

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
    // Without an explicit source view, the activity's decor view is searched, so the layout must
    // already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Step1_Activity_ViewBinding(final Step1_Activity target, View source) {
    this.target = target;

    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    View view;
    // bt_define is looked up once and used twice, as the btDefine field and as the click source
    // for tv_ok; the description string names both for the missing-view error.
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'tv_ok'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    btDefineView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_ok();
      }
    });
    // iv_scan has no field on the activity; the view is kept here only so unbind can remove its
    // listener.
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
    // A second unbind finds target already null and throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_code = null;
    target.btDefine = null;

    // Removing the listeners stops clicks on views that outlive the binding from calling into the
    // activity.
    btDefineView.setOnClickListener(null);
    btDefineView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
  }
}
