/*
 * Butter Knife binding that fills nine view fields of ExpressConnectionMergeFragment from its root
 * view: the company and batch rows, the code and phone inputs, the amount input and its row, the
 * recycler list and two summary text views. The constructor resolves each id in source and casts
 * the view. findRequiredViewAsType throws when an id is missing or the view is not of the field's
 * type, and names the field in the message. unbind sets every field to null so the fragment stops
 * holding the views.
 */
package cn.drasavia.pro.scanner_phone.module.express_connection;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;

public class ExpressConnectionMergeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind has run.
   */
  private ExpressConnectionMergeFragment target;

  @UiThread
  public ExpressConnectionMergeFragment_ViewBinding(ExpressConnectionMergeFragment target,
      View source) {
    this.target = target;

    target.civ_express_company = Utils.findRequiredViewAsType(source, R.id.civ_express_company, "field 'civ_express_company'", CommonItemView.class);
    target.civ_connection_batch = Utils.findRequiredViewAsType(source, R.id.civ_connection_batch, "field 'civ_connection_batch'", CommonItemView.class);
    target.iet_code = Utils.findRequiredViewAsType(source, R.id.iet_code, "field 'iet_code'", ImgEditText.class);
    target.iet_phone = Utils.findRequiredViewAsType(source, R.id.iet_phone, "field 'iet_phone'", ImgEditText.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.ll_money = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'll_money'", LinearLayout.class);
    // Beyond the input fields, this binding also fills a RecyclerView and two summary text views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_express_sum = Utils.findRequiredViewAsType(source, R.id.tv_express_sum, "field 'tv_express_sum'", TextView.class);
    target.tv_no_pay_sum = Utils.findRequiredViewAsType(source, R.id.tv_no_pay_sum, "field 'tv_no_pay_sum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressConnectionMergeFragment target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding cannot be unbound twice.
    this.target = null;

    target.civ_express_company = null;
    target.civ_connection_batch = null;
    target.iet_code = null;
    target.iet_phone = null;
    target.et_money = null;
    target.ll_money = null;
    target.mRecyclerView = null;
    target.tv_express_sum = null;
    target.tv_no_pay_sum = null;
  }
}
