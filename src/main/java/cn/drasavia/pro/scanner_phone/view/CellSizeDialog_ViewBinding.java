/*
 * ButterKnife binding that, on construction, looks up the dialog's cancel and OK buttons under a
 * root view and assigns them to the dialog's fields. It routes their clicks to the dialog's
 * onClick through debouncing listeners. It keeps its own references to both views so unbind can
 * null the fields and detach the listeners, releasing the dialog.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds CellSizeDialog's view fields and click handlers. unbind() clears them once; a second call
 * throws.
 */
public class CellSizeDialog_ViewBinding implements Unbinder {
  private CellSizeDialog target;

  private View viewDialogCancel;

  private View viewDialogOk;

  @UiThread
  public CellSizeDialog_ViewBinding(CellSizeDialog target) {
    // Uses the window's decor view as the root, so the dialog must already have a window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CellSizeDialog_ViewBinding(final CellSizeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and castView throws if the view
    // is not a CommonButton.
    view = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'dialog_cancel' and method 'onClick'");
    target.dialog_cancel = Utils.castView(view, R.id.dialog_cancel, "field 'dialog_cancel'", CommonButton.class);
    viewDialogCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_ok, "field 'dialog_ok' and method 'onClick'");
    target.dialog_ok = Utils.castView(view, R.id.dialog_ok, "field 'dialog_ok'", CommonButton.class);
    viewDialogOk = view;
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
    CellSizeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog_cancel = null;
    target.dialog_ok = null;

    // Detaching the listeners drops the anonymous classes that hold the dialog, so the views no
    // longer keep it reachable.
    viewDialogCancel.setOnClickListener(null);
    viewDialogCancel = null;
    viewDialogOk.setOnClickListener(null);
    viewDialogOk = null;
  }
}
