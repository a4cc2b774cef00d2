/*
 * Step2_Activity_ViewBinding connects Step2_Activity to its layout. It fills tv_name, tv_code and
 * et_code, and routes clicks on iv_scan, bt_finish and bt_continue to the methods with those
 * names. All three lookups are required, so a layout without any one of these ids fails during
 * binding. unbind clears the fields and listeners and may be called only once.
 */
package cn.drasavia.pro.scanner_phone.module.trouble_delivery;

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

  private View ivScanView;
  private View btFinishView;
  private View btContinueView;

  @UiThread
  public Step2_Activity_ViewBinding(Step2_Activity target) {
    // The decor view is searched when no source is given, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Step2_Activity_ViewBinding(final Step2_Activity target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    View view;
    // The three clickable views have no fields on the activity; each is kept here only so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'iv_scan'");
    ivScanView = view;
    // The debouncing listeners drop rapid repeat taps, so one tap on bt_continue sends one lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_scan();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_finish, "method 'bt_finish'");
    btFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_finish();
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
    // A repeated unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released with the layout.
    target.tv_name = null;
    target.tv_code = null;
    target.et_code = null;

    // Listeners are removed before the references are dropped, so a late click cannot reach a
    // destroyed activity.
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    btFinishView.setOnClickListener(null);
    btFinishView = null;
    btContinueView.setOnClickListener(null);
    btContinueView = null;
  }
}
