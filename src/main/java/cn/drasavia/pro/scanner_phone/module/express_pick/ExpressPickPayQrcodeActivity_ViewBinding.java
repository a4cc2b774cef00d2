/*
 * Connects the annotated fields of ExpressPickPayQrcodeActivity to views in its layout by ID and
 * clears them again on unbind. Each lookup uses a required-view helper that fails with an
 * exception if the ID is missing or the view has another type, so the layout must contain all
 * eight views with the expected types.
 */
package cn.drasavia.pro.scanner_phone.module.express_pick;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;

public class ExpressPickPayQrcodeActivity_ViewBinding implements Unbinder {
  private ExpressPickPayQrcodeActivity target;

  @UiThread
  public ExpressPickPayQrcodeActivity_ViewBinding(ExpressPickPayQrcodeActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressPickPayQrcodeActivity_ViewBinding(ExpressPickPayQrcodeActivity target, View source) {
    this.target = target;

    target.wv_qrcode = Utils.findRequiredViewAsType(source, R.id.wv_qrcode, "field 'wv_qrcode'", WebView.class);
    target.civExpressCompany = Utils.findRequiredViewAsType(source, R.id.civ_express_company, "field 'civExpressCompany'", CommonItemView.class);
    target.civ_express_code = Utils.findRequiredViewAsType(source, R.id.civ_express_code, "field 'civ_express_code'", CommonItemView.class);
    target.civ_pick_password = Utils.findRequiredViewAsType(source, R.id.civ_pick_password, "field 'civ_pick_password'", CommonItemView.class);
    target.civ_input_time = Utils.findRequiredViewAsType(source, R.id.civ_input_time, "field 'civ_input_time'", CommonItemView.class);
    target.civ_arrive_fee = Utils.findRequiredViewAsType(source, R.id.civ_arrive_fee, "field 'civ_arrive_fee'", CommonItemView.class);
    target.civ_delay_fee = Utils.findRequiredViewAsType(source, R.id.civ_delay_fee, "field 'civ_delay_fee'", CommonItemView.class);
    target.pay_tips = Utils.findRequiredViewAsType(source, R.id.pay_tips, "field 'pay_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressPickPayQrcodeActivity target = this.target;
    // A second unbind throws, since target is cleared by the first; afterwards every bound field
    // on the activity is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_qrcode = null;
    target.civExpressCompany = null;
    target.civ_express_code = null;
    target.civ_pick_password = null;
    target.civ_input_time = null;
    target.civ_arrive_fee = null;
    target.civ_delay_fee = null;
    target.pay_tips = null;
  }
}
