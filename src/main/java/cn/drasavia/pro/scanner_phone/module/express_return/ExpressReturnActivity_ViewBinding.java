/*
 * Connects ExpressReturnActivity's fields and click handlers to the views in its layout, and later
 * removes those connections. bt_define fills btDefine and calls expressQuery when clicked, and
 * iv_scan calls openScan when clicked; both use debounced listeners. The view references are kept
 * so unbind can remove the listeners.
 */
package cn.drasavia.pro.scanner_phone.module.express_return;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

public class ExpressReturnActivity_ViewBinding implements Unbinder {
  private ExpressReturnActivity target;

  private View view7f080060;

  private View view7f0801e9;

  @UiThread
  public ExpressReturnActivity_ViewBinding(ExpressReturnActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressReturnActivity_ViewBinding(final ExpressReturnActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail straight away if the id is missing from the layout or the view has a
    // different type.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'expressQuery'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    view7f080060 = view;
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
    ExpressReturnActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.btDefine = null;

    view7f080060.setOnClickListener(null);
    view7f080060 = null;
    view7f0801e9.setOnClickListener(null);
    view7f0801e9 = null;
  }
}
