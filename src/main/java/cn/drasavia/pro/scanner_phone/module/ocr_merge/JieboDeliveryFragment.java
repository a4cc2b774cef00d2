/*
 * Sets up a pickup-code and capture screen hosted by JieboDeliveryActivity, and reads and writes
 * its state through that activity. initUi picks the title and which optional block to show from
 * activity.accessType. clickSetNum lets the user choose the starting pickup code, either through
 * SetPickUpCodeModeActivity or through an inline numeric dialog. clickCamera then launches the
 * capture or recognition screen for the current mode. Entered codes are passed to
 * activity.requestBoxNum, and shown codes are saved under "key_last_pick_up_cdoe". init must run
 * before any click handler, because every handler dereferences activity.
 */
package cn.drasavia.pro.scanner_phone.module.ocr_merge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseFragment;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.enums.PayType;
import cn.drasavia.pro.scanner_phone.module.CameraActivity;
import cn.drasavia.pro.scanner_phone.module.common.SetPickUpCodeModeActivity;
import cn.drasavia.pro.scanner_phone.module.ocr_didui_merge.DiduiBatchMergeLocalOcrActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.InputDialog;

public class JieboDeliveryFragment extends BaseFragment {

    @BindView(R.id.linear_huojia)
    LinearLayout linear_huojia;
    @BindView(R.id.tv_huojia_name)
    TextView tvHuojiaName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.bt_set_num)
    CommonButton bt_set_num;
    @BindView(R.id.tv_jiebo_tips)
    TextView tv_jiebo_tips;
    @BindView(R.id.rb_pay)
    RadioButton rb_pay;
    @BindView(R.id.rb_unpay)
    RadioButton rb_unpay;
    @BindView(R.id.bt_confirm_img)
    ImageButton btConfirmImg;


    @BindView(R.id.tv_shlef_name)
    TextView tvShlefName;
    /**
     * Kept so hideInputPkgNumDialog and onDestroy can dismiss the dialog that is open; a new
     * instance replaces it on each non-didui clickSetNum.
     */
    private InputDialog inputPkgNumDialog;
    /**
     * Host cast in init; accessType, the beans, isManualSetPickUpCode and requestBoxNum are all
     * reached through it.
     */
    private JieboDeliveryActivity activity;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_jiebo_delivery;
    }

    @Override
    protected void init() {
        // Throws ClassCastException if the fragment is hosted by any other activity; pay is then
        // preselected, so clickCamera sends PayType.PAY unless the user switches.
        activity = (JieboDeliveryActivity) mActivity;
        initUi();
        rb_pay.setChecked(true);
    }

    private void initUi() {
        Log.d("wjb", "activity.accessType:" + activity.accessType);
        // Only the four listed groups of access types change a title or a view here; any other
        // type leaves the screen as the layout defines it.
        switch (activity.accessType) {
            case OCR_JIEBO:
                ((JieboDeliveryActivity) activity).commonTitle.setText("OCR接驳");
                tv_jiebo_tips.setVisibility(View.VISIBLE);
                break;
            case HUOJIA_MERGE:
                ((JieboDeliveryActivity) activity).commonTitle.setText("货架三合一");
                linear_huojia.setVisibility(View.VISIBLE);
                // Assumes huojiaBean and its shelf_info are non-null whenever this mode is used.
                tvHuojiaName.setText(activity.huojiaBean.shelf_info.name);
                break;
            case DIDUI_MERGE_CLOUD:
            case DIDUI_MERGE_LOCAL:
                ((JieboDeliveryActivity) activity).commonTitle.setText("地堆三合一");
                llDiduiDeliveryMergeContent.setVisibility(View.VISIBLE);
                civDiduiName.setLeftText(getString(R.string.ocr_batch_format3, activity.diduiBean.name));
                break;
            case HUOJIA_MERGE_NEW:
                ((JieboDeliveryActivity) activity).commonTitle.setText("货架三合一(新)");
                tvShlefName.setVisibility(View.VISIBLE);
                // A missing shelf bean shows an empty name rather than failing.
                tvShlefName.setText(activity.mNewShelfInfoBean == null? "" : activity.mNewShelfInfoBean.name);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the camera launches in clickCamera; on success the box number
        // is requested again from the code currently shown in tvNum.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            activity.requestBoxNum(tvNum.getText().toString());
        } else if (requestCode == 205 && resultCode == 204 && data != null) { //设置取件码resultCode
            String codeStr = data.getStringExtra("codeStr");
            // An empty code is ignored entirely: nothing is saved, the manual flag is not set and
            // no request is made.
            if (!TextUtils.isEmpty(codeStr)) {
                SPUtil.putString("key_last_pick_up_cdoe", codeStr);
                // Marks the code as user-chosen; clickCamera sets the flag back to false for the
                // two didui camera modes.
                activity.isManualSetPickUpCode = true;
                activity.requestBoxNum(codeStr);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Closes any open dialog before the fragment goes, then releases the shared alarm-sound
        // instance.
        hideInputPkgNumDialog();
        AlarmSoundUtil.getInstance().release();
        super.onDestroy();
    }

    @OnClick({R.id.bt_set_num, R.id.bt_set_num_didui})
    public void clickSetNum() {
        // Didui modes pick the code on a separate screen. DIDUI_DELIVERY_MERGE sends the tvNum
        // text and the other two send tvNumDidui, mirroring where setNum writes.
        if (activity.accessType == AccessType.DIDUI_MERGE_CLOUD || activity.accessType == AccessType.DIDUI_DELIVERY_MERGE
                || activity.accessType == AccessType.DIDUI_MERGE_LOCAL) {
            String pickUpcode = (activity.accessType == AccessType.DIDUI_DELIVERY_MERGE ? tvNum : tvNumDidui).getText().toString();
            Bundle mBundle = new Bundle();
            mBundle.putString("pickUpcode", pickUpcode);
            IntentUtil.getInstance().startActivityResult(activity, this, SetPickUpCodeModeActivity.class, mBundle, 205);
        } else {
            // Other modes edit the code inline: digits only, at most three characters, prefilled
            // with the current tvNum text.
            inputPkgNumDialog = new InputDialog(activity)
                    .setDialogTitle(getString(R.string.please_input_start_pickup_code))
                    .setContent(tvNum.getText().toString())
                    .setDialogInputType(InputType.TYPE_CLASS_NUMBER)   //设置key监听类型
                    .setDialogInputLength(3)  //设置输入长度
                    .setRightBtnClick(view -> {
                        // The dialog stays open on bad input. Empty shows the first tip; "000"
                        // parses to 0 and shows the second; "007" passes, and its original string,
                        // leading zeros included, goes to requestBoxNum.
                        if (TextUtils.isEmpty(inputPkgNumDialog.getContent())) {
                            JlbApp.mApp.toast(getString(R.string.pickup_code_error_tips1));
                            return;
                        }
                        // Three characters at most, so Long.parseLong cannot overflow here.
                        if (Long.parseLong(inputPkgNumDialog.getContent()) < 1) {
                            JlbApp.mApp.toast(getString(R.string.pickup_code_error_tips2));
                            return;
                        }
                        activity.requestBoxNum(inputPkgNumDialog.getContent());
                        hideInputPkgNumDialog();
                    });
            inputPkgNumDialog.show();
        }

    }


    @OnClick({R.id.bt_confirm_img})
    public void clickCamera() {
        Bundle bundle = new Bundle();
        // Every branch starts from these two extras; pay type follows the radio button.
        bundle.putSerializable("access_type", activity.accessType);
        bundle.putSerializable("pay_type", rb_pay.isChecked() ? PayType.PAY : PayType.UNPAY); //设置是否收费 （实际接驳类型）
        if (activity.accessType == AccessType.HUOJIA_MERGE_NEW) { //货架三合一(新)
            // New-shelf mode also passes the current code and the shelf bean.
            bundle.putString("pkg_num", tvNum.getText().toString());
            bundle.putParcelable("newShelfInfoBean", activity.mNewShelfInfoBean);
            IntentUtil.getInstance().startActivityResult(activity, CameraActivity.class, bundle, 100);
        } else if (activity.accessType == AccessType.OCR_JIEBO) {
            IntentUtil.getInstance().startActivityResult(activity, CameraActivity.class, bundle, 100);
        } else if (activity.accessType == AccessType.DIDUI_MERGE_CLOUD) {
            // Starting capture clears any manual pickup-code flag; request code 190 and the didui
            // code field are used instead of 100 and tvNum.
            activity.isManualSetPickUpCode = false;
            bundle.putInt("index", 1);
            bundle.putString("pkg_num", tvNumDidui.getText().toString());
            bundle.putParcelable("diduibean", activity.diduiBean);
            IntentUtil.getInstance().startActivityResult(activity, CameraActivity.class, bundle, 190);
        } else if (activity.accessType == AccessType.DIDUI_MERGE_LOCAL) {
            activity.isManualSetPickUpCode = false;
            bundle.putSerializable("access_type", activity.accessType);
            bundle.putString("pkg_num", tvNumDidui.getText().toString());
            bundle.putParcelable("diduibean", activity.diduiBean);
            // Local mode goes to an on-device recognition screen rather than CameraActivity.
            IntentUtil.getInstance().startActivityResult(activity, DiduiBatchMergeLocalOcrActivity.class, bundle, 190); //使用本地识别地堆打包
        } else {
            // Remaining modes first ask the server to check the courier company and batch ids. On
            // success only HUOJIA_MERGE opens the camera, through startActivity, so no result
            // comes back under request code 100.
            RetrofitUtils.getApiUrl()
                    .checkExpressAndPici(String.valueOf(activity.courierCompanyBean.id), String.valueOf(activity.piciBean.id))
                    .compose(CommonSchedulers.io2Main(this))
                    .subscribe(new MyObserver<Object>(mActivity) {
                        @Override
                        protected void onSuccess(Object bean) {
                            Intent intent = new Intent(activity, CameraActivity.class);
                            intent.putExtra("kuaidigongsi", activity.courierCompanyBean);
                            intent.putExtra("pici", activity.piciBean);
                            intent.putExtra("pay_type", rb_pay.isChecked() ? PayType.PAY : PayType.UNPAY);
                            if (activity.accessType == AccessType.HUOJIA_MERGE) {
                                intent.putExtra("access_type", AccessType.HUOJIA_MERGE);
                                intent.putExtra("huojiabean", activity.huojiaBean);
                                intent.putExtra("index", 1);
                                intent.putExtra("pkg_num", tvNum.getText().toString());
                                startActivity(intent);
                            }
                        }
                    });

        }
    }

    /**
     * Dismisses and drops the dialog only while it is showing; a dialog that is already hidden
     * keeps its reference.
     */
    private void hideInputPkgNumDialog() {
        if (inputPkgNumDialog != null && inputPkgNumDialog.isShowing()) {
            inputPkgNumDialog.dismiss();
            inputPkgNumDialog = null;
        }
    }

    /**
     * Saves under the same key as the picker result in onActivityResult. Cloud and local didui
     * write tvNumDidui, and every other mode, DIDUI_DELIVERY_MERGE included, writes tvNum.
     */
    public void setNum(String num) {
        SPUtil.putString("key_last_pick_up_cdoe", num);
        if (activity.accessType == AccessType.DIDUI_MERGE_CLOUD || activity.accessType == AccessType.DIDUI_MERGE_LOCAL) {
            tvNumDidui.setText(num);
        } else {
            tvNum.setText(num);
        }
    }

    /**
     * The didui name, code and button live inside llDiduiDeliveryMergeContent, which initUi shows
     * only for the two didui merge modes.
     */
    @BindView(R.id.civ_didui_name)
    CommonItemView civDiduiName;
    @BindView(R.id.tv_num_didui)
    TextView tvNumDidui;
    @BindView(R.id.bt_set_num_didui)
    CommonButton btSetNumDidui;
    @BindView(R.id.ll_didui_delivery_merge_content)
    LinearLayout llDiduiDeliveryMergeContent;
}
