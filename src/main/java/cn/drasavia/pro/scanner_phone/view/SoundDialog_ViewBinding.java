/*
 * Binds and clears the soundView field of a SoundDialog. The constructor finds the view with id
 * sound_view under the given root and assigns it. unbind drops both that field and the target, so
 * a second unbind call throws.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

public class SoundDialog_ViewBinding implements Unbinder {
  private SoundDialog target;

  @UiThread
  public SoundDialog_ViewBinding(SoundDialog target) {
    // Uses the dialog window's decor view as the root for the id lookup, so the dialog must
    // already have a window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoundDialog_ViewBinding(SoundDialog target, View source) {
    this.target = target;

    target.soundView = Utils.findRequiredViewAsType(source, R.id.sound_view, "field 'soundView'", SoundView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soundView = null;
  }
}
