/*
 * A loading dialog that blocks the screen and can show one optional message line. setContent or
 * show(String) only stores the message. show() applies it, showing the text when it is non-null
 * and hiding the line otherwise. Back and outside taps do not cancel it, so callers must dismiss
 * it.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.drasavia.pro.scanner_phone.R;

public class LoadingDialog extends Dialog {

    @BindView(R.id.tv_progress_content)
    TextView tv_progress_content;
    private String content;

    public LoadingDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_loading);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Returns this for chaining; nothing on screen changes until show() runs.
     */
    public LoadingDialog setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public void show() {
        if (content != null) {
            tv_progress_content.setText(content);
            tv_progress_content.setVisibility(View.VISIBLE);
        } else {
            tv_progress_content.setVisibility(View.GONE);
        }
        super.show();
    }

    public void show(String content) {
        this.content = content;
        show();
    }
}
