/*
 * Looks up the activity's recycler view in its layout when the binding is built and drops that
 * reference on unbind. The held target is the only state, and it also marks whether unbinding has
 * already happened.
 */
package cn.drasavia.pro.scanner_phone.module.ocr_merge;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds SelectDiduiActivity's view fields. unbind() clears them once; a second call throws.
 */
public class SelectDiduiActivity_ViewBinding implements Unbinder {
  private SelectDiduiActivity target;

  @UiThread
  public SelectDiduiActivity_ViewBinding(SelectDiduiActivity target) {
    // The one-argument form searches under the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDiduiActivity_ViewBinding(SelectDiduiActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDiduiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
