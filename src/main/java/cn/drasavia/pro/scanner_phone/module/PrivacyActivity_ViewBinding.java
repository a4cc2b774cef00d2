/*
 * Gives PrivacyActivity its single instructions TextView from the layout and takes it back in
 * unbind(). No click handlers are set, so there is nothing else to detach.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds PrivacyActivity's view fields. unbind() clears them once; a second call throws.
 */
public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    // Searches the whole window's decor view, which holds the layout only after the content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    this.target = target;

    target.tvInstructions = Utils.findRequiredViewAsType(source, R.id.tv_instructions, "field 'tvInstructions'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null first, so this object can be unbound at most once.
    this.target = null;

    target.tvInstructions = null;
  }
}
