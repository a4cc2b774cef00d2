/*
 * Connects SelectActivity's annotated view fields and click methods to the views in its layout.
 * The one-argument constructor uses the activity window's decor view as the root. The two-argument
 * one looks up each required view, casts it to its field's type, stores it in the activity, and
 * attaches debouncing listeners that call clickNext, clickSelectExp, clickSelectPici and
 * clickCreatePici. unbind undoes this once: it nulls the fields, removes the four listeners, and
 * throws if it is called again.
 */
package cn.drasavia.pro.scanner_phone.module.ocr_merge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

public class SelectActivity_ViewBinding implements Unbinder {
  private SelectActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners. bt_create_pici has no field
   * in the activity, so this class is the only place that holds it.
   */
  private View btNextView;
  private View llSelectExpCompanyView;
  private View llSelectPiciView;
  private View btCreatePiciView;

  @UiThread
  public SelectActivity_ViewBinding(SelectActivity target) {
    // Looking up from the decor view means the activity must already have its content view set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectActivity_ViewBinding(final SelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type, and the quoted field name is used in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvExpCompany = Utils.findRequiredViewAsType(source, R.id.tv_exp_company, "field 'tvExpCompany'", TextView.class);
    target.tvPici = Utils.findRequiredViewAsType(source, R.id.tv_pici, "field 'tvPici'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'clickNext'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", CommonButton.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNext();
      }
    });
    target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'ivCompany'", ImageView.class);
    target.tvJdTips = Utils.findRequiredViewAsType(source, R.id.tv_jd_tips, "field 'tvJdTips'", TextView.class);
    target.ivDownExpCompany = Utils.findRequiredViewAsType(source, R.id.iv_down_exp_company, "field 'ivDownExpCompany'", ImageView.class);
    target.ivDownBatch = Utils.findRequiredViewAsType(source, R.id.iv_down_batch, "field 'ivDownBatch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_exp_company, "field 'llSelectExpCompany' and method 'clickSelectExp'");
    target.llSelectExpCompany = Utils.castView(view, R.id.ll_select_exp_company, "field 'llSelectExpCompany'", LinearLayout.class);
    llSelectExpCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked row is passed on, and clickSelectExp uses it for both the popup width and
        // its anchor.
        target.clickSelectExp(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_pici, "field 'llSelectPici' and method 'clickSelectPici'");
    target.llSelectPici = Utils.castView(view, R.id.ll_select_pici, "field 'llSelectPici'", LinearLayout.class);
    llSelectPiciView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectPici(p0);
      }
    });
    // viewLine is stored as a plain View, so no cast is needed for it.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.bt_create_pici, "method 'clickCreatePici'");
    btCreatePiciView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCreatePici();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectActivity target = this.target;
    // The target is cleared first, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvExpCompany = null;
    target.tvPici = null;
    target.btNext = null;
    target.ivCompany = null;
    target.tvJdTips = null;
    target.ivDownExpCompany = null;
    target.ivDownBatch = null;
    target.llSelectExpCompany = null;
    target.llSelectPici = null;
    target.viewLine = null;

    // Removing the listeners means the views no longer refer back to the activity through these
    // click handlers.
    btNextView.setOnClickListener(null);
    btNextView = null;
    llSelectExpCompanyView.setOnClickListener(null);
    llSelectExpCompanyView = null;
    llSelectPiciView.setOnClickListener(null);
    llSelectPiciView = null;
    btCreatePiciView.setOnClickListener(null);
    btCreatePiciView = null;
  }
}
