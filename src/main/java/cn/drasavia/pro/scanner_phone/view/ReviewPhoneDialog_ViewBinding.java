/*
 * Connects ReviewPhoneDialog's annotated fields to views in its layout, routes both button clicks
 * to its onClick, and undoes all of this in unbind. The one-argument constructor searches the
 * dialog window's decor view, so setContentView must already have run. unbind may be called once:
 * it clears the fields and click listeners, and throws on a second call.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

public class ReviewPhoneDialog_ViewBinding implements Unbinder {
  private ReviewPhoneDialog target;

  /**
   * Kept so that unbind can remove the click listeners this binding installed.
   */
  private View dialogCancelView;
  private View dialogOkView;

  @UiThread
  public ReviewPhoneDialog_ViewBinding(ReviewPhoneDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewPhoneDialog_ViewBinding(ReviewPhoneDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.dialog_title = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialog_title'", TextView.class);
    target.dialog_message = Utils.findRequiredViewAsType(source, R.id.dialog_message, "field 'dialog_message'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'dialog_cancel' and method 'onClick'");
    target.dialog_cancel = Utils.castView(view, R.id.dialog_cancel, "field 'dialog_cancel'", CommonButton.class);
    dialogCancelView = view;
    // A debouncing listener, so rapid repeated taps do not each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.dialog_ok, "field 'dialog_ok' and method 'onClick'");
    target.dialog_ok = Utils.castView(view, R.id.dialog_ok, "field 'dialog_ok'", CommonButton.class);
    dialogOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.dialogMessageImg = Utils.findRequiredViewAsType(source, R.id.dialog_message_img, "field 'dialogMessageImg'", ImageView.class);
    target.viewMiddle = Utils.findRequiredView(source, R.id.view_middle, "field 'viewMiddle'");
  }

  @CallSuper
  @Override
  public void unbind() {
    // target serves as the bound flag: null means the binding has already been cleared.
    ReviewPhoneDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.dialog_title = null;
    target.dialog_message = null;
    target.dialog_cancel = null;
    target.dialog_ok = null;
    target.dialogMessageImg = null;
    target.viewMiddle = null;

    dialogCancelView.setOnClickListener(null);
    dialogCancelView = null;
    dialogOkView.setOnClickListener(null);
    dialogOkView = null;
  }
}
