/*
 * Binds the views of the cabinet order handling screen to fields of CabinetOrderHandleActivity and
 * sends their clicks to its handler methods. The two-argument constructor finds each view by id
 * under a root view and stores it on the activity. For each clickable view it also installs a
 * debouncing listener and keeps that view in a private field. unbind later nulls the activity's
 * view fields and detaches those listeners, so it must run once, after construction. The clicked
 * view and the activity field set beside it are not always the same view, so unbind detaches
 * listeners through the private fields, not the activity's fields.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_cabinet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;

public class CabinetOrderHandleActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, and unbind uses that to tell
   * that it has already run.
   */
  private CabinetOrderHandleActivity target;

  /**
   * The views below received click listeners and are held so unbind can remove them. Each is
   * assigned once in the constructor.
   */
  private View commonRightView;

  private View btReceivablesView;

  private View llSenderView;

  private View ivCallView;

  private View llConsigneeView;

  /**
   * Holds the ll_exp_company row, whose click opens the express company chooser. The activity's
   * tvExpCompany is a different view, found separately.
   */
  private View tvExpCompanyView;

  private View civPayWayView;

  /**
   * Holds the tv_adjust_price_reason view, whose click calls adjustPriceReasonEvent.
   */
  private View llChangeReasonView;

  /**
   * Holds the civ_exp_fee view, because it is assigned from the fee-row lookup, not from
   * iv_exp_company.
   */
  private View ivExpCompanyView;

  private View btPrintView;

  private View btCollectAndPrintView;

  /**
   * The look-more row gets only a click binding and no activity field, so this is its only
   * reference here.
   */
  private View llLookMoreView;

  /**
   * Uses the activity window's decor view as the lookup root. The content view must already be
   * set, or the required lookups throw.
   */
  @UiThread
  public CabinetOrderHandleActivity_ViewBinding(CabinetOrderHandleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing under source or the view is not of the
   * requested class, and the quoted description goes into the message. Binding stops at the first
   * failure and leaves earlier fields set.
   */
  @UiThread
  public CabinetOrderHandleActivity_ViewBinding(final CabinetOrderHandleActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up, cast into the activity field where there is
    // one, saved in a private field, then given its listener.
    View view;
    // Plain fields are found and cast in one call. Clickable ones use findRequiredView, then
    // castView, so the same View can also take a listener.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_right, "field 'commonRight' and method 'cancelOrderEvnet'");
    target.commonRight = Utils.castView(view, R.id.common_right, "field 'commonRight'", TextView.class);
    commonRightView = view;
    // The debouncing listener ignores a click that arrives before the previous debounced click has
    // been reset on the main thread's queue. A double tap therefore runs cancelOrderEvnet once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOrderEvnet();
      }
    });
    target.headerRoot = Utils.findRequiredViewAsType(source, R.id.header_root, "field 'headerRoot'", android.widget.RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_receivables, "field 'btReceivables' and method 'receiveOrderEvent'");
    target.btReceivables = Utils.castView(view, R.id.bt_receivables, "field 'btReceivables'", CommonButton.class);
    btReceivablesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receiveOrderEvent();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", android.widget.LinearLayout.class);
    target.tvIcon1 = Utils.findRequiredViewAsType(source, R.id.tv_icon1, "field 'tvIcon1'", TextView.class);
    target.tvIcon2 = Utils.findRequiredViewAsType(source, R.id.tv_icon2, "field 'tvIcon2'", TextView.class);
    target.tvContacts1 = Utils.findRequiredViewAsType(source, R.id.tv_contacts1, "field 'tvContacts1'", TextView.class);
    target.tvContacts1Address = Utils.findRequiredViewAsType(source, R.id.tv_contacts1_address, "field 'tvContacts1Address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sender, "field 'llSender' and method 'senderModifyEvent'");
    target.llSender = Utils.castView(view, R.id.ll_sender, "field 'llSender'", LinearLayout.class);
    llSenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.senderModifyEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'clickPhoneEvent'");
    target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
    ivCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPhoneEvent();
      }
    });
    target.tvContacts2 = Utils.findRequiredViewAsType(source, R.id.tv_contacts2, "field 'tvContacts2'", TextView.class);
    target.tvContacts2Address = Utils.findRequiredViewAsType(source, R.id.tv_contacts2_address, "field 'tvContacts2Address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_consignee, "field 'llConsignee' and method 'consigneeModifyEvent'");
    target.llConsignee = Utils.castView(view, R.id.ll_consignee, "field 'llConsignee'", LinearLayout.class);
    llConsigneeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.consigneeModifyEvent();
      }
    });
    target.llUserContent = Utils.findRequiredViewAsType(source, R.id.ll_user_content, "field 'llUserContent'", android.widget.LinearLayout.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // The click goes on the ll_exp_company row, while the field set on the next line is the
    // tv_exp_company text view, found by its own lookup.
    view = Utils.findRequiredView(source, R.id.ll_exp_company, "method 'chooseExpCompanyEvent'");
    target.tvExpCompany = Utils.findRequiredViewAsType(source, R.id.tv_exp_company, "field 'tvExpCompany'", TextView.class);
    tvExpCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseExpCompanyEvent();
      }
    });
    // These item and fee views are only stored; none of them gets a click listener here.
    target.civExpressCode = Utils.findRequiredViewAsType(source, R.id.civ_express_code, "field 'civExpressCode'", cn.drasavia.pro.scanner_phone.view.CommonItemView.class);
    target.civPkgType = Utils.findRequiredViewAsType(source, R.id.civ_pkg_type, "field 'civPkgType'", cn.drasavia.pro.scanner_phone.view.CommonItemView.class);
    target.ietPkgWeight = Utils.findRequiredViewAsType(source, R.id.iet_pkg_weight, "field 'ietPkgWeight'", cn.drasavia.pro.scanner_phone.view.ImgEditText.class);
    target.civExpFee = Utils.findRequiredViewAsType(source, R.id.civ_exp_fee, "field 'civExpFee'", cn.drasavia.pro.scanner_phone.view.CommonItemView.class);
    target.ietInsuredAmount = Utils.findRequiredViewAsType(source, R.id.iet_insured_amount, "field 'ietInsuredAmount'", cn.drasavia.pro.scanner_phone.view.ImgEditText.class);
    target.civInsuredFee = Utils.findRequiredViewAsType(source, R.id.civ_insured_fee, "field 'civInsuredFee'", cn.drasavia.pro.scanner_phone.view.CommonItemView.class);
    view = Utils.findRequiredView(source, R.id.civ_pay_way, "field 'civPayWay' and method 'choosePayWayEvnet'");
    target.civPayWay = Utils.castView(view, R.id.civ_pay_way, "field 'civPayWay'", cn.drasavia.pro.scanner_phone.view.CommonItemView.class);
    civPayWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePayWayEvnet();
      }
    });
    target.ietRemark = Utils.findRequiredViewAsType(source, R.id.iet_remark, "field 'ietRemark'", cn.drasavia.pro.scanner_phone.view.ImgEditText.class);
    // Ids and field names differ here: civ_accounts_payable fills civAccountsPlan, and
    // iet_accounts_ctual fills ietAccountsShould. The id decides which view is bound.
    target.civAccountsPlan = Utils.findRequiredViewAsType(source, R.id.civ_accounts_payable, "field 'civAccountsPlan'", CommonItemView.class);
    target.ietAccountsShould = Utils.findRequiredViewAsType(source, R.id.iet_accounts_ctual, "field 'ietAccountsShould'", ImgEditText.class);
    target.tvAdjustPriceReason = Utils.findRequiredViewAsType(source, R.id.tv_adjust_price_reason, "field 'tvAdjustPriceReason'", TextView.class);
    target.ivAdjustPriceReason = Utils.findRequiredViewAsType(source, R.id.iv_adjust_price_reason, "field 'ivAdjustPriceReason'", ImageView.class);
    target.ietPkgFee = Utils.findRequiredViewAsType(source, R.id.iet_pkg_fee, "field 'ietPkgFee'", ImgEditText.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", android.widget.LinearLayout.class);
    // This binds tv_adjust_price_reason a second time, the same id already stored in
    // tvAdjustPriceReason above. Its handler receives the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.tv_adjust_price_reason, "method 'adjustPriceReasonEvent'");
    target.llChangeReason = Utils.findRequiredViewAsType(source, R.id.ll_change_reason, "field 'llChangeReason'", android.widget.LinearLayout.class);
    llChangeReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adjustPriceReasonEvent(p0);
      }
    });
    target.llAdjustPriceReason = Utils.findRequiredViewAsType(source, R.id.ll_adjust_price_reason, "field 'llAdjustPriceReason'", android.widget.LinearLayout.class);
    // Found without a cast, so viewLineAdjust holds a plain View.
    target.viewLineAdjust = Utils.findRequiredView(source, R.id.view_line_adjust, "field 'viewLineAdjust'");
    // The fee row and the company row both open the same chooser.
    view = Utils.findRequiredView(source, R.id.civ_exp_fee, "method 'chooseExpCompanyEvent'");
    target.ivExpCompany = Utils.findRequiredViewAsType(source, R.id.iv_exp_company, "field 'ivExpCompany'", ImageView.class);
    ivExpCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseExpCompanyEvent();
      }
    });
    target.llInsuredAmount = Utils.findRequiredViewAsType(source, R.id.ll_insured_amount, "field 'llInsuredAmount'", android.widget.LinearLayout.class);
    target.lineInsuredAmount = Utils.findRequiredView(source, R.id.line_insured_amount, "field 'lineInsuredAmount'");
    view = Utils.findRequiredView(source, R.id.bt_print, "field 'btPrint' and method 'printEvent'");
    target.btPrint = Utils.castView(view, R.id.bt_print, "field 'btPrint'", CommonButton.class);
    btPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.printEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_collect_and_print, "field 'btCollectAndPrint' and method 'collectAndPrintEvent'");
    target.btCollectAndPrint = Utils.castView(view, R.id.bt_collect_and_print, "field 'btCollectAndPrint'", CommonButton.class);
    btCollectAndPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectAndPrintEvent();
      }
    });
    // Only a click handler is set; no activity field is assigned for this view.
    view = Utils.findRequiredView(source, R.id.ll_look_more, "method 'lookMoreEvent'");
    llLookMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookMoreEvent();
      }
    });
  }

  /**
   * Nulls the activity's view fields and removes every listener the constructor installed.
   */
  @Override
  @CallSuper
  public void unbind() {
    CabinetOrderHandleActivity target = this.target;
    // Because this.target is cleared before any other work, a second call fails this check and
    // throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field the constructor set, so the activity no longer holds the views.
    target.scrollView = null;
    target.commonTitle = null;
    target.commonRight = null;
    target.headerRoot = null;
    target.btReceivables = null;
    target.llBottom = null;
    target.tvIcon1 = null;
    target.tvIcon2 = null;
    target.tvContacts1 = null;
    target.tvContacts1Address = null;
    target.llSender = null;
    target.ivCall = null;
    target.tvContacts2 = null;
    target.tvContacts2Address = null;
    target.llConsignee = null;
    target.llUserContent = null;
    target.tvLeft = null;
    target.tvExpCompany = null;
    target.civExpressCode = null;
    target.civPkgType = null;
    target.ietPkgWeight = null;
    target.civExpFee = null;
    target.ietInsuredAmount = null;
    target.civInsuredFee = null;
    target.civPayWay = null;
    target.ietRemark = null;
    target.civAccountsPlan = null;
    target.ietAccountsShould = null;
    target.tvAdjustPriceReason = null;
    target.ivAdjustPriceReason = null;
    target.ietPkgFee = null;
    target.llRoot = null;
    target.llChangeReason = null;
    target.llAdjustPriceReason = null;
    target.viewLineAdjust = null;
    target.ivExpCompany = null;
    target.llInsuredAmount = null;
    target.lineInsuredAmount = null;
    target.btPrint = null;
    target.btCollectAndPrint = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // referencing the activity. Every private view field was set by a completed constructor, so
    // none is null on the first call.
    commonRightView.setOnClickListener(null);
    commonRightView = null;
    btReceivablesView.setOnClickListener(null);
    btReceivablesView = null;
    llSenderView.setOnClickListener(null);
    llSenderView = null;
    ivCallView.setOnClickListener(null);
    ivCallView = null;
    llConsigneeView.setOnClickListener(null);
    llConsigneeView = null;
    tvExpCompanyView.setOnClickListener(null);
    tvExpCompanyView = null;
    civPayWayView.setOnClickListener(null);
    civPayWayView = null;
    llChangeReasonView.setOnClickListener(null);
    llChangeReasonView = null;
    ivExpCompanyView.setOnClickListener(null);
    ivExpCompanyView = null;
    btPrintView.setOnClickListener(null);
    btPrintView = null;
    btCollectAndPrintView.setOnClickListener(null);
    btCollectAndPrintView = null;
    llLookMoreView.setOnClickListener(null);
    llLookMoreView = null;
  }
}
