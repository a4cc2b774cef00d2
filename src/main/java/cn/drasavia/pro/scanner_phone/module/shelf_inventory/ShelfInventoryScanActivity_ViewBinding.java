/*
 * Binds the views of ShelfInventoryScanActivity into its fields and routes five clickable views to
 * its handler methods, and unbind undoes all of it. The constructor looks up each view by id under
 * a root view and casts it to the field's type. For each clickable view it also keeps the View, so
 * that unbind can later remove the listener. unbind may be called at most once. Afterwards the
 * activity's bound fields are null and none of the five views calls into it any more.
 */
package cn.drasavia.pro.scanner_phone.module.shelf_inventory;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;
import cn.drasavia.pro.scanner_phone.view.SoundView;

public class ShelfInventoryScanActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses its nullness to detect a second call.
   */
  private ShelfInventoryScanActivity target;

  /**
   * These five View fields hold the clickable views only so that unbind can detach their
   * listeners. iv_back has no activity field and is reachable only through ivBackView.
   */
  private View ivLightView;

  private View tvModifyPhoneView;

  private View btReturnView;

  private View btMoveWarehouseView;

  private View ivBackView;

  @UiThread
  public ShelfInventoryScanActivity_ViewBinding(ShelfInventoryScanActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShelfInventoryScanActivity_ViewBinding(final ShelfInventoryScanActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the field, stored for unbind and
    // given its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing under source or
    // the view is not of the given class. The quoted description names the field in that error
    // message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.civNameShelfBatch = Utils.findRequiredViewAsType(source, R.id.civ_name_shelf_batch, "field 'civNameShelfBatch'", CommonItemView.class);
    target.ietExpCodeShelfBatch = Utils.findRequiredViewAsType(source, R.id.iet_exp_code_shelf_batch, "field 'ietExpCodeShelfBatch'", ImgEditText.class);
    target.ivVoiceShelfBatch = Utils.findRequiredViewAsType(source, R.id.iv_voice_shelf_batch, "field 'ivVoiceShelfBatch'", ImageView.class);
    target.civExpressCompanyShelfBatch = Utils.findRequiredViewAsType(source, R.id.civ_express_company_shelf_batch, "field 'civExpressCompanyShelfBatch'", CommonItemView.class);
    target.civExpressPhoneShelfBatch = Utils.findRequiredViewAsType(source, R.id.civ_express_phone_shelf_batch, "field 'civExpressPhoneShelfBatch'", CommonItemView.class);
    target.civExpressPackageNumShelfBatch = Utils.findRequiredViewAsType(source, R.id.civ_express_package_num_shelf_batch, "field 'civExpressPackageNumShelfBatch'", CommonItemView.class);
    target.llSoundView = Utils.findRequiredViewAsType(source, R.id.ll_sound_view, "field 'llSoundView'", LinearLayout.class);
    target.sound_view = Utils.findRequiredViewAsType(source, R.id.sound_view, "field 'sound_view'", SoundView.class);
    target.commonRight = Utils.findRequiredViewAsType(source, R.id.common_right, "field 'commonRight'", TextView.class);
    // The description also names ivLightEvent, because this one view fills the field and drives
    // the click handler.
    view = Utils.findRequiredView(source, R.id.iv_light, "field 'ivLight' and method 'ivLightEvent'");
    target.ivLight = Utils.castView(view, R.id.iv_light, "field 'ivLight'", ImageView.class);
    ivLightView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier debounced click is still
    // being handled, so a quick repeat tap does not run ivLightEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor parameter, not this.target, so clearing
        // this.target alone would not stop these calls; that is why unbind removes the listener.
        target.ivLightEvent();
      }
    });
    target.tvExpCodeShelfInventory = Utils.findRequiredViewAsType(source, R.id.tv_exp_code_shelf_inventory, "field 'tvExpCodeShelfInventory'", TextView.class);
    target.tvOrderStatusShelfInventory = Utils.findRequiredViewAsType(source, R.id.tv_order_status_shelf_inventory, "field 'tvOrderStatusShelfInventory'", TextView.class);
    target.civExpressCompanyShelfInventory = Utils.findRequiredViewAsType(source, R.id.civ_express_company_shelf_inventory, "field 'civExpressCompanyShelfInventory'", CommonItemView.class);
    target.civQueryBatchShelfInventory = Utils.findRequiredViewAsType(source, R.id.civ_query_batch_shelf_inventory, "field 'civQueryBatchShelfInventory'", CommonItemView.class);
    target.tvExpPhoneShelfInventory = Utils.findRequiredViewAsType(source, R.id.tv_exp_phone_shelf_inventory, "field 'tvExpPhoneShelfInventory'", TextView.class);
    target.civExpressAddressShelfInventory = Utils.findRequiredViewAsType(source, R.id.civ_exp_address_shelf_inventory, "field 'civExpressAddressShelfInventory'", CommonItemView.class);
    target.civQueryPersonShelfInventory = Utils.findRequiredViewAsType(source, R.id.civ_query_person_shelf_inventory, "field 'civQueryPersonShelfInventory'", CommonItemView.class);
    target.civConnectionTimeShelfInventory = Utils.findRequiredViewAsType(source, R.id.civ_connection_time_shelf_inventory, "field 'civConnectionTimeShelfInventory'", CommonItemView.class);
    target.civInTimeShelfInventory = Utils.findRequiredViewAsType(source, R.id.civ_in_time_shelf_inventory, "field 'civInTimeShelfInventory'", CommonItemView.class);
    target.civOutFeeShelfInventory = Utils.findRequiredViewAsType(source, R.id.civ_out_fee_shelf_inventory, "field 'civOutFeeShelfInventory'", CommonItemView.class);
    // The phone-change text view fills tvModifyPhoneShelfInventory and also triggers
    // requestShelfInventoryModifyPhone.
    view = Utils.findRequiredView(source, R.id.tv_modify_phone_shelf_inventory, "field 'tvModifyPhoneShelfInventory' and method 'requestShelfInventoryModifyPhone'");
    target.tvModifyPhoneShelfInventory = Utils.castView(view, R.id.tv_modify_phone_shelf_inventory, "field 'tvModifyPhoneShelfInventory'", TextView.class);
    tvModifyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestShelfInventoryModifyPhone();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The return and move-warehouse buttons are bound as CommonButton; if a view of another type
    // sits under these ids, castView throws.
    view = Utils.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'btReturnEvent'");
    target.btReturn = Utils.castView(view, R.id.bt_return, "field 'btReturn'", CommonButton.class);
    btReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btReturnEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_move_warehouse, "field 'btMoveWarehouse' and method 'btMoveWarehouseEvent'");
    target.btMoveWarehouse = Utils.castView(view, R.id.bt_move_warehouse, "field 'btMoveWarehouse'", CommonButton.class);
    btMoveWarehouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btMoveWarehouseEvent();
      }
    });
    // Only a method is bound here, so no activity field is set and the view is held only in
    // ivBackView.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBackEvent'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBackEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfInventoryScanActivity target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    // Nulling every bound field drops the activity's references to its view tree, so those views
    // cannot be reached through the activity after unbind.
    target.tvTitle = null;
    target.civNameShelfBatch = null;
    target.ietExpCodeShelfBatch = null;
    target.ivVoiceShelfBatch = null;
    target.civExpressCompanyShelfBatch = null;
    target.civExpressPhoneShelfBatch = null;
    target.civExpressPackageNumShelfBatch = null;
    target.llSoundView = null;
    target.sound_view = null;
    target.commonRight = null;
    target.ivLight = null;
    target.tvExpCodeShelfInventory = null;
    target.tvOrderStatusShelfInventory = null;
    target.civExpressCompanyShelfInventory = null;
    target.civQueryBatchShelfInventory = null;
    target.tvExpPhoneShelfInventory = null;
    target.civExpressAddressShelfInventory = null;
    target.civQueryPersonShelfInventory = null;
    target.civConnectionTimeShelfInventory = null;
    target.civInTimeShelfInventory = null;
    target.civOutFeeShelfInventory = null;
    target.tvModifyPhoneShelfInventory = null;
    target.llBottom = null;
    target.btReturn = null;
    target.btMoveWarehouse = null;

    // Detaching each listener ends the view's reference to the anonymous listener, and through it
    // to the activity. Nulling the View fields then releases the views from this binding.
    ivLightView.setOnClickListener(null);
    ivLightView = null;
    tvModifyPhoneView.setOnClickListener(null);
    tvModifyPhoneView = null;
    btReturnView.setOnClickListener(null);
    btReturnView = null;
    btMoveWarehouseView.setOnClickListener(null);
    btMoveWarehouseView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
