/*
 * Connects SetPickUpCodeModeActivity to its inflated views and removes that link on request. The
 * constructor finds each required view by id in the source view, casts it to the field's type and
 * writes it into the target's package-visible fields. The mode item and the confirm button also
 * get click listeners that forward to clickEvent. unbind clears the target reference first, then
 * nulls every field and detaches both listeners, so it can succeed only once.
 */
package cn.drasavia.pro.scanner_phone.module.common;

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
import cn.drasavia.pro.scanner_phone.view.ImgItemView;

public class SetPickUpCodeModeActivity_ViewBinding implements Unbinder {
  private SetPickUpCodeModeActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the R.id.iiv_select_mode view.
   */
  private View view7f0801a9;

  /**
   * Kept only so unbind can remove the click listener set on the R.id.bt_define view.
   */
  private View view7f080060;

  @UiThread
  public SetPickUpCodeModeActivity_ViewBinding(SetPickUpCodeModeActivity target) {
    // Searches from the activity's window decor view, so the layout must already be in the window
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPickUpCodeModeActivity_ViewBinding(final SetPickUpCodeModeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing this view breaks at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.iiv_select_mode, "field 'iivSelectMode' and method 'clickEvent'");
    target.iivSelectMode = Utils.castView(view, R.id.iiv_select_mode, "field 'iivSelectMode'", ImgItemView.class);
    view7f0801a9 = view;
    // DebouncingOnClickListener drops clicks that follow a previous one too closely, so a quick
    // double tap does not open the popup twice or confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // Views without handlers need only a lookup and a cast, done in one call.
    target.etStartCodeType1 = Utils.findRequiredViewAsType(source, R.id.et_start_code_type1, "field 'etStartCodeType1'", EditText.class);
    target.llModeOne = Utils.findRequiredViewAsType(source, R.id.ll_mode_one, "field 'llModeOne'", LinearLayout.class);
    target.etShelfCodeType2 = Utils.findRequiredViewAsType(source, R.id.et_shelf_code_type2, "field 'etShelfCodeType2'", EditText.class);
    target.etCodeType2 = Utils.findRequiredViewAsType(source, R.id.et_code_type2, "field 'etCodeType2'", EditText.class);
    target.llModeTwo = Utils.findRequiredViewAsType(source, R.id.ll_mode_two, "field 'llModeTwo'", LinearLayout.class);
    target.tvDateDayType3 = Utils.findRequiredViewAsType(source, R.id.tv_date_day_type3, "field 'tvDateDayType3'", TextView.class);
    target.etCodeType3 = Utils.findRequiredViewAsType(source, R.id.et_code_type3, "field 'etCodeType3'", EditText.class);
    target.llModeThree = Utils.findRequiredViewAsType(source, R.id.ll_mode_three, "field 'llModeThree'", LinearLayout.class);
    target.etShelfCodeType4 = Utils.findRequiredViewAsType(source, R.id.et_shelf_code_type4, "field 'etShelfCodeType4'", EditText.class);
    target.tvDateDayType4 = Utils.findRequiredViewAsType(source, R.id.tv_date_day_type4, "field 'tvDateDayType4'", TextView.class);
    target.etCodeType4 = Utils.findRequiredViewAsType(source, R.id.et_code_type4, "field 'etCodeType4'", EditText.class);
    target.llModeFour = Utils.findRequiredViewAsType(source, R.id.ll_mode_four, "field 'llModeFour'", LinearLayout.class);
    target.etShelfCodeType5 = Utils.findRequiredViewAsType(source, R.id.et_shelf_code_type5, "field 'etShelfCodeType5'", EditText.class);
    target.etLayerCodeType5 = Utils.findRequiredViewAsType(source, R.id.et_layer_code_type5, "field 'etLayerCodeType5'", EditText.class);
    target.etCodeType5 = Utils.findRequiredViewAsType(source, R.id.et_code_type5, "field 'etCodeType5'", EditText.class);
    target.llModeFive = Utils.findRequiredViewAsType(source, R.id.ll_mode_five, "field 'llModeFive'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'clickEvent'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    view7f080060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPickUpCodeModeActivity target = this.target;
    // A second unbind throws instead of failing later on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call hits the check above.
    this.target = null;

    target.iivSelectMode = null;
    target.etStartCodeType1 = null;
    target.llModeOne = null;
    target.etShelfCodeType2 = null;
    target.etCodeType2 = null;
    target.llModeTwo = null;
    target.tvDateDayType3 = null;
    target.etCodeType3 = null;
    target.llModeThree = null;
    target.etShelfCodeType4 = null;
    target.tvDateDayType4 = null;
    target.etCodeType4 = null;
    target.llModeFour = null;
    target.etShelfCodeType5 = null;
    target.etLayerCodeType5 = null;
    target.etCodeType5 = null;
    target.llModeFive = null;
    target.btDefine = null;

    // Detaching the listeners drops the reference to the activity they hold through the final
    // target parameter.
    view7f0801a9.setOnClickListener(null);
    view7f0801a9 = null;
    view7f080060.setOnClickListener(null);
    view7f080060 = null;
  }
}
