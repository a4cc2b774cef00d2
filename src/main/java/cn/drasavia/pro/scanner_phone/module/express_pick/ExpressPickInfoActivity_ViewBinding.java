/*
 * Binds an ExpressPickInfoActivity's layout views to its fields and wires three click handlers,
 * then undoes all of it on unbind. The constructor finds the title text, seven CommonItemView rows
 * and the photo ImageView, and stores each one in the activity. It also keeps the three clicked
 * views so that unbind can detach their listeners. Binding needs the layout to be inflated
 * already, and unbind may run only once.
 */
package cn.drasavia.pro.scanner_phone.module.express_pick;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;

public class ExpressPickInfoActivity_ViewBinding implements Unbinder {
  private ExpressPickInfoActivity target;

  private View ivAddView;

  private View btDefineView;

  private View btCancelView;

  @UiThread
  public ExpressPickInfoActivity_ViewBinding(ExpressPickInfoActivity target) {
    // With no source view given, the window's decor view is the lookup root, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressPickInfoActivity_ViewBinding(final ExpressPickInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.common_title = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'common_title'", TextView.class);
    target.civ_express_company = Utils.findRequiredViewAsType(source, R.id.civ_express_company, "field 'civ_express_company'", CommonItemView.class);
    target.civ_express_code = Utils.findRequiredViewAsType(source, R.id.civ_express_code, "field 'civ_express_code'", CommonItemView.class);
    target.civ_pick_password = Utils.findRequiredViewAsType(source, R.id.civ_pick_password, "field 'civ_pick_password'", CommonItemView.class);
    target.civ_input_time = Utils.findRequiredViewAsType(source, R.id.civ_input_time, "field 'civ_input_time'", CommonItemView.class);
    target.civ_arrive_fee = Utils.findRequiredViewAsType(source, R.id.civ_arrive_fee, "field 'civ_arrive_fee'", CommonItemView.class);
    target.civ_delay_fee = Utils.findRequiredViewAsType(source, R.id.civ_delay_fee, "field 'civ_delay_fee'", CommonItemView.class);
    target.civ_account_balance = Utils.findRequiredViewAsType(source, R.id.civ_account_balance, "field 'civ_account_balance'", CommonItemView.class);
    target.iv_show = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'iv_show'", ImageView.class);
    View view;
    // iv_show is looked up again as a plain View so the same image both fills a field and takes
    // the photo click.
    view = Utils.findRequiredView(source, R.id.iv_show, "method 'takePhoto'");
    ivAddView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a quick
    // double tap calls takePhoto only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'submit'");
    btDefineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'cancel'");
    btCancelView = view;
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
    ExpressPickInfoActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_title = null;
    target.civ_express_company = null;
    target.civ_express_code = null;
    target.civ_pick_password = null;
    target.civ_input_time = null;
    target.civ_arrive_fee = null;
    target.civ_delay_fee = null;
    target.civ_account_balance = null;
    target.iv_show = null;

    // Each listener is removed because the anonymous listeners capture the activity as target.
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    btDefineView.setOnClickListener(null);
    btDefineView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
  }
}
