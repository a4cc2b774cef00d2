/*
 * Wires a BluetoothPrinterFragment to its inflated layout. The constructor looks up each required
 * view under source, stores it in the fragment's fields, and attaches click listeners that call
 * printEvent, expressNetWorkSelectEvent and senderSelectEvent on the fragment. The three clicked
 * views are also held here so that unbind can detach their listeners and clear every field the
 * constructor set. unbind must run once, after construction.
 */
package cn.drasavia.pro.scanner_phone.module.print_set;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;

public class BluetoothPrinterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the binding as already released.
   */
  private BluetoothPrinterFragment target;

  private View btStartPrintView;

  private View iivShopAddressView;

  private View rlSenderView;

  @UiThread
  public BluetoothPrinterFragment_ViewBinding(final BluetoothPrinterFragment target, View source) {
    this.target = target;

    View view;
    target.iivSelectPrint = Utils.findRequiredViewAsType(source, R.id.iiv_select_print, "field 'iivSelectPrint'", ImgItemView.class);
    target.iivPrintName = Utils.findRequiredViewAsType(source, R.id.iiv_print_name, "field 'iivPrintName'", ImgItemView.class);
    target.iivPrintTemplateName = Utils.findRequiredViewAsType(source, R.id.iiv_print_template_name, "field 'iivPrintTemplateName'", ImgItemView.class);
    target.iivPrintTemplateSize = Utils.findRequiredViewAsType(source, R.id.iiv_print_template_size, "field 'iivPrintTemplateSize'", ImgItemView.class);
    // The start-print button is both a field and a click target, so it is looked up once as a
    // plain View and then cast. The cast throws if the layout holds a different view type under
    // that id.
    view = Utils.findRequiredView(source, R.id.bt_start_print, "field 'btStartPrint' and method 'printEvent'");
    target.btStartPrint = Utils.castView(view, R.id.bt_start_print, "field 'btStartPrint'", CommonButton.class);
    btStartPrintView = view;
    // The debouncing listener drops taps that arrive before the previous click has been handled,
    // so a quick double tap fires printEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.printEvent();
      }
    });
    target.tvSenderArea = Utils.findRequiredViewAsType(source, R.id.tv_sender_area, "field 'tvSenderArea'", TextView.class);
    target.tvSenderAddress = Utils.findRequiredViewAsType(source, R.id.tv_sender_address, "field 'tvSenderAddress'", TextView.class);
    // The shop click target is the rl_shop_container view, while iiv_shop_address is looked up
    // separately for the field. iivShopAddressView keeps the container, so unbind detaches the
    // listener from the container.
    view = Utils.findRequiredView(source, R.id.rl_shop_container, "method 'expressNetWorkSelectEvent'");
    target.iivShopAddress = Utils.findRequiredViewAsType(source, R.id.iiv_shop_address, "field 'iivShopAddress'", ImgItemView.class);
    iivShopAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expressNetWorkSelectEvent();
      }
    });
    target.ivRightMore = Utils.findRequiredViewAsType(source, R.id.iv_right_more, "field 'ivRightMore'", ImageView.class);
    // ll_sender_container has a click handler but no field, so only the view reference is kept.
    view = Utils.findRequiredView(source, R.id.ll_sender_container, "method 'senderSelectEvent'");
    rlSenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.senderSelectEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothPrinterFragment target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iivSelectPrint = null;
    target.iivPrintName = null;
    target.iivPrintTemplateName = null;
    target.iivPrintTemplateSize = null;
    target.btStartPrint = null;
    target.tvSenderArea = null;
    target.tvSenderAddress = null;
    target.iivShopAddress = null;
    target.ivRightMore = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the fragment.
    btStartPrintView.setOnClickListener(null);
    btStartPrintView = null;
    iivShopAddressView.setOnClickListener(null);
    iivShopAddressView = null;
    rlSenderView.setOnClickListener(null);
    rlSenderView = null;
  }
}
