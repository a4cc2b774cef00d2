/*
 * Binds views from CabinetMergeChooseCellActivity's layout to its fields and wires three clickable
 * views to its methods: bt_define to openBox, iv_camera to openCarmera and iv_call to
 * openCallDialog. The constructor does the lookup and listener setup, and unbind later reverses it
 * by nulling the activity's fields and detaching the listeners. The binding must be unbound at
 * most once, since a second call throws.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_merge;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;

public class CabinetMergeChooseCellActivity_ViewBinding implements Unbinder {
  private CabinetMergeChooseCellActivity target;

  /**
   * Each clicked view is kept here only so that unbind can remove its listener later.
   */
  private View btDefineView;

  private View ivOcrScanView;

  private View ivCallView;

  @UiThread
  public CabinetMergeChooseCellActivity_ViewBinding(CabinetMergeChooseCellActivity target) {
    // The one-argument form searches the activity's whole window, using the decor view as the
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CabinetMergeChooseCellActivity_ViewBinding(final CabinetMergeChooseCellActivity target,
      View source) {
    this.target = target;

    View view;
    // The id is looked up under source and cast to the given class; a missing view or wrong type
    // fails with an exception naming the field in the quoted text.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_cab_address = Utils.findRequiredViewAsType(source, R.id.tv_cab_address, "field 'tv_cab_address'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", ImgEditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", ImgEditText.class);
    target.tv_express_company = Utils.findRequiredViewAsType(source, R.id.tv_express_company, "field 'tv_express_company'", TextView.class);
    target.tv_error_tips = Utils.findRequiredViewAsType(source, R.id.tv_error_tips, "field 'tv_error_tips'", TextView.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    // One lookup of bt_define serves two purposes: the view is cast into bt_open_box and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'bt_open_box' and method 'openBox'");
    target.bt_open_box = Utils.castView(view, R.id.bt_define, "field 'bt_open_box'", CommonButton.class);
    btDefineView = view;
    // ButterKnife's debouncing listener ignores a rapid repeat click, so openBox is not run twice
    // from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBox();
      }
    });
    // iv_camera has no field on the activity; only its listener is bound, and the reference is
    // held in ivOcrScanView.
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'openCarmera'");
    ivOcrScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCarmera();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "method 'openCallDialog'");
    ivCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCallDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CabinetMergeChooseCellActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_cab_address = null;
    target.et_code = null;
    target.et_phone = null;
    target.tv_express_company = null;
    target.tv_error_tips = null;
    target.ll_phone = null;
    target.bt_open_box = null;

    // Listeners are cleared so the views no longer hold closures that reference the activity.
    btDefineView.setOnClickListener(null);
    btDefineView = null;
    ivOcrScanView.setOnClickListener(null);
    ivOcrScanView = null;
    ivCallView.setOnClickListener(null);
    ivCallView = null;
  }
}
