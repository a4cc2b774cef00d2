/*
 * Connects CabinetCollectActivity to its layout. The constructor fills the activity's seven view
 * fields from the root view. The search bar gets both a field and a debounced click listener that
 * calls queryEvent. unbind clears the fields and detaches that listener, and it may run only once.
 * The one-argument form roots lookups at the window's decor view, so the layout must already be
 * inflated.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_cabinet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class CabinetCollectActivity_ViewBinding implements Unbinder {
  private CabinetCollectActivity target;

  private View tvSearchView;

  @UiThread
  public CabinetCollectActivity_ViewBinding(CabinetCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CabinetCollectActivity_ViewBinding(final CabinetCollectActivity target, View source) {
    this.target = target;

    target.commonBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'commonBack'", ImageView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.commonRight = Utils.findRequiredViewAsType(source, R.id.common_right, "field 'commonRight'", TextView.class);
    target.headerRoot = Utils.findRequiredViewAsType(source, R.id.header_root, "field 'headerRoot'", RelativeLayout.class);
    target.smartTab = Utils.findRequiredViewAsType(source, R.id.smart_tab, "field 'smartTab'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    // A single lookup serves both the field and the click handler. castView then checks that the
    // found view is a TextView before assigning it.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'queryEvent'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.queryEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CabinetCollectActivity target = this.target;
    // target is nulled before the fields are cleared, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBack = null;
    target.commonTitle = null;
    target.commonRight = null;
    target.headerRoot = null;
    target.smartTab = null;
    target.viewPager = null;
    target.tvSearch = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
