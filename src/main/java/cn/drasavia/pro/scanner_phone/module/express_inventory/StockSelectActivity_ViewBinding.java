/*
 * Binds StockSelectActivity's code field and confirm button, and sends clicks on the confirm
 * button and the scan icon to btOkEvent and iv_scan. The views come from the given source view,
 * which defaults to the window's decor view. Click handling uses debouncing listeners, so a second
 * click right after the first is dropped. unbind clears the bound fields and removes both click
 * listeners. A second unbind throws.
 */
package cn.drasavia.pro.scanner_phone.module.express_inventory;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

public class StockSelectActivity_ViewBinding implements Unbinder {
  private StockSelectActivity target;

  private View btDefineView;
  private View ivScanView;

  @UiThread
  public StockSelectActivity_ViewBinding(StockSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockSelectActivity_ViewBinding(final StockSelectActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when a required view is missing
    // from the layout.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'btOkEvent'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    btDefineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btOkEvent();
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
    StockSelectActivity target = this.target;
    // A second unbind fails fast rather than clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.btDefine = null;

    // Removing the listeners stops the views from holding on to the activity after unbinding.
    btDefineView.setOnClickListener(null);
    btDefineView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
  }
}
