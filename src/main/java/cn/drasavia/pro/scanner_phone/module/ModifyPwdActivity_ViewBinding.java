/*
 * Wires the password-change screen. The constructor looks up four EditText fields and the OK
 * button in the given root and hands them to ModifyPwdActivity, and unbind() reverses this. Every
 * lookup goes through ButterKnife's Utils, which throws IllegalStateException when an id is absent
 * or the view has another type. So the layout must contain every id used here, and a mismatch
 * fails at bind time.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds ModifyPwdActivity's view fields and click handlers. unbind() clears them once; a second
 * call throws.
 */
public class ModifyPwdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses its null value to detect a repeated
   * call.
   */
  private ModifyPwdActivity target;

  /**
   * Kept only so unbind() can detach the listener, since the activity has no field for the OK
   * button.
   */
  private View viewBtOk;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // Uses the window's decor view as the root, so call it after setContentView or the lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'clickOk'");
    viewBtOk = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable post runs on the
    // main thread, so a quick double tap normally reaches clickOk() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind() throws instead of clearing them twice.
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;
    target.etNewPwd = null;
    target.etConfirmPwd = null;

    // Removing the listener drops the anonymous listener's reference to the activity, which the
    // button would otherwise keep.
    viewBtOk.setOnClickListener(null);
    viewBtOk = null;
  }
}
