/*
 * Binds the views of Step4_Trouble_Activity's layout to the activity's fields and wires its click
 * handlers. The constructor looks up six TextViews and one ImageView and stores them in the
 * activity's fields. It then attaches debouncing click listeners that forward taps on three views
 * to ll_trouble_type, bt_cancel and bt_confirm. unbind reverses both steps and may run only once
 * per binding.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

public class Step4_Trouble_Activity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind, so a null value means the bindings are
   * already cleared.
   */
  private Step4_Trouble_Activity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View llTroubleTypeView;
  private View btCancelView;
  private View btConfirmView;

  @UiThread
  public Step4_Trouble_Activity_ViewBinding(Step4_Trouble_Activity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Step4_Trouble_Activity_ViewBinding(final Step4_Trouble_Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and puts
    // the quoted description into the error message.
    target.tv_exp_name = Utils.findRequiredViewAsType(source, R.id.tv_exp_name, "field 'tv_exp_name'", TextView.class);
    target.tv_cab_code = Utils.findRequiredViewAsType(source, R.id.tv_cab_code, "field 'tv_cab_code'", TextView.class);
    target.tv_cab_name = Utils.findRequiredViewAsType(source, R.id.tv_cab_name, "field 'tv_cab_name'", TextView.class);
    target.tv_exp_code = Utils.findRequiredViewAsType(source, R.id.tv_exp_code, "field 'tv_exp_code'", TextView.class);
    target.tv_cell_code = Utils.findRequiredViewAsType(source, R.id.tv_cell_code, "field 'tv_cell_code'", TextView.class);
    target.tv_trouble_type = Utils.findRequiredViewAsType(source, R.id.tv_trouble_type, "field 'tv_trouble_type'", TextView.class);
    target.iv_trouble_type = Utils.findRequiredViewAsType(source, R.id.iv_trouble_type, "field 'iv_trouble_type'", ImageView.class);
    View view;
    // Only this handler receives the clicked view; the cancel and confirm handlers take no
    // argument.
    view = Utils.findRequiredView(source, R.id.ll_trouble_type, "method 'll_trouble_type'");
    llTroubleTypeView = view;
    // A debouncing listener lets a fast double tap trigger the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_trouble_type(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'bt_cancel'");
    btCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'bt_confirm'");
    btConfirmView = view;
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
    Step4_Trouble_Activity target = this.target;
    // A second unbind call fails here, because the first call nulled target before clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_exp_name = null;
    target.tv_cab_code = null;
    target.tv_cab_name = null;
    target.tv_exp_code = null;
    target.tv_cell_code = null;
    target.tv_trouble_type = null;
    target.iv_trouble_type = null;

    // Detaching each listener stops the views from holding the anonymous listeners, which capture
    // the activity.
    llTroubleTypeView.setOnClickListener(null);
    llTroubleTypeView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
