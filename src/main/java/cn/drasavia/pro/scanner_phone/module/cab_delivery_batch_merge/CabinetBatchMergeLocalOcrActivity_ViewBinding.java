/*
 * Binds the views of the activity's layout to that activity's fields and routes clicks on five
 * views to its handler methods. The constructor looks up each view by id under a root view and
 * assigns it to the matching field. It keeps its own references to the clickable views so that
 * unbind can later detach their listeners. Bindings are made once on the UI thread. After that,
 * unbind may be called exactly once: it clears every field it set, and any second call throws.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_batch_merge;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonEditText;

import io.fotoapparat.view.CameraView;

public class CabinetBatchMergeLocalOcrActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value here marks the bindings as already
   * cleared.
   */
  private CabinetBatchMergeLocalOcrActivity target;

  /**
   * Clickable views are kept here only so that unbind can remove their listeners afterwards.
   */
  private View btDefineView;

  private View ivLightView;

  private View btReScanView;

  private View rbtnNextCellView;

  private View ivCloseView;

  @UiThread
  public CabinetBatchMergeLocalOcrActivity_ViewBinding(CabinetBatchMergeLocalOcrActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CabinetBatchMergeLocalOcrActivity_ViewBinding(final CabinetBatchMergeLocalOcrActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    target.scanBox = Utils.findRequiredView(source, R.id.scan_box, "field 'scanBox'");
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.ietExpCode = Utils.findRequiredViewAsType(source, R.id.iet_exp_code, "field 'ietExpCode'", CommonEditText.class);
    target.llExpCode = Utils.findRequiredViewAsType(source, R.id.ll_exp_code, "field 'llExpCode'", LinearLayout.class);
    target.tvExpCodeErrorTips = Utils.findRequiredViewAsType(source, R.id.tv_exp_code_error_tips, "field 'tvExpCodeErrorTips'", TextView.class);
    target.llExpCodeErrorTips = Utils.findRequiredViewAsType(source, R.id.ll_exp_code_error_tips, "field 'llExpCodeErrorTips'", LinearLayout.class);
    target.ietPhone = Utils.findRequiredViewAsType(source, R.id.iet_phone, "field 'ietPhone'", CommonEditText.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.tvPhoneErrorTips = Utils.findRequiredViewAsType(source, R.id.tv_phone_error_tips, "field 'tvPhoneErrorTips'", TextView.class);
    target.llPhoneErrorTips = Utils.findRequiredViewAsType(source, R.id.ll_phone_error_tips, "field 'llPhoneErrorTips'", LinearLayout.class);
    target.ietMoney = Utils.findRequiredViewAsType(source, R.id.iet_money, "field 'ietMoney'", CommonEditText.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    target.tvMoneyErrorTips = Utils.findRequiredViewAsType(source, R.id.tv_money_error_tips, "field 'tvMoneyErrorTips'", TextView.class);
    target.llMoneyErrorTips = Utils.findRequiredViewAsType(source, R.id.ll_money_error_tips, "field 'llMoneyErrorTips'", LinearLayout.class);
    // The view is looked up once and then cast, so the same instance receives both the field value
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'defineEvent'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    btDefineView = view;
    // The debouncing listener ignores rapid repeated taps, so a quick double tap does not run
    // defineEvent several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.defineEvent();
      }
    });
    target.etPickUpCode = Utils.findRequiredViewAsType(source, R.id.et_pick_up_code, "field 'etPickUpCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_light, "field 'ivLight' and method 'ivLightEvent'");
    target.ivLight = Utils.castView(view, R.id.iv_light, "field 'ivLight'", ImageView.class);
    ivLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivLightEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_re_scan, "field 'btReScan' and method 'reScanEvent'");
    target.btReScan = Utils.castView(view, R.id.bt_re_scan, "field 'btReScan'", CommonButton.class);
    btReScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reScanEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_next_cell, "field 'rbtnNextCell' and method 'nextCellBtnEvent'");
    target.rbtnNextCell = Utils.castView(view, R.id.rbtn_next_cell, "field 'rbtnNextCell'", CommonButton.class);
    rbtnNextCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextCellBtnEvent();
      }
    });
    // The close icon is bound only for its click handler; the activity has no field for it, so
    // ivCloseView is the only reference to it here.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'closePageEvent'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePageEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CabinetBatchMergeLocalOcrActivity target = this.target;
    // Clearing this.target before nulling the fields is what makes a second unbind call fail with
    // this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views of the layout it is leaving.
    target.cameraView = null;
    target.scanBox = null;
    target.ivPhone = null;
    target.ietExpCode = null;
    target.llExpCode = null;
    target.tvExpCodeErrorTips = null;
    target.llExpCodeErrorTips = null;
    target.ietPhone = null;
    target.llPhone = null;
    target.tvPhoneErrorTips = null;
    target.llPhoneErrorTips = null;
    target.ietMoney = null;
    target.llMoney = null;
    target.tvMoneyErrorTips = null;
    target.llMoneyErrorTips = null;
    target.btDefine = null;
    target.etPickUpCode = null;
    target.ivLight = null;
    target.btReScan = null;
    target.rbtnNextCell = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the activity reachable.
    btDefineView.setOnClickListener(null);
    btDefineView = null;
    ivLightView.setOnClickListener(null);
    ivLightView = null;
    btReScanView.setOnClickListener(null);
    btReScanView = null;
    rbtnNextCellView.setOnClickListener(null);
    rbtnNextCellView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
