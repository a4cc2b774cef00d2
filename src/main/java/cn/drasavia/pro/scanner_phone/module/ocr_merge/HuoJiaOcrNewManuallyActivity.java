/*
 * Records a parcel on a new-style shelf layer. The user picks a courier company from a popup list
 * and enters a code, a phone and, for unpaid parcels, an amount; the parcel is then submitted
 * after server checks. The shelf comes from the intent. The company list, and after each pick that
 * company's batch, are requested through MyHandler messages 1 and 2. A confirm tap validates the
 * input and posts message 3 (account check), whose callback posts message 4 (delivery check).
 * submitInfo runs on a passed delivery check or on codes 15144/15145. A 300-second clock sends the
 * user back to MainUiActivity when it runs out.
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
import cn.drasavia.pro.scanner_phone.entity.NewShelfInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.enums.PayType;
import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.module.common.SelectCourierAdapter;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.DateUtils;
import cn.drasavia.pro.scanner_phone.utils.MathUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.utils.timer.CountDownClock;
import cn.drasavia.pro.scanner_phone.view.SelectPopupWindow;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuoJiaOcrNewManuallyActivity extends BaseOcrManuallyActivity implements View.OnClickListener {

    @BindView(R.id.tv_hj_code)
    TextView tv_hj_code;

    // 支付类型
    private PayType payType;

    // 包裹标记
    private String pkg_num;

    //选择寄件公司
    private SelectPopupWindow courierSpw;
    /**
     * Holds the company list and feeds the popup. Its item click sets the company and requests
     * that company's batch.
     */
    private SelectCourierAdapter courierAdapter;

    private final MyHandler mHandler = new MyHandler(this);

    private CourierCompanyBean courierCompanyBean = null;
    /**
     * Batch of the chosen company. It is reset to null on every company pick until
     * onSuccessByExpIdGetExpBatch stores the new one, and submission is blocked while it is null.
     */
    private PiciInfoBean piciBean = null;

    // 倒计时300秒
    private CountDownClock time;

    // 派件时，查询不到派件单号的时候
    private boolean isErrorDelivery = false;

    // 新货柜信息
    private NewShelfInfoBean mNewShelfInfoBean;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_huojia_ocr_new_manually;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData finishes the activity when the shelf extra is missing. The check below then
        // skips initUI, which would dereference the shelf.
        initData();
        if (mNewShelfInfoBean == null) {
            return;
        }
        initUI();
    }

    @Override
    protected void initData() {
        super.initData();
        mNewShelfInfoBean = getIntent().getParcelableExtra("newShelfInfoBean");
        pkg_num = getIntent().getStringExtra("pkg_num");
        payType = (PayType) getIntent().getSerializableExtra("payType");

        // This runs before the shelf check, so the company-list request is posted even when the
        // activity finishes right after.
        initCreatSelectExpcompanyAndBatch();

        if (mNewShelfInfoBean == null) {
            JlbApp.mApp.toast("新货架信息为空");
            finish();
            return;

        }

        // 300000 ms is 300 s. On completion MainUiActivity is started with
        // FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing instance of it in
        // the task. The timer is cancelled in onStop and started again in onRestart.
        time = new CountDownClock(this, 300000L) {
            @Override
            protected void onProgress(long progress, long millisInFuture) {
            }

            @Override
            protected void onComplete() {
                Intent intent = new Intent(HuoJiaOcrNewManuallyActivity.this, MainUiActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };
        time.startTime();

    }

    @Override
    protected void initUI() {
        super.initUI();
        // pkg_num must be empty or a decimal integer, because Integer.parseInt throws otherwise;
        // an empty value is formatted as 0.
        tv_hj_code.setText(getString(R.string.new_shelf_pkg_num_format,
                mNewShelfInfoBean.code,
                mNewShelfInfoBean.layer,
                DateUtils.getDateMMdd(),
                StringUtil.numFormatThree(TextUtils.isEmpty(pkg_num)?0:Integer.parseInt(pkg_num))));
        // The amount row shows for every pay type except PAY; only UNPAY is validated and charged.
        linear_pay.setVisibility(payType == PayType.PAY ? View.GONE : View.VISIBLE);
    }

    private void initCreatSelectExpcompanyAndBatch() {
        courierAdapter = new SelectCourierAdapter(this);
        // Picking a company updates the selector row, drops the previous batch and requests the
        // new company's batch. A tap made before that batch arrives is stopped by the batch check
        // in onClick.
        courierAdapter.setOnItemClickListener(pos -> {
            courierSpw.dismiss();
            courierCompanyBean = courierAdapter.get(pos);
            iiv_exp_company.setLeftBackground(courierCompanyBean.img);
            iiv_exp_company.setLeftText(courierCompanyBean.name);
            iiv_exp_company.setLeftTextColor(getResources().getColor(R.color.text_color_black));
            piciBean = null;
            // The handler casts msg.obj to String, so the company id posted here must be a String.
            Message.obtain(mHandler, 2, courierCompanyBean.id).sendToTarget();
        });
        // Message 1 asks the presenter for the company list, which onCompanySuccess puts into the
        // adapter.
        Message.obtain(mHandler, 1).sendToTarget();
    }

    /**
     * 提交信息
     */
    private void submitInfo() {
        // shelf_id and layer come from the new shelf bean. batch_id needs a non-null piciBean,
        // which onClick checks before the chain starts.
        Map<String, Object> params = new HashMap<>();
        params.put("exp_code", str_code);
        params.put("consignee_phone", str_phone);
        params.put("express_id", courierCompanyBean.id);//快递id",
        params.put("batch_id", piciBean.id);
        params.put("shelf_id", mNewShelfInfoBean.id);
        params.put("layer", mNewShelfInfoBean.layer);

        // payment holds the converted, truncated amount that passed validation in onClick, or "0"
        // when the parcel is not UNPAY.
        if (payType == PayType.UNPAY) {//收费
            BigDecimal value = MathUtil.yuan2fen(str_money);
            params.put("payment", String.valueOf(value.intValue()));
        } else {
            params.put("payment", "0");
        }

        mPresenter.newShelfTrinityManualDelivery(params);
    }

    @Override
    protected void onStop() {
        if (time != null) {
            time.cancel();
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (time != null) {
            time.startTime();
        }
    }

    @Override
    protected void onDestroy() {
        // Nulled after cancelling, so a later onStop or onRestart skips the clock.
        if (time != null) {
            time.cancel();
            time = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.iiv_exp_company,R.id.bt_ok})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iiv_exp_company:
                // With an empty list no popup is built, and a no-data toast shows instead.
                if (courierAdapter.getItemCount() > 0) {
                    if (courierSpw == null) {
                        // Built once on first use, sized to the tapped row's width, then reused.
                        // Dismissing it puts back the down arrow.
                        courierSpw = new SelectPopupWindow(this, courierAdapter, v.getWidth(), 0, 0);
                        courierSpw.setOnDismissListener(() -> iiv_exp_company.setRightImageBackground(R.drawable.icon_arrow_down_gray));
                    }
                    courierSpw.showAsDropDown(v);
                    iiv_exp_company.setRightImageBackground(R.drawable.icon_arrow_up_gray);
                } else {
                    JlbApp.mApp.toast(getString(R.string.no_data));
                }
                break;
            case R.id.bt_ok:
                if (SystemUtils.isNotFastClick()) {
                    setTipsVisibility(0);
                    // Cached for submitInfo, which runs after several asynchronous steps.
                    str_code = et_code.getRealText();
                    str_phone = et_phone.getText().toString();
                    str_money = et_money.getText().toString();

                    // Checks run in the order company, batch, code, phone, amount. Each failure
                    // shows its message and returns before any request is made.
                    if (courierCompanyBean == null) {
                        setTipsVisibility(1);
                        tv_company_erro.setText(R.string.please_choose_company);
                        return;
                    }

                    // A missing batch triggers a new batch request, and the user must tap again
                    // once it has arrived.
                    if (piciBean == null) {
                        JlbApp.mApp.toast("获取批次失败");
                        Message.obtain(mHandler, 2, courierCompanyBean.id).sendToTarget();
                        return;
                    }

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


                    if (payType == PayType.UNPAY) {
                        int money = 0;
                        // An empty amount stays 0 and is rejected like any non-positive amount.
                        // intValue() drops any fraction of the converted BigDecimal.
                        if (!TextUtils.isEmpty(str_money)) {
                            money = MathUtil.yuan2fen(str_money).intValue();
                        }
                        if (money <= 0) {
                            setTipsVisibility(4);
                            tv_money_erro.setText(R.string.please_input_money);
                            return;
                        }
                    }

                    Message.obtain(mHandler, 3).sendToTarget();
                }
                break;
        }
    }


    @Override
    public void onCompanySuccess(List<CourierCompanyBean> result) {
        // A null or empty list leaves the adapter's current data in place.
        if (result == null || result.size() == 0)
            return;
        courierAdapter.setData(result);
    }


    @Override
    public void onSuccessByExpIdGetExpBatch(PiciInfoBean result) {
        // On null the batch stays null, so onClick keeps blocking submission and asking for the
        // batch again.
        if (result == null) {
            JlbApp.mApp.toast("获取批次失败");
            return;
        }
        piciBean = result;
    }

    @Override
    public void onSuccessPreRechargeCheckAccount(PreRechargeCheckAccountBean result, CourierCompanyBean companyBean) {
        if (result == null) {
            JlbApp.mApp.toast(getString(R.string.preRecharge_data_null));
            return;
        }
        // With tiresias set, a false balance clears the company and batch and resets the label, so
        // the next tap stops at the company check. Every other case goes on to the delivery check.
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
    public void onSuccess(Object body) {
        // Treats an empty pkg_num as 0, like initUI. For "12", 13 is returned under result code
        // 118, while the toast still shows "12".
        int no = (TextUtils.isEmpty(pkg_num) ? 0 : Integer.parseInt(pkg_num)) + 1;

        if (!isErrorDelivery) {
            JlbApp.mApp.toast(getString(R.string.didui_delivery_success, pkg_num));
        }
        isErrorDelivery = false;

        AlarmSoundUtil.getInstance().play(103);
        Intent mIntent = new Intent();
        mIntent.putExtra("pkg_num", no);
        setResult(118, mIntent);
        finish();
    }

    @Override
    public boolean onHandleCode(Object result, String url) {
        // Only the check_delivery URL is handled here, and every code for it returns true. Codes
        // 15144 and 15145 still submit, with isErrorDelivery set so onSuccess skips its success
        // toast.
        if (TextUtils.equals(url, "cabzoo/assistant/delivery/check_delivery")) {
            BaseResponse response = (BaseResponse) result;
            switch (response.code) {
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
                // Both codes mark the code field with an error tip and stop without submitting.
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
        // first entry has is_need_check.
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 fills the code field with CODE_RESULT and puts the cursor at its end.
        // Cancelled results and null data are ignored.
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

    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {
        private WeakReference<HuoJiaOcrNewManuallyActivity> mActivity;

        public MyHandler(HuoJiaOcrNewManuallyActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Handling stops once the activity is no longer referenced. The cases read the
            // activity's own fields.
            HuoJiaOcrNewManuallyActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    mPresenter.getExpressList();//获取快递公司
                    break;
                case 2:
                    // obj is the company id posted by the company picker or by the batch check in
                    // onClick.
                    mPresenter.byExpIdGetExpBatch((String) msg.obj);//获取批次
                    break;
                case 3:
                    mPresenter.preRechargeCheckAccount(courierCompanyBean);
                    break;
                case 4:
                    // Reads the code and phone fields again at this point, whereas submitInfo
                    // sends str_code and str_phone as captured at the tap.
                    mPresenter.checkDelivery(et_code.getRealText(), courierCompanyBean.id, et_phone.getText().toString());
                    break;
            }
        }
    }

}
