/*
 * Gives ReturnReasonAcitivty its RecyclerView and sends btn_ok clicks to the activity's
 * onClick(View), passing the clicked view through. unbind() nulls the list field and detaches the
 * button listener. Both lookups throw when the layout lacks the id.
 */
package cn.drasavia.pro.scanner_phone.module.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds ReturnReasonAcitivty's view fields and click handlers. unbind() clears them once; a second
 * call throws.
 */
public class ReturnReasonAcitivty_ViewBinding implements Unbinder {
  private ReturnReasonAcitivty target;

  /**
   * The OK button has no field on the activity, so this handle is the only way unbind() can reach
   * it.
   */
  private View viewBtnOk;

  @UiThread
  public ReturnReasonAcitivty_ViewBinding(ReturnReasonAcitivty target) {
    // Decor-view root, so bind only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnReasonAcitivty_ViewBinding(final ReturnReasonAcitivty target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    viewBtnOk = view;
    // Debounced, so repeated taps before the next main-thread post reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnReasonAcitivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null first, so a second unbind() throws.
    this.target = null;

    target.mRecyclerView = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
