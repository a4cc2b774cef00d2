/*
 * Connects DiduiDeliveryFragment to its inflated layout: the constructor looks up every annotated
 * id in the source view, assigns the fragment's fields and attaches click listeners for the two
 * buttons. unbind reverses this and must be called only once; it nulls the fragment's view fields
 * and removes both listeners. Button clicks reach btCompleteDeliveryEvent and clickSetNum only
 * through these listeners.
 */
package cn.drasavia.pro.scanner_phone.module.ocr_merge;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonEditText;

public class DiduiDeliveryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which marks the binding as cleared.
   */
  private DiduiDeliveryFragment target;

  /**
   * Kept only so unbind can remove the listener attached in the constructor.
   */
  private View btCompleteDeliveryView;

  private View btSetNumView;

  @UiThread
  public DiduiDeliveryFragment_ViewBinding(final DiduiDeliveryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.tvDiduiName = Utils.findRequiredViewAsType(source, R.id.tv_didui_name, "field 'tvDiduiName'", TextView.class);
    target.tvExpressCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_express_company_name, "field 'tvExpressCompanyName'", TextView.class);
    target.tvPici = Utils.findRequiredViewAsType(source, R.id.tv_pici, "field 'tvPici'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.edtExpressCode = Utils.findRequiredViewAsType(source, R.id.edt_express_code, "field 'edtExpressCode'", CommonEditText.class);
    target.tvExpressCodeErrorTips = Utils.findRequiredViewAsType(source, R.id.tv_express_code_error_tips, "field 'tvExpressCodeErrorTips'", TextView.class);
    target.llExpressCodeErrorTips = Utils.findRequiredViewAsType(source, R.id.ll_express_code_error_tips, "field 'llExpressCodeErrorTips'", LinearLayout.class);
    target.edtConsigneePhone = Utils.findRequiredViewAsType(source, R.id.edt_consignee_phone, "field 'edtConsigneePhone'", EditText.class);
    target.tvPhoneErrorTips = Utils.findRequiredViewAsType(source, R.id.tv_phone_error_tips, "field 'tvPhoneErrorTips'", TextView.class);
    target.llPhoneErrorTips = Utils.findRequiredViewAsType(source, R.id.ll_phone_error_tips, "field 'llPhoneErrorTips'", LinearLayout.class);
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edtMoney'", EditText.class);
    target.tvMoneyErrorTips = Utils.findRequiredViewAsType(source, R.id.tv_money_error_tips, "field 'tvMoneyErrorTips'", TextView.class);
    target.llMoneyErrorTips = Utils.findRequiredViewAsType(source, R.id.ll_money_error_tips, "field 'llMoneyErrorTips'", LinearLayout.class);
    // This button is both a field and a click target, so it is looked up once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.bt_complete_delivery, "field 'btCompleteDelivery' and method 'btCompleteDeliveryEvent'");
    target.btCompleteDelivery = Utils.castView(view, R.id.bt_complete_delivery, "field 'btCompleteDelivery'", CommonButton.class);
    btCompleteDeliveryView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one tap sends at most one completion
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btCompleteDeliveryEvent();
      }
    });
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    // bt_set_num has a click method but no field, so only the listener is attached.
    view = Utils.findRequiredView(source, R.id.bt_set_num, "method 'clickSetNum'");
    btSetNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetNum();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiduiDeliveryFragment target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDiduiName = null;
    target.tvExpressCompanyName = null;
    target.tvPici = null;
    target.tvNumber = null;
    target.edtExpressCode = null;
    target.tvExpressCodeErrorTips = null;
    target.llExpressCodeErrorTips = null;
    target.edtConsigneePhone = null;
    target.tvPhoneErrorTips = null;
    target.llPhoneErrorTips = null;
    target.edtMoney = null;
    target.tvMoneyErrorTips = null;
    target.llMoneyErrorTips = null;
    target.btCompleteDelivery = null;
    target.llMoney = null;

    // The listeners hold the fragment, so they are removed as well as the fields.
    btCompleteDeliveryView.setOnClickListener(null);
    btCompleteDeliveryView = null;
    btSetNumView.setOnClickListener(null);
    btSetNumView = null;
  }
}
