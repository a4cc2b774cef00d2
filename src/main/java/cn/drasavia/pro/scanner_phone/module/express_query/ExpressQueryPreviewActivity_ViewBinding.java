/*
 * Binds ExpressQueryPreviewActivity's photo view and sends clicks on the back icon and rotate
 * label to its onClick(View). Neither clicked view is stored on the activity, so this binding
 * keeps both in private fields to detach their listeners in unbind().
 */
package cn.drasavia.pro.scanner_phone.module.express_query;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.PhotoView;

/**
 * Binds ExpressQueryPreviewActivity's view fields and click handlers. unbind() clears them once; a
 * second call throws.
 */
public class ExpressQueryPreviewActivity_ViewBinding implements Unbinder {
  private ExpressQueryPreviewActivity target;

  private View viewIvBack;

  private View viewTvRotate;

  @UiThread
  public ExpressQueryPreviewActivity_ViewBinding(ExpressQueryPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressQueryPreviewActivity_ViewBinding(final ExpressQueryPreviewActivity target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // Debounced: a click arriving while an earlier debounced click is still pending on the main
    // thread is ignored, across debounced views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rotate, "method 'onClick'");
    viewTvRotate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressQueryPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;

    // Listeners are removed before the references are dropped; after this the views no longer hold
    // the anonymous classes that capture the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRotate.setOnClickListener(null);
    viewTvRotate = null;
  }
}
