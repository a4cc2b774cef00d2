/*
 * Shows one merged cabinet delivery order for the courier to confirm or cancel, using only values
 * passed in as intent extras. Confirming runs through requestPreRechargeCheckAccount, which checks
 * the courier company's prepaid account and then calls closeBoxAndDelivery to send single_confirm;
 * on success it either reopens the camera for the next parcel or returns result 166. The back key,
 * the title-bar back and bt_cancel all open the same dialog, and its left button sends
 * single_cancel and finishes. order_id, phone_source and the beans read in initUi are the state
 * both network paths share.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_merge;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.CabSingleMergeDeliveryBean;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.CameraActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.ReviewPhoneDialog;

public class CabinetMergeDeliverActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        setTitle(R.string.define_deliver);
        initUi();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_merge_deliver;
    }

    /**
     * These views are filled by CabinetMergeDeliverActivity_ViewBinding from the ids named here.
     */
    @BindView(R.id.tv_cab_address)
    TextView tvCabAddress;
    @BindView(R.id.tv_cab_code)
    TextView tvCabCode;
    @BindView(R.id.civ_box_code)
    CommonItemView civBoxCode;
    @BindView(R.id.civ_express_company)
    CommonItemView civExpressCompany;
    @BindView(R.id.civ_express_code)
    CommonItemView civExpressCode;
    @BindView(R.id.civ_phone)
    CommonItemView civPhone;

    @SuppressLint("SetTextI18n")
    private void initUi() {
        // The title-bar back button also leads to the cancel dialog, so leaving by it asks whether
        // to cancel the order.
        commonBack.setOnClickListener(v->showReviewPhoneDialog());
        // The extra keys must match those the caller put in; openCarmera reuses the same keys when
        // starting CameraActivity.
        cabinetBean = getIntent().getParcelableExtra("cabinetBean");
        accessType = (AccessType) getIntent().getSerializableExtra("access_type");
        courierCompanyBean = getIntent().getParcelableExtra("kuaidigongsi");
        piciBean = getIntent().getParcelableExtra("pici");
        cab_code = getIntent().getStringExtra("cab_code");
        phone_source = getIntent().getStringExtra("phone_source");
        mergeDeliveryBean = getIntent().getParcelableExtra("mergeDeliveryBean");
        is_manual_input = getIntent().getBooleanExtra("is_manual_input",false);
        // order_id is the bean's order id turned into a string, for example 12345 becomes "12345",
        // and both single_confirm and single_cancel send it.
        order_id = mergeDeliveryBean.order_id+"";
        // Without cabinet data the screen cannot be shown, so a toast is displayed and the
        // activity closes.
        if (cabinetBean == null) {
            JlbApp.mApp.toast(getString(R.string.cabinet_info_null));
            finish();
            return;
        }
        // Appending "" renders a null value as the text "null" instead of throwing.
        civExpressCompany.setRightText(courierCompanyBean.name+"");
        tvCabAddress.setText(cabinetBean.addr+"");
        tvCabCode.setText(String.format(getString(R.string.cabinet_code_format),cab_code));
        civExpressCode.setRightText(mergeDeliveryBean.exp_code+"");
        civPhone.setRightText(mergeDeliveryBean.consignee_phone+"");
        civBoxCode.setRightText(mergeDeliveryBean.desc+"");
        // The phone row is hidden when consignee_phone is null or empty.
        civPhone.setVisibility(TextUtils.isEmpty(mergeDeliveryBean.consignee_phone)?View.GONE:View.VISIBLE);
    }

    public CabinetInfoBean cabinetBean;
    public AccessType accessType;
    public String cab_name;
    public CourierCompanyBean courierCompanyBean;
    public PiciInfoBean piciBean;
    public String cab_code;
    private String phone_source;
    private boolean is_manual_input;
    CabSingleMergeDeliveryBean mergeDeliveryBean;
    private String order_id;

    @Override
    @SuppressLint("ObsoleteSdkInt")
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This acts only when the activity is brought forward with FLAG_ACTIVITY_REORDER_TO_FRONT;
        // on API 19 and later, when it is not the task root, the whole task is moved to the front
        // without counting as a user action.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            if (Build.VERSION.SDK_INT >= 19 && !isTaskRoot()) {
                ActivityManager tasksManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                tasksManager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
            }
        }
    }

    private void closeBoxAndDelivery() {
        // The confirm call sends the order id together with phone_source; only the success branch
        // is handled here.
        RetrofitUtils.getApiUrl().single_confirm(order_id,phone_source)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.cab_deliver_success));
                        AlarmSoundUtil.getInstance().play(101);
                        // After a manually entered parcel the flow returns to the camera for the
                        // next one; otherwise the caller receives result code 166 and this screen
                        // closes.
                        if (is_manual_input){
                            openCarmera();
                        }else {
                            setResult(166);
                            finish();
                        }
                    }
                });
    }

    @OnClick(R.id.bt_close_box)
    public void requestPreRechargeCheckAccount() {
        // No request is sent without a courier company, because its id is needed for the account
        // check.
        if (courierCompanyBean == null) {
            JlbApp.mApp.toast(getString(R.string.express_company_data_null));
            return;
        }
        RetrofitUtils.getApiUrl().preRechargeCheckAccount(courierCompanyBean.id)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<PreRechargeCheckAccountBean>(this) {
                    @Override
                    protected void onSuccess(PreRechargeCheckAccountBean bean) {
                        if (bean == null) {
                            JlbApp.mApp.toast(getString(R.string.preRecharge_data_null));
                            return;
                        }
                        // Three outcomes: tiresias false confirms right away; tiresias true with
                        // balance true confirms; tiresias true with balance false shows a toast
                        // naming the company, and nothing is confirmed.
                        if (bean.tiresias) {
                            if (bean.balance) {
                                closeBoxAndDelivery();
                            } else {
                                JlbApp.mApp.toast(getString(R.string.preRecharge_data_error_format, courierCompanyBean.name));
                            }
                        } else {
                            closeBoxAndDelivery();
                        }
                    }
                });
    }

    public void openCarmera() {
        Intent mIntent = new Intent();
        // With FLAG_ACTIVITY_CLEAR_TOP, if CameraActivity is already in the back stack, the
        // activities above it, including this one, are finished and it is brought to the top.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.setClass(CabinetMergeDeliverActivity.this, CameraActivity.class);
        mIntent.putExtra("cabinetBean", cabinetBean);//柜子信息
        mIntent.putExtra("cab_code", getIntent().getStringExtra("cab_code"));
        // The access type is always GUITI_DELIVERY_MERGE, whatever accessType this screen
        // received.
        mIntent.putExtra("access_type", AccessType.GUITI_DELIVERY_MERGE);
        mIntent.putExtra("kuaidigongsi", courierCompanyBean);//快递公司
        mIntent.putExtra("pici", piciBean);
        // The camera screen is started for a result with request code 163.
        startActivityForResult(mIntent,163);
    }


    @OnClick(R.id.bt_cancel)
    public void cancelDelivery(){
        showReviewPhoneDialog();
    }

    /**
     * This is reached only from the dialog's left button; on success the order is cancelled and
     * the screen closes.
     */
    private void requestCancelDelivery() {
        RetrofitUtils.getApiUrl().single_cancel(order_id)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.cab_deliver_cancel_success));
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        showReviewPhoneDialog();
    }

    private ReviewPhoneDialog mReviewPhoneDialog;

    private void showReviewPhoneDialog() {
        // Each call builds a new dialog and replaces the reference held in mReviewPhoneDialog.
        mReviewPhoneDialog = new ReviewPhoneDialog(this)
                .setDialogTitle(getString(R.string.reminder))
                .setDialogMessage(getString(R.string.single_cancel_deliver_tips))
                .setDialogTitleColor(R.color.text_color_black)
                .setLeftText(getString(R.string.continue_cancel))
                .setRightText(getString(R.string.no_cancel))
                .setLeftBtnClick(v -> {
                    // The cancel request is sent and the dialog closes at once, without waiting
                    // for the server's reply.
                    requestCancelDelivery();
                    hideReviewPhoneDialog();
                })
                .setRightBtnClick(v -> {
                    hideReviewPhoneDialog();
                });
        mReviewPhoneDialog.show();
    }

    private void hideReviewPhoneDialog() {
        // If the dialog exists but is not showing, it returns early and the reference is kept.
        if (mReviewPhoneDialog == null || !mReviewPhoneDialog.isShowing()) {
            return;
        }
        mReviewPhoneDialog.dismiss();
        mReviewPhoneDialog = null;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away, and the shared sound player played
        // after a confirm is released.
        hideReviewPhoneDialog();
        AlarmSoundUtil.getInstance().release();
        super.onDestroy();

    }
}
