/*
 * Connects ExpressQueryTroubleSettingActivity to its layout. It looks up each bound view by id,
 * casts the view into the matching activity field, and attaches click handlers for confirm, cancel
 * and the trouble-type row. The one-argument constructor searches the activity window's decor
 * view, and the two-argument one searches any given root. unbind reverses this work by clearing
 * the fields and listeners; it can run once, and a second call throws IllegalStateException.
 */
package cn.drasavia.pro.scanner_phone.module.express_query;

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
import cn.drasavia.pro.scanner_phone.view.ImgEditText;

public class ExpressQueryTroubleSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that is how a repeat call is detected.
   */
  private ExpressQueryTroubleSettingActivity target;

  /**
   * The clickable views are kept in fields so that unbind can detach their listeners later.
   */
  private View view7f08005b;

  private View view7f080057;

  private View view7f080260;

  @UiThread
  public ExpressQueryTroubleSettingActivity_ViewBinding(
      ExpressQueryTroubleSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressQueryTroubleSettingActivity_ViewBinding(
      final ExpressQueryTroubleSettingActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view in turn.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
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
    target.common_title = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'common_title'", TextView.class);
    target.tv_trouble_type = Utils.findRequiredViewAsType(source, R.id.tv_trouble_type, "field 'tv_trouble_type'", TextView.class);
    target.iv_trouble_type = Utils.findRequiredViewAsType(source, R.id.iv_trouble_type, "field 'iv_trouble_type'", ImageView.class);
    target.et_exp_remark = Utils.findRequiredViewAsType(source, R.id.et_exp_remark, "field 'et_exp_remark'", ImgEditText.class);
    // Confirm, cancel and the trouble-type row each get a DebouncingOnClickListener, which ignores
    // clicks that arrive in quick succession, so a fast double tap does not run confirm twice.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'confirm'");
    view7f08005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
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
    view = Utils.findRequiredView(source, R.id.ll_trouble_type, "method 'll_trouble_type'");
    view7f080260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_trouble_type();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressQueryTroubleSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call fails at the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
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
    target.common_title = null;
    target.tv_trouble_type = null;
    target.iv_trouble_type = null;
    target.et_exp_remark = null;

    // Listeners are removed from the stored views so that later clicks no longer call into the
    // activity.
    view7f08005b.setOnClickListener(null);
    view7f08005b = null;
    view7f080057.setOnClickListener(null);
    view7f080057 = null;
    view7f080260.setOnClickListener(null);
    view7f080260 = null;
  }
}
