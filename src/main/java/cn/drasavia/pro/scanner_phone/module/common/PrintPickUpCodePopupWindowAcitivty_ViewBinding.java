/*
 * Connects the views of PrintPickUpCodePopupWindowAcitivty's layout to its package-private fields
 * and sends touches on ll_content to llContentEvent. All lookups happen in the constructor; unbind
 * nulls the same fields and removes the touch listener so the views no longer point at the
 * activity, and throws if called a second time.
 */
package cn.drasavia.pro.scanner_phone.module.common;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;

public class PrintPickUpCodePopupWindowAcitivty_ViewBinding implements Unbinder {
  private PrintPickUpCodePopupWindowAcitivty target;

  private View llContentView;

  @UiThread
  public PrintPickUpCodePopupWindowAcitivty_ViewBinding(PrintPickUpCodePopupWindowAcitivty target) {
    // Lookups start at the decor view, covering the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public PrintPickUpCodePopupWindowAcitivty_ViewBinding(final PrintPickUpCodePopupWindowAcitivty target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, using the
    // quoted field name in the message.
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.dialogMessage = Utils.findRequiredViewAsType(source, R.id.dialog_message, "field 'dialogMessage'", TextView.class);
    target.iivPageSize = Utils.findRequiredViewAsType(source, R.id.iiv_page_size, "field 'iivPageSize'", ImgItemView.class);
    target.dialogCancel = Utils.findRequiredViewAsType(source, R.id.dialog_cancel, "field 'dialogCancel'", CommonButton.class);
    target.viewMiddle = Utils.findRequiredView(source, R.id.view_middle, "field 'viewMiddle'");
    target.dialogOk = Utils.findRequiredViewAsType(source, R.id.dialog_ok, "field 'dialogOk'", CommonButton.class);
    // The same view backs the llContent field and the touch method and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent' and method 'llContentEvent'");
    target.llContent = Utils.castView(view, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
    llContentView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        target.llContentEvent();
        // Returning true consumes each event, so llContentEvent may run several times during one
        // gesture.
        return true;
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintPickUpCodePopupWindowAcitivty target = this.target;
    // Clearing target first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.dialogMessage = null;
    target.iivPageSize = null;
    target.dialogCancel = null;
    target.viewMiddle = null;
    target.dialogOk = null;
    target.llContent = null;

    // Removing the listener releases the anonymous class that captured target.
    llContentView.setOnTouchListener(null);
    llContentView = null;
  }
}
