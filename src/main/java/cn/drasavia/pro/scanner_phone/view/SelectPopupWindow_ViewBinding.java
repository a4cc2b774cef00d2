/*
 * Looks up the recycler_view child of the source view and stores it in the target's recyclerView
 * field. unbind nulls that field and drops the target, and the null check on target makes a second
 * unbind throw.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds SelectPopupWindow's view fields. unbind() clears them once; a second call throws.
 */
public class SelectPopupWindow_ViewBinding implements Unbinder {
  private SelectPopupWindow target;

  @UiThread
  public SelectPopupWindow_ViewBinding(SelectPopupWindow target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
