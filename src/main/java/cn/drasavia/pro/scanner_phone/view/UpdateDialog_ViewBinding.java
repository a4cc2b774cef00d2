/*
 * Connects an UpdateDialog to its layout. It finds a background image, three text views and two
 * buttons under the source view, stores them in the dialog's fields, and sends both button clicks
 * to the same parameterless onClick. The one-argument constructor searches the dialog window's
 * decor view. unbind clears the fields and listeners once, and a second call throws.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds UpdateDialog's view fields and click handlers. unbind() clears them once; a second call
 * throws.
 */
public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  /**
   * Held only so unbind can detach this view's click listener.
   */
  private View viewBtCancel;

  private View viewBtOk;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'bt_cancel' and method 'onClick'");
    target.bt_cancel = Utils.castView(view, R.id.bt_cancel, "field 'bt_cancel'", CommonButton.class);
    viewBtCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick gets no view, so cancel and ok reach the same handler, which cannot tell them
        // apart by an argument.
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'bt_ok' and method 'onClick'");
    target.bt_ok = Utils.castView(view, R.id.bt_ok, "field 'bt_ok'", CommonButton.class);
    viewBtOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.tv_title = null;
    target.tv_version = null;
    target.tv_message = null;
    target.bt_cancel = null;
    target.bt_ok = null;

    // The listeners hold the dialog, so removing them releases that reference.
    viewBtCancel.setOnClickListener(null);
    viewBtCancel = null;
    viewBtOk.setOnClickListener(null);
    viewBtOk = null;
  }
}
