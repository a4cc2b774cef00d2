/*
 * Binds the post-selection activity's single recycler view at construction and releases it in
 * unbind, with target as the only state.
 */
package cn.drasavia.pro.scanner_phone.module.select_post;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds SelectPostActivity's view fields. unbind() clears them once; a second call throws.
 */
public class SelectPostActivity_ViewBinding implements Unbinder {
  private SelectPostActivity target;

  @UiThread
  public SelectPostActivity_ViewBinding(SelectPostActivity target) {
    // Uses the decor view as the lookup root, so setContentView must already have run or the
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPostActivity_ViewBinding(SelectPostActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the field, so the null check above catches any later call.
    this.target = null;

    target.recyclerView = null;
  }
}
