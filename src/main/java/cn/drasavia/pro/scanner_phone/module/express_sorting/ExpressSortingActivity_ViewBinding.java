/*
 * Connects ExpressSortingActivity to its layout. It looks up each view by id under a root view,
 * stores it in the activity's package-private fields, and attaches debounced click listeners. Taps
 * on the phone field, the confirm button and the scan icon are routed to openPhone, bingPhone and
 * openScan. unbind clears the fields and listeners again and may be called only once.
 */
package cn.drasavia.pro.scanner_phone.module.express_sorting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.ShadowView;

public class ExpressSortingActivity_ViewBinding implements Unbinder {
  private ExpressSortingActivity target;

  private View etPhoneClickView;
  private View btDefineClickView;
  private View ivScanClickView;

  @UiThread
  public ExpressSortingActivity_ViewBinding(ExpressSortingActivity target) {
    // The window's decor view serves as the root, so ids are searched through the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressSortingActivity_ViewBinding(final ExpressSortingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // or method in that error.
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'et_phone' and method 'openPhone'");
    target.et_phone = Utils.castView(view, R.id.et_phone, "field 'et_phone'", EditText.class);
    etPhoneClickView = view;
    // Butter Knife's debouncing listener drops further clicks until it re-enables itself on the
    // main thread. bingPhone adds its own fast-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPhone();
      }
    });
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.shadow_view = Utils.findRequiredViewAsType(source, R.id.shadow_view, "field 'shadow_view'", ShadowView.class);
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'bingPhone'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    btDefineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bingPhone();
      }
    });
    // The scan icon gets only a click listener; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'openScan'");
    ivScanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openScan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressSortingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_code = null;
    target.et_phone = null;
    target.ll_bottom = null;
    target.shadow_view = null;
    target.btDefine = null;

    // Listeners are removed so the views no longer reference the activity through the anonymous
    // classes.
    etPhoneClickView.setOnClickListener(null);
    etPhoneClickView = null;
    btDefineClickView.setOnClickListener(null);
    btDefineClickView = null;
    ivScanClickView.setOnClickListener(null);
    ivScanClickView = null;
  }
}
