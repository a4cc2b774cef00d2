/*
 * Routes clicks on the bt_exit_login view to SystemSetActivity.exitLogin, filtered by a debouncing
 * listener. No view is stored on the activity; the button is kept here only so unbind can detach
 * its listener. unbind must run at most once, and a second call throws.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

public class SystemSetActivity_ViewBinding implements Unbinder {
  private SystemSetActivity target;

  private View btExitLoginView;

  @UiThread
  public SystemSetActivity_ViewBinding(SystemSetActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemSetActivity_ViewBinding(final SystemSetActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the message names only the method because no field is bound.
    view = Utils.findRequiredView(source, R.id.bt_exit_login, "method 'exitLogin'");
    btExitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the listener is removed, so a later call fails the check above.
    target = null;


    // Drops the listener, which holds the activity through the final target parameter.
    btExitLoginView.setOnClickListener(null);
    btExitLoginView = null;
  }
}
