/*
 * Connects the template activity's fields to views in its layout and routes clicks on the up arrow
 * and the save button to showEvent and defineEvent. unbind reverses all of it.
 */
package cn.drasavia.pro.scanner_phone.module.print_set;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

public class CloudPrinterTemplateActivity_ViewBinding implements Unbinder {
  private CloudPrinterTemplateActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's field has been nulled.
   */
  private View ivUpView;

  private View btDefineView;

  @UiThread
  public CloudPrinterTemplateActivity_ViewBinding(CloudPrinterTemplateActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudPrinterTemplateActivity_ViewBinding(final CloudPrinterTemplateActivity target,
      View source) {
    this.target = target;

    target.commonBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'commonBack'", ImageView.class);
    target.commonRight = Utils.findRequiredViewAsType(source, R.id.common_right, "field 'commonRight'", TextView.class);
    View view;
    // The description string only goes into the error raised when the id is not found in the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_up, "field 'ivUp' and method 'showEvent'");
    target.ivUp = Utils.castView(view, R.id.iv_up, "field 'ivUp'", ImageView.class);
    ivUpView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEvent();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'defineEvent'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    btDefineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.defineEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudPrinterTemplateActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBack = null;
    target.commonRight = null;
    target.ivUp = null;
    target.recyclerView = null;
    target.llBottom = null;
    target.llContent = null;
    target.btDefine = null;

    // Removing the listeners drops their references to the activity.
    ivUpView.setOnClickListener(null);
    ivUpView = null;
    btDefineView.setOnClickListener(null);
    btDefineView = null;
  }
}
