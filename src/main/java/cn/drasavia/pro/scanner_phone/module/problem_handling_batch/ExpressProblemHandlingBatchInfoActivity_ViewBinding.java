/*
 * Wires the batch info activity to its layout. The constructor looks up four required views and
 * stores them in the activity's fields. It then attaches debouncing click listeners to three
 * views, which forward to the activity's cancel, submit and ll_trouble_type methods. The three
 * clicked views are kept here so that unbind can detach their listeners and clear the activity's
 * fields. unbind works only once.
 */
package cn.drasavia.pro.scanner_phone.module.problem_handling_batch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

public class ExpressProblemHandlingBatchInfoActivity_ViewBinding implements Unbinder {
  private ExpressProblemHandlingBatchInfoActivity target;

  private View cancelView;

  private View submitView;

  private View trouble_typeView;

  @UiThread
  public ExpressProblemHandlingBatchInfoActivity_ViewBinding(
      ExpressProblemHandlingBatchInfoActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window content; this only succeeds after the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressProblemHandlingBatchInfoActivity_ViewBinding(
      final ExpressProblemHandlingBatchInfoActivity target, View source) {
    this.target = target;

    // The description string only feeds the exception that is thrown when the id is absent or the
    // view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_trouble_type = Utils.findRequiredViewAsType(source, R.id.tv_trouble_type, "field 'tv_trouble_type'", TextView.class);
    target.iv_trouble_type = Utils.findRequiredViewAsType(source, R.id.iv_trouble_type, "field 'iv_trouble_type'", ImageView.class);
    target.tv_all_num = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tv_all_num'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'cancel'");
    cancelView = view;
    // The debouncing listener drops further clicks until the re-enable it posts has run, so a fast
    // double tap calls cancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_define, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_trouble_type, "method 'll_trouble_type'");
    trouble_typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_trouble_type();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressProblemHandlingBatchInfoActivity target = this.target;
    // Clearing target before releasing anything makes a second unbind fail here instead of hitting
    // the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_trouble_type = null;
    target.iv_trouble_type = null;
    target.tv_all_num = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the view no
    // longer holds it after unbind.
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    trouble_typeView.setOnClickListener(null);
    trouble_typeView = null;
  }
}
