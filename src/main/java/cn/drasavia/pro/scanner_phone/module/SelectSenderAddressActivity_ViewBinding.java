/*
 * Binds the sender-address list screen: a recycler, an empty-state ViewStub, a bottom bar, the
 * content container, and a confirm CommonButton routed to saveEvent(). unbind() reverses each
 * assignment and removes the button's listener. Each lookup throws if the layout lacks the id, and
 * the button lookup also throws if the view is not a CommonButton. The activity therefore fails at
 * bind time rather than later.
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
 * Binds SelectSenderAddressActivity's view fields and click handlers. unbind() clears them once; a
 * second call throws.
 */
public class SelectSenderAddressActivity_ViewBinding implements Unbinder {
  private SelectSenderAddressActivity target;

  /**
   * A separate handle on the confirm button, needed because unbind() clears target.btDefine before
   * detaching the listener.
   */
  private View viewBtDefine;

  @UiThread
  public SelectSenderAddressActivity_ViewBinding(SelectSenderAddressActivity target) {
    // Binding against the decor view requires the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSenderAddressActivity_ViewBinding(final SelectSenderAddressActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    View view;
    // One lookup serves both the field and the click method, so the cast below works on this same
    // view.
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'saveEvent'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    viewBtDefine = view;
    // Clicks are debounced, so a burst of taps before the next main-thread post calls saveEvent()
    // only once.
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
    SelectSenderAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind() throws instead of reaching the already-nulled view
    // handle below.
    this.target = null;

    target.recyclerView = null;
    target.vsEmpty = null;
    target.llBottom = null;
    target.rlContent = null;
    target.btDefine = null;

    viewBtDefine.setOnClickListener(null);
    viewBtDefine = null;
  }
}
