/*
 * Adds DiduiOcrManuallyActivity's tv_name label and its iiv_exp_company and bt_ok click routing on
 * top of the base OCR binding created by the super constructor. Clicks on both views go to one
 * onClick(View), and unbind() detaches them before delegating to the base.
 */
package cn.drasavia.pro.scanner_phone.module.ocr_merge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds DiduiOcrManuallyActivity's own view fields and click handlers on top of
 * BaseOcrManuallyActivity_ViewBinding. unbind() clears them, then the base bindings; a second call
 * throws.
 */
public class DiduiOcrManuallyActivity_ViewBinding extends BaseOcrManuallyActivity_ViewBinding {
  private DiduiOcrManuallyActivity target;

  private View viewIivExpCompany;

  private View viewBtOk;

  @UiThread
  public DiduiOcrManuallyActivity_ViewBinding(DiduiOcrManuallyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiduiOcrManuallyActivity_ViewBinding(final DiduiOcrManuallyActivity target, View source) {
    // Runs the base lookups against the same source first, so base ids missing from this layout
    // fail before any field here is set.
    super(target, source);

    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iiv_exp_company, "method 'onClick'");
    viewIivExpCompany = view;
    // Debounced listener that passes the clicked view to onClick, which receives both the company
    // and OK clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    DiduiOcrManuallyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;

    viewIivExpCompany.setOnClickListener(null);
    viewIivExpCompany = null;
    viewBtOk.setOnClickListener(null);
    viewBtOk = null;

    // Reached only on the first call; a repeat throws at the null check before the base is
    // touched.
    super.unbind();
  }
}
