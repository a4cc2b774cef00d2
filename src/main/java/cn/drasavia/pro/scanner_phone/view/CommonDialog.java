/*
 * Shows a two-button message dialog from a fixed layout whose views ButterKnife binds in the
 * constructor, so every setter can be called right after construction. The setters return the
 * dialog for chaining. The dialog cannot be closed by the back key or by an outside touch, so it
 * closes through the buttons, which dismiss it by default, or through a direct dismiss call.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;

public class CommonDialog extends Dialog {

    @BindView(R.id.dialog_title)
    TextView dialog_title;
    @BindView(R.id.dialog_message)
    TextView dialog_message;
    @BindView(R.id.dialog_cancel)
    CommonButton dialog_cancel;
    @BindView(R.id.dialog_ok)
    CommonButton dialog_ok;
    @BindView(R.id.view_middle)
    View viewMiddle;

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_common);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // content just set.
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.shape_dialog_bg);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public CommonDialog setDialogTitle(String tiltle) {
        // An empty or null title hides the title view and a non-empty one shows it again.
        if (TextUtils.isEmpty(tiltle)) {
            dialog_title.setVisibility(View.GONE);
        } else {
            dialog_title.setVisibility(View.VISIBLE);
        }
        dialog_title.setText(tiltle);
        return this;
    }

    public CommonDialog setDialogMessage(String message) {
        dialog_message.setText(message);
        return this;
    }

    public CommonDialog setMessageTextCol(int col) {
        dialog_message.setTextColor(col);
        return this;
    }

    public CommonDialog setMessageGravity(int message) {
        dialog_message.setGravity(message);
        return this;
    }

    public CommonDialog setLeftText(String content) {
        dialog_cancel.setText(content);
        return this;
    }

    public CommonDialog setLeftTextCol(int col) {
        dialog_cancel.setTextColor(col);
        return this;
    }

    public CommonDialog setRightText(String content) {
        dialog_ok.setText(content);
        return this;
    }

    public CommonDialog setRightTextCol(int col) {
        dialog_ok.setTextColor(col);
        return this;
    }

    /**
     * ButterKnife attaches onClick by calling setOnClickListener, so a listener set here replaces
     * it, and the button no longer dismisses the dialog unless the new listener does.
     */
    public CommonDialog setLeftBtnClick(View.OnClickListener listener) {
        dialog_cancel.setOnClickListener(listener);
        return this;
    }

    public CommonDialog setRightBtnClick(View.OnClickListener listener) {
        dialog_ok.setOnClickListener(listener);
        return this;
    }

    public CommonDialog setLeftVisiable(boolean isVisiable) {
        // viewMiddle is shared with setRightVisiable, so whichever of the two runs last decides
        // whether the divider shows.
        viewMiddle.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        dialog_cancel.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonDialog setRightVisiable(boolean isVisiable) {
        viewMiddle.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        dialog_ok.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Bound to both buttons at construction, so by default either tap closes the dialog.
     */
    @OnClick({R.id.dialog_ok, R.id.dialog_cancel})
    public void onClick(View view) {
        dismiss();
    }
}
