/*
 * ButterKnife view binding for LoginActivity. It assigns the phone, password, remember and
 * protocol fields, the agreement text and the login button. Clicks on the login button go to
 * login, and clicks on the forget-password text go to modifyPwd. unbind nulls every field, removes
 * both listeners and throws if called twice.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;

/**
 * Binds LoginActivity's view fields and click handlers. unbind() clears them once; a second call
 * throws.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewBtLogin;

  private View viewTvForgetPwd;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is used as the search root, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", ImgEditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    // The field rb_memory is filled from the view with id bt_memory; fields and ids are paired
    // here, not by name.
    target.rb_memory = Utils.findRequiredViewAsType(source, R.id.bt_memory, "field 'rb_memory'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'login'");
    target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", CommonButton.class);
    viewBtLogin = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another, so a
    // double tap calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.cbCheckProtocol = Utils.findRequiredViewAsType(source, R.id.cb_check_protocol, "field 'cbCheckProtocol'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'modifyPwd'");
    // The forget-password text has no field; its view is kept only so unbind can remove the
    // listener.
    viewTvForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_pwd = null;
    target.rb_memory = null;
    target.bt_login = null;
    target.cbCheckProtocol = null;
    target.tvAgreement = null;

    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
  }
}
