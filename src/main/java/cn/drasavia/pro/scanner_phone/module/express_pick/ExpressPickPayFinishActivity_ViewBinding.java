/*
 * Connects ExpressPickPayFinishActivity's annotated fields and click methods to its views, and
 * tears them down again. The constructor finds each required view by id under a root view, casts
 * it and stores it on the activity. It also wires the add, cancel and confirm views to takePhoto,
 * cancel and submit through debouncing click listeners. unbind reverses this: it clears the
 * target, nulls every field and detaches the three listeners, and a second call throws.
 */
package cn.drasavia.pro.scanner_phone.module.express_pick;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;

public class ExpressPickPayFinishActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a repeated call.
   */
  private ExpressPickPayFinishActivity target;

  /**
   * The click views are kept so that unbind can remove their listeners.
   */
  private View ivAddView;

  private View btCancelView;

  private View btDefineView;

  @UiThread
  public ExpressPickPayFinishActivity_ViewBinding(ExpressPickPayFinishActivity target) {
    // Uses the window's decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressPickPayFinishActivity_ViewBinding(final ExpressPickPayFinishActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is missing or the
    // view has the wrong type.
    target.common_title = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'common_title'", TextView.class);
    target.civ_express_company = Utils.findRequiredViewAsType(source, R.id.civ_express_company, "field 'civ_express_company'", CommonItemView.class);
    target.civ_express_code = Utils.findRequiredViewAsType(source, R.id.civ_express_code, "field 'civ_express_code'", CommonItemView.class);
    target.civ_pick_password = Utils.findRequiredViewAsType(source, R.id.civ_pick_password, "field 'civ_pick_password'", CommonItemView.class);
    target.civ_input_time = Utils.findRequiredViewAsType(source, R.id.civ_input_time, "field 'civ_input_time'", CommonItemView.class);
    target.civ_arrive_fee = Utils.findRequiredViewAsType(source, R.id.civ_arrive_fee, "field 'civ_arrive_fee'", CommonItemView.class);
    target.civ_delay_fee = Utils.findRequiredViewAsType(source, R.id.civ_delay_fee, "field 'civ_delay_fee'", CommonItemView.class);
    target.civ_pay_status = Utils.findRequiredViewAsType(source, R.id.civ_pay_status, "field 'civ_pay_status'", CommonItemView.class);
    target.iv_show = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'iv_show'", ImageView.class);
    // Click views are only looked up, not cast, since they just need a listener.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'takePhoto'");
    ivAddView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'cancel'");
    btCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_define, "method 'submit'");
    btDefineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressPickPayFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any later call sees null and throws.
    this.target = null;

    target.common_title = null;
    target.civ_express_company = null;
    target.civ_express_code = null;
    target.civ_pick_password = null;
    target.civ_input_time = null;
    target.civ_arrive_fee = null;
    target.civ_delay_fee = null;
    target.civ_pay_status = null;
    target.iv_show = null;

    // Listeners are detached so the views no longer hold the activity through them.
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    btDefineView.setOnClickListener(null);
    btDefineView = null;
  }
}
