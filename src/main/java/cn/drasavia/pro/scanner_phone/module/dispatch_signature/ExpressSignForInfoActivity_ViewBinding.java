/*
 * Connects ExpressSignForInfoActivity's view fields and click handlers to its layout, and undoes
 * that connection in unbind. The constructor looks up four views by id and stores them in the
 * activity's fields. It also attaches debouncing click listeners that route taps to takePhoto,
 * cancel and submit. unbind nulls the fields, removes the listeners, and may be called only once.
 */
package cn.drasavia.pro.scanner_phone.module.dispatch_signature;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;

/**
 * The target reference is held until unbind, which clears it.
 */
public class ExpressSignForInfoActivity_ViewBinding implements Unbinder {
  private ExpressSignForInfoActivity target;

  /**
   * These three fields keep the clicked views so that unbind can remove their listeners.
   */
  private View view7f0801ba;

  private View view7f080057;

  private View view7f080060;

  @UiThread
  public ExpressSignForInfoActivity_ViewBinding(ExpressSignForInfoActivity target) {
    // With no source view given, lookups start from the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressSignForInfoActivity_ViewBinding(final ExpressSignForInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or has another type; the quoted text names
    // the field for that error message.
    target.civ_express_company = Utils.findRequiredViewAsType(source, R.id.civ_express_company, "field 'civ_express_company'", CommonItemView.class);
    target.civ_connection_batch = Utils.findRequiredViewAsType(source, R.id.civ_connection_batch, "field 'civ_connection_batch'", CommonItemView.class);
    target.civ_express_code = Utils.findRequiredViewAsType(source, R.id.civ_express_code, "field 'civ_express_code'", CommonItemView.class);
    target.iv_show = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'iv_show'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'takePhoto'");
    view7f0801ba = view;
    // DebouncingOnClickListener drops taps that come too fast after a previous one, so a double
    // tap triggers a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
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
    view = Utils.findRequiredView(source, R.id.bt_define, "method 'submit'");
    view7f080060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressSignForInfoActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_express_company = null;
    target.civ_connection_batch = null;
    target.civ_express_code = null;
    target.iv_show = null;

    // Removing the listeners drops their references to the activity along with the fields.
    view7f0801ba.setOnClickListener(null);
    view7f0801ba = null;
    view7f080057.setOnClickListener(null);
    view7f080057 = null;
    view7f080060.setOnClickListener(null);
    view7f080060 = null;
  }
}
