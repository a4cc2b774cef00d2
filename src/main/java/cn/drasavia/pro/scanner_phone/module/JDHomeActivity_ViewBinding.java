/*
 * Binds JDHomeActivity's view fields: the one-argument constructor uses the window's decor view as
 * the root, and the other finds the RecyclerView and the five tab TextViews by id, requiring each
 * to be present and of the expected type. unbind() clears the fields.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

public class JDHomeActivity_ViewBinding implements Unbinder {
  private JDHomeActivity target;

  @UiThread
  public JDHomeActivity_ViewBinding(JDHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JDHomeActivity_ViewBinding(JDHomeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The five tab views are collected in the same order as the ids, so tvs[0] is tv_index0.
    target.tvs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_index0, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_index1, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_index2, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_index3, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_index4, "field 'tvs'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    JDHomeActivity target = this.target;
    // target is nulled first, so a second unbind() throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvs = null;
  }
}
