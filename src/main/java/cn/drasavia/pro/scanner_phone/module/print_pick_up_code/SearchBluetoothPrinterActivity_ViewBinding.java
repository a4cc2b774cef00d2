/*
 * Binder in the Butter Knife style. It looks up the activity's views by id, assigns them to its
 * annotated fields, and routes clicks on the back icon and the research text to backEvent and
 * researchBleEvent through debounced listeners. unbind undoes all of this and throws if it is
 * called a second time.
 */
package cn.drasavia.pro.scanner_phone.module.print_pick_up_code;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

public class SearchBluetoothPrinterActivity_ViewBinding implements Unbinder {
  private SearchBluetoothPrinterActivity target;

  private View commonBackView;

  private View tvResearchView;

  @UiThread
  public SearchBluetoothPrinterActivity_ViewBinding(SearchBluetoothPrinterActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchBluetoothPrinterActivity_ViewBinding(final SearchBluetoothPrinterActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout has no view with this id; the
    // view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.common_back, "field 'commonBack' and method 'backEvent'");
    target.commonBack = Utils.castView(view, R.id.common_back, "field 'commonBack'", ImageView.class);
    commonBackView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so a double tap calls
    // backEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backEvent();
      }
    });
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.commonRight = Utils.findRequiredViewAsType(source, R.id.common_right, "field 'commonRight'", TextView.class);
    target.headerRoot = Utils.findRequiredViewAsType(source, R.id.header_root, "field 'headerRoot'", RelativeLayout.class);
    target.tvPrinterNum = Utils.findRequiredViewAsType(source, R.id.tv_printer_num, "field 'tvPrinterNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_research, "field 'tvResearch' and method 'researchBleEvent'");
    target.tvResearch = Utils.castView(view, R.id.tv_research, "field 'tvResearch'", TextView.class);
    tvResearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.researchBleEvent();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBluetoothPrinterActivity target = this.target;
    // The first call clears target, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBack = null;
    target.commonTitle = null;
    target.commonRight = null;
    target.headerRoot = null;
    target.tvPrinterNum = null;
    target.tvResearch = null;
    target.recyclerView = null;
    target.ivLoading = null;

    // Removing the listeners stops the views from still reaching the activity through their click
    // callbacks.
    commonBackView.setOnClickListener(null);
    commonBackView = null;
    tvResearchView.setOnClickListener(null);
    tvResearchView = null;
  }
}
