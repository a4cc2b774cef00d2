/*
 * Connects a TwoInputDialog to its layout. It finds the title, two edit texts and two buttons
 * under the source view, stores them in the dialog's fields, and routes both button clicks to the
 * dialog's onClick with the clicked view. The one-argument constructor searches the dialog
 * window's decor view, so that window's content must already be set. unbind clears the fields,
 * removes both listeners and drops the target, and a second call throws.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds TwoInputDialog's view fields and click handlers. unbind() clears them once; a second call
 * throws.
 */
public class TwoInputDialog_ViewBinding implements Unbinder {
  private TwoInputDialog target;

  /**
   * Held so unbind can remove the listener from this same view later.
   */
  private View viewDialogCancel;

  private View viewDialogOk;

  @UiThread
  public TwoInputDialog_ViewBinding(TwoInputDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TwoInputDialog_ViewBinding(final TwoInputDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'dialogCancel' and method 'onClick'");
    // The view is found once and then cast, so one lookup serves both the field and the listener.
    target.dialogCancel = Utils.castView(view, R.id.dialog_cancel, "field 'dialogCancel'", CommonButton.class);
    viewDialogCancel = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread's queue
    // runs again, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dialog_et_content = Utils.findRequiredViewAsType(source, R.id.dialog_et_content, "field 'dialog_et_content'", EditText.class);
    target.dialog_et_content_second = Utils.findRequiredViewAsType(source, R.id.dialog_et_content_second, "field 'dialog_et_content_second'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dialog_ok, "field 'dialogOk' and method 'onClick'");
    target.dialogOk = Utils.castView(view, R.id.dialog_ok, "field 'dialogOk'", CommonButton.class);
    viewDialogOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoInputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogCancel = null;
    target.dialog_et_content = null;
    target.dialog_et_content_second = null;
    target.dialogOk = null;
    target.dialogTitle = null;

    // Removing the listeners releases the anonymous classes, which hold the dialog.
    viewDialogCancel.setOnClickListener(null);
    viewDialogCancel = null;
    viewDialogOk.setOnClickListener(null);
    viewDialogOk = null;
  }
}
