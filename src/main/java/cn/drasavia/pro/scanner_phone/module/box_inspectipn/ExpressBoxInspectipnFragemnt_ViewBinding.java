/*
 * Connects an ExpressBoxInspectipnFragemnt to its layout: the constructor finds each view by id,
 * casts it into the fragment's field, and wires the three clickable views to the fragment's
 * handlers through debouncing listeners. The views that carry listeners are also kept here so
 * unbind can detach them. unbind is meant to run once, and it clears both the fragment's fields
 * and those listeners.
 */
package cn.drasavia.pro.scanner_phone.module.box_inspectipn;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

public class ExpressBoxInspectipnFragemnt_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is null after unbind, which is how a second unbind is detected.
   */
  private ExpressBoxInspectipnFragemnt target;

  private View ivScanView;

  private View btCancelView;

  private View btDefineView;

  @UiThread
  public ExpressBoxInspectipnFragemnt_ViewBinding(ExpressBoxInspectipnFragemnt target,
      View source) {
    this.target = target;

    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The description string goes into the error raised if the view is missing or has the wrong
    // type.
    View view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'ivScanEvent'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    // DebouncingOnClickListener drops clicks that arrive before its reset has been posted, so a
    // quick double tap reaches ivScanEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivScanEvent();
      }
    });
    target.etCellCode = Utils.findRequiredViewAsType(source, R.id.et_cell_code, "field 'etCellCode'", EditText.class);
    target.ivScanCell = Utils.findRequiredViewAsType(source, R.id.iv_scan_cell, "field 'ivScanCell'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'oneBtEvent'");
    target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", CommonButton.class);
    btCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oneBtEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'twoBtEvent'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    btDefineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.twoBtEvent();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressBoxInspectipnFragemnt target = this.target;
    // A second call fails here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.ivScan = null;
    target.etCellCode = null;
    target.ivScanCell = null;
    target.btCancel = null;
    target.btDefine = null;
    target.llBottom = null;

    // Removing the listeners stops the views from calling back into a fragment whose view fields
    // are already null.
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    btDefineView.setOnClickListener(null);
    btDefineView = null;
  }
}
