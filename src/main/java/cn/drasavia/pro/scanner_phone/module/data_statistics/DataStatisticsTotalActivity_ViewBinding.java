/*
 * Links the activity's annotated view fields to views found by id and wires the company row and
 * search button to the activity's onClick. Binding starts from the window's decor view unless a
 * root is passed in. unbind clears every field and listener and may run only once.
 */
package cn.drasavia.pro.scanner_phone.module.data_statistics;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class DataStatisticsTotalActivity_ViewBinding implements Unbinder {
  private DataStatisticsTotalActivity target;

  private View llExpCompanyView;

  private View tvSearchView;

  @UiThread
  public DataStatisticsTotalActivity_ViewBinding(DataStatisticsTotalActivity target) {
    // The activity's whole window is used as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataStatisticsTotalActivity_ViewBinding(final DataStatisticsTotalActivity target,
      View source) {
    this.target = target;

    View view;
    target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
    target.iet_code = Utils.findRequiredViewAsType(source, R.id.iet_code, "field 'iet_code'", ImgEditText.class);
    target.tv_return_count = Utils.findRequiredViewAsType(source, R.id.tv_return_count, "field 'tv_return_count'", TextView.class);
    // The row needs both a field and a click listener, so it is found once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_exp_company, "field 'llExpCompany' and method 'onClick'");
    target.llExpCompany = Utils.castView(view, R.id.ll_exp_company, "field 'llExpCompany'", LinearLayout.class);
    llExpCompanyView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until the main loop comes round
    // again, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvExpCompany = Utils.findRequiredViewAsType(source, R.id.tv_exp_company, "field 'tvExpCompany'", TextView.class);
    target.ivExpCompany = Utils.findRequiredViewAsType(source, R.id.iv_exp_company, "field 'ivExpCompany'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    // The search button gets only a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    tvSearchView = view;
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
    DataStatisticsTotalActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vsEmpty = null;
    target.iet_code = null;
    target.tv_return_count = null;
    target.llExpCompany = null;
    target.tvExpCompany = null;
    target.ivExpCompany = null;
    target.recyclerView = null;
    target.smartRefresh = null;

    // Listeners are removed so the views no longer call back into the activity.
    llExpCompanyView.setOnClickListener(null);
    llExpCompanyView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
