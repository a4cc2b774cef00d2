/*
 * Extends the shared OCR binding: the super constructor binds the base activity's views first,
 * then this class adds the tv_name label and routes bt_ok and iiv_exp_company clicks to the
 * activity's onClick(View). unbind() reverses the order, clearing this class's field and listeners
 * before handing off to super.unbind().
 */
package cn.drasavia.pro.scanner_phone.module.ocr_merge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Binds CabinetBatchMergeOcrManuallyActivity's own view fields and click handlers on top of
 * BaseOcrManuallyActivity_ViewBinding. unbind() clears them, then the base bindings; a second call
 * throws.
 */
public class CabinetBatchMergeOcrManuallyActivity_ViewBinding extends BaseOcrManuallyActivity_ViewBinding {
  /**
   * Typed reference used by this level's field assignments and by its own already-cleared check in
   * unbind().
   */
  private CabinetBatchMergeOcrManuallyActivity target;

  private View viewBtOk;

  private View viewIivExpCompany;

  @UiThread
  public CabinetBatchMergeOcrManuallyActivity_ViewBinding(CabinetBatchMergeOcrManuallyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CabinetBatchMergeOcrManuallyActivity_ViewBinding(final CabinetBatchMergeOcrManuallyActivity target, View source) {
    // Must come first; both levels look up views in the same source, so the layout needs the base
    // ids as well as those below.
    super(target, source);

    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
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
    CabinetBatchMergeOcrManuallyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;

    viewBtOk.setOnClickListener(null);
    viewBtOk = null;
    viewIivExpCompany.setOnClickListener(null);
    viewIivExpCompany = null;

    // Called last, after this level has released its own views; the base binding then runs its own
    // cleanup.
    super.unbind();
  }
}
