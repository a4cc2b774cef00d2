/*
 * Binds the title, option item and two buttons of FailPickDialogAcitivty to its fields from a root
 * view, routes touches on ll_content to llContentEvent, and clears all of it on unbind.
 */
package cn.drasavia.pro.scanner_phone.module.common;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;

public class FailPickDialogAcitivty_ViewBinding implements Unbinder {
    private FailPickDialogAcitivty target;

    private View llContentView;

    @UiThread
    public FailPickDialogAcitivty_ViewBinding(FailPickDialogAcitivty target) {
        // Uses the window's decor view as root, so all ids must exist in the current content view.
        this(target, target.getWindow().getDecorView());
    }

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public FailPickDialogAcitivty_ViewBinding(final FailPickDialogAcitivty target, View source) {
        this.target = target;

        View view;
        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
        target.iivReturnReason = Utils.findRequiredViewAsType(source, R.id.iiv_return_reason, "field 'iivReturnReason'", ImgItemView.class);
        target.dialogCancel = Utils.findRequiredViewAsType(source, R.id.dialog_cancel, "field 'dialogCancel'", CommonButton.class);
        target.dialogOk = Utils.findRequiredViewAsType(source, R.id.dialog_ok, "field 'dialogOk'", CommonButton.class);
        view = Utils.findRequiredView(source, R.id.ll_content, "method 'llContentEvent'");
        llContentView = view;
        // Returning true consumes every event on ll_content, so llContentEvent runs on each event
        // of a gesture, from the first ACTION_DOWN, not just on a completed tap.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                target.llContentEvent();
                return true;
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FailPickDialogAcitivty target = this.target;
        // Rejects a second unbind once target has been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.dialogTitle = null;
        target.iivReturnReason = null;
        target.dialogCancel = null;
        target.dialogOk = null;

        // Removes the touch listener so the view no longer calls into the activity.
        llContentView.setOnTouchListener(null);
        llContentView = null;
    }
}
