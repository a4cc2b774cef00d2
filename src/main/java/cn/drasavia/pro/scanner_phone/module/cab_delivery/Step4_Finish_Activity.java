/*
 * Shows the summary of a cabinet delivery whose cell is already open, and lets the courier finish
 * it, cancel it or go back and choose another cell. onCreate reads the delivery data from the
 * starting intent's extras into fields that every handler reuses. Finishing runs a chain of
 * requests: order detail, then a delivery check, then completion, each started from the previous
 * success callback. Reselecting and completing both end in Reselection, which hands cab_code and
 * cab_info back to the caller with result code 124 or 125. A successful cancel request just closes
 * the screen.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.entity.CellOpenedResult;
import cn.drasavia.pro.scanner_phone.entity.ConnectionInfoBean;
import cn.drasavia.pro.scanner_phone.entity.NewOrderDetailBean;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;

import java.util.HashMap;
import java.util.Map;

public class Step4_Finish_Activity extends BaseActivity {
    @BindView(R.id.tv_exp_name)
    TextView tv_exp_name;
    @BindView(R.id.tv_cab_code)
    TextView tv_cab_code;
    @BindView(R.id.tv_cab_name)
    TextView tv_cab_name;
    @BindView(R.id.tv_cell_code)
    TextView tv_cell_code;
    @BindView(R.id.tv_exp_code)
    TextView tv_exp_code;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_pici)
    TextView tv_pici;

    /**
     * These values are set only in onCreate and are read by the button handlers and network
     * callbacks.
     */
    private CellOpenedResult cellOpenedResult;
    private ConnectionInfoBean connectionInfoBean;
    private String phone;
    private String exp_code;
    private String cab_code;
    private String cab_name;
    /**
     * Kept so onDestroy can dismiss a dialog still on screen; each click builds a new dialog and
     * overwrites the reference.
     */
    private CommonDialog cancelDialog;
    private CommonDialog reChooseCellDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_delivery_step4_finish;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        Intent intent = getIntent();
        cellOpenedResult = intent.getParcelableExtra("cell_opened_result");
        phone = intent.getStringExtra("phone");
        exp_code = intent.getStringExtra("exp_code");
        cab_code = intent.getStringExtra("cab_code");
        cab_name = intent.getStringExtra("cab_name");
        connectionInfoBean = intent.getParcelableExtra("connection_info_bean");

        // connectionInfoBean and cellOpenedResult are used here without a check, so the starting
        // intent has to carry both extras.
        tv_exp_name.setText(connectionInfoBean.express_name);
        tv_cab_code.setText(cab_code);
        tv_cab_name.setText(cab_name);
        tv_cell_code.setText(cellOpenedResult.desc);
        tv_exp_code.setText(exp_code);
        tv_phone.setText(phone);
        tv_pici.setText(StringUtil.format(connectionInfoBean.batch_date, connectionInfoBean.seq_no));
    }

    @Override
    protected void onDestroy() {
        // Dialogs still showing are dismissed before the activity goes away, which avoids Android
        // reporting a leaked window.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
            cancelDialog = null;
        }
        AlarmSoundUtil.getInstance().release();
        if(reChooseCellDialog != null && reChooseCellDialog.isShowing()){
            reChooseCellDialog.dismiss();
            reChooseCellDialog = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.bt_cancel)
    void bt_cancel() {
        cancelDialog = new CommonDialog(this)
                .setDialogMessage(getString(R.string.cancel_deliver_title))
                .setLeftText(getString(R.string.cancel_no))
                .setRightText(getString(R.string.cancel_deliver))
                .setRightBtnClick(v -> request_cancel());
        cancelDialog.show();
    }

    @OnClick(R.id.bt_rechoose_cell)
    void bt_rechoose_cell() {
        reChooseCellDialog = new CommonDialog(this)
                .setDialogMessage(getString(R.string.rechoose_cell_title))
                .setLeftText(getString(R.string.no_rechoose_info))
                .setRightText(getString(R.string.rechoose_info))
                .setRightBtnClick(v -> Reselection(0));
        reChooseCellDialog.show();
    }


    /**
     * Returns to the caller through setResult: type 0 gives result code 124 and any other value
     * gives 125, so Reselection(1) after a completed delivery yields 125. The intent is only
     * result data, so Step2_Activity is not started here. It carries cab_code and the cab_info
     * extra read from this activity's own starting intent.
     */
    void Reselection(int type) {
        Intent intent = getIntent();
        CabinetInfoBean mCabinetInfoBean = intent.getParcelableExtra("cab_info");
        Intent intent1 = new Intent(this, Step2_Activity.class);
        intent1.putExtra("cab_code", cab_code);
        intent1.putExtra("cab_info", mCabinetInfoBean);
        if (type == 0) {
            setResult(124, intent1);
        } else {
            setResult(125, intent1);
        }
        finish();
    }

    @OnClick(R.id.bt_finish)
    void bt_finish() {
        // Checks stop at the first failure. Missing connection info ends silently. An empty phone
        // (unless allow_phone_empty), an empty cab_code and an empty exp_code each show their own
        // toast, and a missing cellOpenedResult ends silently.
        if (connectionInfoBean == null) return;
        if(TextUtils.isEmpty(phone) && !connectionInfoBean.allow_phone_empty) {
            JlbApp.mApp.toast(getString(R.string.express_phone_null));
            return;
        }
        if (TextUtils.isEmpty(cab_code)) {
            JlbApp.mApp.toast(getString(R.string.cabinet_info_error));
            return;
        }
        if (TextUtils.isEmpty(exp_code)) {
            JlbApp.mApp.toast(getString(R.string.express_code_null));
            return;
        }

        if (cellOpenedResult == null) return;

        requestOrderDetail();
    }

    private void request_cancel() {
        if (connectionInfoBean == null) return;
        // Same phone rule as bt_finish, but here a failing check ends without any message.
        if(TextUtils.isEmpty(phone) && !connectionInfoBean.allow_phone_empty) return;
        RetrofitUtils.getApiUrl().cab_cancel(String.valueOf(connectionInfoBean.id), phone)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.cancel_success));
                        AlarmSoundUtil.getInstance().play(101);
                        // Finishes without setResult, unlike the reselection and completion paths.
                        finish();
                    }
                });
    }

    private void requestOrderDetail() {
        if (connectionInfoBean == null) return;
        RetrofitUtils.getApiUrl().expressQueryOrderDetail(connectionInfoBean.id + "")
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<NewOrderDetailBean>(this, true) {
                    @Override
                    protected void onSuccess(NewOrderDetailBean bean) {
                        // A null body stops the chain with no message.
                        if (bean == null) return;
                        // Only status 10101 together with storage_type 3 selects the phone-only
                        // check; status 10101 with storage_type 2 still gets the full check.
                        if (bean.status == 10101 && bean.storage_type == 3) {
                            checkDelivery(true);
                        } else {
                            checkDelivery(false);
                        }
                    }
                });
    }

    /**
     * With isJustCheckPhone true the map holds at most consignee_phone, and is empty when that
     * phone is blank. Otherwise exp_code, express_id as a string and tranship_mode 2 are sent as
     * well.
     */
    private void checkDelivery(boolean isJustCheckPhone) {
        Map<String, Object> map = new HashMap<>();
        if(!isJustCheckPhone) {
            map.put("exp_code", exp_code);
            map.put("express_id", connectionInfoBean.express_id + "");
            map.put("tranship_mode", 2);
        }
        if (!TextUtils.isEmpty(connectionInfoBean.consignee_phone))
            map.put("consignee_phone", connectionInfoBean.consignee_phone);
        RetrofitUtils.getApiUrl().checkDelivery(map)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this, false) {
                    @Override
                    protected void onSuccess(Object o) {
                        completeDelivery();
                    }

                    @Override
                    protected boolean onHandleCode(BaseResponse<Object> bean) {
                        switch (bean.code) {
                            case 15136:
                            case 56000:
                            {
                                AlarmSoundUtil.getInstance().play(102);
                                return true;
                            }
                            case 15146: { //到付
                                JlbApp.mApp.toast(getString(R.string.replevy_tips));
                                AlarmSoundUtil.getInstance().play(102);
                                return true;
                            }
                            case 15144: { //无此快件
                                JlbApp.mApp.toast(getString(R.string.no_delivery_tips));
                                isErrorDelivery = true;
                                completeDelivery();
                                return true;
                            }
                            case 15145: { //返厂快件扫进格子
                                JlbApp.mApp.toast(getString(R.string.go_home_express_tips));
                                isErrorDelivery = true;
                                completeDelivery();
                                return true;
                            }
                        }
                        AlarmSoundUtil.getInstance().play(110);
                        JlbApp.mApp.toast(bean.msg);
                        return true;
                    }
                });
    }

    /**
     * Set by the code handler in checkDelivery and cleared in completeDelivery's success callback;
     * it only decides whether the success toast appears.
     */
    private boolean isErrorDelivery = false;

    private void completeDelivery() {
        // The cell is sent as cab_code, a hyphen and the opened cell's code, so cab_code "A01"
        // with code "05" gives "A01-05".
        RetrofitUtils.getApiUrl().cab_complete(String.valueOf(connectionInfoBean.id), phone,
                cab_code + "-" + cellOpenedResult.code, exp_code)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        if (!isErrorDelivery) {
                            JlbApp.mApp.toast(getString(R.string.operation_success));
                        }
                        AlarmSoundUtil.getInstance().play(101);
                        isErrorDelivery = false;
                        Reselection(1);
                    }
                });
    }
}
