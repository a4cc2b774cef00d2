/*
 * Connects OrderModifyActivity's view fields to the views of its layout and wires two click
 * handlers, then undoes that wiring on unbind. The constructor looks up each view id under the
 * given root and stores it in the matching package-private field of the activity. It also keeps
 * the back arrow and the region line so their listeners can be removed later. unbind may be called
 * at most once after construction; it clears every field and both listeners.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;

public class OrderModifyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a second call.
   */
  private OrderModifyActivity target;

  /**
   * This field and tvAddressView are kept only so unbind can detach the listeners set in the
   * constructor.
   */
  private View commonBackView;

  private View tvAddressView;

  @UiThread
  public OrderModifyActivity_ViewBinding(OrderModifyActivity target) {
    // Uses the activity window's decor view as the search root, so every id must be somewhere in
    // the activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderModifyActivity_ViewBinding(final OrderModifyActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: an id missing from the layout fails here with a message naming the field
    // and method, instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.common_back, "field 'commonBack' and method 'saveEvent'");
    target.commonBack = Utils.castView(view, R.id.common_back, "field 'commonBack'", ImageView.class);
    commonBackView = view;
    // The debouncing listener drops repeat taps in quick succession, so one tap runs saveEvent
    // once even though saveEvent may finish the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveEvent();
      }
    });
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.commonRight = Utils.findRequiredViewAsType(source, R.id.common_right, "field 'commonRight'", TextView.class);
    target.headerRoot = Utils.findRequiredViewAsType(source, R.id.header_root, "field 'headerRoot'", RelativeLayout.class);
    target.ietConsigneeRealname = Utils.findRequiredViewAsType(source, R.id.iet_consignee_realname, "field 'ietConsigneeRealname'", ImgEditText.class);
    target.llConsigneeRealname = Utils.findRequiredViewAsType(source, R.id.ll_consignee_realname, "field 'llConsigneeRealname'", LinearLayout.class);
    target.ietConsigneePhone = Utils.findRequiredViewAsType(source, R.id.iet_consignee_phone, "field 'ietConsigneePhone'", ImgEditText.class);
    target.llConsigneePhone = Utils.findRequiredViewAsType(source, R.id.ll_consignee_phone, "field 'llConsigneePhone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'chooseAddressEvent'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    // Same wiring for the region line, which opens the city picker; debouncing keeps a double tap
    // from starting it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAddressEvent();
      }
    });
    target.llChooseConsigneeAddress = Utils.findRequiredViewAsType(source, R.id.ll_choose_consignee_address, "field 'llChooseConsigneeAddress'", LinearLayout.class);
    target.ietConsigneeAddress = Utils.findRequiredViewAsType(source, R.id.iet_consignee_address, "field 'ietConsigneeAddress'", ImgEditText.class);
    target.llConsigneeAddress = Utils.findRequiredViewAsType(source, R.id.ll_consignee_address, "field 'llConsigneeAddress'", LinearLayout.class);
    target.ietSenderName = Utils.findRequiredViewAsType(source, R.id.iet_sender_name, "field 'ietSenderName'", ImgEditText.class);
    target.llSenderName = Utils.findRequiredViewAsType(source, R.id.ll_sender_name, "field 'llSenderName'", LinearLayout.class);
    target.ietSenderPhone = Utils.findRequiredViewAsType(source, R.id.iet_sender_phone, "field 'ietSenderPhone'", ImgEditText.class);
    target.llSenderPhone = Utils.findRequiredViewAsType(source, R.id.ll_sender_phone, "field 'llSenderPhone'", LinearLayout.class);
    target.llSenderAddr = Utils.findRequiredViewAsType(source, R.id.ll_sender_addr, "field 'llSenderAddr'", LinearLayout.class);
    target.ietSenderAddr = Utils.findRequiredViewAsType(source, R.id.iet_sender_addr, "field 'ietSenderAddr'", ImgEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderModifyActivity target = this.target;
    // A second call throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBack = null;
    target.commonTitle = null;
    target.commonRight = null;
    target.headerRoot = null;
    target.ietConsigneeRealname = null;
    target.llConsigneeRealname = null;
    target.ietConsigneePhone = null;
    target.llConsigneePhone = null;
    target.tvAddress = null;
    target.llChooseConsigneeAddress = null;
    target.ietConsigneeAddress = null;
    target.llConsigneeAddress = null;
    target.ietSenderName = null;
    target.llSenderName = null;
    target.ietSenderPhone = null;
    target.llSenderPhone = null;
    target.llSenderAddr = null;
    target.ietSenderAddr = null;

    // Detaching the listeners stops a late tap from calling into an activity whose view fields are
    // now null.
    commonBackView.setOnClickListener(null);
    commonBackView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
  }
}
