/*
 * Connects a Step2_Activity to its layout. The two-argument constructor looks up five text and
 * input views under a root view and stores them in the activity's fields. It also finds three
 * clickable views and gives each a debounced listener that calls the activity's matching method
 * (bt_set_num, iv_scan, bt_continue). unbind reverses all of this exactly once. The one-argument
 * form uses the window's decor view as root, so the content view must already be set.
 */
package cn.drasavia.pro.scanner_phone.module.huojia_delivery_batch;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

public class Step2_Activity_ViewBinding implements Unbinder {
  private Step2_Activity target;

  /**
   * Click views are held here only so unbind can detach their listeners later.
   */
  private View btSetNumView;

  private View ivScanView;

  private View btContinueView;

  @UiThread
  public Step2_Activity_ViewBinding(Step2_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Step2_Activity_ViewBinding(final Step2_Activity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field in its message, if the id is missing from the
    // layout or the view has a different type.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_box_num = Utils.findRequiredViewAsType(source, R.id.tv_box_num, "field 'tv_box_num'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_set_num, "method 'bt_set_num'");
    btSetNumView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap calls bt_set_num once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_set_num();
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
    view = Utils.findRequiredView(source, R.id.bt_continue, "method 'bt_continue'");
    btContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_continue();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Step2_Activity target = this.target;
    // Clearing target first means a second unbind call hits this check and throws instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_code = null;
    target.tv_box_num = null;
    target.et_code = null;
    target.tv_phone = null;

    btSetNumView.setOnClickListener(null);
    btSetNumView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    btContinueView.setOnClickListener(null);
    btContinueView = null;
  }
}
