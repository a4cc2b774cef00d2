/*
 * Connects MineFragment's view fields and click handlers to a view hierarchy, and detaches them
 * again in unbind. The constructor looks up each required view by id in source and assigns it to
 * the matching field of target. Five views also get a click listener that forwards to a target
 * method, and each of these views is kept in a field of its own. The privacy-policy and
 * user-agreement views get only a listener and no target field. unbind clears the fields and
 * listeners and can run only once per binding; a second call throws.
 */
package cn.drasavia.pro.scanner_phone.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * Each of the five view fields keeps a clickable view so unbind can remove the listener set on
   * it in the constructor.
   */
  private View view7f08018f;

  private View view7f0801ae;

  private View view7f0801af;

  private View view7f0801a2;

  private View view7f0801b2;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from source or the view is not the given
    // class; the quoted text names the field in that failure.
    target.scTakePhoto = Utils.findRequiredViewAsType(source, R.id.sc_take_photo, "field 'scTakePhoto'", SwitchCompat.class);
    target.iivPrinterTemplate = Utils.findRequiredViewAsType(source, R.id.iiv_printer_template, "field 'iivPrinterTemplate'", ImgItemView.class);
    target.headerRoot = Utils.findRequiredViewAsType(source, R.id.header_root, "field 'headerRoot'", RelativeLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The view is found once as a plain View, so the same reference serves both the typed field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.iiv_cloud_printer_template, "field 'iivCloudPrinterTemplate' and method 'openCloudPrinterTemplateEvent'");
    target.iivCloudPrinterTemplate = Utils.castView(view, R.id.iiv_cloud_printer_template, "field 'iivCloudPrinterTemplate'", ImgItemView.class);
    view7f08018f = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap invokes
    // openCloudPrinterTemplateEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCloudPrinterTemplateEvent();
      }
    });
    target.scOpenCameraStableModel = Utils.findRequiredViewAsType(source, R.id.sc_open_camera_stable_model, "field 'scOpenCameraStableModel'", SwitchCompat.class);
    target.commonBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'commonBack'", ImageView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.commonRight = Utils.findRequiredViewAsType(source, R.id.common_right, "field 'commonRight'", TextView.class);
    target.tvUesrName = Utils.findRequiredViewAsType(source, R.id.tv_uesr_name, "field 'tvUesrName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iiv_softwave_version, "field 'iivSoftwaveVersion' and method 'softwaveVersionEvent'");
    target.iivSoftwaveVersion = Utils.castView(view, R.id.iiv_softwave_version, "field 'iivSoftwaveVersion'", ImgItemView.class);
    view7f0801ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.softwaveVersionEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.iiv_system_set, "field 'iivSystemSet' and method 'systemSetEvent'");
    target.iivSystemSet = Utils.castView(view, R.id.iiv_system_set, "field 'iivSystemSet'", ImgItemView.class);
    view7f0801af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.systemSetEvent();
      }
    });
    // Only a click handler is bound here, so the failure text names just the method and no target
    // field is set.
    view = Utils.findRequiredView(source, R.id.iiv_privacy_policy, "method 'openPrivacyPolicyEvent'");
    view7f0801a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPrivacyPolicyEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.iiv_user_agreementy, "method 'openUserAgreementyEvent'");
    view7f0801b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUserAgreementyEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local before the field is cleared, so the guard and the field
    // clearing can both use it.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the fragment with no references to views from the bound
    // hierarchy.
    target.scTakePhoto = null;
    target.iivPrinterTemplate = null;
    target.headerRoot = null;
    target.ivLeft = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.iivCloudPrinterTemplate = null;
    target.scOpenCameraStableModel = null;
    target.commonBack = null;
    target.commonTitle = null;
    target.commonRight = null;
    target.tvUesrName = null;
    target.iivSoftwaveVersion = null;
    target.iivSystemSet = null;

    // Listeners are removed before the views are dropped, because each anonymous listener captures
    // target and would otherwise keep the fragment reachable from these views.
    view7f08018f.setOnClickListener(null);
    view7f08018f = null;
    view7f0801ae.setOnClickListener(null);
    view7f0801ae = null;
    view7f0801af.setOnClickListener(null);
    view7f0801af = null;
    view7f0801a2.setOnClickListener(null);
    view7f0801a2 = null;
    view7f0801b2.setOnClickListener(null);
    view7f0801b2 = null;
  }
}
