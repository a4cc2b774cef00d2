/*
 * Uses ButterKnife to connect TroubleConfirmActivity's bound TextView fields to views in its
 * layout, and routes clicks on bt_cancel and bt_ok to the activity's methods. unbind reverses this
 * by clearing the fields and removing both click listeners.
 */
package cn.drasavia.pro.scanner_phone.module.ocr_merge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

public class TroubleConfirmActivity_ViewBinding implements Unbinder {
  private TroubleConfirmActivity target;

  private View view126;

  private View view168;

  @UiThread
  public TroubleConfirmActivity_ViewBinding(TroubleConfirmActivity target) {
    // This constructor looks up views from the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TroubleConfirmActivity_ViewBinding(final TroubleConfirmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted field name is used in that error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNameValue = Utils.findRequiredViewAsType(source, R.id.tv_name_value, "field 'tvNameValue'", TextView.class);
    target.tv_courier_company = Utils.findRequiredViewAsType(source, R.id.tv_courier_company, "field 'tv_courier_company'", TextView.class);
    target.tv_pici = Utils.findRequiredViewAsType(source, R.id.tv_pici, "field 'tv_pici'", TextView.class);
    target.tv_box_id = Utils.findRequiredViewAsType(source, R.id.tv_pkg_num, "field 'tv_box_id'", TextView.class);
    target.tv_courier_code = Utils.findRequiredViewAsType(source, R.id.tv_courier_code, "field 'tv_courier_code'", TextView.class);
    target.tv_trouble_type = Utils.findRequiredViewAsType(source, R.id.tv_trouble_type, "field 'tv_trouble_type'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'bt_cancel'");
    // The button is kept in a field so unbind can remove its listener later.
    view126 = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the first one has been
    // handled, so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'bt_ok'");
    view168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_ok();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TroubleConfirmActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvNameValue = null;
    target.tv_courier_company = null;
    target.tv_pici = null;
    target.tv_box_id = null;
    target.tv_courier_code = null;
    target.tv_trouble_type = null;
    target.tv_hint = null;

    // Removing the listeners drops their references to the activity before the fields are cleared.
    view126.setOnClickListener(null);
    view126 = null;
    view168.setOnClickListener(null);
    view168 = null;
  }
}
