/*
 * Connects CommonDialog's fields to the views of its layout by resource id, and sends clicks on
 * the cancel and ok buttons to the dialog's onClick; unbind undoes both. Binding must run after
 * the dialog's content is in place, because every lookup searches the view tree below source and
 * fails if an id is missing. The two button views are kept here only so that unbind can detach
 * their listeners.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds CommonDialog's view fields and click handlers. unbind() clears them once; a second call
 * throws.
 */
public class CommonDialog_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound flag: it is null after unbind, which is how a second unbind is
   * detected.
   */
  private CommonDialog target;

  private View viewDialogCancel;

  private View viewDialogOk;

  @UiThread
  public CommonDialog_ViewBinding(CommonDialog target) {
    // Searches from the dialog window's decor view, so the dialog's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonDialog_ViewBinding(final CommonDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in the message, when
    // the id is absent or the view has another type.
    target.dialog_title = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialog_title'", TextView.class);
    target.dialog_message = Utils.findRequiredViewAsType(source, R.id.dialog_message, "field 'dialog_message'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'dialog_cancel' and method 'onClick'");
    target.dialog_cancel = Utils.castView(view, R.id.dialog_cancel, "field 'dialog_cancel'", CommonButton.class);
    viewDialogCancel = view;
    // The debouncing listener keeps a quick burst of taps on either button from running onClick
    // several times.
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
    target.viewMiddle = Utils.findRequiredView(source, R.id.view_middle, "field 'viewMiddle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog_title = null;
    target.dialog_message = null;
    target.dialog_cancel = null;
    target.dialog_ok = null;
    target.viewMiddle = null;

    // The anonymous listeners capture the dialog, so detaching them means these views no longer
    // reach it after unbind.
    viewDialogCancel.setOnClickListener(null);
    viewDialogCancel = null;
    viewDialogOk.setOnClickListener(null);
    viewDialogOk = null;
  }
}
