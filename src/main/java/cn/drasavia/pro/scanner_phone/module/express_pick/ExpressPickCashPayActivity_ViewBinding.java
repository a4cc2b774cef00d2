/*
 * Connects the activity's view fields and click handlers to its layout. The constructor looks up
 * each required view by id and assigns it to the matching field of target. It then wraps each
 * click in a DebouncingOnClickListener that calls the target's method. The clickable views are
 * kept in fields so unbind can detach their listeners. unbind clears every field and may run only
 * once.
 */
package cn.drasavia.pro.scanner_phone.module.express_pick;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;

public class ExpressPickCashPayActivity_ViewBinding implements Unbinder {
  private ExpressPickCashPayActivity target;

  private View view7f0801ba;

  private View view7f080055;

  private View view7f080060;

  private View view7f080057;

  private View view7f080260;

  @UiThread
  public ExpressPickCashPayActivity_ViewBinding(ExpressPickCashPayActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressPickCashPayActivity_ViewBinding(final ExpressPickCashPayActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.civ_express_company = Utils.findRequiredViewAsType(source, R.id.civ_express_company, "field 'civ_express_company'", CommonItemView.class);
    target.civ_express_code = Utils.findRequiredViewAsType(source, R.id.civ_express_code, "field 'civ_express_code'", CommonItemView.class);
    target.civ_pick_password = Utils.findRequiredViewAsType(source, R.id.civ_pick_password, "field 'civ_pick_password'", CommonItemView.class);
    target.civ_input_time = Utils.findRequiredViewAsType(source, R.id.civ_input_time, "field 'civ_input_time'", CommonItemView.class);
    target.civ_arrive_fee = Utils.findRequiredViewAsType(source, R.id.civ_arrive_fee, "field 'civ_arrive_fee'", CommonItemView.class);
    target.civ_delay_fee = Utils.findRequiredViewAsType(source, R.id.civ_delay_fee, "field 'civ_delay_fee'", CommonItemView.class);
    target.iv_show = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'iv_show'", ImageView.class);
    target.et_amount_received = Utils.findRequiredViewAsType(source, R.id.et_amount_received, "field 'et_amount_received'", EditText.class);
    target.ll_modify_price_reason = Utils.findRequiredViewAsType(source, R.id.ll_modify_price_reason, "field 'll_modify_price_reason'", LinearLayout.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.iv_trouble_type = Utils.findRequiredViewAsType(source, R.id.iv_trouble_type, "field 'iv_trouble_type'", ImageView.class);
    // The local view variable is reused for each clickable view, and each one is also stored in
    // its own field for unbind.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'takePhoto'");
    view7f0801ba = view;
    // DebouncingOnClickListener suppresses clicks that arrive in rapid succession, so a quick
    // repeat tap does not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add_reason, "method 'addReason'");
    view7f080055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addReason();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_define, "method 'submit'");
    view7f080060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'cancel'");
    view7f080057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_trouble_type, "method 'modify_price_reason'");
    view7f080260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler receives the clicked view, which modify_price_reason uses to hide the
        // keyboard and to anchor the popup.
        target.modify_price_reason(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressPickCashPayActivity target = this.target;
    // A second call throws because target was already cleared; clearing it first marks the
    // bindings as gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.civ_express_company = null;
    target.civ_express_code = null;
    target.civ_pick_password = null;
    target.civ_input_time = null;
    target.civ_arrive_fee = null;
    target.civ_delay_fee = null;
    target.iv_show = null;
    target.et_amount_received = null;
    target.ll_modify_price_reason = null;
    target.tv_reason = null;
    target.iv_trouble_type = null;

    // Detaching each listener stops the views from keeping a reference to the activity through the
    // handlers.
    view7f0801ba.setOnClickListener(null);
    view7f0801ba = null;
    view7f080055.setOnClickListener(null);
    view7f080055 = null;
    view7f080060.setOnClickListener(null);
    view7f080060 = null;
    view7f080057.setOnClickListener(null);
    view7f080057 = null;
    view7f080260.setOnClickListener(null);
    view7f080260 = null;
  }
}
