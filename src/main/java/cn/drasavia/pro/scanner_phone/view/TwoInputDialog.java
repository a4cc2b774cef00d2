/*
 * Shows a non-cancelable dialog with a title, two text fields and two buttons bound from
 * dialog_two_input. Callers chain the setters, each of which returns the dialog, to fill in texts,
 * hints, labels and listeners. They then read the trimmed field values through getContent and
 * getSecondContent.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;

public class TwoInputDialog extends Dialog {

    @BindView(R.id.dialog_cancel)
    CommonButton dialogCancel;
    @BindView(R.id.dialog_et_content)
    EditText dialog_et_content;
    @BindView(R.id.dialog_et_content_second)
    EditText dialog_et_content_second;
    @BindView(R.id.dialog_ok)
    CommonButton dialogOk;
    @BindView(R.id.dialog_title)
    TextView dialogTitle;

    public TwoInputDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_two_input);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set; every setter relies on these fields being non-null.
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.shape_dialog_bg);
        }
        setCanceledOnTouchOutside(false);
        // Neither back nor a touch outside closes the dialog, so only a button or a caller's
        // dismiss call ends it.
        setCancelable(false);
    }

    public String getContent(){
        return dialog_et_content.getText().toString().trim();
    }

    public String getSecondContent(){
        return dialog_et_content_second.getText().toString().trim();
    }

    public TwoInputDialog setContent(String content){
        dialog_et_content.setText(content);
        // Moves the cursor after the new text; a null content fails here on length().
        dialog_et_content.setSelection(content.length());
        return this;
    }

    public TwoInputDialog setSecondContent(String content){
        dialog_et_content_second.setText(content);
        dialog_et_content_second.setSelection(content.length());
        return this;
    }

    /**
     * 设置 Edittext Hint
     * @param hint
     * @return
     */
    public TwoInputDialog setEtHint(String hint){
        dialog_et_content.setHint(hint);
        return this;
    }

    /**
     * 设置 Edittext Hint
     * @param hint
     * @return
     */
    public TwoInputDialog setSecondEtHint(String hint){
        dialog_et_content_second.setHint(hint);
        return this;
    }

    public TwoInputDialog setDialogTitle(String title){
        dialogTitle.setText(title);
        return this;
    }

    /**
     * Only the first field's input type changes; the second keeps whatever the layout gives it.
     */
    public TwoInputDialog setDialogInputType(int type){
        dialog_et_content.setInputType(type);
        return this;
    }

    public TwoInputDialog setLeftText (String text){
        dialogCancel.setText(text);
        return this;
    }

    public TwoInputDialog setRightText (String text){
        dialogOk.setText(text);
        return this;
    }

    public TwoInputDialog setLeftBtnClick(View.OnClickListener click) {
        // Setting a listener replaces the ButterKnife click listener bound to onClick on the same
        // view, so this button no longer dismisses the dialog unless the new listener does so.
        dialogCancel.setOnClickListener(click);
        return this;
    }

    public TwoInputDialog setRightBtnClick(View.OnClickListener click) {
        dialogOk.setOnClickListener(click);
        return this;
    }

    public TwoInputDialog setLeftVisiable(boolean visiable){
        dialogCancel.setVisibility(visiable ? View.VISIBLE : View.GONE);
        return this;
    }

    public TwoInputDialog setRightVisiable(boolean visiable){
        dialogOk.setVisibility(visiable ? View.VISIBLE : View.GONE);
        return this;
    }

    @OnClick({R.id.dialog_cancel, R.id.dialog_ok})
    void onClick(View v){
        dismiss();
    }
}
