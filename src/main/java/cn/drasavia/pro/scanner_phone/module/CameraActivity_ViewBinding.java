/*
 * Connects a CameraActivity to its layout. The constructor looks up each view by id, stores it in
 * the activity's fields and attaches click listeners that forward to the activity's handler
 * methods; unbind reverses all of it. Views that carry a listener are also kept in this object's
 * own fields, so unbind can detach their listeners after the activity's references are cleared.
 * The constructor must run after the layout is set, and unbind may run only once per binding.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.RoundImageView;

import io.fotoapparat.view.CameraView;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as cleared.
   */
  private CameraActivity target;

  /**
   * Each of these holds a view that was given a click listener, so unbind can remove it. Some of
   * these views, such as the company-select icon, are also stored in an activity field.
   */
  private View ivPreviewView;
  private View llScanView;
  private View ivLightView;
  private View rbtnSetPickUpCodeView;

  private View ivPrintSetView;

  private View btCreateBatchView;

  private View selectExpCompanyView;
  private View selectExpBatchView;
  private View ivCloseView;
  private View btnTakePictureView;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Searches from the window's decor view, which covers the whole activity content, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type. A layout change therefore fails at bind time instead of showing up
    // later as a null.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    View view;
    // The description string appears in the error message if the view is absent; here it names
    // both the field and the handler that share the view.
    view = Utils.findRequiredView(source, R.id.iv_preview, "field 'ivPreview' and method 'ivPreviewEvent'");
    target.ivPreview = Utils.castView(view, R.id.iv_preview, "field 'ivPreview'", RoundImageView.class);
    ivPreviewView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has come back
    // around after a handled click, so a fast double tap reaches ivPreviewEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because ivPreviewEvent takes it as a parameter; handlers
        // without a parameter receive nothing.
        target.ivPreviewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_light, "field 'ivLight' and method 'ivLightEvent'");
    target.ivLight = Utils.castView(view, R.id.iv_light, "field 'ivLight'", ImageView.class);
    ivLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivLightEvent();
      }
    });
    target.tvPkgNum = Utils.findRequiredViewAsType(source, R.id.tv_pkg_num, "field 'tvPkgNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_scan, "field 'llScan' and method 'llScanEvent'");
    target.llScan = Utils.castView(view, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    llScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llScanEvent();
      }
    });
    // The code-text rows and the up/down labels have no handlers, so only the activity fields hold
    // them.
    target.llCodeTextUp = Utils.findRequiredViewAsType(source, R.id.ll_code_text_up, "field 'llCodeTextUp'", LinearLayout.class);
    target.llCodeTextDown = Utils.findRequiredViewAsType(source, R.id.ll_code_text_down, "field 'llCodeTextDown'", LinearLayout.class);
    target.tvUpId = Utils.findRequiredViewAsType(source, R.id.tv_up_id, "field 'tvUpId'", TextView.class);
    target.tvUpCode = Utils.findRequiredViewAsType(source, R.id.tv_up_code, "field 'tvUpCode'", TextView.class);
    target.tvUpMoney = Utils.findRequiredViewAsType(source, R.id.tv_up_money, "field 'tvUpMoney'", TextView.class);
    target.tvDownId = Utils.findRequiredViewAsType(source, R.id.tv_down_id, "field 'tvDownId'", TextView.class);
    target.tvDownCode = Utils.findRequiredViewAsType(source, R.id.tv_down_code, "field 'tvDownCode'", TextView.class);
    target.tvDownMoney = Utils.findRequiredViewAsType(source, R.id.tv_down_money, "field 'tvDownMoney'", TextView.class);
    target.scAutoDiscern = Utils.findRequiredViewAsType(source, R.id.sc_auto_discern, "field 'scAutoDiscern'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.bt_create_batch, "field 'btCreateBatch' and method 'clickCreatePici'");
    target.btCreateBatch = Utils.castView(view, R.id.bt_create_batch, "field 'btCreateBatch'", TextView.class);
    btCreateBatchView = view;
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
    target.llCreatCompanyandbatch = Utils.findRequiredViewAsType(source, R.id.ll_creat_companyandbatch, "field 'llCreatCompanyandbatch'", LinearLayout.class);
    target.llAutoOcr = Utils.findRequiredViewAsType(source, R.id.ll_auto_ocr, "field 'llAutoOcr'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rbtn_set_pick_up_code, "field 'rbtnSetPickUpCode' and method 'setPickUpCode'");
    target.rbtnSetPickUpCode = Utils.castView(view, R.id.rbtn_set_pick_up_code, "field 'rbtnSetPickUpCode'", CommonButton.class);
    rbtnSetPickUpCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPickUpCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_print_set, "field 'ivPrintSet' and method 'printSetEvent'");
    target.ivPrintSet = Utils.castView(view, R.id.iv_print_set, "field 'ivPrintSet'", ImageView.class);
    ivPrintSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.printSetEvent();
      }
    });
    // This id was already looked up for ivExpCompanySelect; it is found again only to attach the
    // company-selection click.
    view = Utils.findRequiredView(source, R.id.iv_exp_company_select, "method 'selectExpCompanyEvent'");
    selectExpCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectExpCompanyEvent(p0);
      }
    });
    // Same as above for the batch-select icon, which is already bound to ivExpBatchSelect.
    view = Utils.findRequiredView(source, R.id.iv_exp_batch_select, "method 'clickSelectPiciEvent'");
    selectExpBatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectPiciEvent(p0);
      }
    });
    // iv_close and bt_take_picture get handlers but no activity field, so the activity reaches
    // them only through these clicks.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'ivCloseEvent'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivCloseEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_take_picture, "method 'btnTakePicture'");
    btnTakePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTakePicture();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target into a local lets the field be nulled first, so a second unbind hits the
    // exception instead of clearing everything again.
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, the activity's view fields read null, so code that runs after unbind must
    // not use them.
    target.cameraView = null;
    target.ivPreview = null;
    target.ivLight = null;
    target.tvPkgNum = null;
    target.llScan = null;
    target.llCodeTextUp = null;
    target.llCodeTextDown = null;
    target.tvUpId = null;
    target.tvUpCode = null;
    target.tvUpMoney = null;
    target.tvDownId = null;
    target.tvDownCode = null;
    target.tvDownMoney = null;
    target.scAutoDiscern = null;
    target.btCreateBatch = null;
    target.tvExpCompany = null;
    target.ivExpCompanySelect = null;
    target.tvExpBatch = null;
    target.ivExpBatchSelect = null;
    target.llCreatCompanyandbatch = null;
    target.llAutoOcr = null;
    target.llTitle = null;
    target.rbtnSetPickUpCode = null;
    target.ivPrintSet = null;

    // Each listener holds the target activity, so the listeners are removed as well as the
    // references; otherwise a view could keep calling into the activity.
    ivPreviewView.setOnClickListener(null);
    ivPreviewView = null;
    ivLightView.setOnClickListener(null);
    ivLightView = null;
    llScanView.setOnClickListener(null);
    llScanView = null;
    btCreateBatchView.setOnClickListener(null);
    btCreateBatchView = null;
    rbtnSetPickUpCodeView.setOnClickListener(null);
    rbtnSetPickUpCodeView = null;
    ivPrintSetView.setOnClickListener(null);
    ivPrintSetView = null;
    selectExpCompanyView.setOnClickListener(null);
    selectExpCompanyView = null;
    selectExpBatchView.setOnClickListener(null);
    selectExpBatchView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnTakePictureView.setOnClickListener(null);
    btnTakePictureView = null;
  }
}
