/*
 * Connects ExpressProblemHandlingActivity to its layout. The constructor fills et_code and
 * btDefine, sends clicks on the bt_define button to expressQuery, and sends clicks on the scan
 * icon to openScan. unbind clears those fields and detaches both listeners, which is why the two
 * clicked views are kept in their own fields.
 */
package cn.drasavia.pro.scanner_phone.module.problem_handling;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

public class ExpressProblemHandlingActivity_ViewBinding implements Unbinder {
  private ExpressProblemHandlingActivity target;

  private View btDefineView;

  private View scanView;

  @UiThread
  public ExpressProblemHandlingActivity_ViewBinding(ExpressProblemHandlingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressProblemHandlingActivity_ViewBinding(final ExpressProblemHandlingActivity target,
      View source) {
    this.target = target;

    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    View view;
    // One lookup of bt_define serves as both the btDefine field and the click source; castView
    // throws if the view is not a CommonButton.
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
    scanView = view;
    // Debounced like the bt_define button, so a quick double tap starts the scanner once.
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
    ExpressProblemHandlingActivity target = this.target;
    // Unbinding twice fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_code = null;
    target.btDefine = null;

    btDefineView.setOnClickListener(null);
    btDefineView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
