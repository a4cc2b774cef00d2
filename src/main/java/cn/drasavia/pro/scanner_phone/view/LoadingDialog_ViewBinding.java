/*
 * Looks up LoadingDialog's progress text view by id in the dialog's view tree and stores it in the
 * dialog; unbind clears that field again and refuses a second call.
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
 * Binds LoadingDialog's view fields. unbind() clears them once; a second call throws.
 */
public class LoadingDialog_ViewBinding implements Unbinder {
  private LoadingDialog target;

  @UiThread
  public LoadingDialog_ViewBinding(LoadingDialog target) {
    // Searches the dialog window's decor view, so the content view must be set first; a missing id
    // throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingDialog_ViewBinding(LoadingDialog target, View source) {
    this.target = target;

    target.tv_progress_content = Utils.findRequiredViewAsType(source, R.id.tv_progress_content, "field 'tv_progress_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_progress_content = null;
  }
}
