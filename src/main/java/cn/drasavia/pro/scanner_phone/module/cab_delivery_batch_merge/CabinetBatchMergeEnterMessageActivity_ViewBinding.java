/*
 * Binds the views and click handlers of CabinetBatchMergeEnterMessageActivity through ButterKnife.
 * The constructor finds each required view in source and assigns it to the activity's field. It
 * wraps each click in a DebouncingOnClickListener that calls the matching activity method. Each
 * clickable view is kept in a field so unbind can remove its listener. unbind may run only once; a
 * second call throws IllegalStateException because target is already cleared.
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
import cn.drasavia.pro.scanner_phone.view.ImgEditText;

/**
 * @Description 批量水平并集录入单号页面
 */
public class CabinetBatchMergeEnterMessageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used there as the guard against a second call.
   */
  private CabinetBatchMergeEnterMessageActivity target;

  /**
   * Each of these fields holds a view with a click listener, kept only so unbind can detach the
   * listener and drop the reference.
   */
  private View view2131362119;

  private View view2131362098;

  private View view2131362093;

  private View view2131361908;

  private View view2131361940;

  private View view2131361938;

  private View view2131361853;

  @UiThread
  public CabinetBatchMergeEnterMessageActivity_ViewBinding(
      CabinetBatchMergeEnterMessageActivity target) {
    // The one-argument form binds against the window's decor view, so each id is looked up in the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CabinetBatchMergeEnterMessageActivity_ViewBinding(
      final CabinetBatchMergeEnterMessageActivity target, View source) {
    this.target = target;

    // The description strings name the field or method in the exception message when a view is
    // missing or has another type.
    target.ietPhone = Utils.findRequiredViewAsType(source, R.id.iet_phone, "field 'ietPhone'", ImgEditText.class);
    target.ietCode = Utils.findRequiredViewAsType(source, R.id.iet_code, "field 'ietCode'", ImgEditText.class);
    // iv_express is both a field and a click target. It is found once as a View, kept for unbind,
    // and then cast to ImageView.
    View view = Utils.findRequiredView(source, R.id.iv_express, "field 'ivExpress' and method 'openPreview'");
    target.ivExpress = Utils.castView(view, R.id.iv_express, "field 'ivExpress'", ImageView.class);
    view2131362119 = view;
    // A DebouncingOnClickListener ignores further clicks until it re-enables itself, so a fast
    // double tap calls openPreview only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPreview(p0);
      }
    });
    // These views are fields only and get no listeners, so unbind just nulls them.
    target.tvErrorTips = Utils.findRequiredViewAsType(source, R.id.tv_error_tips, "field 'tvErrorTips'", TextView.class);
    target.tvExpressCompany = Utils.findRequiredViewAsType(source, R.id.tv_express_company, "field 'tvExpressCompany'", TextView.class);
    target.etCellDesc = Utils.findRequiredViewAsType(source, R.id.et_cell_desc, "field 'etCellDesc'", EditText.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.iv_company = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'iv_company'", ImageView.class);
    // findRequiredView throws if tv_cancel is absent from the layout, so a layout without it fails
    // at bind time and not on click.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancelDelivery'");
    view2131362098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelDelivery();
      }
    });
    // This view and the ones after it only trigger a method. The activity gets no field for them,
    // and only this class keeps the reference.
    view = Utils.findRequiredView(source, R.id.tv_modify, "method 'modifyEvent'");
    view2131362093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue, "method 'continueDelivery'");
    view2131361908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueDelivery();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_carmera, "method 'openCarmera'");
    view2131361940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCarmera();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'openCallDialog'");
    view2131361938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCallDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nextCell_null, "method 'nextCell'");
    view2131361853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextCell();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CabinetBatchMergeEnterMessageActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references once unbinding is done.
    target.ietPhone = null;
    target.ietCode = null;
    target.ivExpress = null;
    target.tvErrorTips = null;
    target.tvExpressCompany = null;
    target.etCellDesc = null;
    target.ll_phone = null;
    target.iv_company = null;

    // Each anonymous listener holds target, so removing it breaks the link from the view back to
    // the activity.
    view2131362119.setOnClickListener(null);
    view2131362119 = null;
    view2131362098.setOnClickListener(null);
    view2131362098 = null;
    view2131362093.setOnClickListener(null);
    view2131362093 = null;
    view2131361908.setOnClickListener(null);
    view2131361908 = null;
    view2131361940.setOnClickListener(null);
    view2131361940 = null;
    view2131361938.setOnClickListener(null);
    view2131361938 = null;
    view2131361853.setOnClickListener(null);
    view2131361853 = null;
  }
}
