/*
 * On top of the base OCR binding, binds HuoJiaOcrManuallyActivity's tv_hj_code label and sends
 * bt_ok clicks to its onClick(View); unbind() clears these and then calls the base unbind().
 */
package cn.drasavia.pro.scanner_phone.module.ocr_merge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds HuoJiaOcrManuallyActivity's own view fields and click handlers on top of
 * BaseOcrManuallyActivity_ViewBinding. unbind() clears them, then the base bindings; a second call
 * throws.
 */
public class HuoJiaOcrManuallyActivity_ViewBinding extends BaseOcrManuallyActivity_ViewBinding {
  private HuoJiaOcrManuallyActivity target;

  /**
   * Only bt_ok gets a listener at this level, and this reference lets unbind() remove it.
   */
  private View viewBtOk;

  @UiThread
  public HuoJiaOcrManuallyActivity_ViewBinding(HuoJiaOcrManuallyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuoJiaOcrManuallyActivity_ViewBinding(final HuoJiaOcrManuallyActivity target, View source) {
    // The base constructor binds shared views from the same source before this level adds its own.
    super(target, source);

    this.target = target;

    target.tv_hj_code = Utils.findRequiredViewAsType(source, R.id.tv_hj_code, "field 'tv_hj_code'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onClick'");
    viewBtOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HuoJiaOcrManuallyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a second call throws before touching either level.
    this.target = null;

    target.tv_hj_code = null;

    viewBtOk.setOnClickListener(null);
    viewBtOk = null;

    super.unbind();
  }
}
