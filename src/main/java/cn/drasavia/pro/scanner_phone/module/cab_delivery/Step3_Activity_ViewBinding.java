/*
 * Binds a Step3_Activity to its layout and undoes that binding in unbind. The constructor looks up
 * three TextViews and one EditText and assigns them straight into the activity's fields. It also
 * gives the scan icon and the trouble and next buttons debounced listeners that call the
 * activity's iv_scan, bt_trouble and bt_next. The clicked views are kept in fields so that unbind
 * can detach their listeners.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

public class Step3_Activity_ViewBinding implements Unbinder {
  private Step3_Activity target;

  private View view7f0801e9;

  private View view7f080076;

  private View view7f080069;

  @UiThread
  public Step3_Activity_ViewBinding(Step3_Activity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Step3_Activity_ViewBinding(final Step3_Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text only names the member in that error.
    target.tv_cab_code = Utils.findRequiredViewAsType(source, R.id.tv_cab_code, "field 'tv_cab_code'", TextView.class);
    target.tv_cab_name = Utils.findRequiredViewAsType(source, R.id.tv_cab_name, "field 'tv_cab_name'", TextView.class);
    target.tv_cell_type = Utils.findRequiredViewAsType(source, R.id.tv_cell_type, "field 'tv_cell_type'", TextView.class);
    target.et_exp_code = Utils.findRequiredViewAsType(source, R.id.et_exp_code, "field 'et_exp_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'iv_scan'");
    view7f0801e9 = view;
    // The debouncing listener drops a click that arrives while another debounced click is still
    // being handled, so a double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_scan();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_trouble, "method 'bt_trouble'");
    view7f080076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_trouble();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'bt_next'");
    view7f080069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Step3_Activity target = this.target;
    // unbind works once: target is cleared first, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cab_code = null;
    target.tv_cab_name = null;
    target.tv_cell_type = null;
    target.et_exp_code = null;

    view7f0801e9.setOnClickListener(null);
    view7f0801e9 = null;
    view7f080076.setOnClickListener(null);
    view7f080076 = null;
    view7f080069.setOnClickListener(null);
    view7f080069 = null;
  }
}
