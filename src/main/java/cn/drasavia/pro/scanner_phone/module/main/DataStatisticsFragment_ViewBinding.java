/*
 * Binds the fragment's views and click handlers for ButterKnife. The constructor looks up each
 * required view in the inflated layout and assigns it to the fragment field, casting it to the
 * declared type. It also attaches a debouncing click listener to the four clickable views, and
 * each listener forwards to target.onClick. unbind reverses this: it clears the fields, detaches
 * the listeners and allows only one call.
 */
package cn.drasavia.pro.scanner_phone.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.MarqueeTextView;

public class DataStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind sets it to null. The null check in unbind depends on
   * this.
   */
  private DataStatisticsFragment target;

  /**
   * Keeps each clickable view so unbind can remove its listener after the fragment's fields are
   * cleared.
   */
  private View view7f080327;

  private View view7f080326;

  private View view7f08020f;

  private View view7f08022e;

  @UiThread
  public DataStatisticsFragment_ViewBinding(DataStatisticsFragment target, View source) {
    this.target = target;

    View view;
    target.rvDelivery = Utils.findRequiredViewAsType(source, R.id.rv_delivery, "field 'rvDelivery'", RecyclerView.class);
    target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'tvBatch'", MarqueeTextView.class);
    target.ivBatch = Utils.findRequiredViewAsType(source, R.id.iv_batch, "field 'ivBatch'", ImageView.class);
    target.tvExpCompany = Utils.findRequiredViewAsType(source, R.id.tv_exp_company, "field 'tvExpCompany'", TextView.class);
    target.ivExpCompany = Utils.findRequiredViewAsType(source, R.id.iv_exp_company, "field 'ivExpCompany'", ImageView.class);
    target.tvTranshipCount = Utils.findRequiredViewAsType(source, R.id.tv_tranship_count, "field 'tvTranshipCount'", TextView.class);
    target.tvDeliveryCount = Utils.findRequiredViewAsType(source, R.id.tv_delivery_count, "field 'tvDeliveryCount'", TextView.class);
    // Clickable views are found and cast in two steps, so the same View can also be stored for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.tl_return, "field 'tlReturn' and method 'onClick'");
    target.tlReturn = Utils.castView(view, R.id.tl_return, "field 'tlReturn'", TableLayout.class);
    view7f080327 = view;
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession. So a double
    // tap opens one popup or screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWithdrawCount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_count, "field 'tvWithdrawCount'", TextView.class);
    target.tvPayexpCount = Utils.findRequiredViewAsType(source, R.id.tv_payexp_count, "field 'tvPayexpCount'", TextView.class);
    target.tvPickupCuont = Utils.findRequiredViewAsType(source, R.id.tv_pickup_cuont, "field 'tvPickupCuont'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tl_problem, "field 'tlProblem' and method 'onClick'");
    target.tlProblem = Utils.castView(view, R.id.tl_problem, "field 'tlProblem'", TableLayout.class);
    view7f080326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvProblemCount = Utils.findRequiredViewAsType(source, R.id.tv_problem_count, "field 'tvProblemCount'", TextView.class);
    target.commonBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'commonBack'", ImageView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_batch, "field 'llBatch' and method 'onClick'");
    target.llBatch = Utils.castView(view, R.id.ll_batch, "field 'llBatch'", LinearLayout.class);
    view7f08020f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exp_company, "field 'llExpCompany' and method 'onClick'");
    target.llExpCompany = Utils.castView(view, R.id.ll_exp_company, "field 'llExpCompany'", LinearLayout.class);
    view7f08022e = view;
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
    DataStatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDelivery = null;
    target.tvBatch = null;
    target.ivBatch = null;
    target.tvExpCompany = null;
    target.ivExpCompany = null;
    target.tvTranshipCount = null;
    target.tvDeliveryCount = null;
    target.tlReturn = null;
    target.tvWithdrawCount = null;
    target.tvPayexpCount = null;
    target.tvPickupCuont = null;
    target.tlProblem = null;
    target.tvProblemCount = null;
    target.commonBack = null;
    target.commonTitle = null;
    target.llBatch = null;
    target.llExpCompany = null;

    // Removing the listeners drops the anonymous listeners that refer to target. Without this, the
    // views would keep the fragment reachable after unbind.
    view7f080327.setOnClickListener(null);
    view7f080327 = null;
    view7f080326.setOnClickListener(null);
    view7f080326 = null;
    view7f08020f.setOnClickListener(null);
    view7f08020f = null;
    view7f08022e.setOnClickListener(null);
    view7f08022e = null;
  }
}
