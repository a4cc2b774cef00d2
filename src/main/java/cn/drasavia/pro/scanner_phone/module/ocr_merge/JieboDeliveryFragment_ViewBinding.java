/*
 * Binds JieboDeliveryFragment's annotated fields to views found in a source view. It routes clicks
 * on both set-number buttons to clickSetNum and on the confirm image button to clickCamera. The
 * constructor does all binding at once. unbind then clears the fields and detaches the three
 * listeners, and a second call throws.
 */
package cn.drasavia.pro.scanner_phone.module.ocr_merge;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;

public class JieboDeliveryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null is what marks the bindings as already cleared.
   */
  private JieboDeliveryFragment target;

  /**
   * The clickable views are held separately so unbind can remove their listeners after the
   * target's fields are nulled.
   */
  private View btSetNumView;

  private View btConfirmImgView;

  private View btSetNumDiduiView;

  @UiThread
  public JieboDeliveryFragment_ViewBinding(final JieboDeliveryFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has another type,
    // so the layout must hold every bound view, even those initUi leaves hidden.
    target.linear_huojia = Utils.findRequiredViewAsType(source, R.id.linear_huojia, "field 'linear_huojia'", LinearLayout.class);
    target.tvHuojiaName = Utils.findRequiredViewAsType(source, R.id.tv_huojia_name, "field 'tvHuojiaName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    View view;
    // Looked up as a plain View first and cast afterwards, so the same reference can be stored for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.bt_set_num, "field 'bt_set_num' and method 'clickSetNum'");
    target.bt_set_num = Utils.castView(view, R.id.bt_set_num, "field 'bt_set_num'", CommonButton.class);
    btSetNumView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open two dialogs
    // or start two launches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetNum();
      }
    });
    target.tv_jiebo_tips = Utils.findRequiredViewAsType(source, R.id.tv_jiebo_tips, "field 'tv_jiebo_tips'", TextView.class);
    target.rb_pay = Utils.findRequiredViewAsType(source, R.id.rb_pay, "field 'rb_pay'", RadioButton.class);
    target.rb_unpay = Utils.findRequiredViewAsType(source, R.id.rb_unpay, "field 'rb_unpay'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm_img, "field 'btConfirmImg' and method 'clickCamera'");
    target.btConfirmImg = Utils.castView(view, R.id.bt_confirm_img, "field 'btConfirmImg'", ImageButton.class);
    btConfirmImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCamera();
      }
    });
    target.tvShlefName = Utils.findRequiredViewAsType(source, R.id.tv_shlef_name, "field 'tvShlefName'", TextView.class);
    target.civDiduiName = Utils.findRequiredViewAsType(source, R.id.civ_didui_name, "field 'civDiduiName'", CommonItemView.class);
    target.tvNumDidui = Utils.findRequiredViewAsType(source, R.id.tv_num_didui, "field 'tvNumDidui'", TextView.class);
    // The didui button shares clickSetNum with bt_set_num; that method chooses its behaviour from
    // accessType, not from which button was pressed.
    view = Utils.findRequiredView(source, R.id.bt_set_num_didui, "field 'btSetNumDidui' and method 'clickSetNum'");
    target.btSetNumDidui = Utils.castView(view, R.id.bt_set_num_didui, "field 'btSetNumDidui'", CommonButton.class);
    btSetNumDiduiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetNum();
      }
    });
    target.llDiduiDeliveryMergeContent = Utils.findRequiredViewAsType(source, R.id.ll_didui_delivery_merge_content, "field 'llDiduiDeliveryMergeContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JieboDeliveryFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment keeps no view references after unbinding.
    target.linear_huojia = null;
    target.tvHuojiaName = null;
    target.tvNum = null;
    target.bt_set_num = null;
    target.tv_jiebo_tips = null;
    target.rb_pay = null;
    target.rb_unpay = null;
    target.btConfirmImg = null;
    target.tvShlefName = null;
    target.civDiduiName = null;
    target.tvNumDidui = null;
    target.btSetNumDidui = null;
    target.llDiduiDeliveryMergeContent = null;

    // Detaching the listeners drops their captured reference to the fragment.
    btSetNumView.setOnClickListener(null);
    btSetNumView = null;
    btConfirmImgView.setOnClickListener(null);
    btConfirmImgView = null;
    btSetNumDiduiView.setOnClickListener(null);
    btSetNumDiduiView = null;
  }
}
