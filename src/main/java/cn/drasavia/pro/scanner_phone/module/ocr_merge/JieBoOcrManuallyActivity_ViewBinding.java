/*
 * Adds only click routing over the base OCR binding: bt_ok and iiv_exp_company clicks go to
 * JieBoOcrManuallyActivity's onClick(View), and no extra fields are set on the activity. unbind()
 * removes both listeners, then hands off to the base.
 */
package cn.drasavia.pro.scanner_phone.module.ocr_merge;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds JieBoOcrManuallyActivity's own click handlers on top of
 * BaseOcrManuallyActivity_ViewBinding. unbind() clears them, then the base bindings; a second call
 * throws.
 */
public class JieBoOcrManuallyActivity_ViewBinding extends BaseOcrManuallyActivity_ViewBinding {
  private JieBoOcrManuallyActivity target;

  private View viewBtOk;

  private View viewIivExpCompany;

  @UiThread
  public JieBoOcrManuallyActivity_ViewBinding(JieBoOcrManuallyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JieBoOcrManuallyActivity_ViewBinding(final JieBoOcrManuallyActivity target, View source) {
    // Base views are bound from the same source before the listeners here are attached.
    super(target, source);

    this.target = target;

    // Both views are held only here, so these private fields are what unbind() uses to detach the
    // listeners.
    View view;
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onClick'");
    viewBtOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iiv_exp_company, "method 'onClick'");
    viewIivExpCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JieBoOcrManuallyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With no fields of its own on the activity, this level's cleanup is just the two listeners
    // below.
    this.target = null;

    viewBtOk.setOnClickListener(null);
    viewBtOk = null;
    viewIivExpCompany.setOnClickListener(null);
    viewIivExpCompany = null;

    super.unbind();
  }
}
