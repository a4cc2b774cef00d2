/*
 * Looks up each required view of CollectPayPopupWindowAcitivty under a root view, stores it in the
 * activity's fields, and routes clicks on bt_receivables and tv_back to receivablesEvent and
 * backEvent. unbind reverses all of this.
 */
package cn.drasavia.pro.scanner_phone.module.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

public class CollectPayPopupWindowAcitivty_ViewBinding implements Unbinder {
    private CollectPayPopupWindowAcitivty target;

    /**
     * Views carrying listeners are kept here so unbind can detach them. tv_back has no activity
     * field, so this is its only reference.
     */
    private View btReceivablesView;

    private View tvBackView;

    @UiThread
    public CollectPayPopupWindowAcitivty_ViewBinding(CollectPayPopupWindowAcitivty target) {
        // Uses the window's decor view as the search root, so every id must exist in the
        // activity's current content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectPayPopupWindowAcitivty_ViewBinding(final CollectPayPopupWindowAcitivty target, View source) {
        this.target = target;

        View view;
        // Every lookup is required: a missing id or wrong view type makes binding fail instead of
        // leaving the field null.
        target.rbWeixin = Utils.findRequiredViewAsType(source, R.id.rb_weixin, "field 'rbWeixin'", RadioButton.class);
        target.rbAli = Utils.findRequiredViewAsType(source, R.id.rb_ali, "field 'rbAli'", RadioButton.class);
        target.rgBx = Utils.findRequiredViewAsType(source, R.id.rg_bx, "field 'rgBx'", RadioGroup.class);
        target.llWebContent = Utils.findRequiredViewAsType(source, R.id.ll_web_content, "field 'llWebContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_receivables, "field 'btReceivables' and method 'receivablesEvent'");
        target.btReceivables = Utils.castView(view, R.id.bt_receivables, "field 'btReceivables'", CommonButton.class);
        btReceivablesView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap calls receivablesEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.receivablesEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'backEvent'");
        tvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backEvent();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectPayPopupWindowAcitivty target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rbWeixin = null;
        target.rbAli = null;
        target.rgBx = null;
        target.llWebContent = null;
        target.btReceivables = null;

        btReceivablesView.setOnClickListener(null);
        btReceivablesView = null;
        tvBackView.setOnClickListener(null);
        tvBackView = null;
    }
}
