/*
 * Shows a full-width, non-cancelable update prompt with a header image, title, version, message
 * and two buttons bound from dialog_update. After construction, a posted task sizes the header
 * image to the screen width minus 40 dp per side at a 520:285 ratio and offsets the title
 * proportionally inside it. show forces centred, full-width, wrap-height window attributes before
 * displaying. Chained setters fill in the texts and set button visibility and listeners.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;

public class UpdateDialog extends Dialog {

    private Window window;

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.bt_cancel)
    CommonButton bt_cancel;
    @BindView(R.id.bt_ok)
    CommonButton bt_ok;

    public UpdateDialog(@NonNull Context context) {
        super(context, R.style.SelfActivity);
        setContentView(R.layout.dialog_update);
        ButterKnife.bind(this);
        window = getWindow();

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Runs on a later turn of the app handler's queue, not inside the constructor, and needs
        // iv_bg to already have layout params from the inflated layout.
        JlbApp.mApp.mHandler.post(() -> {
                ViewGroup.LayoutParams params = iv_bg.getLayoutParams();
                // If dp2px gives 120 for 40 dp on a 1080 px screen, the width is 1080 - 240 = 840,
                // and integer division makes the height 840*285/520 = 460.
                params.width = DeviceInfoUtil.getInstance().getScreenWidth(context) - DeviceInfoUtil.getInstance().dp2px(context,40) * 2;
                params.height = params.width * 285 / 520;
                iv_bg.setLayoutParams(params);
                RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams)tv_title.getLayoutParams();
                // Scales 30 px margins of a 520x285 reference image to the real size; for 840x460,
                // both margins come out as 48 px.
                rParams.setMargins(params.width * 30/520, params.height * 30/285, 0, 0);
                tv_title.setLayoutParams(rParams);
        });
    }

    @Override
    public void show() {
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            //此处可以设置dialog显示的位置
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT ;
            //设置为自适应
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Clears the decor view's default padding so the MATCH_PARENT width reaches the screen
            // edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(layoutParams);
        }
        super.show();
    }

    @OnClick({R.id.bt_ok, R.id.bt_cancel})
    public void onClick() {
        // Dismisses on either button only until a setter replaces that button's listener.
        dismiss();
    }

    public UpdateDialog setDialogTitle(String title){
        tv_title.setText(title);
        return this;
    }

    public UpdateDialog setVersion(String title){
        tv_version.setText(title);
        return this;
    }

    public UpdateDialog setDialogMessage(String message){
        tv_message.setText(message);
        return this;
    }

    public UpdateDialog setLeftVisiable(boolean visiable){
        bt_cancel.setVisibility(visiable ? View.VISIBLE : View.GONE);
        return this;
    }

    public UpdateDialog setRightVisiable(boolean visiable){
        bt_ok.setVisibility(visiable ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Replaces the ButterKnife listener bound to onClick, so the cancel button stops dismissing
     * the dialog unless the new listener does so.
     */
    public UpdateDialog setLeftBtnClick(View.OnClickListener click){
        bt_cancel.setOnClickListener(click);
        return this;
    }

    public UpdateDialog setRightBtnClick(View.OnClickListener click){
        bt_ok.setOnClickListener(click);
        return this;
    }
}
