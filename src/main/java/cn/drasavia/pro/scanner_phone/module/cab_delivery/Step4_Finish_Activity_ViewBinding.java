/*
 * Binds a Step4_Finish_Activity to its layout. The constructor looks up seven TextViews and
 * assigns them into the activity's fields. It also gives the cancel, reselect-cell and finish
 * buttons debounced listeners that call bt_cancel, bt_rechoose_cell and bt_finish. The three
 * buttons stay in fields so unbind can remove their listeners after nulling the activity's view
 * fields.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

public class Step4_Finish_Activity_ViewBinding implements Unbinder {
  private Step4_Finish_Activity target;

  private View view7f080057;

  private View view7f080070;

  private View view7f080063;

  @UiThread
  public Step4_Finish_Activity_ViewBinding(Step4_Finish_Activity target) {
    // Searches from the window's decor view, so this may only run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Step4_Finish_Activity_ViewBinding(final Step4_Finish_Activity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view is not a TextView, naming the
    // field in the message.
    target.tv_exp_name = Utils.findRequiredViewAsType(source, R.id.tv_exp_name, "field 'tv_exp_name'", TextView.class);
    target.tv_cab_code = Utils.findRequiredViewAsType(source, R.id.tv_cab_code, "field 'tv_cab_code'", TextView.class);
    target.tv_cab_name = Utils.findRequiredViewAsType(source, R.id.tv_cab_name, "field 'tv_cab_name'", TextView.class);
    target.tv_cell_code = Utils.findRequiredViewAsType(source, R.id.tv_cell_code, "field 'tv_cell_code'", TextView.class);
    target.tv_exp_code = Utils.findRequiredViewAsType(source, R.id.tv_exp_code, "field 'tv_exp_code'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_pici = Utils.findRequiredViewAsType(source, R.id.tv_pici, "field 'tv_pici'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'bt_cancel'");
    view7f080057 = view;
    // Debouncing means a fast second tap on any bound button is dropped while the first click is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_rechoose_cell, "method 'bt_rechoose_cell'");
    view7f080070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_rechoose_cell();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_finish, "method 'bt_finish'");
    view7f080063 = view;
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
    Step4_Finish_Activity target = this.target;
    // Clearing target before anything else makes a repeated unbind throw instead of running the
    // cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_exp_name = null;
    target.tv_cab_code = null;
    target.tv_cab_name = null;
    target.tv_cell_code = null;
    target.tv_exp_code = null;
    target.tv_phone = null;
    target.tv_pici = null;

    // Listeners are removed from the buttons themselves, so the views no longer hold handlers that
    // reach the activity.
    view7f080057.setOnClickListener(null);
    view7f080057 = null;
    view7f080070.setOnClickListener(null);
    view7f080070 = null;
    view7f080063.setOnClickListener(null);
    view7f080063 = null;
  }
}
