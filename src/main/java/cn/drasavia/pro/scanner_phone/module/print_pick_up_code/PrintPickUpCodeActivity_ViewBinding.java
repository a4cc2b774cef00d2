/*
 * Binds the pick-up-code print screen's views to fields of PrintPickUpCodeActivity through
 * ButterKnife, and wires the confirm button to printEvent. The one-argument constructor searches
 * the activity's decor view, while the two-argument one searches any given root. Every lookup is
 * required, so a missing id or a wrong view type throws at bind time. unbind clears each field and
 * the click listener and may run only once; a second call throws because target is already null.
 */
package cn.drasavia.pro.scanner_phone.module.print_pick_up_code;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;

public class PrintPickUpCodeActivity_ViewBinding implements Unbinder {
  private PrintPickUpCodeActivity target;

  /**
   * Keeps the confirm button so that unbind can detach its listener after the target reference has
   * been dropped.
   */
  private View view7f080060;

  @UiThread
  public PrintPickUpCodeActivity_ViewBinding(PrintPickUpCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintPickUpCodeActivity_ViewBinding(final PrintPickUpCodeActivity target, View source) {
    this.target = target;

    View view;
    target.iivSelectPageSize = Utils.findRequiredViewAsType(source, R.id.iiv_select_page_size, "field 'iivSelectPageSize'", ImgItemView.class);
    target.iivSelectPrint = Utils.findRequiredViewAsType(source, R.id.iiv_select_print, "field 'iivSelectPrint'", ImgItemView.class);
    target.etCodeShelves = Utils.findRequiredViewAsType(source, R.id.et_code_shelves, "field 'etCodeShelves'", EditText.class);
    target.etCodeLayer = Utils.findRequiredViewAsType(source, R.id.et_code_layer, "field 'etCodeLayer'", EditText.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.etCodeEnd = Utils.findRequiredViewAsType(source, R.id.et_code_end, "field 'etCodeEnd'", EditText.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.iivDeliveryCodeTime = Utils.findRequiredViewAsType(source, R.id.iiv_delivery_code_time, "field 'iivDeliveryCodeTime'", ImgItemView.class);
    // The button is first found as a plain View so the same reference can be cast into the field
    // and also kept for the listener.
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'printEvent'");
    target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
    view7f080060 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been processed on
    // the main thread, so rapid taps run printEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.printEvent();
      }
    });
    target.tvStartCode = Utils.findRequiredViewAsType(source, R.id.tv_start_code, "field 'tvStartCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintPickUpCodeActivity target = this.target;
    // Checked before target is cleared, so a second unbind fails with an exception instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iivSelectPageSize = null;
    target.iivSelectPrint = null;
    target.etCodeShelves = null;
    target.etCodeLayer = null;
    target.tvLeft = null;
    target.etCodeEnd = null;
    target.llCode = null;
    target.iivDeliveryCodeTime = null;
    target.btDefine = null;
    target.tvStartCode = null;

    // Removing the listener releases the anonymous listener's hold on the activity.
    view7f080060.setOnClickListener(null);
    view7f080060 = null;
  }
}
