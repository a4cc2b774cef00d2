/*
 * Binds the activity's views and click handlers by resource id, matching the fields and methods
 * marked with ButterKnife's @BindView and @OnClick. The constructor looks up the input, list,
 * count label and confirm button into the activity's fields. It then attaches click listeners that
 * call handle, scan and addPhone, and keeps the three clicked views so unbind can detach them.
 * unbind clears the fields and listeners and may run only once.
 */
package cn.drasavia.pro.scanner_phone.module.problem_handling_batch;

import android.view.View;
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

public class ExpressProblemHandlingBatchActivity_ViewBinding implements Unbinder {
    private ExpressProblemHandlingBatchActivity target;

    private View btDefineView;
    private View ivScanView;
    private View btAddPhoneView;

    @UiThread
    public ExpressProblemHandlingBatchActivity_ViewBinding(ExpressProblemHandlingBatchActivity target) {
        // Uses the window's decor view as the root, so every id is searched in the whole activity
        // layout; a required view that is not found makes the Utils lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpressProblemHandlingBatchActivity_ViewBinding(final ExpressProblemHandlingBatchActivity target, View source) {
        this.target = target;

        View view;
        target.et_exp_code = Utils.findRequiredViewAsType(source, R.id.et_exp_code, "field 'et_exp_code'", ImgEditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_all_num = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tv_all_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_define, "field 'btDefine' and method 'handle'");
        target.btDefine = Utils.castView(view, R.id.bt_define, "field 'btDefine'", CommonButton.class);
        btDefineView = view;
        // DebouncingOnClickListener drops a click that arrives too soon after one it has just
        // handled, so a double tap calls handle only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handle();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scan, "method 'scan'");
        ivScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.scan();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_add_phone, "method 'addPhone'");
        btAddPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.addPhone();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpressProblemHandlingBatchActivity target = this.target;
        // A second unbind finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_exp_code = null;
        target.mRecyclerView = null;
        target.tv_all_num = null;
        target.btDefine = null;

        // Each anonymous listener captures target, so detaching the listeners releases those
        // references to the activity.
        btDefineView.setOnClickListener(null);
        btDefineView = null;
        ivScanView.setOnClickListener(null);
        ivScanView = null;
        btAddPhoneView.setOnClickListener(null);
        btAddPhoneView = null;
    }
}
