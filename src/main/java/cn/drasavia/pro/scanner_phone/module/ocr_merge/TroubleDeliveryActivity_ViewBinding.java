/*
 * Connects TroubleDeliveryActivity to its layout. The constructor finds each required view by id,
 * casts it into the activity's matching field, and attaches debouncing click listeners that call
 * the activity's handlers; unbind undoes all of this. The four clickable views are also held here
 * so unbind can detach their listeners after it clears the activity's fields. The one-argument
 * constructor searches the activity's decor view.
 */
package cn.drasavia.pro.scanner_phone.module.ocr_merge;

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
import cn.drasavia.pro.scanner_phone.view.CommonButton;

public class TroubleDeliveryActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private TroubleDeliveryActivity target;

  private View viewBtDefine;

  private View viewLlTroubleType;

  private View viewBtSetNum;

  private View viewIvScan;

  @UiThread
  public TroubleDeliveryActivity_ViewBinding(TroubleDeliveryActivity target) {
    // Using the decor view as the search root covers the activity's whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TroubleDeliveryActivity_ViewBinding(final TroubleDeliveryActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method the view serves, and Utils uses it when
    // the id cannot be found, so a layout that lacks this id fails here at bind time.
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'bt_next'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    viewBtDefine = view;
    // DebouncingOnClickListener filters out quickly repeated clicks, so one double tap does not
    // run bt_next twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_next();
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_name_value = Utils.findRequiredViewAsType(source, R.id.tv_name_value, "field 'tv_name_value'", TextView.class);
    target.tv_courier_company = Utils.findRequiredViewAsType(source, R.id.tv_courier_company, "field 'tv_courier_company'", TextView.class);
    target.tv_pici = Utils.findRequiredViewAsType(source, R.id.tv_pici, "field 'tv_pici'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_trouble_type, "field 'll_trouble_type' and method 'll_trouble_type'");
    target.ll_trouble_type = Utils.castView(view, R.id.ll_trouble_type, "field 'll_trouble_type'", LinearLayout.class);
    viewLlTroubleType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through because the handler sizes and anchors the popup from
        // it.
        target.ll_trouble_type(p0);
      }
    });
    target.tv_trouble_type = Utils.findRequiredViewAsType(source, R.id.tv_trouble_type, "field 'tv_trouble_type'", TextView.class);
    target.iv_trouble_type = Utils.findRequiredViewAsType(source, R.id.iv_trouble_type, "field 'iv_trouble_type'", ImageView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.et_courier_code = Utils.findRequiredViewAsType(source, R.id.et_courier_code, "field 'et_courier_code'", EditText.class);
    target.et_hint = Utils.findRequiredViewAsType(source, R.id.et_hint, "field 'et_hint'", EditText.class);
    // bt_set_num and iv_scan have no view field in the activity, only click handlers, so only the
    // listener view is kept.
    view = Utils.findRequiredView(source, R.id.bt_set_num, "method 'bt_set_num'");
    viewBtSetNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_set_num();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'iv_scan'");
    viewIvScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_scan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TroubleDeliveryActivity target = this.target;
    // Makes unbind usable once: a second call throws instead of touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btDefine = null;
    target.tv_name = null;
    target.tv_name_value = null;
    target.tv_courier_company = null;
    target.tv_pici = null;
    target.ll_trouble_type = null;
    target.tv_trouble_type = null;
    target.iv_trouble_type = null;
    target.tv_num = null;
    target.et_courier_code = null;
    target.et_hint = null;

    // Removing the listeners stops these views from calling the activity after unbinding.
    viewBtDefine.setOnClickListener(null);
    viewBtDefine = null;
    viewLlTroubleType.setOnClickListener(null);
    viewLlTroubleType = null;
    viewBtSetNum.setOnClickListener(null);
    viewBtSetNum = null;
    viewIvScan.setOnClickListener(null);
    viewIvScan = null;
  }
}
