/*
 * Binds the six view fields of ExpressSortingAddPhoneActivity to the views with matching ids and
 * throws if any id is missing. unbind nulls them again. No click listeners are attached here; the
 * activity sets its own in initUi.
 */
package cn.drasavia.pro.scanner_phone.module.express_sorting;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;

public class ExpressSortingAddPhoneActivity_ViewBinding implements Unbinder {
  private ExpressSortingAddPhoneActivity target;

  @UiThread
  public ExpressSortingAddPhoneActivity_ViewBinding(ExpressSortingAddPhoneActivity target) {
    // The window's decor view serves as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressSortingAddPhoneActivity_ViewBinding(ExpressSortingAddPhoneActivity target,
      View source) {
    this.target = target;

    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", ImgEditText.class);
    target.bt_cancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'bt_cancel'", Button.class);
    target.tv_phone1 = Utils.findRequiredViewAsType(source, R.id.tv_phone1, "field 'tv_phone1'", TextView.class);
    target.tv_phone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone2, "field 'tv_phone2'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressSortingAddPhoneActivity target = this.target;
    // Calling unbind twice throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input = null;
    target.bt_cancel = null;
    target.tv_phone1 = null;
    target.tv_phone2 = null;
    target.mRecyclerView = null;
    target.vsEmpty = null;
  }
}
