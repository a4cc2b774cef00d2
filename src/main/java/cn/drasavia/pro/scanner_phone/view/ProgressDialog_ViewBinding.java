/*
 * Finds ProgressDialog's progress text view by resource id below the given view and assigns it to
 * the dialog; unbind sets the field back to null.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds ProgressDialog's view fields. unbind() clears them once; a second call throws.
 */
public class ProgressDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a repeated call finds null and throws.
   */
  private ProgressDialog target;

  @UiThread
  public ProgressDialog_ViewBinding(ProgressDialog target) {
    // Binding from the decor view needs the dialog's layout in place beforehand, or the lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProgressDialog_ViewBinding(ProgressDialog target, View source) {
    this.target = target;

    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgress = null;
  }
}
