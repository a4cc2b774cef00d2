/*
 * A dialog that shows a percentage and cannot be cancelled. setProgress writes the number followed
 * by a percent sign, so 45 becomes "45%", with no clamping to 0–100.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.drasavia.pro.scanner_phone.R;

public class ProgressDialog extends Dialog {

    @BindView(R.id.tv_progress)
    TextView tvProgress;

    public ProgressDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_progress);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setProgress(int progress){
        tvProgress.setText(progress +"%");
    }
}
