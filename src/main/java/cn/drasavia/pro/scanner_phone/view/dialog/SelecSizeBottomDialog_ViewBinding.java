/*
 * Finds the dialog's title text view and recycler view under the source view, by default the
 * window's decor view, and stores them in the dialog's fields. unbind nulls both fields and drops
 * the target, and throws if called again.
 */
package cn.drasavia.pro.scanner_phone.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds SelecSizeBottomDialog's view fields. unbind() clears them once; a second call throws.
 */
public class SelecSizeBottomDialog_ViewBinding implements Unbinder {
  private SelecSizeBottomDialog target;

  @UiThread
  public SelecSizeBottomDialog_ViewBinding(SelecSizeBottomDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelecSizeBottomDialog_ViewBinding(SelecSizeBottomDialog target, View source) {
    this.target = target;

    // The field dialogTitle is bound to the id tv_title; if either name is renamed, this pairing
    // must be kept by hand.
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'dialogTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelecSizeBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.recyclerView = null;
  }
}
