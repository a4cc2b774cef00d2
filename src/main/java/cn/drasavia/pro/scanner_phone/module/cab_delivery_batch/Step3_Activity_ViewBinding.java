/*
 * Binds Step3_Activity. The cabinet name, phone and cell-code texts, the express-code input and
 * the finish button become fields. Five views (phone, cell code, finish and the two scan icons)
 * all send their clicks to the single target.onClick(View), so the target must tell them apart by
 * the clicked view's id. unbind() nulls the five fields and removes all five listeners. Every
 * lookup throws if its id is absent, and the three cast lookups also throw if the type differs.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_batch;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

/**
 * Binds Step3_Activity's view fields and click handlers. unbind() clears them once; a second call
 * throws.
 */
public class Step3_Activity_ViewBinding implements Unbinder {
  private Step3_Activity target;

  /**
   * One handle per clickable view. The two scan icons have no field on the target, and the other
   * three fields are nulled before their listeners are removed.
   */
  private View viewTvPhone;

  private View viewTvCellCode;

  private View viewBtFinish;

  private View viewIvScan;

  private View viewIvScan2;

  @UiThread
  public Step3_Activity_ViewBinding(Step3_Activity target) {
    // Uses the decor view as the root, so bind only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Step3_Activity_ViewBinding(final Step3_Activity target, View source) {
    this.target = target;

    target.tv_cab_name = Utils.findRequiredViewAsType(source, R.id.tv_cab_name, "field 'tv_cab_name'", TextView.class);
    View view;
    // The field and the click method share this view, so castView converts the same object instead
    // of looking it up again.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onClick'");
    target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    viewTvPhone = view;
    // Each listener passes the clicked view through, which is how one onClick method serves all
    // five views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_exp_code = Utils.findRequiredViewAsType(source, R.id.et_exp_code, "field 'et_exp_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cell_code, "field 'tv_cell_code' and method 'onClick'");
    target.tv_cell_code = Utils.castView(view, R.id.tv_cell_code, "field 'tv_cell_code'", TextView.class);
    viewTvCellCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_finish, "field 'bt_finish' and method 'onClick'");
    target.bt_finish = Utils.castView(view, R.id.bt_finish, "field 'bt_finish'", CommonButton.class);
    viewBtFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The scan icons are bound only for clicks; they get no field on the target.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
    viewIvScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan2, "method 'onClick'");
    viewIvScan2 = view;
    // ButterKnife's debounce flag is shared by all debouncing listeners. Tapping two of these
    // views before the next main-thread post therefore delivers only the first click.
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
    Step3_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind() throws.
    this.target = null;

    target.tv_cab_name = null;
    target.tv_phone = null;
    target.et_exp_code = null;
    target.tv_cell_code = null;
    target.bt_finish = null;

    // Each listener holds the activity, and removing all five lets the views drop that reference.
    viewTvPhone.setOnClickListener(null);
    viewTvPhone = null;
    viewTvCellCode.setOnClickListener(null);
    viewTvCellCode = null;
    viewBtFinish.setOnClickListener(null);
    viewBtFinish = null;
    viewIvScan.setOnClickListener(null);
    viewIvScan = null;
    viewIvScan2.setOnClickListener(null);
    viewIvScan2 = null;
  }
}
