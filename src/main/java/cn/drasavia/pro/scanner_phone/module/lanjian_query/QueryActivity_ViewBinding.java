/*
 * Connects QueryActivity's annotated fields and click handlers to its layout. The constructor
 * finds each required view under the given root and assigns it to the matching activity field. It
 * also attaches debouncing click listeners: the search text calls queryEvent and the back button
 * calls backEvent. unbind reverses this by clearing the fields and listeners.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_query;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QueryActivity_ViewBinding implements Unbinder {
  private QueryActivity target;

  /**
   * Kept only so unbind can remove the search-text click listener.
   */
  private View view7f0803db;

  private View view7f080104;

  @UiThread
  public QueryActivity_ViewBinding(QueryActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryActivity_ViewBinding(final QueryActivity target, View source) {
    this.target = target;

    View view;
    target.headerRoot = Utils.findRequiredViewAsType(source, R.id.header_root, "field 'headerRoot'", RelativeLayout.class);
    // The search text view is looked up once and used both as the tvSearchStr field and as the
    // click target for queryEvent.
    view = Utils.findRequiredView(source, R.id.tv_search_str, "field 'tvSearchStr' and method 'queryEvent'");
    target.tvSearchStr = Utils.castView(view, R.id.tv_search_str, "field 'tvSearchStr'", TextView.class);
    view7f0803db = view;
    // DebouncingOnClickListener drops a second click that arrives in quick succession, so one tap
    // cannot start queryEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.queryEvent();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.common_back, "method 'backEvent'");
    view7f080104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryActivity target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerRoot = null;
    target.tvSearchStr = null;
    target.recyclerView = null;
    target.smartRefresh = null;
    target.vsEmpty = null;

    // The listeners are removed so the views no longer call back into the activity after
    // unbinding.
    view7f0803db.setOnClickListener(null);
    view7f0803db = null;
    view7f080104.setOnClickListener(null);
    view7f080104 = null;
  }
}
