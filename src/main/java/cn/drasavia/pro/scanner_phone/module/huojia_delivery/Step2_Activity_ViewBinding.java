/*
 * Binds a Step2_Activity to its layout: it finds five text and edit views by id and stores them in
 * the activity's fields. It then attaches debounced click listeners to the cancel, scan and finish
 * views, and each listener calls the activity method of the same name. The three clickable views
 * are kept here only so that unbind can detach their listeners later. unbind clears the activity's
 * fields and those listeners, and it can succeed only once per instance.
 */
package cn.drasavia.pro.scanner_phone.module.huojia_delivery;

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

  private View btCancelView;

  private View ivScanView;

  private View btFinishView;

  @UiThread
  public Step2_Activity_ViewBinding(Step2_Activity target) {
    // With no explicit root, the views are searched from the activity window's decor view, so they
    // must be in the activity's content by the time this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Step2_Activity_ViewBinding(final Step2_Activity target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_box_num = Utils.findRequiredViewAsType(source, R.id.tv_box_num, "field 'tv_box_num'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'bt_cancel'");
    btCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_cancel();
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
    view = Utils.findRequiredView(source, R.id.bt_finish, "method 'bt_finish'");
    btFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_finish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Step2_Activity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently clearing
    // things again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_code = null;
    target.tv_box_num = null;
    target.et_code = null;
    target.tv_phone = null;

    btCancelView.setOnClickListener(null);
    btCancelView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    btFinishView.setOnClickListener(null);
    btFinishView = null;
  }
}
