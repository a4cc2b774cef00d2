/*
 * Wires StockExpressCodeSelectActivity to its layout. The constructor finds et_code, bt_define and
 * iv_scan under the source view, stores the first two in the activity's fields, and sends clicks
 * on bt_define to btSelectEvent and clicks on iv_scan to iv_scan through debouncing listeners.
 * unbind undoes all of this and may be called only once.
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

public class StockExpressCodeSelectActivity_ViewBinding implements Unbinder {
  private StockExpressCodeSelectActivity target;

  private View btDefineView;

  private View ivScanView;

  @UiThread
  public StockExpressCodeSelectActivity_ViewBinding(StockExpressCodeSelectActivity target) {
    // With no explicit root, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockExpressCodeSelectActivity_ViewBinding(final StockExpressCodeSelectActivity target,
      View source) {
    this.target = target;

    View view;
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'btSelectEvent'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    btDefineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btSelectEvent();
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
    StockExpressCodeSelectActivity target = this.target;
    // target is cleared first, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.btDefine = null;

    // Removing the listeners stops the views from reaching the activity through the anonymous
    // click handlers after unbind.
    btDefineView.setOnClickListener(null);
    btDefineView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
  }
}
