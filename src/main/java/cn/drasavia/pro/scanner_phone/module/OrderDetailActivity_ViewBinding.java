/*
 * ButterKnife view binding for OrderDetailActivity. The constructor looks up every view by id in
 * the given source, assigns the typed views to the activity's fields and attaches click handlers
 * that call tvRightEvent, print, clickPhone and lookMoreEvent on the activity. unbind reverses
 * this by nulling those fields and detaching the four listeners. Every lookup is required, so the
 * layout must already contain each id. Bindings can be cleared only once.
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

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set in the constructor and nulled at the start of unbind.
   */
  private OrderDetailActivity target;

  /**
   * Views that received click listeners are kept here, apart from the activity's fields, so that
   * unbind can detach each listener; llLookMoreView has no matching field on the activity, so this
   * is its only reference.
   */
  private View commonRightView;
  private View btPrintView;
  private View ivCallView;
  private View llLookMoreView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it and call its methods.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is of another class; the
    // quoted text names the field in that error.
    target.commonBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'commonBack'", ImageView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    // A clickable view is first found untyped and then cast, so the same instance gets both the
    // field and the listener; the error text names both the field and the method.
    View view;
    view = Utils.findRequiredView(source, R.id.common_right, "field 'commonRight' and method 'tvRightEvent'");
    target.commonRight = Utils.castView(view, R.id.common_right, "field 'commonRight'", TextView.class);
    commonRightView = view;
    // DebouncingOnClickListener drops clicks, on this or any other debounced view, that arrive
    // before its posted re-enable runs, so a rapid double tap calls tvRightEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvRightEvent();
      }
    });
    // headerRoot and the common_* views make up the title bar; commonRight is the only one of them
    // with a click handler.
    target.headerRoot = Utils.findRequiredViewAsType(source, R.id.header_root, "field 'headerRoot'", RelativeLayout.class);
    // The print button follows the same find, cast, store and listen pattern and calls print on
    // the activity.
    view = Utils.findRequiredView(source, R.id.bt_print, "field 'btPrint' and method 'print'");
    target.btPrint = Utils.castView(view, R.id.bt_print, "field 'btPrint'", CommonButton.class);
    btPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.print();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // Contact block: two icon labels, two contact names with their addresses, and the call icon
    // between them.
    target.tvIcon1 = Utils.findRequiredViewAsType(source, R.id.tv_icon1, "field 'tvIcon1'", TextView.class);
    target.tvIcon2 = Utils.findRequiredViewAsType(source, R.id.tv_icon2, "field 'tvIcon2'", TextView.class);
    target.tvContacts1 = Utils.findRequiredViewAsType(source, R.id.tv_contacts1, "field 'tvContacts1'", TextView.class);
    target.tvContacts1Address = Utils.findRequiredViewAsType(source, R.id.tv_contacts1_address, "field 'tvContacts1Address'", TextView.class);
    // clickPhone is attached to the ImageView at iv_call, which is stored both on the activity and
    // in ivCallView.
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'clickPhone'");
    target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
    ivCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPhone();
      }
    });
    target.tvContacts2 = Utils.findRequiredViewAsType(source, R.id.tv_contacts2, "field 'tvContacts2'", TextView.class);
    target.tvContacts2Address = Utils.findRequiredViewAsType(source, R.id.tv_contacts2_address, "field 'tvContacts2Address'", TextView.class);
    target.llUserContent = Utils.findRequiredViewAsType(source, R.id.ll_user_content, "field 'llUserContent'", LinearLayout.class);
    // The CommonItemView fields from here on are the detail rows; each id must hold a
    // CommonItemView, or the type check throws.
    target.civOrderStatus = Utils.findRequiredViewAsType(source, R.id.civ_order_status, "field 'civOrderStatus'", CommonItemView.class);
    target.civExpressCompany = Utils.findRequiredViewAsType(source, R.id.civ_express_company, "field 'civExpressCompany'", CommonItemView.class);
    target.civExpressCode = Utils.findRequiredViewAsType(source, R.id.civ_express_code, "field 'civExpressCode'", CommonItemView.class);
    target.civSubscribeTime = Utils.findRequiredViewAsType(source, R.id.civ_subscribe_time, "field 'civSubscribeTime'", CommonItemView.class);
    target.civCollectTime = Utils.findRequiredViewAsType(source, R.id.civ_collect_time, "field 'civCollectTime'", CommonItemView.class);
    target.civPayWay = Utils.findRequiredViewAsType(source, R.id.civ_pay_way, "field 'civPayWay'", CommonItemView.class);
    target.civPayTime = Utils.findRequiredViewAsType(source, R.id.civ_pay_time, "field 'civPayTime'", CommonItemView.class);
    target.civOrderTime = Utils.findRequiredViewAsType(source, R.id.civ_order_time, "field 'civOrderTime'", CommonItemView.class);
    target.civLockingTime = Utils.findRequiredViewAsType(source, R.id.civ_locking_time, "field 'civLockingTime'", CommonItemView.class);
    target.civPutInTime = Utils.findRequiredViewAsType(source, R.id.civ_put_in_time, "field 'civPutInTime'", CommonItemView.class);
    target.civOutTime = Utils.findRequiredViewAsType(source, R.id.civ_out_time, "field 'civOutTime'", CommonItemView.class);
    target.civCabinetAddress = Utils.findRequiredViewAsType(source, R.id.civ_cabinet_address, "field 'civCabinetAddress'", CommonItemView.class);
    target.civCellCode = Utils.findRequiredViewAsType(source, R.id.civ_cell_code, "field 'civCellCode'", CommonItemView.class);
    target.civCabinetCode = Utils.findRequiredViewAsType(source, R.id.civ_cabinet_code, "field 'civCabinetCode'", CommonItemView.class);
    target.civCancelTime = Utils.findRequiredViewAsType(source, R.id.civ_cancel_time, "field 'civCancelTime'", CommonItemView.class);
    target.civCancelReason = Utils.findRequiredViewAsType(source, R.id.civ_cancel_reason, "field 'civCancelReason'", CommonItemView.class);
    target.civRetrieveTime = Utils.findRequiredViewAsType(source, R.id.civ_retrieve_time, "field 'civRetrieveTime'", CommonItemView.class);
    target.civPkgType = Utils.findRequiredViewAsType(source, R.id.civ_pkg_type, "field 'civPkgType'", CommonItemView.class);
    target.civPkgWeight = Utils.findRequiredViewAsType(source, R.id.civ_pkg_weight, "field 'civPkgWeight'", CommonItemView.class);
    target.civPkgFee = Utils.findRequiredViewAsType(source, R.id.civ_pkg_fee, "field 'civPkgFee'", CommonItemView.class);
    target.civInsuredAmount = Utils.findRequiredViewAsType(source, R.id.civ_insured_amount, "field 'civInsuredAmount'", CommonItemView.class);
    target.civInsuredFee = Utils.findRequiredViewAsType(source, R.id.civ_insured_fee, "field 'civInsuredFee'", CommonItemView.class);
    target.civExpressFee = Utils.findRequiredViewAsType(source, R.id.civ_express_fee, "field 'civExpressFee'", CommonItemView.class);
    target.civAccountsPayable = Utils.findRequiredViewAsType(source, R.id.civ_accounts_payable, "field 'civAccountsPayable'", CommonItemView.class);
    target.civAccountsCtual = Utils.findRequiredViewAsType(source, R.id.civ_accounts_ctual, "field 'civAccountsCtual'", CommonItemView.class);
    target.civModifyPriceReason = Utils.findRequiredViewAsType(source, R.id.civ_modify_price_reason, "field 'civModifyPriceReason'", CommonItemView.class);
    target.civOrderRemarks = Utils.findRequiredViewAsType(source, R.id.civ_order_remarks, "field 'civOrderRemarks'", CommonItemView.class);
    // llHideContent and llSender are the two LinearLayout containers among these rows; the rows
    // after them are bound the same way.
    target.llHideContent = Utils.findRequiredViewAsType(source, R.id.ll_hide_content, "field 'llHideContent'", LinearLayout.class);
    target.civGetOrderTime = Utils.findRequiredViewAsType(source, R.id.civ_get_order_time, "field 'civGetOrderTime'", CommonItemView.class);
    target.llSender = Utils.findRequiredViewAsType(source, R.id.ll_sender, "field 'llSender'", LinearLayout.class);
    target.civAccountsPlan = Utils.findRequiredViewAsType(source, R.id.civ_accounts_plan, "field 'civAccountsPlan'", CommonItemView.class);
    target.civSendCoupon = Utils.findRequiredViewAsType(source, R.id.civ_send_coupon, "field 'civSendCoupon'", CommonItemView.class);
    target.civSendWay = Utils.findRequiredViewAsType(source, R.id.civ_send_way, "field 'civSendWay'", CommonItemView.class);
    // ll_look_more is bound only for its click: it is not cast or stored on the activity, and its
    // error text names only the lookMoreEvent method.
    view = Utils.findRequiredView(source, R.id.ll_look_more, "method 'lookMoreEvent'");
    llLookMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookMoreEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes any later unbind throw
    // IllegalStateException.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigns is nulled here, so a field added to the constructor
    // needs a matching line in this list.
    target.commonBack = null;
    target.commonTitle = null;
    target.commonRight = null;
    target.headerRoot = null;
    target.btPrint = null;
    target.llBottom = null;
    target.tvIcon1 = null;
    target.tvIcon2 = null;
    target.tvContacts1 = null;
    target.tvContacts1Address = null;
    target.ivCall = null;
    target.tvContacts2 = null;
    target.tvContacts2Address = null;
    target.llUserContent = null;
    target.civOrderStatus = null;
    target.civExpressCompany = null;
    target.civExpressCode = null;
    target.civSubscribeTime = null;
    target.civCollectTime = null;
    target.civPayWay = null;
    target.civPayTime = null;
    target.civOrderTime = null;
    target.civLockingTime = null;
    target.civPutInTime = null;
    target.civOutTime = null;
    target.civCabinetAddress = null;
    target.civCellCode = null;
    target.civCabinetCode = null;
    target.civCancelTime = null;
    target.civCancelReason = null;
    target.civRetrieveTime = null;
    target.civPkgType = null;
    target.civPkgWeight = null;
    target.civPkgFee = null;
    target.civInsuredAmount = null;
    target.civInsuredFee = null;
    target.civExpressFee = null;
    target.civAccountsPayable = null;
    target.civAccountsCtual = null;
    target.civModifyPriceReason = null;
    target.civOrderRemarks = null;
    target.llHideContent = null;
    target.civGetOrderTime = null;
    target.llSender = null;
    target.civAccountsPlan = null;
    target.civSendCoupon = null;
    target.civSendWay = null;

    // Detaching the listeners removes the views' path to the captured target, so a click after
    // unbind no longer calls into the activity; the stored views are then released.
    commonRightView.setOnClickListener(null);
    commonRightView = null;
    btPrintView.setOnClickListener(null);
    btPrintView = null;
    ivCallView.setOnClickListener(null);
    ivCallView = null;
    llLookMoreView.setOnClickListener(null);
    llLookMoreView = null;
  }
}
