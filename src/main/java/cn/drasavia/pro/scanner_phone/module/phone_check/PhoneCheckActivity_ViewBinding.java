/*
 * Connects PhoneCheckActivity's three annotated fields to views found under a source view and
 * sends clicks on bt_define to clickStartCheck. The constructor fills the fields and keeps the
 * button view, so unbind can later clear its listener. unbind nulls the fields and that reference,
 * and it can run only once.
 */
package cn.drasavia.pro.scanner_phone.module.phone_check;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

public class PhoneCheckActivity_ViewBinding implements Unbinder {
  private PhoneCheckActivity target;

  private View btDefineView;

  @UiThread
  public PhoneCheckActivity_ViewBinding(PhoneCheckActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneCheckActivity_ViewBinding(final PhoneCheckActivity target, View source) {
    this.target = target;

    View view;
    target.tv_wait_check_num = Utils.findRequiredViewAsType(source, R.id.tv_wait_check, "field 'tv_wait_check_num'", TextView.class);
    target.tv_today_finish_num = Utils.findRequiredViewAsType(source, R.id.tv_today_finish, "field 'tv_today_finish_num'", TextView.class);
    // The description string names both the field and the click method, so a missing view reports
    // both in its error.
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'clickStartCheck'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    btDefineView = view;
    // The debouncing listener drops rapid repeated taps, so a double tap does not call
    // clickStartCheck twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStartCheck();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneCheckActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_wait_check_num = null;
    target.tv_today_finish_num = null;
    target.btDefine = null;

    // Removing the listener drops the anonymous listener's hold on target, so the view no longer
    // keeps the activity reachable.
    btDefineView.setOnClickListener(null);
    btDefineView = null;
  }
}
