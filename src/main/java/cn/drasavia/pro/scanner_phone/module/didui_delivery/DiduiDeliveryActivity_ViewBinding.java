/*
 * Connects DiduiDeliveryActivity to its layout. The constructor finds each required view under
 * source, stores it in the matching activity field, and sends clicks to the activity's handler
 * methods through DebouncingOnClickListener. unbind clears the activity fields and removes those
 * listeners. It can run only once per binding.
 */
package cn.drasavia.pro.scanner_phone.module.didui_delivery;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

public class DiduiDeliveryActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is how a second unbind is detected.
   */
  private DiduiDeliveryActivity target;

  /**
   * Clickable views are kept here so that unbind can remove their listeners. Some of them, such as
   * bt_set_num, have no field in the activity.
   */
  private View btNextView;
  private View btConfirmView;
  private View btSetNumView;
  private View ivScanView;
  private View btCancelView;

  @UiThread
  public DiduiDeliveryActivity_ViewBinding(DiduiDeliveryActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiduiDeliveryActivity_ViewBinding(final DiduiDeliveryActivity target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_box_num = Utils.findRequiredViewAsType(source, R.id.tv_box_num, "field 'tv_box_num'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // bt_next is both stored in a field and wired to btNextEvent, so one lookup serves both jobs.
    View view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'btNextEvent'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", CommonButton.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btNextEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'bt_confirm' and method 'btConfirmEvent'");
    target.bt_confirm = Utils.castView(view, R.id.bt_confirm, "field 'bt_confirm'", CommonButton.class);
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btConfirmEvent();
      }
    });
    // bt_set_num is only wired to its click method and is never stored in the activity.
    view = Utils.findRequiredView(source, R.id.bt_set_num, "method 'bt_set_num'");
    btSetNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_set_num();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'ivScanEvent'");
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivScanEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'btCancelEvent'");
    btCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btCancelEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiduiDeliveryActivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_box_num = null;
    target.et_code = null;
    target.tv_phone = null;
    target.bt_next = null;
    target.bt_confirm = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    btNextView.setOnClickListener(null);
    btNextView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
    btSetNumView.setOnClickListener(null);
    btSetNumView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
  }
}
