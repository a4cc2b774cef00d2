/*
 * ButterKnife view binding for AboutActivity: it fills the two version texts and the header
 * layout, and unbind sets them back to null.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds AboutActivity's view fields. unbind() clears them once; a second call throws.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no explicit root, the activity's decor view is searched, which covers its whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Each lookup is required and throws if the id is missing, naming the field in the message.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvBigVersion = Utils.findRequiredViewAsType(source, R.id.tv_big_version, "field 'tvBigVersion'", TextView.class);
    target.headerRoot = Utils.findRequiredViewAsType(source, R.id.header_root, "field 'headerRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind throw instead of nulling the fields again.
    this.target = null;

    target.tvVersion = null;
    target.tvBigVersion = null;
    target.headerRoot = null;
  }
}
