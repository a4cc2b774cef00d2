/*
 * Wires SupplyPhoneActivity's phone input, confirm button, photo view and no-image label, and
 * routes clicks on bt_define, iv_back and tv_rotate to the activity's single onClick(View). The
 * three clicked views are kept in private fields so unbind() can detach their listeners after the
 * target's fields are nulled.
 */
package cn.drasavia.pro.scanner_phone.module.express_inventory;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.NumberFormatEditText;
import cn.drasavia.pro.scanner_phone.view.PhotoView;

/**
 * Binds SupplyPhoneActivity's view fields and click handlers. unbind() clears them once; a second
 * call throws.
 */
public class SupplyPhoneActivity_ViewBinding implements Unbinder {
  private SupplyPhoneActivity target;

  private View viewBtDefine;

  /**
   * The back icon and rotate label are bound for clicks only, with no target field, so these
   * private references are the only way unbind() can reach them.
   */
  private View viewIvBack;

  private View viewTvRotate;

  @UiThread
  public SupplyPhoneActivity_ViewBinding(SupplyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplyPhoneActivity_ViewBinding(final SupplyPhoneActivity target, View source) {
    this.target = target;

    target.etNewPhone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'etNewPhone'", NumberFormatEditText.class);
    View view;
    // Found as a plain View first because it serves both a field and a click binding; castView
    // then checks it is a CommonButton before assigning.
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'onClick'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    viewBtDefine = view;
    // Each listener captures the final target and forwards the clicked view, so one onClick
    // handles all three; the debouncing base drops a click arriving before an earlier debounced
    // click has been released on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    target.tv_no_image = Utils.findRequiredViewAsType(source, R.id.tv_no_image, "field 'tv_no_image'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rotate, "method 'onClick'");
    viewTvRotate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplyPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewPhone = null;
    target.btDefine = null;
    target.photoView = null;
    target.tv_no_image = null;

    viewBtDefine.setOnClickListener(null);
    viewBtDefine = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRotate.setOnClickListener(null);
    viewTvRotate = null;
  }
}
