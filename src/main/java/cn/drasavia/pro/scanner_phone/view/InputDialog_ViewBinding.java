/*
 * Connects InputDialog's text field, title and two buttons to its layout by resource id, and sends
 * clicks on the cancel and ok buttons to the dialog's onClick. Binding must happen once the
 * dialog's content is set, because every lookup searches the view tree below source and throws if
 * an id is missing. unbind clears the dialog's fields and the click listeners; the two button
 * views are kept only so that their listeners can be removed.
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
 * Binds InputDialog's view fields and click handlers. unbind() clears them once; a second call
 * throws.
 */
public class InputDialog_ViewBinding implements Unbinder {
  /**
   * It is null after unbind, and unbind checks it to reject a second call.
   */
  private InputDialog target;

  private View viewDialogCancel;

  private View viewDialogOk;

  @UiThread
  public InputDialog_ViewBinding(InputDialog target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputDialog_ViewBinding(final InputDialog target, View source) {
    this.target = target;

    target.dialogEtContent = Utils.findRequiredViewAsType(source, R.id.dialog_et_content, "field 'dialogEtContent'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'dialogCancel' and method 'onClick'");
    target.dialogCancel = Utils.castView(view, R.id.dialog_cancel, "field 'dialogCancel'", CommonButton.class);
    viewDialogCancel = view;
    // The debouncing listener keeps a quick burst of taps on the same button from running onClick
    // repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    InputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogEtContent = null;
    target.dialogCancel = null;
    target.dialogOk = null;
    target.dialogTitle = null;

    // The anonymous listeners capture the dialog, so removing them cuts the views' reference to
    // it.
    viewDialogCancel.setOnClickListener(null);
    viewDialogCancel = null;
    viewDialogOk.setOnClickListener(null);
    viewDialogOk = null;
  }
}
