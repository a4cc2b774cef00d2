/*
 * Connects SelectExpCompanyFeePopupWindowActivity to its layout: it looks up the empty stub, list
 * and refresh layout by id into the activity's fields and sets a debounced click on the close icon
 * that calls closeEvent. unbind clears those fields and the click listener, and throws if called a
 * second time.
 */
package cn.drasavia.pro.scanner_phone.module.common;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Bind View
 */
public class SelectExpCompanyFeePopupWindowActivity_ViewBinding implements Unbinder {


    private SelectExpCompanyFeePopupWindowActivity target;
    private View closeEvent;

    @UiThread
    public SelectExpCompanyFeePopupWindowActivity_ViewBinding(SelectExpCompanyFeePopupWindowActivity target) {
        // Uses the window's decor view as the search root, so the content view must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectExpCompanyFeePopupWindowActivity_ViewBinding(SelectExpCompanyFeePopupWindowActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is of
        // another type, so a layout change shows up at bind time.
        target.vsEmpty = Utils.findRequiredViewAsType(source,
                R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
        target.recyclerView = Utils.findRequiredViewAsType(source,
                R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source,
                R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);

        closeEvent = Utils.findRequiredView(source, R.id.iv_close, "method 'closeEvent'");
        // The debouncing listener drops repeat clicks until the first one has been handled, so
        // finish is not run twice from a double tap.
        closeEvent.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeEvent();
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        SelectExpCompanyFeePopupWindowActivity target = this.target;
        // A null target marks bindings as already cleared, so a second unbind fails here instead
        // of touching stale views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vsEmpty = null;
        target.recyclerView = null;
        target.smartRefresh = null;
        // Removing the listener drops the listener's reference to the activity.
        closeEvent.setOnClickListener(null);
        closeEvent = null;

    }

}
