/*
 * Two-button dialog with the CustomDialog style and dialog_cell_size layout. Chained setters
 * change each button's text, visibility and click handler, and by default either button only
 * dismisses the dialog. The back key or a touch outside also closes it.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;

public class CellSizeDialog extends Dialog {

    @BindView(R.id.dialog_cancel)
    CommonButton dialog_cancel;
    @BindView(R.id.dialog_ok)
    CommonButton dialog_ok;

    public CellSizeDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.setContentView(R.layout.dialog_cell_size);
        // Binding must follow setContentView, since the annotated views are looked up in the
        // content just set.
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.shape_dialog_bg);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public CellSizeDialog setLeftText(String content) {
        dialog_cancel.setText(content);
        return this;
    }

    public CellSizeDialog setRightText(String content) {
        dialog_ok.setText(content);
        return this;
    }

    /**
     * A view holds one click listener, so this replaces the one ButterKnife bound to onClick; the
     * button then runs only the given listener and no longer dismisses by itself.
     */
    public CellSizeDialog setLeftBtnClick(View.OnClickListener listenr) {
        dialog_cancel.setOnClickListener(listenr);
        return this;
    }

    public CellSizeDialog setRightBtnClick(View.OnClickListener listenr) {
        dialog_ok.setOnClickListener(listenr);
        return this;
    }

    public CellSizeDialog setLeftVisiable(boolean visiable) {
        // GONE also frees the button's space in the layout, unlike INVISIBLE.
        dialog_cancel.setVisibility(visiable ? View.VISIBLE : View.GONE);
        return this;
    }

    public CellSizeDialog setRightVisiable(boolean visiable) {
        dialog_ok.setVisibility(visiable ? View.VISIBLE : View.GONE);
        return this;
    }

    @OnClick({R.id.dialog_cancel, R.id.dialog_ok})
    public void onClick(View view) {
        this.dismiss();
    }
}
