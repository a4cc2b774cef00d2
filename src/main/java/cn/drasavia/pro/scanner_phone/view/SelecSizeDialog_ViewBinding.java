/*
 * Attaches SelecSizeDialog's list, title and close icon to its layout by resource id, and unbind
 * releases them and refuses a second call. The close icon is only bound as a field here; no
 * listener is set on it.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds SelecSizeDialog's view fields. unbind() clears them once; a second call throws.
 */
public class SelecSizeDialog_ViewBinding implements Unbinder {
  private SelecSizeDialog target;

  @UiThread
  public SelecSizeDialog_ViewBinding(SelecSizeDialog target) {
    // The decor view is the search root, so the dialog's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelecSizeDialog_ViewBinding(SelecSizeDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'dialogTitle'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelecSizeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.dialogTitle = null;
    target.ivClose = null;
  }
}
