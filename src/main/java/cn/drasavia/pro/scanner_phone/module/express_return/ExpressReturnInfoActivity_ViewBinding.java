/*
 * Connects ExpressReturnInfoActivity's four display views and three click handlers to its layout,
 * and disconnects them in unbind. iv_add calls takePhoto, bt_define calls submit, and bt_cancel
 * calls cancel, each through a debounced listener. Each clickable view is kept in a field so
 * unbind can remove its listener. After unbind, the activity's view fields are null again, and a
 * second unbind throws.
 */
package cn.drasavia.pro.scanner_phone.module.express_return;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;

public class ExpressReturnInfoActivity_ViewBinding implements Unbinder {
  private ExpressReturnInfoActivity target;

  private View view7f0801ba;

  private View view7f080060;

  private View view7f080057;

  @UiThread
  public ExpressReturnInfoActivity_ViewBinding(ExpressReturnInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressReturnInfoActivity_ViewBinding(final ExpressReturnInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a view of a different type fails at construction
    // instead of later at use.
    target.civ_express_company = Utils.findRequiredViewAsType(source, R.id.civ_express_company, "field 'civ_express_company'", CommonItemView.class);
    target.civ_express_code = Utils.findRequiredViewAsType(source, R.id.civ_express_code, "field 'civ_express_code'", CommonItemView.class);
    target.civ_connection_batch = Utils.findRequiredViewAsType(source, R.id.civ_connection_batch, "field 'civ_connection_batch'", CommonItemView.class);
    target.iv_show = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'iv_show'", ImageView.class);
    // The click views are bound only for their handlers; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'takePhoto'");
    view7f0801ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_define, "method 'submit'");
    view7f080060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressReturnInfoActivity target = this.target;
    // The target is cleared first, so only the first unbind call gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_express_company = null;
    target.civ_express_code = null;
    target.civ_connection_batch = null;
    target.iv_show = null;

    view7f0801ba.setOnClickListener(null);
    view7f0801ba = null;
    view7f080060.setOnClickListener(null);
    view7f080060 = null;
    view7f080057.setOnClickListener(null);
    view7f080057 = null;
  }
}
