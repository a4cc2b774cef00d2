/*
 * Binds ExpressPickChoosePayActivity's fields to views in its layout and sends clicks on the four
 * payment items and the cancel button to the activity's handlers. The constructor looks up each
 * view, assigns it to the activity field, and keeps a private reference to each clickable view so
 * that unbind can remove its listener later. unbind clears the activity fields and the listeners,
 * and it can run only once.
 */
package cn.drasavia.pro.scanner_phone.module.express_pick;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;

public class ExpressPickChoosePayActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ExpressPickChoosePayActivity target;

  /**
   * Kept only so unbind can remove the listener; the other four view fields below do the same for
   * the other clickable views.
   */
  private View view7f08018d;

  private View view7f08018b;

  private View view7f08018a;

  private View view7f0801b3;

  private View view7f080057;

  @UiThread
  public ExpressPickChoosePayActivity_ViewBinding(ExpressPickChoosePayActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressPickChoosePayActivity_ViewBinding(ExpressPickChoosePayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iiv_cash_payment, "field 'iiv_cash_payment' and method 'cashPayMent'");
    target.iiv_cash_payment = Utils.castView(view, R.id.iiv_cash_payment, "field 'iiv_cash_payment'", ImgItemView.class);
    view7f08018d = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession before it
    // re-enables itself, so a fast double tap does not call cashPayMent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cashPayMent();
      }
    });
    view = Utils.findRequiredView(source, R.id.iiv_balance_payment, "field 'iiv_balance_payment' and method 'balancePayMent'");
    target.iiv_balance_payment = Utils.castView(view, R.id.iiv_balance_payment, "field 'iiv_balance_payment'", ImgItemView.class);
    view7f08018b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.balancePayMent();
      }
    });
    view = Utils.findRequiredView(source, R.id.iiv_ali_payment, "field 'iiv_ali_payment' and method 'aliPayMent'");
    target.iiv_ali_payment = Utils.castView(view, R.id.iiv_ali_payment, "field 'iiv_ali_payment'", ImgItemView.class);
    view7f08018a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aliPayMent();
      }
    });
    view = Utils.findRequiredView(source, R.id.iiv_weixin_payment, "field 'iiv_weixin_payment' and method 'weixinPayMent'");
    target.iiv_weixin_payment = Utils.castView(view, R.id.iiv_weixin_payment, "field 'iiv_weixin_payment'", ImgItemView.class);
    view7f0801b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weixinPayMent();
      }
    });
    // Rows that only display data are looked up and cast in one call and get no listener.
    target.civ_express_company = Utils.findRequiredViewAsType(source, R.id.civ_express_company, "field 'civ_express_company'", CommonItemView.class);
    target.civ_express_code = Utils.findRequiredViewAsType(source, R.id.civ_express_code, "field 'civ_express_code'", CommonItemView.class);
    target.civ_pick_password = Utils.findRequiredViewAsType(source, R.id.civ_pick_password, "field 'civ_pick_password'", CommonItemView.class);
    target.civ_input_time = Utils.findRequiredViewAsType(source, R.id.civ_input_time, "field 'civ_input_time'", CommonItemView.class);
    target.civ_arrive_fee = Utils.findRequiredViewAsType(source, R.id.civ_arrive_fee, "field 'civ_arrive_fee'", CommonItemView.class);
    target.civ_delay_fee = Utils.findRequiredViewAsType(source, R.id.civ_delay_fee, "field 'civ_delay_fee'", CommonItemView.class);
    // The cancel button gets a listener but has no field on the activity.
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'cancel'");
    view7f080057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressPickChoosePayActivity target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references to the bound views.
    target.iiv_cash_payment = null;
    target.iiv_balance_payment = null;
    target.iiv_ali_payment = null;
    target.iiv_weixin_payment = null;
    target.civ_express_company = null;
    target.civ_express_code = null;
    target.civ_pick_password = null;
    target.civ_input_time = null;
    target.civ_arrive_fee = null;
    target.civ_delay_fee = null;

    // Removing each listener drops the anonymous listener object, which holds a reference to the
    // target activity.
    view7f08018d.setOnClickListener(null);
    view7f08018d = null;
    view7f08018b.setOnClickListener(null);
    view7f08018b = null;
    view7f08018a.setOnClickListener(null);
    view7f08018a = null;
    view7f0801b3.setOnClickListener(null);
    view7f0801b3 = null;
    view7f080057.setOnClickListener(null);
    view7f080057 = null;
  }
}
