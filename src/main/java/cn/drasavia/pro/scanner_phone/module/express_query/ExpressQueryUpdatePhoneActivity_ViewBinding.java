/*
 * Connects ExpressQueryUpdatePhoneActivity's views by id to its fields and routes clicks on the
 * define and cancel buttons to submit and cancel. The bt_define view both fills btDefine and
 * carries the submit handler. unbind clears the fields and listeners, and it throws
 * IllegalStateException if it is called a second time.
 */
package cn.drasavia.pro.scanner_phone.module.express_query;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.NumberFormatEditText;

public class ExpressQueryUpdatePhoneActivity_ViewBinding implements Unbinder {
  private ExpressQueryUpdatePhoneActivity target;

  private View view7f080060;

  private View view7f080057;

  @UiThread
  public ExpressQueryUpdatePhoneActivity_ViewBinding(
      ExpressQueryUpdatePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressQueryUpdatePhoneActivity_ViewBinding(
      final ExpressQueryUpdatePhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type.
    target.civ_souce_phone = Utils.findRequiredViewAsType(source, R.id.civ_source_phone, "field 'civ_souce_phone'", CommonItemView.class);
    target.et_new_phone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'et_new_phone'", NumberFormatEditText.class);
    target.tvErrorTips = Utils.findRequiredViewAsType(source, R.id.tv_error_tips, "field 'tvErrorTips'", TextView.class);
    // One lookup serves both the field and the click handler; castView checks the type of the view
    // that was already found.
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'submit'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    view7f080060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'cancel'");
    view7f080057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressQueryUpdatePhoneActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_souce_phone = null;
    target.et_new_phone = null;
    target.tvErrorTips = null;
    target.btDefine = null;

    // Detaching the listeners stops later clicks from calling into the activity.
    view7f080060.setOnClickListener(null);
    view7f080060 = null;
    view7f080057.setOnClickListener(null);
    view7f080057 = null;
  }
}
