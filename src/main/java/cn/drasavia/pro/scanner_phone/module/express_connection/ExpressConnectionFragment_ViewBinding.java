/*
 * Butter Knife binding that fills the fragment's six view fields from a root view and clears them
 * again. The constructor looks up each id in source and casts the view to the field's type.
 * findRequiredViewAsType throws when an id is missing or has the wrong type, and names the field
 * in the message. unbind sets the fields to null so the fragment no longer holds the views.
 */
package cn.drasavia.pro.scanner_phone.module.express_connection;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;

public class ExpressConnectionFragment_ViewBinding implements Unbinder {
  private ExpressConnectionFragment target;

  @UiThread
  public ExpressConnectionFragment_ViewBinding(ExpressConnectionFragment target, View source) {
    this.target = target;

    target.civ_express_code = Utils.findRequiredViewAsType(source, R.id.civ_express_code, "field 'civ_express_code'", CommonItemView.class);
    target.civ_connection_batch = Utils.findRequiredViewAsType(source, R.id.civ_connection_batch, "field 'civ_connection_batch'", CommonItemView.class);
    target.iet_code = Utils.findRequiredViewAsType(source, R.id.iet_code, "field 'iet_code'", ImgEditText.class);
    target.iet_phone = Utils.findRequiredViewAsType(source, R.id.iet_phone, "field 'iet_phone'", ImgEditText.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.ll_money = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'll_money'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressConnectionFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes unbind one-shot for this binding.
    this.target = null;

    target.civ_express_code = null;
    target.civ_connection_batch = null;
    target.iet_code = null;
    target.iet_phone = null;
    target.et_money = null;
    target.ll_money = null;
  }
}
