/*
 * Binds SelectCourierActivity's single list view and nulls it again in unbind().
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_out;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds SelectCourierActivity's view fields. unbind() clears them once; a second call throws.
 */
public class SelectCourierActivity_ViewBinding implements Unbinder {
  private SelectCourierActivity target;

  /**
   * Delegates with the window's decor view as the root, which only contains the list once the
   * activity has set its content view.
   */
  @UiThread
  public SelectCourierActivity_ViewBinding(SelectCourierActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCourierActivity_ViewBinding(SelectCourierActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCourierActivity target = this.target;
    // A second unbind() finds no target here and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
