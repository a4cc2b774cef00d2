/*
 * Binds the fragment's list, its empty-state ViewStub and the bt_define button. The button is
 * stored as btDeputyDefine and wired to submit(). unbind() clears the three fields and detaches
 * the listener. All three ids must exist in the fragment's inflated view, because each lookup
 * throws otherwise.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_batch_merge;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

/**
 * Binds CabinetBatchMergeDeputyCabFragment's view fields and click handlers. unbind() clears them
 * once; a second call throws.
 */
public class CabinetBatchMergeDeputyCabFragment_ViewBinding implements Unbinder {
  private CabinetBatchMergeDeputyCabFragment target;

  /**
   * Holds the same view as btDeputyDefine, so unbind() can still detach the listener after that
   * field is nulled.
   */
  private View viewBtDefine;

  /**
   * Needs the fragment's inflated root passed in, since a fragment has no window to search.
   */
  @UiThread
  public CabinetBatchMergeDeputyCabFragment_ViewBinding(final CabinetBatchMergeDeputyCabFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
    View view;
    // The lookup is scoped to source, so the other merge fragment's bt_define button is never
    // picked up here.
    view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDeputyDefine' and method 'submit'");
    target.btDeputyDefine = Utils.castView(view, R.id.bt_define, "field 'btDeputyDefine'", CommonButton.class);
    viewBtDefine = view;
    // Debounced, so taps that arrive before the next main-thread post do not call submit() again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CabinetBatchMergeDeputyCabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the holder first is what makes a repeated unbind() throw.
    this.target = null;

    target.mRecyclerView = null;
    target.vsEmpty = null;
    target.btDeputyDefine = null;

    viewBtDefine.setOnClickListener(null);
    viewBtDefine = null;
  }
}
