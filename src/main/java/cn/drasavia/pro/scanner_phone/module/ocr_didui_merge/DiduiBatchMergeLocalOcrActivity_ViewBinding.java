/*
 * Binds views from DiduiBatchMergeLocalOcrActivity's layout into the activity's fields with
 * ButterKnife, and connects six clickable views to its handler methods. The constructor looks up
 * each view by resource id under a root view. Utils.findRequiredView fails if an id is missing,
 * and the quoted text names the field or method in the error message. The views that get click
 * listeners are also kept in private fields so unbind can remove those listeners later. unbind
 * clears the target before anything else, so it works once and a second call throws
 * IllegalStateException.
 */
package cn.drasavia.pro.scanner_phone.module.ocr_didui_merge;

import android.view.View;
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

public class DiduiBatchMergeLocalOcrActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in and whose handlers are called. It is null after unbind,
   * which is how a repeated unbind is detected.
   */
  private DiduiBatchMergeLocalOcrActivity target;

  /**
   * Each of these views has a click listener attached. They are held here only so unbind can
   * remove the listeners. For bt_close and tv_print, this class keeps the only reference, because
   * the activity has no field for them.
   */
  private View btDefineView;
  private View rbtnSetPickUpCodeView;
  private View ivLightView;
  private View btReScanView;
  private View ivCloseView;
  private View ivPrintSetView;

  @UiThread
  public DiduiBatchMergeLocalOcrActivity_ViewBinding(DiduiBatchMergeLocalOcrActivity target) {
    // The window's decor view is the root for every lookup, so the whole window is searched. This
    // constructor must run after the activity's layout is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiduiBatchMergeLocalOcrActivity_ViewBinding(final DiduiBatchMergeLocalOcrActivity target, View source) {
    this.target = target;

    // scanBox is bound as a plain View, so no type check is done for it. Every other field is
    // checked against the class given in the call.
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

    // A single lookup serves both the btDefine field and its click handler. castView checks that
    // the view really is a CommonButton before it is stored.
    View view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'defineEvent'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    btDefineView = view;
    // DebouncingOnClickListener sends the click to doClick, which calls the activity handler. It
    // holds back a second tap that arrives right after the first, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.defineEvent();
      }
    });

    target.tvPickUpCode = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_code, "field 'tvPickUpCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rbtn_set_pick_up_code, "field 'rbtnSetPickUpCode' and method 'setPickUpCodeBtnEvent'");
    target.rbtnSetPickUpCode = Utils.castView(view, R.id.rbtn_set_pick_up_code, "field 'rbtnSetPickUpCode'", CommonButton.class);
    rbtnSetPickUpCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPickUpCodeBtnEvent();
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

    view = Utils.findRequiredView(source, R.id.bt_re_scan, "field 'btReScan' and method 'reScanEvent'");
    target.btReScan = Utils.castView(view, R.id.bt_re_scan, "field 'btReScan'", CommonButton.class);
    btReScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reScanEvent();
      }
    });

    // bt_close and tv_print are looked up only for their click methods. They are never assigned to
    // activity fields, so unbind does not null anything on the target for them.
    view = Utils.findRequiredView(source, R.id.bt_close, "method 'closePageEvent'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePageEvent();
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_print, "method 'printSetEvent'");
    ivPrintSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.printSetEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiduiBatchMergeLocalOcrActivity target = this.target;
    // Fails fast on a second unbind instead of touching listeners that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity stops holding its views after unbinding.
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
    target.tvPickUpCode = null;
    target.rbtnSetPickUpCode = null;
    target.ivLight = null;
    target.btReScan = null;

    // Each anonymous listener holds a reference to the activity. Removing the listeners cuts that
    // link from the views back to the activity.
    btDefineView.setOnClickListener(null);
    btDefineView = null;
    rbtnSetPickUpCodeView.setOnClickListener(null);
    rbtnSetPickUpCodeView = null;
    ivLightView.setOnClickListener(null);
    ivLightView = null;
    btReScanView.setOnClickListener(null);
    btReScanView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivPrintSetView.setOnClickListener(null);
    ivPrintSetView = null;
  }
}
