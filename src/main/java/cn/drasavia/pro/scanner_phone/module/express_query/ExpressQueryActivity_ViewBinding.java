/*
 * Connects ExpressQueryActivity's view fields and its two click handlers to views found under a
 * root view, and undoes that in unbind. The one-argument constructor uses the window's decor view
 * as root. The two-argument one finds each view, casts fields to their declared types, and keeps
 * the two clickable views in fields so unbind can remove their listeners.
 */
package cn.drasavia.pro.scanner_phone.module.express_query;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;
import cn.drasavia.pro.scanner_phone.view.TagFlowLayout;

public class ExpressQueryActivity_ViewBinding implements Unbinder {
  private ExpressQueryActivity target;

  /**
   * Holds the tv_query view so unbind can clear its listener.
   */
  private View view7f0803ce;

  private View view7f080104;

  @UiThread
  public ExpressQueryActivity_ViewBinding(ExpressQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressQueryActivity_ViewBinding(final ExpressQueryActivity target, View source) {
    this.target = target;

    View view;
    target.et_code = Utils.findRequiredViewAsType(source, R.id.iet_code, "field 'et_code'", ImgEditText.class);
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.llQueryTag = Utils.findRequiredViewAsType(source, R.id.ll_query_tag, "field 'llQueryTag'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_query, "method 'queryData'");
    view7f0803ce = view;
    // Query button clicks pass through ButterKnife's debouncing listener before reaching
    // queryData.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.queryData();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_back, "method 'backEvent'");
    view7f080104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressQueryActivity target = this.target;
    // A second unbind throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_code = null;
    target.idFlowlayout = null;
    target.llQueryTag = null;

    // Removing the listeners drops the anonymous listeners that refer to the activity.
    view7f0803ce.setOnClickListener(null);
    view7f0803ce = null;
    view7f080104.setOnClickListener(null);
    view7f080104 = null;
  }
}
