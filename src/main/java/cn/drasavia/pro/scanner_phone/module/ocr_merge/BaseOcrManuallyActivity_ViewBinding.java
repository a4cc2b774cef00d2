/*
 * Uses ButterKnife to bind eleven views from BaseOcrManuallyActivity's layout into its @BindView
 * fields. No click handlers are attached. The constructor fills all the fields, and unbind nulls
 * them again. unbind clears the target first, so a second call throws IllegalStateException.
 */
package cn.drasavia.pro.scanner_phone.module.ocr_merge;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonEditText;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;

public class BaseOcrManuallyActivity_ViewBinding implements Unbinder {
  private BaseOcrManuallyActivity target;

  @UiThread
  public BaseOcrManuallyActivity_ViewBinding(BaseOcrManuallyActivity target) {
    // Searches the whole window through its decor view. This only works after the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseOcrManuallyActivity_ViewBinding(BaseOcrManuallyActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout, or if the view is not of the class
    // given. For example, the lookup fails if et_code turns out to be a plain EditText instead of
    // a CommonEditText.
    target.linear_company = Utils.findRequiredViewAsType(source, R.id.linear_company, "field 'linear_company'", LinearLayout.class);
    target.iiv_exp_company = Utils.findRequiredViewAsType(source, R.id.iiv_exp_company, "field 'iiv_exp_company'", ImgItemView.class);
    target.tv_company_erro = Utils.findRequiredViewAsType(source, R.id.tv_company_erro, "field 'tv_company_erro'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", CommonEditText.class);
    target.tv_code_erro = Utils.findRequiredViewAsType(source, R.id.tv_code_erro, "field 'tv_code_erro'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_phone_erro = Utils.findRequiredViewAsType(source, R.id.tv_phone_erro, "field 'tv_phone_erro'", TextView.class);
    target.linear_pay = Utils.findRequiredViewAsType(source, R.id.linear_pay, "field 'linear_pay'", LinearLayout.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.tv_money_erro = Utils.findRequiredViewAsType(source, R.id.tv_money_erro, "field 'tv_money_erro'", TextView.class);
    target.bt_ok = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'bt_ok'", CommonButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseOcrManuallyActivity target = this.target;
    // Guards against a repeated unbind. After the first call the target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field so the activity stops referencing its views once they are unbound.
    target.linear_company = null;
    target.iiv_exp_company = null;
    target.tv_company_erro = null;
    target.et_code = null;
    target.tv_code_erro = null;
    target.et_phone = null;
    target.tv_phone_erro = null;
    target.linear_pay = null;
    target.et_money = null;
    target.tv_money_erro = null;
    target.bt_ok = null;
  }
}
