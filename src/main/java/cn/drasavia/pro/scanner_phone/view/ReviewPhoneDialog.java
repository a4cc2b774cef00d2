/*
 * A confirm-style dialog with a title, a message, an optional image and two buttons, set up
 * through chained setters that each return this. The views are bound in the constructor, before
 * any setter can run. The dialog closes only through its buttons, whose bound click handler
 * dismisses it, and both buttons share one divider, viewMiddle.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;

public class ReviewPhoneDialog extends Dialog {
    @BindView(R.id.dialog_title)
    TextView dialog_title;
    @BindView(R.id.dialog_message)
    TextView dialog_message;
    @BindView(R.id.dialog_cancel)
    CommonButton dialog_cancel;
    @BindView(R.id.dialog_ok)
    CommonButton dialog_ok;
    @BindView(R.id.dialog_message_img)
    ImageView dialogMessageImg;

    @BindView(R.id.view_middle)
    View viewMiddle;

    public ReviewPhoneDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_review_phone);
        ButterKnife.bind(this);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.shape_dialog_bg);
        }

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public ReviewPhoneDialog setDialogTitle(String title) {
        dialog_title.setText(title);

        return this;
    }

    public ReviewPhoneDialog setDialogTitleColor(int color) {
        dialog_title.setTextColor(color);

        return this;
    }

    public ReviewPhoneDialog setMessageImageVisibility(boolean vis) {
        dialogMessageImg.setVisibility(vis ? View.VISIBLE : View.GONE);

        return this;
    }

    public ReviewPhoneDialog setDialogMessage(String message) {
        dialog_message.setText(message);

        return this;
    }

    public ReviewPhoneDialog setLeftText(String text) {
        dialog_cancel.setText(text);

        return this;
    }

    public ReviewPhoneDialog setRightText(String text) {
        dialog_ok.setText(text);

        return this;
    }

    public ReviewPhoneDialog setRightTextSize(float text) {
        dialog_ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, text);

        return this;
    }

    public ReviewPhoneDialog setLeftTextSize(float text) {
        dialog_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, text);

        return this;
    }

    /**
     * On a standard View a second setOnClickListener replaces the first. A listener set here
     * therefore takes the place of the bound dismissing handler, and must dismiss the dialog
     * itself if that is wanted.
     */
    public ReviewPhoneDialog setLeftBtnClick(View.OnClickListener onClickListener) {
        dialog_cancel.setOnClickListener(onClickListener);

        return this;
    }

    /**
     * The same replacement applies to the right button and its dismissing handler.
     */
    public ReviewPhoneDialog setRightBtnClick(View.OnClickListener onClickListener) {
        dialog_ok.setOnClickListener(onClickListener);

        return this;
    }

    public ReviewPhoneDialog setTitleVisiable(boolean visiable) {
        dialog_title.setVisibility(visiable ? View.VISIBLE : View.GONE);

        return this;
    }

    public ReviewPhoneDialog setMessageVisiable(boolean visiable) {

        dialog_message.setVisibility(visiable ? View.VISIBLE : View.GONE);

        return this;
    }

    /**
     * viewMiddle is shared with setRightVisiable, so the divider follows whichever of the two was
     * called last: setLeftVisiable(false) then setRightVisiable(true) shows it again.
     */
    public ReviewPhoneDialog setLeftVisiable(boolean visiable) {
        viewMiddle.setVisibility(visiable ? View.VISIBLE : View.GONE);

        dialog_cancel.setVisibility(visiable ? View.VISIBLE : View.GONE);

        return this;
    }

    public ReviewPhoneDialog setRightVisiable(boolean visiable) {
        viewMiddle.setVisibility(visiable ? View.VISIBLE : View.GONE);

        dialog_ok.setVisibility(visiable ? View.VISIBLE : View.GONE);

        return this;
    }

    /**
     * Bound to both buttons, this only dismisses the dialog, and runs only while a button still
     * carries the binding's listener.
     */
    @OnClick({R.id.dialog_cancel, R.id.dialog_ok})
    public void onClick(View view) {
        dismiss();
    }
}
