/*
 * Connects SelectExpressNetworkActivity to its list screen: a recycler, a bottom bar, an
 * empty-state ViewStub, the content container, and a confirm button whose clicks call saveEvent().
 * unbind() nulls all five fields and detaches the button's listener. Every lookup throws
 * IllegalStateException if its id is missing from the layout, and the button lookup also fails if
 * the view is not a CommonButton.
 */
package cn.drasavia.pro.scanner_phone.module;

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
 * Binds SelectExpressNetworkActivity's view fields and click handlers. unbind() clears them once; a
 * second call throws.
 */
public class SelectExpressNetworkActivity_ViewBinding implements Unbinder {
  private SelectExpressNetworkActivity target;

  /**
   * Holds the same view object as target.btDefine, separately, so the listener can still be
   * removed after that field is cleared.
   */
  private View viewBtDefine;

  @UiThread
  public SelectExpressNetworkActivity_ViewBinding(SelectExpressNetworkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectExpressNetworkActivity_ViewBinding(final SelectExpressNetworkActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'saveEvent'");
    // castView reuses the view found above rather than searching again, so the field and the click
    // handler share one view.
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    viewBtDefine = view;
    // Clicks are debounced: any that land before the listener's re-enable post runs are ignored,
    // so one quick double tap does not fire saveEvent() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveEvent();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectExpressNetworkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btDefine = null;
    target.llBottom = null;
    target.vsEmpty = null;
    target.rlContent = null;

    // Runs after the target's fields are cleared, which is why the view is held in this object.
    viewBtDefine.setOnClickListener(null);
    viewBtDefine = null;
  }
}
