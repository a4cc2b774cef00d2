/*
 * Binds the batch merge camera screen's views and click handlers onto
 * CabinetBatchMergeCameraActivity, on top of the bindings its base camera screen already sets up.
 * The constructor first lets the superclass bind the shared camera views. It then fills thirteen
 * activity fields and wires seven clickable views to activity methods through debouncing
 * listeners. Two views, the scan row and the create-batch button, are both stored in a field and
 * given a click handler. unbind clears this class's fields and listeners first and then hands off
 * to the superclass.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_batch_merge;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseCameraActivity_ViewBinding;

public class CabinetBatchMergeCameraActivity_ViewBinding extends BaseCameraActivity_ViewBinding {
  /**
   * Separate from the superclass's own reference. unbind sets it to null to guard against a second
   * call.
   */
  private CabinetBatchMergeCameraActivity target;

  private View viewLlScan;

  private View viewBtCreateBatch;

  private View viewLlSelectExpCompany;

  private View viewLlSelectExpBatch;

  /**
   * Holds the view with id bt_submit, whose clicks go to cabBatchMergeNextCellEvent.
   */
  private View viewBtnCabNext;

  private View viewIvPreview;

  private View viewIvClose;

  @UiThread
  public CabinetBatchMergeCameraActivity_ViewBinding(CabinetBatchMergeCameraActivity target) {
    // Searches from the window's decor view, so every required id must be somewhere in the
    // activity's tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CabinetBatchMergeCameraActivity_ViewBinding(final CabinetBatchMergeCameraActivity target, View source) {
    // The superclass binds the shared camera views before this class touches the layout.
    super(target, source);

    this.target = target;

    View view;
    // A view used as both a field and a click target is looked up once. It is then cast
    // separately, so a wrong type is reported against the field name.
    view = Utils.findRequiredView(source, R.id.ll_scan, "field 'llScan' and method 'llScanEvent'");
    target.llScan = Utils.castView(view, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    viewLlScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llScanEvent();
      }
    });
    // Views that only need a field are found and type-checked in one call. A missing id or a wrong
    // class throws here.
    target.llCreatCompanyandbatch = Utils.findRequiredViewAsType(source, R.id.ll_creat_companyandbatch, "field 'llCreatCompanyandbatch'", LinearLayout.class);
    target.llAutoOcr = Utils.findRequiredViewAsType(source, R.id.ll_auto_ocr, "field 'llAutoOcr'", LinearLayout.class);
    target.llCab = Utils.findRequiredViewAsType(source, R.id.ll_cab, "field 'llCab'", LinearLayout.class);
    target.tvPkgNum = Utils.findRequiredViewAsType(source, R.id.tv_pkg_num, "field 'tvPkgNum'", TextView.class);
    target.etCabCellNum = Utils.findRequiredViewAsType(source, R.id.et_cab_cell_num, "field 'etCabCellNum'", EditText.class);
    target.scAutoDiscern = Utils.findRequiredViewAsType(source, R.id.sc_auto_discern, "field 'scAutoDiscern'", SwitchCompat.class);
    // Like the scan row, the create-batch button is typed as a TextView field and also routes its
    // clicks to clickCreatePici.
    view = Utils.findRequiredView(source, R.id.bt_create_batch, "field 'btCreateBatch' and method 'clickCreatePici'");
    target.btCreateBatch = Utils.castView(view, R.id.bt_create_batch, "field 'btCreateBatch'", TextView.class);
    viewBtCreateBatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCreatePici();
      }
    });
    target.tvExpCompany = Utils.findRequiredViewAsType(source, R.id.tv_exp_company, "field 'tvExpCompany'", TextView.class);
    target.ivExpCompanySelect = Utils.findRequiredViewAsType(source, R.id.iv_exp_company_select, "field 'ivExpCompanySelect'", ImageView.class);
    target.tvExpBatch = Utils.findRequiredViewAsType(source, R.id.tv_exp_batch, "field 'tvExpBatch'", TextView.class);
    target.ivExpBatchSelect = Utils.findRequiredViewAsType(source, R.id.iv_exp_batch_select, "field 'ivExpBatchSelect'", ImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_select_exp_company, "method 'selectExpCompanyEvent'");
    viewLlSelectExpCompany = view;
    // The company selector, the batch selector and the preview image pass the clicked view to
    // their handlers. The other handlers are called with no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectExpCompanyEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_exp_batch, "method 'clickSelectPiciEvent'");
    viewLlSelectExpBatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectPiciEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'cabBatchMergeNextCellEvent'");
    viewBtnCabNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cabBatchMergeNextCellEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_preview, "method 'ivPreviewEvent'");
    viewIvPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivPreviewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'ivCloseEvent'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivCloseEvent();
      }
    });
  }

  @Override
  public void unbind() {
    CabinetBatchMergeCameraActivity target = this.target;
    // target is set to null on the next line, so a repeated unbind fails here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llScan = null;
    target.llCreatCompanyandbatch = null;
    target.llAutoOcr = null;
    target.llCab = null;
    target.tvPkgNum = null;
    target.etCabCellNum = null;
    target.scAutoDiscern = null;
    target.btCreateBatch = null;
    target.tvExpCompany = null;
    target.ivExpCompanySelect = null;
    target.tvExpBatch = null;
    target.ivExpBatchSelect = null;
    target.llTitle = null;

    viewLlScan.setOnClickListener(null);
    viewLlScan = null;
    viewBtCreateBatch.setOnClickListener(null);
    viewBtCreateBatch = null;
    viewLlSelectExpCompany.setOnClickListener(null);
    viewLlSelectExpCompany = null;
    viewLlSelectExpBatch.setOnClickListener(null);
    viewLlSelectExpBatch = null;
    viewBtnCabNext.setOnClickListener(null);
    viewBtnCabNext = null;
    viewIvPreview.setOnClickListener(null);
    viewIvPreview = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    // Runs last, so the base class clears its shared views only after this class has released its
    // own.
    super.unbind();
  }
}
