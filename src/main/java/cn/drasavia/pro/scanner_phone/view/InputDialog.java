/*
 * Shows a modal text-input dialog with a title, an edit field and two CommonButtons. ButterKnife
 * binds the views after the content is set. Most setters return this so calls can be chained
 * before show(). By default both buttons just dismiss the dialog through onClick. setLeftBtnClick
 * and setRightBtnClick replace that behavior with the caller's listener.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.utils.EditTextUtil;

public class InputDialog extends Dialog {
    @BindView(R.id.dialog_et_content)
    EditText dialogEtContent;
    @BindView(R.id.dialog_cancel)
    CommonButton dialogCancel;
    @BindView(R.id.dialog_ok)
    CommonButton dialogOk;
    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    public InputDialog(Context context) {
        super(context,R.style.CustomDialog);
        setContentView(R.layout.dialog_input);
        // Binding must follow setContentView, since ButterKnife looks the annotated ids up in the
        // dialog's content.
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.shape_dialog_bg);
        }
        // With both outside-touch and back cancel off, the buttons are the only way to close the
        // dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    /**
     * Returns trimmed text, or an empty string if the field was never bound.
     */
    public String getContent() {
        if (dialogEtContent != null)
            return dialogEtContent.getText().toString().trim();
        return "";
    }

    public InputDialog setContent(String value){
        dialogEtContent.setText(value);
        // Places the cursor after the inserted text. The selection index equals value.length(), so
        // it stays in range.
        dialogEtContent.setSelection(value.length());
        return this;
    }

    public InputDialog setEtHint(String hint){
        dialogEtContent.setHint(hint);
        return this;
    }

    public InputDialog setDialogTitle(String value){
        dialogTitle.setText(value);
        return this;
    }

    public InputDialog setDialogInputAmount(boolean isInput){
        // True restricts the field through EditTextUtil.setRegion2 with bounds 0.01 and 99999.99.
        // False leaves the field unchanged.
        if (isInput){
            EditTextUtil.setRegion2(dialogEtContent,0.01,99999.99);
        }
        return this;
    }

    public InputDialog setDialogInputType(int type){
        dialogEtContent.setInputType(type);
        return this;
    }


    /**
     * The default listener for both buttons. Calling setOnClickListener on a button later replaces
     * it, so a custom listener must dismiss the dialog itself if needed.
     */
    @OnClick({R.id.dialog_cancel,R.id.dialog_ok})
    void onClick(View view){
        dismiss();
    }

    public InputDialog setLeftText(String value){
        dialogCancel.setText(value);
        return this;
    }

    public InputDialog setRightText(String value){
        dialogOk.setText(value);
        return this;
    }

    public InputDialog setLeftBtnClick(View.OnClickListener onClickListener){
        dialogCancel.setOnClickListener(onClickListener);
        return this;
    }

    public InputDialog setRightBtnClick(View.OnClickListener onClickListener){
        dialogOk.setOnClickListener(onClickListener);
        return this;
    }


    public InputDialog setLeftVisiable(boolean isLeftVisiable){
        dialogCancel.setVisibility(isLeftVisiable ? View.VISIBLE : View.GONE);
        return this;
    }

    public InputDialog setRightVisiable(boolean isRightVisiable){
        dialogOk.setVisibility(isRightVisiable ? View.VISIBLE : View.GONE);
        return this;
    }

    public InputDialog setDialogInputLength(int length){
        // setFilters replaces the field's whole filter array, so filters set earlier on this
        // EditText are dropped.
        InputFilter[] filters = {new  InputFilter.LengthFilter(length)};
        dialogEtContent.setFilters(filters);
        return this;
    }
}
