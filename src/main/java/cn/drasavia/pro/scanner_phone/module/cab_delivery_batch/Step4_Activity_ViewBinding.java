/*
 * Connects Step4_Activity to its layout. The constructor looks up seven views by id and stores
 * them in the activity's fields, then finds four more views and forwards their clicks to activity
 * methods. Each clickable view is also kept in a private field so that unbind can detach its
 * listener later. The constructor runs once per activity and unbind at most once: a second unbind
 * throws, and after unbind the activity's view fields are null.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_batch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

public class Step4_Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also uses it to detect a repeated call.
   */
  private Step4_Activity target;

  /**
   * Kept only so that unbind can remove the click listener from the trouble-type row.
   */
  private View viewLlTroubleType;

  private View viewIvScan;

  private View viewBtCancel;

  private View viewBtConfirm;

  @UiThread
  public Step4_Activity_ViewBinding(Step4_Activity target) {
    // Uses the window's decor view as the search root, so every required id must exist somewhere
    // in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Step4_Activity_ViewBinding(final Step4_Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class. The string
    // names the field in that message.
    target.tv_exp_name = Utils.findRequiredViewAsType(source, R.id.tv_exp_name, "field 'tv_exp_name'", TextView.class);
    target.tv_cab_code = Utils.findRequiredViewAsType(source, R.id.tv_cab_code, "field 'tv_cab_code'", TextView.class);
    target.tv_cab_name = Utils.findRequiredViewAsType(source, R.id.tv_cab_name, "field 'tv_cab_name'", TextView.class);
    target.tv_exp_code = Utils.findRequiredViewAsType(source, R.id.tv_exp_code, "field 'tv_exp_code'", TextView.class);
    target.tv_trouble_type = Utils.findRequiredViewAsType(source, R.id.tv_trouble_type, "field 'tv_trouble_type'", TextView.class);
    target.iv_trouble_type = Utils.findRequiredViewAsType(source, R.id.iv_trouble_type, "field 'iv_trouble_type'", ImageView.class);
    target.tv_cell_code = Utils.findRequiredViewAsType(source, R.id.tv_cell_code, "field 'tv_cell_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_trouble_type, "method 'll_trouble_type'");
    viewLlTroubleType = view;
    // The debouncing listener lets one click through per burst of taps, so a double tap runs the
    // handler only once. This handler is the only one here that receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_trouble_type(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'iv_scan'");
    viewIvScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_scan();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'btn_cancel'");
    viewBtCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'bt_confirm'");
    viewBtConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Step4_Activity target = this.target;
    // Because target is cleared right after this check, the check rejects any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_exp_name = null;
    target.tv_cab_code = null;
    target.tv_cab_name = null;
    target.tv_exp_code = null;
    target.tv_trouble_type = null;
    target.iv_trouble_type = null;
    target.tv_cell_code = null;

    viewLlTroubleType.setOnClickListener(null);
    viewLlTroubleType = null;
    viewIvScan.setOnClickListener(null);
    viewIvScan = null;
    viewBtCancel.setOnClickListener(null);
    viewBtCancel = null;
    viewBtConfirm.setOnClickListener(null);
    viewBtConfirm = null;
  }
}
