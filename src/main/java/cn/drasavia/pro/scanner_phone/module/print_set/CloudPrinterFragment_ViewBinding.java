/*
 * Connects a CloudPrinterFragment to its inflated layout. The constructor fills the fragment's
 * view fields from source and attaches click listeners that call printEvent,
 * expressNetWorkSelectEvent and senderSelectEvent, matching the fragment's @OnClick ids. It keeps
 * the three clicked views so that unbind can detach their listeners and null every field it
 * filled. unbind is meant to be called once, after construction.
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

public class CloudPrinterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind fails on this check.
   */
  private CloudPrinterFragment target;

  private View btStartPrintView;

  private View iivShopAddressView;

  private View rlSenderView;

  @UiThread
  public CloudPrinterFragment_ViewBinding(final CloudPrinterFragment target, View source) {
    this.target = target;

    View view;
    target.iivCloudBoxCode = Utils.findRequiredViewAsType(source, R.id.iiv_cloud_box_code, "field 'iivCloudBoxCode'", ImgItemView.class);
    target.iivPrintTemplateName = Utils.findRequiredViewAsType(source, R.id.iiv_print_template_name, "field 'iivPrintTemplateName'", ImgItemView.class);
    target.iivPrintTemplateSize = Utils.findRequiredViewAsType(source, R.id.iiv_print_template_size, "field 'iivPrintTemplateSize'", ImgItemView.class);
    // A view that is both a field and a click target is looked up once as a View and then cast.
    // This throws if the layout lacks the id or holds a different type.
    view = Utils.findRequiredView(source, R.id.bt_start_print, "field 'btStartPrint' and method 'printEvent'");
    target.btStartPrint = Utils.castView(view, R.id.bt_start_print, "field 'btStartPrint'", CommonButton.class);
    btStartPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.printEvent();
      }
    });
    target.tvSenderArea = Utils.findRequiredViewAsType(source, R.id.tv_sender_area, "field 'tvSenderArea'", TextView.class);
    target.tvSenderAddress = Utils.findRequiredViewAsType(source, R.id.tv_sender_address, "field 'tvSenderAddress'", TextView.class);
    // Here the shop row itself is both the field and the click target, so the listener sits on
    // iiv_shop_address.
    view = Utils.findRequiredView(source, R.id.iiv_shop_address, "field 'iivShopAddress' and method 'expressNetWorkSelectEvent'");
    target.iivShopAddress = Utils.castView(view, R.id.iiv_shop_address, "field 'iivShopAddress'", ImgItemView.class);
    iivShopAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expressNetWorkSelectEvent();
      }
    });
    target.ivRightMore = Utils.findRequiredViewAsType(source, R.id.iv_right_more, "field 'ivRightMore'", ImageView.class);
    // rl_sender has no field in the fragment, so only its View is held, for unbind.
    view = Utils.findRequiredView(source, R.id.rl_sender, "method 'senderSelectEvent'");
    rlSenderView = view;
    // Debouncing drops a second tap that arrives before the previous click has been processed.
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
    CloudPrinterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iivCloudBoxCode = null;
    target.iivPrintTemplateName = null;
    target.iivPrintTemplateSize = null;
    target.btStartPrint = null;
    target.tvSenderArea = null;
    target.tvSenderAddress = null;
    target.iivShopAddress = null;
    target.ivRightMore = null;

    // Detaching the listeners stops the views from keeping the captured fragment reachable.
    btStartPrintView.setOnClickListener(null);
    btStartPrintView = null;
    iivShopAddressView.setOnClickListener(null);
    iivShopAddressView = null;
    rlSenderView.setOnClickListener(null);
    rlSenderView = null;
  }
}
