/*
 * Gives DataStatisticsDetailActivity its SmartRefreshLayout, RecyclerView, code input (an
 * ImgEditText), the undelivered-count TextView and an empty-state ViewStub. Taps on tv_search are
 * routed to onClick(View). unbind() nulls the five fields and removes the search listener. Every
 * lookup throws IllegalStateException if the layout lacks the id, and a mismatched type fails too.
 */
package cn.drasavia.pro.scanner_phone.module.data_statistics;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds DataStatisticsDetailActivity's view fields and click handlers. unbind() clears them once; a
 * second call throws.
 */
public class DataStatisticsDetailActivity_ViewBinding implements Unbinder {
  private DataStatisticsDetailActivity target;

  /**
   * The search view is bound only for its click, so this field is what lets unbind() detach it.
   */
  private View viewTvSearch;

  @UiThread
  public DataStatisticsDetailActivity_ViewBinding(DataStatisticsDetailActivity target) {
    // Binds against the decor view, so setContentView must have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataStatisticsDetailActivity_ViewBinding(final DataStatisticsDetailActivity target, View source) {
    this.target = target;

    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.iet_code = Utils.findRequiredViewAsType(source, R.id.iet_code, "field 'iet_code'", ImgEditText.class);
    target.tv_no_delivery_count = Utils.findRequiredViewAsType(source, R.id.tv_no_delivery_count, "field 'tv_no_delivery_count'", TextView.class);
    target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    viewTvSearch = view;
    // The clicked view is passed to onClick, so the activity can switch on its id.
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
    DataStatisticsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind() throws at the check above.
    this.target = null;

    target.smartRefresh = null;
    target.recyclerView = null;
    target.iet_code = null;
    target.tv_no_delivery_count = null;
    target.vsEmpty = null;

    // Drops the listener's hold on the activity.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
