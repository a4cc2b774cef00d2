/*
 * Collects an express code, a consignee phone and, for unpaid parcels, an amount for one parcel on
 * a shelf layer, then runs a chain of server checks before submitting it. The courier company,
 * batch, shelf and parcel number all come from the launching intent. A confirm tap validates the
 * fields and posts message 3 to MyHandler, which asks the presenter for a pre-recharge account
 * check. That check's callback posts message 4 to run the delivery check, and either the check's
 * success callback or codes 15144/15145 in onHandleCode call submitInfo. onSuccess returns pkg_num
 * under result code 206 and finishes.
 */
package cn.drasavia.pro.scanner_phone.module.ocr_merge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.CheckHistoryPhoneBean;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.HuojiaBean;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.enums.PayType;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.MathUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuoJiaOcrManuallyActivity extends BaseOcrManuallyActivity implements View.OnClickListener {

    @BindView(R.id.tv_hj_code)
    TextView tv_hj_code;

    // 支付类型
    private PayType payType;

    // 包裹标记
    private String pkgNum;

    // 货架
    private HuojiaBean huojiaBean;

    /**
     * Created while the activity is being built, so its messages run later on that thread's looper
     * rather than inside the method that posts them.
     */
    private final MyHandler mHandler = new MyHandler(this);

    //选择寄件公司
    private CourierCompanyBean courierCompanyBean = null;
    /**
     * Batch passed in by the caller; its id is sent as batch_id. It is cleared together with
     * courierCompanyBean when the pre-recharge check reports no balance.
     */
    private PiciInfoBean piciBean = null;

    // 派件时，查询不到派件单号的时候
    private boolean isErrorDelivery = false;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_huojia_ocr_manually;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run first, because initUI reads huojiaBean, pkgNum and payType, which are
        // filled from the intent.
        initData();
        initUI();
    }


    @Override
    protected void initUI() {
        super.initUI();
        // The company is fixed by the intent here, so its selector row is hidden.
        linear_company.setVisibility(View.GONE);
        tv_hj_code.setText(huojiaBean.layer_info.region + huojiaBean.layer_info.layer + "-" + pkgNum);
        // The amount row shows for every pay type except PAY, but only UNPAY is validated and
        // charged later.
        linear_pay.setVisibility(payType == PayType.PAY ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
        courierCompanyBean = getIntent().getParcelableExtra("kuaidigongsi");
        piciBean = getIntent().getParcelableExtra("pici");

        payType = (PayType) getIntent().getSerializableExtra("payType");
        huojiaBean = getIntent().getParcelableExtra("huojiabean");
        pkgNum = getIntent().getStringExtra("pkg_num");
    }


    @OnClick({R.id.bt_ok})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_ok) {
            // Taps rejected by SystemUtils.isNotFastClick do nothing.
            if (SystemUtils.isNotFastClick()) {
                setTipsVisibility(0);

                // The values are cached in str_code, str_phone and str_money, which the handler
                // and submitInfo read later, after this method has returned.
                str_code = et_code.getRealText();
                str_phone = et_phone.getText().toString();
                str_money = et_money.getText().toString();

                // Checks run in the order code, phone, amount, and they test only length, not
                // content. The first failure shows its message and returns before any request is
                // made.
                if (str_code.length() < 3) {
                    setTipsVisibility(2);
                    tv_code_erro.setText(R.string.please_input_three_exp_code);
                    return;
                }

                if (str_phone.length() < 11) {
                    setTipsVisibility(3);
                    tv_phone_erro.setText(R.string.please_enter_11_digit_phone_number);
                    return;
                }


                // An empty amount stays 0 and is rejected like any non-positive amount. intValue()
                // drops any fraction of the converted BigDecimal.
                if (payType == PayType.UNPAY) {
                    int money = 0;
                    if (!TextUtils.isEmpty(str_money)) {
                        money = MathUtil.yuan2fen(str_money).intValue();
                    }
                    if (money <= 0) {
                        setTipsVisibility(4);
                        tv_money_erro.setText(R.string.please_input_money);
                        return;
                    }
                }

                // Validation passed, so message 3 starts the account check on the handler.
                Message.obtain(mHandler, 3).sendToTarget();
            }
        }
    }

    /**
     * 提交信息
     */
    private void submitInfo() {
        // storage_id and storage_pid are sent as strings of the layer and shelf ids, and
        // storage_type and phone_source are fixed values.
        Map<String, Object> params = new HashMap<>();
        params.put("exp_code", str_code);
        params.put("consignee_phone", str_phone);
        params.put("express_id", courierCompanyBean.id);//快递id",
        params.put("batch_id", piciBean.id);
        params.put("storage_id", String.valueOf(huojiaBean.layer_info.id));
        params.put("storage_pid", String.valueOf(huojiaBean.shelf_info.id));
        params.put("storage_type", "2");
        params.put("pkg_num", pkgNum);
        params.put("phone_source", "6");

        // payment holds the same converted, truncated amount that passed validation in onClick, or
        // "0" when the parcel is not UNPAY.
        if (payType == PayType.UNPAY) {//收费
            BigDecimal value = MathUtil.yuan2fen(str_money);
            params.put("payment", String.valueOf(value.intValue()));
        } else {
            params.put("payment", "0");
        }

        mPresenter.ocrDeliveryTranshipManual(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 fills the code field with CODE_RESULT and puts the cursor at its end. Other
        // request codes, cancelled results and null data are ignored.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String code = data.getStringExtra("CODE_RESULT");
                    et_code.setText(code);
                    SystemUtils.etCursorLast(et_code);
                }
            }
        }
    }

    @Override
    public void onSuccessPreRechargeCheckAccount(PreRechargeCheckAccountBean result, CourierCompanyBean companyBean) {
        // A null result only toasts, so the chain stops until the next tap.
        if (result == null) {
            JlbApp.mApp.toast(getString(R.string.preRecharge_data_null));
            return;
        }
        // balance matters only when tiresias is set. A false balance clears the company and batch
        // and stops; every other case goes on to the delivery check.
        if (result.tiresias) {
            if (!result.balance) {
                courierCompanyBean = null;
                piciBean = null;
                iiv_exp_company.setLeftText(getString(R.string.please_choose_express_company));
                JlbApp.mApp.toast(getString(R.string.preRecharge_data_error_format, companyBean.name));
            } else {
                Message.obtain(mHandler, 4).sendToTarget();
            }
        } else {
            Message.obtain(mHandler, 4).sendToTarget();
        }
    }

    @Override
    public boolean onHandleCode(Object result, String url) {
        // Only the check_delivery URL is handled here, and every code for it returns true; any
        // other URL returns false.
        if (TextUtils.equals(url, "cabzoo/assistant/delivery/check_delivery")) {
            BaseResponse response = (BaseResponse) result;
            switch (response.code) {
                // Codes 15144 and 15145 still submit, with isErrorDelivery set. The remaining
                // codes end the chain with a tip or a toast and a sound.
                case 15144:  // 查询到暂无派单
                    JlbApp.mApp.toast(getString(R.string.no_delivery_tips));
                    isErrorDelivery = true;
                    submitInfo();
                    return true;
                case 15145://查询到已经回家了要补充物流信息
                    JlbApp.mApp.toast(getString(R.string.go_home_express_tips));
                    isErrorDelivery = true;
                    submitInfo();
                    return true;
                case 15146://查询到包裹已补录
                    JlbApp.mApp.toast(getString(R.string.replevy_tips));
                    AlarmSoundUtil.getInstance().play(102);
                    return true;
                case 15136://派件单号已派件成功 （之前已经成功派件过）
                case 56000://包裹已签收，不能再重复签收。
                    setTipsVisibility(2);
                    tv_code_erro.setText(R.string.waybill_delivered);
                    AlarmSoundUtil.getInstance().play(102);
                    return true;
                default:
                    AlarmSoundUtil.getInstance().play(110);
                    JlbApp.mApp.toast(response.msg);
                    return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onSuccessCheckHistoryPhone(List<CheckHistoryPhoneBean> result) {
        // An empty list leaves the phone tip as it is. Otherwise the tip is visible only when the
        // first entry has is_need_check, and is otherwise hidden but keeps its space.
        if (result.isEmpty()) {
            return;
        }
        tv_phone_erro.setText(R.string.huojia_merge_new_tips);
        tv_phone_erro.setVisibility(result.get(0).is_need_check ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onSuccessCheckDelivery(Object result) {
        submitInfo();
    }


    @Override
    public void onSuccess(Object body) {
        // The success toast shows only for normal deliveries; the flag is then reset.
        if (!isErrorDelivery) {
            JlbApp.mApp.toast(getString(R.string.success));
        }
        AlarmSoundUtil.getInstance().play(101);
        isErrorDelivery = false;
        Intent mIntent = new Intent();
        mIntent.putExtra("pkg_num", pkgNum);
        // The caller gets back the same pkg_num it passed in, under result code 206.
        setResult(206, mIntent);
        finish();
    }

    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {
        private WeakReference<HuoJiaOcrManuallyActivity> mActivity;

        public MyHandler(HuoJiaOcrManuallyActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Handling stops once the activity is no longer referenced. The cases read the
            // activity's own fields.
            HuoJiaOcrManuallyActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 3:
                    // The company is null if the intent lacked it or if a failed balance check
                    // cleared it.
                    if (courierCompanyBean != null) {
                        mPresenter.preRechargeCheckAccount(courierCompanyBean);
                    } else {
                        JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
                    }
                    break;
                case 4:
                    // Uses the code and phone cached at the time of the tap.
                    mPresenter.checkDelivery(str_code, courierCompanyBean.id, str_phone);
                    break;
            }
        }
    }

}
