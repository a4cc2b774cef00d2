/*
 * Binds the activity's views and click handlers and can undo that binding. The constructor looks
 * up each required view by id, casts it and stores it in the matching activity field. It then
 * attaches debounced click listeners to the type row, cancel and confirm that call
 * ll_trouble_type, cancel and confirm. It keeps the clickable views so unbind can detach their
 * listeners and null every field it set.
 */
package cn.drasavia.pro.scanner_phone.module.express_query;

import android.view.View;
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
import cn.drasavia.pro.scanner_phone.view.ImgEditText;

public class ExpressRejectOrErrorPickUpActivity_ViewBinding implements Unbinder {
  /**
   * target becomes null in unbind, which is what makes a second unbind call throw.
   */
  private ExpressRejectOrErrorPickUpActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View ll_trouble_type_view;
  private View bt_cancel_view;
  private View bt_confirm_view;

  /**
   * Given only the activity, the window's decor view is used as the root for the view lookups.
   */
  @UiThread
  public ExpressRejectOrErrorPickUpActivity_ViewBinding(ExpressRejectOrErrorPickUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressRejectOrErrorPickUpActivity_ViewBinding(final ExpressRejectOrErrorPickUpActivity target,
      View source) {
    this.target = target;

    // The quoted description names the field in the exception raised when a required view is
    // missing or has the wrong type.
    target.civ_express_company = Utils.findRequiredViewAsType(source, R.id.civ_express_company, "field 'civ_express_company'", CommonItemView.class);
    target.civ_connection_batch = Utils.findRequiredViewAsType(source, R.id.civ_connection_batch, "field 'civ_connection_batch'", CommonItemView.class);
    target.civ_express_code = Utils.findRequiredViewAsType(source, R.id.civ_express_code, "field 'civ_express_code'", CommonItemView.class);
    target.civ_tel = Utils.findRequiredViewAsType(source, R.id.civ_tel, "field 'civ_tel'", CommonItemView.class);
    target.civ_sava_area = Utils.findRequiredViewAsType(source, R.id.civ_sava_area, "field 'civ_sava_area'", CommonItemView.class);
    target.civ_postman = Utils.findRequiredViewAsType(source, R.id.civ_postman, "field 'civ_postman'", CommonItemView.class);
    target.civ_connection_time = Utils.findRequiredViewAsType(source, R.id.civ_connection_time, "field 'civ_connection_time'", CommonItemView.class);
    target.civ_input_time = Utils.findRequiredViewAsType(source, R.id.civ_input_time, "field 'civ_input_time'", CommonItemView.class);
    target.civ_arrive_pay_num = Utils.findRequiredViewAsType(source, R.id.civ_arrive_pay_num, "field 'civ_arrive_pay_num'", CommonItemView.class);
    target.civ_output_fee = Utils.findRequiredViewAsType(source, R.id.civ_output_fee, "field 'civ_output_fee'", CommonItemView.class);
    target.tv_trouble_type = Utils.findRequiredViewAsType(source, R.id.tv_trouble_type, "field 'tv_trouble_type'", TextView.class);
    target.iv_trouble_type = Utils.findRequiredViewAsType(source, R.id.iv_trouble_type, "field 'iv_trouble_type'", ImageView.class);
    target.et_exp_phone = Utils.findRequiredViewAsType(source, R.id.et_exp_phone, "field 'et_exp_phone'", ImgEditText.class);
    target.et_exp_remark = Utils.findRequiredViewAsType(source, R.id.et_exp_remark, "field 'et_exp_remark'", ImgEditText.class);
    target.ll_exp_phone = Utils.findRequiredViewAsType(source, R.id.ll_exp_phone, "field 'll_exp_phone'", LinearLayout.class);
    // One local variable is reused for each clickable view before it is stored in its own field.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_trouble_type, "method 'll_trouble_type'");
    ll_trouble_type_view = view;
    // The debouncing listener ignores a rapid second click, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_trouble_type();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'cancel'");
    bt_cancel_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'confirm'");
    bt_confirm_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  /**
   * target is cleared first so that repeated calls fail fast; then every bound field is nulled and
   * each listener is detached from the view stored in the constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExpressRejectOrErrorPickUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_express_company = null;
    target.civ_connection_batch = null;
    target.civ_express_code = null;
    target.civ_tel = null;
    target.civ_sava_area = null;
    target.civ_postman = null;
    target.civ_connection_time = null;
    target.civ_input_time = null;
    target.civ_arrive_pay_num = null;
    target.civ_output_fee = null;
    target.tv_trouble_type = null;
    target.iv_trouble_type = null;
    target.et_exp_phone = null;
    target.et_exp_remark = null;
    target.ll_exp_phone = null;

    // Removing the listeners drops their references to the activity held through the views.
    ll_trouble_type_view.setOnClickListener(null);
    ll_trouble_type_view = null;
    bt_cancel_view.setOnClickListener(null);
    bt_cancel_view = null;
    bt_confirm_view.setOnClickListener(null);
    bt_confirm_view = null;
  }
}
