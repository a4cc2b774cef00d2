/*
 * Connects ExpressQueryDetailActivity's view fields and click handlers to views found under a root
 * view, and releases them in unbind. Display fields are looked up and cast to their declared
 * types. A view that is both a field and a click target is found once, cast into the field and
 * given a listener, and its View reference is kept in a private field. Every listener except the
 * call icon's forwards the clicked view to target.onClick, so that method must tell clicks apart
 * by view; the call icon calls openCallDialog. unbind clears every field and listener, after which
 * this binding cannot be used again.
 */
package cn.drasavia.pro.scanner_phone.module.express_query;

import android.view.View;
import android.view.ViewStub;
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

public class ExpressQueryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null and uses that as its marker that bindings were
   * already cleared.
   */
  private ExpressQueryDetailActivity target;

  /**
   * Each of these private View fields keeps one clickable view found in the constructor so unbind
   * can remove its listener; this one is civ_will_image.
   */
  private View view7f0800ff;

  private View view7f08039e;

  private View view7f08008a;

  private View view7f08008c;

  private View view7f08008b;

  private View view7f080088;

  private View view7f080086;

  private View view7f08007e;

  private View view7f080082;

  private View view7f0801c0;

  private View view7f08006d;

  private View view7f080105;

  /**
   * Binds against the activity's whole window, so each required id must exist somewhere in its
   * decor view hierarchy.
   */
  @UiThread
  public ExpressQueryDetailActivity_ViewBinding(ExpressQueryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root every lookup searches; a required id not found under it makes ButterKnife's
   * Utils throw instead of leaving a null field.
   */
  @UiThread
  public ExpressQueryDetailActivity_ViewBinding(final ExpressQueryDetailActivity target,
      View source) {
    this.target = target;

    // Shared scratch variable: each clickable view is found into it, then copied to its private
    // field before the next lookup reuses it.
    View view;
    // Plain fields are found and cast in one call; a view of another class fails the type check
    // with an exception naming the field.
    target.tvExpCompany = Utils.findRequiredViewAsType(source, R.id.tv_exp_company, "field 'tvExpCompany'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.llExpCompany = Utils.findRequiredViewAsType(source, R.id.ll_exp_company, "field 'llExpCompany'", LinearLayout.class);
    target.civQueryBatch = Utils.findRequiredViewAsType(source, R.id.civ_query_batch, "field 'civQueryBatch'", CommonItemView.class);
    target.tvExpAddress = Utils.findRequiredViewAsType(source, R.id.tv_exp_address, "field 'tvExpAddress'", TextView.class);
    target.llExpAddress = Utils.findRequiredViewAsType(source, R.id.ll_exp_address, "field 'llExpAddress'", LinearLayout.class);
    target.llPickUpCode = Utils.findRequiredViewAsType(source, R.id.ll_pickup_code, "field 'llPickUpCode'", LinearLayout.class);
    target.civ_jiebo_person = Utils.findRequiredViewAsType(source, R.id.civ_jiebo_person, "field 'civ_jiebo_person'", CommonItemView.class);
    target.civ_delivery_person = Utils.findRequiredViewAsType(source, R.id.civ_delivery_person, "field 'civ_delivery_person'", CommonItemView.class);
    target.civConnectionTime = Utils.findRequiredViewAsType(source, R.id.civ_connection_time, "field 'civConnectionTime'", CommonItemView.class);
    target.civInTime = Utils.findRequiredViewAsType(source, R.id.civ_in_time, "field 'civInTime'", CommonItemView.class);
    target.civOutTime = Utils.findRequiredViewAsType(source, R.id.civ_out_time, "field 'civOutTime'", CommonItemView.class);
    target.civ_cancle_time = Utils.findRequiredViewAsType(source, R.id.civ_cancle_time, "field 'civ_cancle_time'", CommonItemView.class);
    target.civ_return_time = Utils.findRequiredViewAsType(source, R.id.civ_return_time, "field 'civ_return_time'", CommonItemView.class);
    target.civOutFee = Utils.findRequiredViewAsType(source, R.id.civ_out_fee, "field 'civOutFee'", CommonItemView.class);
    // The description names both the field and the method, so an error for a missing view says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.civ_will_image, "field 'civ_will_image' and method 'onClick'");
    // castView checks the already-found view against CommonItemView rather than searching again.
    target.civ_will_image = Utils.castView(view, R.id.civ_will_image, "field 'civ_will_image'", CommonItemView.class);
    view7f0800ff = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive before its reset
    // runs, so a double tap calls doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, which is how onClick can tell this item from the buttons
        // that share it.
        target.onClick(p0);
      }
    });
    target.civ_sms_status = Utils.findRequiredViewAsType(source, R.id.civ_sms_status, "field 'civ_sms_status'", CommonItemView.class);
    target.tvExpCompanyLabel = Utils.findRequiredViewAsType(source, R.id.tv_exp_company_label, "field 'tvExpCompanyLabel'", TextView.class);
    target.tvExpPhone = Utils.findRequiredViewAsType(source, R.id.tv_exp_phone, "field 'tvExpPhone'", TextView.class);
    // tvModifyPhone is a TextView that is also a click target routed to onClick.
    view = Utils.findRequiredView(source, R.id.tv_modify_phone, "field 'tvModifyPhone' and method 'onClick'");
    target.tvModifyPhone = Utils.castView(view, R.id.tv_modify_phone, "field 'tvModifyPhone'", TextView.class);
    view7f08039e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_no_delivery_tips = Utils.findRequiredViewAsType(source, R.id.tv_no_delivery_tips, "field 'tv_no_delivery_tips'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The bottom buttons from btn_return to btn_more are bound the same way: found, cast to
    // CommonButton, stored, and wired to onClick.
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'btn_return' and method 'onClick'");
    target.btn_return = Utils.castView(view, R.id.btn_return, "field 'btn_return'", CommonButton.class);
    view7f08008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return_tag, "field 'btn_return_tag' and method 'onClick'");
    target.btn_return_tag = Utils.castView(view, R.id.btn_return_tag, "field 'btn_return_tag'", CommonButton.class);
    view7f08008c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return_cancle, "field 'btn_return_cancle' and method 'onClick'");
    target.btn_return_cancle = Utils.castView(view, R.id.btn_return_cancle, "field 'btn_return_cancle'", CommonButton.class);
    view7f08008b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_resend_cab, "field 'btn_resend_cab' and method 'onClick'");
    target.btn_resend_cab = Utils.castView(view, R.id.btn_resend_cab, "field 'btn_resend_cab'", CommonButton.class);
    view7f080088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_operation_log, "field 'btn_operation_log' and method 'onClick'");
    target.btn_operation_log = Utils.castView(view, R.id.btn_operation_log, "field 'btn_operation_log'", CommonButton.class);
    view7f080086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fail_pick, "field 'btn_fail_pick' and method 'onClick'");
    target.btn_fail_pick = Utils.castView(view, R.id.btn_fail_pick, "field 'btn_fail_pick'", CommonButton.class);
    view7f08007e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'onClick'");
    target.btn_more = Utils.castView(view, R.id.btn_more, "field 'btn_more'", CommonButton.class);
    view7f080082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // vsEmpty is bound as an unexpanded ViewStub; its id must still be present under source when
    // the constructor runs, since the lookup is required.
    target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // The call icon is the only click target here routed to a method other than onClick.
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'openCallDialog'");
    target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
    view7f0801c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // openCallDialog takes no argument, so the clicked view is not passed on.
        target.openCallDialog();
      }
    });
    target.tvExpCode = Utils.findRequiredViewAsType(source, R.id.tv_exp_code, "field 'tvExpCode'", TextView.class);
    target.ivCopyExpCode = Utils.findRequiredViewAsType(source, R.id.iv_copy_exp_code, "field 'ivCopyExpCode'", ImageView.class);
    target.llExpCode = Utils.findRequiredViewAsType(source, R.id.ll_exp_code, "field 'llExpCode'", LinearLayout.class);
    target.llExpPhone = Utils.findRequiredViewAsType(source, R.id.ll_exp_phone, "field 'llExpPhone'", LinearLayout.class);
    // viewLineExpPhone and viewLinePickupCode are kept as plain View with no cast.
    target.viewLineExpPhone = Utils.findRequiredView(source, R.id.view_line_exp_phone, "field 'viewLineExpPhone'");
    // The field name differs from its id: scrollView is bound from R.id.sr_content.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sr_content, "field 'scrollView'", NestedScrollView.class);
    target.tvPickupCode = Utils.findRequiredViewAsType(source, R.id.tv_pickup_code, "field 'tvPickupCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_print_pick_code, "field 'btPrintPickCode' and method 'onClick'");
    // btPrintPickCode is cast to TextView, not CommonButton, but still routes to onClick.
    target.btPrintPickCode = Utils.castView(view, R.id.bt_print_pick_code, "field 'btPrintPickCode'", TextView.class);
    view7f08006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewLinePickupCode = Utils.findRequiredView(source, R.id.view_line_pickup_code, "field 'viewLinePickupCode'");
    // common_right gets a listener but no field on the activity, so its View is kept only here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.common_right, "method 'onClick'");
    view7f080105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Runs once per binding: the target is read and cleared before anything else.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExpressQueryDetailActivity target = this.target;
    // A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field on the activity so it no longer holds its views after unbind.
    target.tvExpCompany = null;
    target.tvOrderStatus = null;
    target.llExpCompany = null;
    target.civQueryBatch = null;
    target.tvExpAddress = null;
    target.llExpAddress = null;
    target.llPickUpCode = null;
    target.civ_jiebo_person = null;
    target.civ_delivery_person = null;
    target.civConnectionTime = null;
    target.civInTime = null;
    target.civOutTime = null;
    target.civ_cancle_time = null;
    target.civ_return_time = null;
    target.civOutFee = null;
    target.civ_will_image = null;
    target.civ_sms_status = null;
    target.tvExpCompanyLabel = null;
    target.tvExpPhone = null;
    target.tvModifyPhone = null;
    target.tv_no_delivery_tips = null;
    target.llBottom = null;
    target.btn_return = null;
    target.btn_return_tag = null;
    target.btn_return_cancle = null;
    target.btn_resend_cab = null;
    target.btn_operation_log = null;
    target.btn_fail_pick = null;
    target.btn_more = null;
    target.vsEmpty = null;
    target.llContent = null;
    target.ivCall = null;
    target.tvExpCode = null;
    target.ivCopyExpCode = null;
    target.llExpCode = null;
    target.llExpPhone = null;
    target.viewLineExpPhone = null;
    target.scrollView = null;
    target.tvPickupCode = null;
    target.btPrintPickCode = null;
    target.viewLinePickupCode = null;

    // Each clickable view loses its listener and its reference here; the anonymous listeners
    // capture target, so leaving them set would keep the activity reachable from its views.
    view7f0800ff.setOnClickListener(null);
    view7f0800ff = null;
    view7f08039e.setOnClickListener(null);
    view7f08039e = null;
    view7f08008a.setOnClickListener(null);
    view7f08008a = null;
    view7f08008c.setOnClickListener(null);
    view7f08008c = null;
    view7f08008b.setOnClickListener(null);
    view7f08008b = null;
    view7f080088.setOnClickListener(null);
    view7f080088 = null;
    view7f080086.setOnClickListener(null);
    view7f080086 = null;
    view7f08007e.setOnClickListener(null);
    view7f08007e = null;
    view7f080082.setOnClickListener(null);
    view7f080082 = null;
    view7f0801c0.setOnClickListener(null);
    view7f0801c0 = null;
    view7f08006d.setOnClickListener(null);
    view7f08006d = null;
    view7f080105.setOnClickListener(null);
    view7f080105 = null;
  }
}
