/*
 * Links the activity's fields to views in its layout by id and wires click listeners that forward
 * to clickEvent or closeEvent. The clickable views are kept in fields so unbind can remove their
 * listeners. unbind also clears the activity's fields and fails if it is called a second time.
 */
package cn.drasavia.pro.scanner_phone.module.express_inventory;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;

public class StockHandleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which also marks the bindings as cleared.
   */
  private StockHandleActivity target;

  /**
   * Kept only so unbind can detach the listeners. The copy and back views are not stored in
   * activity fields at all.
   */
  private View viewTvPhone;
  private View viewBtnReturn;
  private View viewTvCompleteStock;
  private View viewBtnSupplyPhone;
  private View viewBtnMoveWarehouse;
  private View viewCommonBack;
  private View viewTvCopyExpCode;

  @UiThread
  public StockHandleActivity_ViewBinding(StockHandleActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockHandleActivity_ViewBinding(final StockHandleActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type throws at this point. The quoted text names the
    // field in that error.
    target.tvExpressCompany = Utils.findRequiredViewAsType(source, R.id.tv_express_company, "field 'tvExpressCompany'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvExpressCode = Utils.findRequiredViewAsType(source, R.id.tv_express_code, "field 'tvExpressCode'", TextView.class);
    target.civSaveArea = Utils.findRequiredViewAsType(source, R.id.civ_save_area, "field 'civSaveArea'", CommonItemView.class);
    // The view is looked up once and used both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'clickEvent'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    viewTvPhone = view;
    // The debouncing listener drops a second click that arrives right after the first, across all
    // such listeners. Each click passes the tapped view, and clickEvent switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.tv_no_delivery_tips = Utils.findRequiredViewAsType(source, R.id.tv_no_delivery_tips, "field 'tv_no_delivery_tips'", TextView.class);
    target.civInputTime = Utils.findRequiredViewAsType(source, R.id.civ_input_time, "field 'civInputTime'", CommonItemView.class);
    target.civ_return_reason = Utils.findRequiredViewAsType(source, R.id.civ_return_reason, "field 'civ_return_reason'", CommonItemView.class);
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'btnReturn' and method 'clickEvent'");
    target.btnReturn = Utils.castView(view, R.id.btn_return, "field 'btnReturn'", CommonButton.class);
    viewBtnReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete_stock, "field 'tvCompleteStock' and method 'clickEvent'");
    target.tvCompleteStock = Utils.castView(view, R.id.tv_complete_stock, "field 'tvCompleteStock'", TextView.class);
    viewTvCompleteStock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_supply_phone, "field 'btnSupplyPhone' and method 'clickEvent'");
    target.btnSupplyPhone = Utils.castView(view, R.id.btn_supply_phone, "field 'btnSupplyPhone'", CommonButton.class);
    viewBtnSupplyPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_move_warehouse, "field 'btn_move_warehouse' and method 'clickEvent'");
    target.btn_move_warehouse = Utils.castView(view, R.id.btn_move_warehouse, "field 'btn_move_warehouse'", CommonButton.class);
    viewBtnMoveWarehouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // The back view has no field. It only triggers closeEvent.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'closeEvent'");
    viewCommonBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_exp_code, "method 'clickEvent'");
    viewTvCopyExpCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StockHandleActivity target = this.target;
    // A second call throws instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.tvExpressCompany = null;
    target.tvOrderStatus = null;
    target.tvExpressCode = null;
    target.civSaveArea = null;
    target.tvPhone = null;
    target.tv_no_delivery_tips = null;
    target.civInputTime = null;
    target.civ_return_reason = null;
    target.btnReturn = null;
    target.tvCompleteStock = null;
    target.btnSupplyPhone = null;
    target.btn_move_warehouse = null;

    // Removing the listeners means a late click cannot reach the activity once it has been
    // unbound.
    viewTvPhone.setOnClickListener(null);
    viewTvPhone = null;
    viewBtnReturn.setOnClickListener(null);
    viewBtnReturn = null;
    viewTvCompleteStock.setOnClickListener(null);
    viewTvCompleteStock = null;
    viewBtnSupplyPhone.setOnClickListener(null);
    viewBtnSupplyPhone = null;
    viewBtnMoveWarehouse.setOnClickListener(null);
    viewBtnMoveWarehouse = null;
    viewCommonBack.setOnClickListener(null);
    viewCommonBack = null;
    viewTvCopyExpCode.setOnClickListener(null);
    viewTvCopyExpCode = null;
  }
}
