/*
 * Looks up the PhotoView and a code TextView in the root, stores them on PreviewActivity, and
 * unbind() sets both back to null. Both lookups throw if the id is absent or the view has another
 * type.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.PhotoView;

/**
 * Binds PreviewActivity's view fields. unbind() clears them once; a second call throws.
 */
public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  @UiThread
  public PreviewActivity_ViewBinding(PreviewActivity target) {
    // The root is the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the holder first makes a repeated unbind() throw rather than silently succeed.
    this.target = null;

    target.photoView = null;
    target.tvCode = null;
  }
}
