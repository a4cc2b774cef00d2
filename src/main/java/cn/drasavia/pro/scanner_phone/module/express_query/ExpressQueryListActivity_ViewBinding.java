/*
 * Connects ExpressQueryListActivity's annotated fields to views found by id in its layout, and
 * wires the back and query buttons to backEvent and queryData. The binding keeps the two clicked
 * views so that unbind can detach their listeners and then clear every bound field.
 */
package cn.drasavia.pro.scanner_phone.module.express_query;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExpressQueryListActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the bindings as already cleared.
     */
    private ExpressQueryListActivity target;

    /**
     * Kept only so that unbind can remove their click listeners.
     */
    private View view7f080104;
    private View view7f0803ce;

    @UiThread
    public ExpressQueryListActivity_ViewBinding(ExpressQueryListActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpressQueryListActivity_ViewBinding(final ExpressQueryListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the id is missing from the layout or if the view has a different
        // type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty, "field 'vsEmpty'", ViewStub.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.rvQueryTag = Utils.findRequiredViewAsType(source, R.id.rv_query_tag, "field 'rvQueryTag'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.common_back, "field 'commonBack' and method 'backEvent'");
        target.commonBack = Utils.castView(view, R.id.common_back, "field 'commonBack'", ImageView.class);
        view7f080104 = view;
        // The debouncing listener ignores rapid repeat clicks before it calls backEvent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backEvent();
            }
        });
        target.ietCode = Utils.findRequiredViewAsType(source, R.id.iet_code, "field 'ietCode'", ImgEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_query, "field 'tvQuery' and method 'queryData'");
        target.tvQuery = Utils.castView(view, R.id.tv_query, "field 'tvQuery'", TextView.class);
        view7f0803ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes on the clicked view, which queryData uses to hide the keyboard.
                target.queryData(p0);
            }
        });
        target.tv_express_tips = Utils.findRequiredViewAsType(source, R.id.tv_express_tips, "field 'tv_express_tips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpressQueryListActivity target = this.target;
        // A second call to unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.vsEmpty = null;
        target.smartRefresh = null;
        target.rvQueryTag = null;
        target.commonBack = null;
        target.ietCode = null;
        target.tvQuery = null;
        target.tv_express_tips = null;

        // Detaches the click listeners so the views no longer call into the activity.
        view7f080104.setOnClickListener(null);
        view7f080104 = null;
        view7f0803ce.setOnClickListener(null);
        view7f0803ce = null;
    }
}
