/*
 * Binds the code field and confirm button of ExpressPickSelectActivity by ID and wires two click
 * listeners: the confirm button calls expressQuery and the scan icon calls openScan, both through
 * a debouncing listener. The views holding listeners are kept in fields so unbind can remove the
 * listeners; unbind throws if called twice.
 */
package cn.drasavia.pro.scanner_phone.module.express_pick;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

public class ExpressPickSelectActivity_ViewBinding implements Unbinder {
  private ExpressPickSelectActivity target;

  private View btDefineView;

  private View ivScanView;

  @UiThread
  public ExpressPickSelectActivity_ViewBinding(ExpressPickSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressPickSelectActivity_ViewBinding(final ExpressPickSelectActivity target,
      View source) {
    this.target = target;

    View view;
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // The bt_define view serves both the btDefine field and the expressQuery click, so it is
    // looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'expressQuery'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    btDefineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expressQuery();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'openScan'");
    ivScanView = view;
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
    ExpressPickSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_code = null;
    target.btDefine = null;

    // Listeners are cleared so the views no longer call back into the released activity.
    btDefineView.setOnClickListener(null);
    btDefineView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
  }
}
