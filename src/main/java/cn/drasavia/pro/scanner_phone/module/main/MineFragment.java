/*
 * Shows the personal page: a header with the title and the logged-in user's real name, two
 * switches backed by SPUtil keys, and entries that open the about page, system settings, the
 * express company template list, and the privacy policy or user agreement pages. The camera
 * vibration switch asks for confirmation through a CommonDialog before turning on, and onStop
 * turns the switch back off and dismisses the dialog if it is still showing. When an activity
 * started from here returns result code 171, the saved login data is cleared and the login screen
 * replaces the host activity.
 */
package cn.drasavia.pro.scanner_phone.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseFragment;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.module.AboutActivity;
import cn.drasavia.pro.scanner_phone.module.LoginActivity;
import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.module.PrivacyActivity;
import cn.drasavia.pro.scanner_phone.module.SystemSetActivity;
import cn.drasavia.pro.scanner_phone.module.print_set.ExpressCompanyTemplateSetListActivity;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;

import com.jaeger.library.StatusBarUtil;

public class MineFragment extends BaseFragment {
    /**
     * Host activity, set in init only when it is a MainUiActivity; init and the click handlers
     * pass it on, so they expect that host.
     */
    private MainUiActivity activity;
    @BindView(R.id.common_back)
    ImageView commonBack;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.common_right)
    TextView commonRight;
    @BindView(R.id.header_root)
    RelativeLayout headerRoot;
    @BindView(R.id.tv_uesr_name)
    TextView tvUesrName;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iiv_printer_template)
    ImgItemView iivPrinterTemplate;
    @BindView(R.id.iiv_cloud_printer_template)
    ImgItemView iivCloudPrinterTemplate;
    @BindView(R.id.iiv_softwave_version)
    ImgItemView iivSoftwaveVersion;
    @BindView(R.id.iiv_system_set)
    ImgItemView iivSystemSet;
    @BindView(R.id.sc_take_photo)
    SwitchCompat scTakePhoto;
    @BindView(R.id.sc_open_camera_stable_model)
    SwitchCompat scOpenCameraStableModel;
    /**
     * Confirmation dialog for turning on the vibration switch; it is non-null only from its
     * creation until hideCommonDialog dismisses it.
     */
    CommonDialog mCommonDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init() {
        if (mActivity instanceof MainUiActivity) {
            activity = (MainUiActivity) mActivity;
        }

        // Clears the header background to transparent, makes the status bar transparent through
        // StatusBarUtil and hides the back button.
        this.headerRoot.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.transparent));
        StatusBarUtil.setTransparentForImageView(this.activity, null);
        this.commonBack.setVisibility(View.GONE);
        this.commonTitle.setText(this.getString(R.string.mine_bt));
        // The saved user is read back from SPUtil; without one, the name view gets null and shows
        // empty text.
        LoginUserBean loginBean = (LoginUserBean) SPUtil.getBean("mLoginUserBean");
        this.tvUesrName.setText(loginBean != null ? loginBean.real_name : null);

        // The switch starts checked when key_close_camera_vibration is true, and the listener
        // keeps that key in step with the switch.
        boolean isCloseCameraVibration = SPUtil.getBoolean("key_close_camera_vibration");
        scTakePhoto.setChecked(isCloseCameraVibration);
        scTakePhoto.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only touches by the user act: the setChecked(false) calls from the dialog and from
            // onStop also fire this listener, but the switch is not pressed then, so they neither
            // reopen the dialog nor write the key.
            if (buttonView.isPressed()) {
                // The stored value, not isChecked, decides the path: false means this touch turns
                // the switch on and needs confirmation, true means it turns it off, which is
                // written at once.
                boolean isOpen = SPUtil.getBoolean("key_close_camera_vibration");
                if (!isOpen) {

                    // While the dialog is up the switch already shows checked but the key is still
                    // false; the left button unchecks the switch and the right button writes true.
                    mCommonDialog = new CommonDialog(MineFragment.this.getActivity()).setDialogMessage("开启后拍照时手机会震动，导致拍照模糊，确认开启吗？")
                            .setRightText(getString(R.string.define_bt)).setLeftBtnClick(v -> {
                                scTakePhoto.setChecked(false);
                                hideCommonDialog();
                            }).setRightBtnClick(v -> {
                                SPUtil.putBoolean("key_close_camera_vibration", true);
                                hideCommonDialog();
                            });
                    mCommonDialog.show();
                } else {
                    SPUtil.putBoolean("key_close_camera_vibration", false);
                }
            }

        });

        // The second switch defaults to off when the key was never saved.
        boolean isOpenCameraStableModel = SPUtil.getBoolean("key_open_camera_speed_model",false);
        scOpenCameraStableModel.setChecked(isOpenCameraStableModel);
        // This listener has no pressed check, so every change, whether from the user or from code,
        // is saved at once without confirmation.
        scOpenCameraStableModel.setOnCheckedChangeListener((buttonView, isChecked) -> SPUtil.putBoolean("key_open_camera_speed_model", isChecked));

        String templeteStr = SPUtil.getString("user_type_desc");
        if (TextUtils.isEmpty(templeteStr)) {
            return;
        }
    }

    @OnClick(R.id.iiv_softwave_version)
    public void softwaveVersionEvent() {
        IntentUtil.getInstance().startActivity(activity, AboutActivity.class);
    }

    @OnClick(R.id.iiv_system_set)
    public void systemSetEvent() {
        Bundle bundle = new Bundle();
        // The system settings page starts with request code 153; onActivityResult acts on the
        // result code only.
        IntentUtil.getInstance().startActivityResult(activity, this, SystemSetActivity.class, bundle, 153);
    }

    @OnClick(R.id.iiv_cloud_printer_template)
    public void openCloudPrinterTemplateEvent() {
        startActivity(new Intent(activity, ExpressCompanyTemplateSetListActivity.class));
    }

    @OnClick(R.id.iiv_privacy_policy)
    public void openPrivacyPolicyEvent() {
        Bundle bundle = new Bundle();
        // The privacy policy entry passes mode 2 and the user agreement entry below passes mode 1
        // to the same PrivacyActivity.
        bundle.putInt("mode", 2);
        IntentUtil.getInstance().startActivityResult(activity, this, PrivacyActivity.class, bundle, 153);
    }

    @OnClick(R.id.iiv_user_agreementy)
    public void openUserAgreementyEvent() {
        Bundle bundle = new Bundle();
        bundle.putInt("mode", 1);
        IntentUtil.getInstance().startActivityResult(activity, this, PrivacyActivity.class, bundle, 153);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so result 171 from any of the pages started with code
        // 153 logs out.
        if (resultCode == 171) {//退出
            // Saved login data is cleared by writing empty strings to both keys.
            SPUtil.putString("mLoginUserBean", "");
            SPUtil.putString("mLogisItem", "");
            IntentUtil.getInstance().startActivity(activity, LoginActivity.class);
            // Finishing the host takes it off the back stack, so pressing back on the login screen
            // does not return to it.
            activity.finish();
        }
    }


    @Override
    public void onStop() {
        // A dialog still showing here means the user never confirmed, so the switch goes back off;
        // the key is untouched because the listener ignores changes that are not presses.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            scTakePhoto.setChecked(false);
        }
        hideCommonDialog();
        super.onStop();
    }

    /**
     * Dismisses the dialog and drops the reference, so the next pressed toggle builds a new dialog
     * and a later onStop finds nothing to revert.
     */
    private void hideCommonDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
            mCommonDialog = null;
        }
    }
}
