/*
 * Shows a SoundView in a dialog and ties it to the dialog's visibility: show() starts the view
 * before the window appears, and the dialog's own dismiss listener stops it.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.drasavia.pro.scanner_phone.R;

public class SoundDialog extends Dialog implements DialogInterface.OnDismissListener {

    @BindView(R.id.sound_view)
    SoundView soundView;

    public SoundDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_sound);
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null)
            window.setBackgroundDrawableResource(R.drawable.shape_dialog_bg);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // The dialog registers itself here, so a later outside call to setOnDismissListener would
        // replace it and stop() would no longer run.
        setOnDismissListener(this);
    }

    @Override
    public void show() {
        soundView.start();
        super.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        soundView.stop();
    }

    /**
     * Passes the level straight to the view; no range check is done here.
     */
    public void volumeChange(int voice) {
        soundView.setVoice(voice);
    }
}
