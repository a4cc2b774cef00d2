/*
 * Connects the views of OrderTakeAndOpenCellActivity to its fields and its four click handlers,
 * then undoes this in unbind. The constructor looks up each id under the source view;
 * Utils.findRequiredView fails with an exception when an id is missing or the view has the wrong
 * type. Clicks go through DebouncingOnClickListener, which drops a repeated click that arrives in
 * quick succession. The four clickable views are kept in fields so that unbind can remove their
 * listeners after it sets every bound field back to null.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;

public class OrderTakeAndOpenCellActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value means the bindings are
   * already released.
   */
  private OrderTakeAndOpenCellActivity target;

  /**
   * These four fields hold the views that received click listeners, so unbind can detach those
   * listeners later.
   */
  private View view7f080105;

  private View view7f08006b;

  private View view7f0801c0;

  private View view7f080065;

  @UiThread
  public OrderTakeAndOpenCellActivity_ViewBinding(OrderTakeAndOpenCellActivity target) {
    // With no source given, the window's decor view is the search root, so any view in the
    // activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderTakeAndOpenCellActivity_ViewBinding(OrderTakeAndOpenCellActivity target,
      View source) {
    this.target = target;

    target.commonBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'commonBack'", ImageView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    // Views that are both a field and a click target are looked up once, cast with castView, and
    // then given a listener.
    View view = Utils.findRequiredView(source, R.id.common_right, "field 'commonRight' and method 'cancelOrderEvent'");
    target.commonRight = Utils.castView(view, R.id.common_right, "field 'commonRight'", TextView.class);
    view7f080105 = view;
    // The listener calls the target's handler directly, so the handler runs on the UI thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOrderEvent();
      }
    });
    target.headerRoot = Utils.findRequiredViewAsType(source, R.id.header_root, "field 'headerRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_open_box, "field 'btOpenBox' and method 'openBoxEvent'");
    target.btOpenBox = Utils.castView(view, R.id.bt_open_box, "field 'btOpenBox'", CommonButton.class);
    view7f08006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBoxEvent();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.civExpressCompany = Utils.findRequiredViewAsType(source, R.id.civ_express_company, "field 'civExpressCompany'", CommonItemView.class);
    target.civSenderName = Utils.findRequiredViewAsType(source, R.id.civ_sender_name, "field 'civSenderName'", CommonItemView.class);
    target.tvSenderPhone = Utils.findRequiredViewAsType(source, R.id.tv_sender_phone, "field 'tvSenderPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'callEvent'");
    target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
    view7f0801c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callEvent();
      }
    });
    target.civSavaAddress = Utils.findRequiredViewAsType(source, R.id.civ_sava_address, "field 'civSavaAddress'", CommonItemView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.civConsigneeName = Utils.findRequiredViewAsType(source, R.id.civ_consignee_name, "field 'civConsigneeName'", CommonItemView.class);
    target.civConsigneePhone = Utils.findRequiredViewAsType(source, R.id.civ_consignee_phone, "field 'civConsigneePhone'", CommonItemView.class);
    target.civConsigneeArea = Utils.findRequiredViewAsType(source, R.id.civ_consignee_area, "field 'civConsigneeArea'", CommonItemView.class);
    target.civConsigneeAddress = Utils.findRequiredViewAsType(source, R.id.civ_consignee_address, "field 'civConsigneeAddress'", CommonItemView.class);
    target.civPkgWeight = Utils.findRequiredViewAsType(source, R.id.civ_pkg_weight, "field 'civPkgWeight'", CommonItemView.class);
    target.civPkgType = Utils.findRequiredViewAsType(source, R.id.civ_pkg_type, "field 'civPkgType'", CommonItemView.class);
    target.civCreatTime = Utils.findRequiredViewAsType(source, R.id.civ_creat_time, "field 'civCreatTime'", CommonItemView.class);
    target.civAppointmentTime = Utils.findRequiredViewAsType(source, R.id.civ_appointment_time, "field 'civAppointmentTime'", CommonItemView.class);
    view = Utils.findRequiredView(source, R.id.bt_handle, "field 'btHandle' and method 'defineHandleEvent'");
    target.btHandle = Utils.castView(view, R.id.bt_handle, "field 'btHandle'", CommonButton.class);
    view7f080065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.defineHandleEvent();
      }
    });
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    target.civSenderArea = Utils.findRequiredViewAsType(source, R.id.civ_sender_area, "field 'civSenderArea'", CommonItemView.class);
    target.civSenderAddress = Utils.findRequiredViewAsType(source, R.id.civ_sender_address, "field 'civSenderAddress'", CommonItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTakeAndOpenCellActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so this binding no longer refers to the activity.
    this.target = null;

    target.commonBack = null;
    target.commonTitle = null;
    target.commonRight = null;
    target.headerRoot = null;
    target.btOpenBox = null;
    target.llBottom = null;
    target.civExpressCompany = null;
    target.civSenderName = null;
    target.tvSenderPhone = null;
    target.ivCall = null;
    target.civSavaAddress = null;
    target.llTop = null;
    target.civConsigneeName = null;
    target.civConsigneePhone = null;
    target.civConsigneeArea = null;
    target.civConsigneeAddress = null;
    target.civPkgWeight = null;
    target.civPkgType = null;
    target.civCreatTime = null;
    target.civAppointmentTime = null;
    target.btHandle = null;
    target.llTwo = null;
    target.civSenderArea = null;
    target.civSenderAddress = null;

    // Removing the listeners drops the anonymous listeners, and with them the reference to the
    // activity that each listener captured.
    view7f080105.setOnClickListener(null);
    view7f080105 = null;
    view7f08006b.setOnClickListener(null);
    view7f08006b = null;
    view7f0801c0.setOnClickListener(null);
    view7f0801c0 = null;
    view7f080065.setOnClickListener(null);
    view7f080065 = null;
  }
}
