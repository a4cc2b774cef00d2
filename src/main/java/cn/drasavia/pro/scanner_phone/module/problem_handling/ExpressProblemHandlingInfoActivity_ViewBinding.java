/*
 * Links the activity's fields and click handlers to views found under a root view, and undoes
 * those links on unbind. The one-argument constructor uses the window's decor view as that root.
 * Each required lookup fails with the quoted field or method description when the id is missing or
 * the view has a different class. Three views get debounced click listeners that call submit,
 * cancelbt and ll_trouble_type. Those views are kept so that unbind can remove their listeners
 * after clearing every field.
 */
package cn.drasavia.pro.scanner_phone.module.problem_handling;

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
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;
import cn.drasavia.pro.scanner_phone.view.ShadowView;

public class ExpressProblemHandlingInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  private ExpressProblemHandlingInfoActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View bt_defineView;
  private View bt_cancelView;
  private View ll_handle_statusView;

  @UiThread
  public ExpressProblemHandlingInfoActivity_ViewBinding(ExpressProblemHandlingInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressProblemHandlingInfoActivity_ViewBinding(final ExpressProblemHandlingInfoActivity target,
      View source) {
    this.target = target;

    // Each field gets the view with the matching id, cast to the declared class.
    target.civ_express_company = Utils.findRequiredViewAsType(source, R.id.civ_express_company, "field 'civ_express_company'", CommonItemView.class);
    target.civ_connection_batch = Utils.findRequiredViewAsType(source, R.id.civ_connection_batch, "field 'civ_connection_batch'", CommonItemView.class);
    target.civ_express_code = Utils.findRequiredViewAsType(source, R.id.civ_express_code, "field 'civ_express_code'", CommonItemView.class);
    target.civ_tel = Utils.findRequiredViewAsType(source, R.id.civ_tel, "field 'civ_tel'", CommonItemView.class);
    target.civ_cabinet_code = Utils.findRequiredViewAsType(source, R.id.civ_cabinet_code, "field 'civ_cabinet_code'", CommonItemView.class);
    target.civ_rack_code = Utils.findRequiredViewAsType(source, R.id.civ_rack_code, "field 'civ_rack_code'", CommonItemView.class);
    target.civ_sava_area = Utils.findRequiredViewAsType(source, R.id.civ_sava_area, "field 'civ_sava_area'", CommonItemView.class);
    target.civ_postman = Utils.findRequiredViewAsType(source, R.id.civ_postman, "field 'civ_postman'", CommonItemView.class);
    target.civ_connection_time = Utils.findRequiredViewAsType(source, R.id.civ_connection_time, "field 'civ_connection_time'", CommonItemView.class);
    target.civ_input_time = Utils.findRequiredViewAsType(source, R.id.civ_input_time, "field 'civ_input_time'", CommonItemView.class);
    target.civ_trouble_type = Utils.findRequiredViewAsType(source, R.id.civ_trouble_type, "field 'civ_trouble_type'", CommonItemView.class);
    target.civ_handle_status = Utils.findRequiredViewAsType(source, R.id.civ_handle_status, "field 'civ_handle_status'", CommonItemView.class);
    target.civ_remarks_problem = Utils.findRequiredViewAsType(source, R.id.civ_remarks_problem, "field 'civ_remarks_problem'", CommonItemView.class);
    target.civ_out_time = Utils.findRequiredViewAsType(source, R.id.civ_out_time, "field 'civ_out_time'", CommonItemView.class);
    View view;
    // One lookup serves both the field and the click handler, so its description names both.
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'bt_define' and method 'submit'");
    target.bt_define = Utils.castView(view, R.id.bt_define, "field 'bt_define'", CommonButton.class);
    bt_defineView = view;
    // The debouncing listener drops a click that follows another before the main thread has moved
    // on, so a double tap calls submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'bt_cancel' and method 'cancelbt'");
    target.bt_cancel = Utils.castView(view, R.id.bt_cancel, "field 'bt_cancel'", CommonButton.class);
    bt_cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelbt();
      }
    });
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.tv_handle_status = Utils.findRequiredViewAsType(source, R.id.tv_handle_status, "field 'tv_handle_status'", TextView.class);
    target.iv_handle_status = Utils.findRequiredViewAsType(source, R.id.iv_handle_status, "field 'iv_handle_status'", ImageView.class);
    target.et_new_phone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'et_new_phone'", ImgEditText.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.ll_handle = Utils.findRequiredViewAsType(source, R.id.ll_handle, "field 'll_handle'", LinearLayout.class);
    target.ll_remarks = Utils.findRequiredViewAsType(source, R.id.ll_remarks, "field 'll_remarks'", LinearLayout.class);
    // The field et_remarks is bound to the id et_remarks_problem; the field and the id differ in
    // name.
    target.et_remarks = Utils.findRequiredViewAsType(source, R.id.et_remarks_problem, "field 'et_remarks'", ImgEditText.class);
    target.mShadowView = Utils.findRequiredViewAsType(source, R.id.shadowView, "field 'mShadowView'", ShadowView.class);
    // ll_handle_status has no field; only its click handler is bound, and the view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_handle_status, "method 'll_trouble_type'");
    ll_handle_statusView = view;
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
    ExpressProblemHandlingInfoActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views.
    target.civ_express_company = null;
    target.civ_connection_batch = null;
    target.civ_express_code = null;
    target.civ_tel = null;
    target.civ_cabinet_code = null;
    target.civ_rack_code = null;
    target.civ_sava_area = null;
    target.civ_postman = null;
    target.civ_connection_time = null;
    target.civ_input_time = null;
    target.civ_trouble_type = null;
    target.civ_handle_status = null;
    target.civ_remarks_problem = null;
    target.civ_out_time = null;
    target.bt_define = null;
    target.bt_cancel = null;
    target.ll_bottom = null;
    target.tv_handle_status = null;
    target.iv_handle_status = null;
    target.et_new_phone = null;
    target.ll_phone = null;
    target.ll_handle = null;
    target.ll_remarks = null;
    target.et_remarks = null;
    target.mShadowView = null;

    // Removing the listeners stops the views from holding handlers that refer to the activity.
    bt_defineView.setOnClickListener(null);
    bt_defineView = null;
    bt_cancelView.setOnClickListener(null);
    bt_cancelView = null;
    ll_handle_statusView.setOnClickListener(null);
    ll_handle_statusView = null;
  }
}
