/*
 * Connects WaitHandleFragment to its inflated layout with ButterKnife. The constructor looks up
 * each view by id, checks its type and writes it into the fragment's fields. It also attaches
 * debounced click listeners that forward to queryEvent or onItemClick. The four clickable views
 * are kept in fields of their own because unbind needs them to detach those listeners; after
 * unbind every view field on the fragment is null, and a second unbind throws.
 */
package cn.drasavia.pro.scanner_phone.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WaitHandleFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private WaitHandleFragment target;

  /**
   * Held only so that unbind can remove the click listener from this view; the same holds for the
   * three fields below.
   */
  private View searchClickView;
  private View shopClickView;
  private View doorClickView;
  private View cabinetClickView;

  @UiThread
  public WaitHandleFragment_ViewBinding(final WaitHandleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the given field and method when the id is absent
    // from source, so every id bound here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'queryEvent'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    searchClickView = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind removes the listener. DebouncingOnClickListener drops repeated clicks that arrive in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.queryEvent();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call and throws if the view is
    // missing or of another type. castView does only the cast, for views already found through
    // findRequiredView.
    target.tvTypeShop = Utils.findRequiredViewAsType(source, R.id.tv_type_shop, "field 'tvTypeShop'", TextView.class);
    target.tvWaitTakeShop = Utils.findRequiredViewAsType(source, R.id.tv_wait_take_shop, "field 'tvWaitTakeShop'", TextView.class);
    target.tvPaidShop = Utils.findRequiredViewAsType(source, R.id.tv_paid_shop, "field 'tvPaidShop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shop, "field 'llShop' and method 'onItemClick'");
    target.llShop = Utils.castView(view, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    shopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so that onItemClick can tell the three groups apart by
        // getId.
        target.onItemClick(p0);
      }
    });
    target.tvWaitOrderDoor = Utils.findRequiredViewAsType(source, R.id.tv_wait_order_door, "field 'tvWaitOrderDoor'", TextView.class);
    target.tvWaitTakeDoor = Utils.findRequiredViewAsType(source, R.id.tv_wait_take_door, "field 'tvWaitTakeDoor'", TextView.class);
    target.tvWaitPayDoor = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_door, "field 'tvWaitPayDoor'", TextView.class);
    target.tvPaidDoor = Utils.findRequiredViewAsType(source, R.id.tv_paid_door, "field 'tvPaidDoor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_door, "field 'llDoor' and method 'onItemClick'");
    // Cast to TableLayout, which the fragment needs for its setColumnStretchable and
    // setColumnCollapsed calls.
    target.llDoor = Utils.castView(view, R.id.ll_door, "field 'llDoor'", TableLayout.class);
    doorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    target.tvTypeCabinet = Utils.findRequiredViewAsType(source, R.id.tv_type_cabinet, "field 'tvTypeCabinet'", TextView.class);
    target.tvWaitTakeCabinet = Utils.findRequiredViewAsType(source, R.id.tv_wait_take_cabinet, "field 'tvWaitTakeCabinet'", TextView.class);
    target.tvWaitPayCabinet = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_cabinet, "field 'tvWaitPayCabinet'", TextView.class);
    target.tvPaidCabinet = Utils.findRequiredViewAsType(source, R.id.tv_paid_cabinet, "field 'tvPaidCabinet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cabinet, "field 'llCabinet' and method 'onItemClick'");
    target.llCabinet = Utils.castView(view, R.id.ll_cabinet, "field 'llCabinet'", LinearLayout.class);
    cabinetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    target.headerRoot = Utils.findRequiredViewAsType(source, R.id.header_root, "field 'headerRoot'", RelativeLayout.class);
    target.tvWaitPayShop = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_shop, "field 'tvWaitPayShop'", TextView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.commonBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'commonBack'", ImageView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.commonRight = Utils.findRequiredViewAsType(source, R.id.common_right, "field 'commonRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitHandleFragment target = this.target;
    // Fails on a repeated unbind instead of clearing twice. The target reference is dropped at
    // once, before the fragment's fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.tvTypeShop = null;
    target.tvWaitTakeShop = null;
    target.tvPaidShop = null;
    target.llShop = null;
    target.tvWaitOrderDoor = null;
    target.tvWaitTakeDoor = null;
    target.tvWaitPayDoor = null;
    target.tvPaidDoor = null;
    target.llDoor = null;
    target.tvTypeCabinet = null;
    target.tvWaitTakeCabinet = null;
    target.tvWaitPayCabinet = null;
    target.tvPaidCabinet = null;
    target.llCabinet = null;
    target.headerRoot = null;
    target.tvWaitPayShop = null;
    target.smartRefresh = null;
    target.commonBack = null;
    target.commonTitle = null;
    target.commonRight = null;

    // Removing each listener releases the anonymous object and the fragment it captured. These
    // four fields are always set by the constructor, so no null checks are made.
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    shopClickView.setOnClickListener(null);
    shopClickView = null;
    doorClickView.setOnClickListener(null);
    doorClickView = null;
    cabinetClickView.setOnClickListener(null);
    cabinetClickView = null;
  }
}
