/*
 * Binds the template-details screen's empty-state stub, content area, list, bottom bar and save
 * button, and sends debounced save-button taps to saveEvent. Only the save button gets a listener,
 * so it alone has a field in this binding for removing that listener during unbind.
 */
package cn.drasavia.pro.scanner_phone.module.print_set;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

/**
 * Binds ExpressCompanyTemplateDetailsActivity's view fields and click handlers. unbind() clears
 * them once; a second call throws.
 */
public class ExpressCompanyTemplateDetailsActivity_ViewBinding implements Unbinder {
  private ExpressCompanyTemplateDetailsActivity target;

  /**
   * Kept separately from target.btDefine because unbind nulls the activity's field first and still
   * needs the view to remove its listener.
   */
  private View viewBtDefine;

  @UiThread
  public ExpressCompanyTemplateDetailsActivity_ViewBinding(ExpressCompanyTemplateDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressCompanyTemplateDetailsActivity_ViewBinding(final ExpressCompanyTemplateDetailsActivity target, View source) {
    this.target = target;

    // The field holds the stub itself. Once inflated, a ViewStub replaces itself in its parent, so
    // this field then points to the detached stub.
    target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click handler. The description names both uses, so
    // a missing id reports both.
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'saveEvent'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    viewBtDefine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressCompanyTemplateDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vsEmpty = null;
    target.rlContent = null;
    target.recyclerView = null;
    target.llBottom = null;
    target.btDefine = null;

    viewBtDefine.setOnClickListener(null);
    viewBtDefine = null;
  }
}
