/*
 * Runs a manual waybill entry screen: the user picks a courier company from a dropdown, which
 * loads that company's batch, then fills in code, phone and optionally an amount. Tapping confirm
 * validates the inputs and starts a chain that moves through the Handler and presenter callbacks:
 * account check, then delivery check, then submission, then finish. The courierCompanyBean and
 * piciBean fields are shared along this chain, and both must be non-null before submitInfo runs.
 * Picking a new company clears the batch until the new one arrives.
 */
package cn.drasavia.pro.scanner_phone.module.ocr_merge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.CheckHistoryPhoneBean;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.OcrTranshipManualBean;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.enums.PayType;
import cn.drasavia.pro.scanner_phone.module.common.SelectCourierAdapter;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.MathUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.SelectPopupWindow;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 杰博 手动录入界面
 */
public class JieBoOcrManuallyActivity extends BaseOcrManuallyActivity implements View.OnClickListener {

    /**
     * Each message code (1 to 4) maps to one presenter request. Posting a message queues the
     * request on this thread's looper instead of running it inline, so callbacks can safely move
     * the chain along.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Read from the "payType" intent extra. PAY hides the payment row and always submits "0".
     * UNPAY requires a positive amount and submits it in fen.
     */
    private PayType payType;
    /**
     * 批次
     */
    private PiciInfoBean piciBean = null;
    private SelectCourierAdapter courierAdapter;
    /**
     * Created on the first tap of the company field, sized to that view's width, and reused after
     * that.
     */
    private SelectPopupWindow courierSpw;
    /**
     * 快递公司
     */
    private CourierCompanyBean courierCompanyBean = null;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_jiebo_ocr_manually;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initUI();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        payType = (PayType) getIntent().getSerializableExtra("payType");
        // Sets up the company adapter, then asks for the company list. onCompanySuccess fills the
        // adapter later.
        initCreatSelectExpcompanyAndBatch();
    }

    // 初始化公司
    private void initCreatSelectExpcompanyAndBatch() {
        courierAdapter = new SelectCourierAdapter(this);
        // When the user picks a company, the old batch is cleared because it belonged to the
        // previous company. A batch request for the new id follows, and submission is blocked
        // until onSuccessByExpIdGetExpBatch stores the result.
        courierAdapter.setOnItemClickListener(pos -> {
            courierSpw.dismiss();
            courierCompanyBean = courierAdapter.get(pos);
            piciBean = null;
            iiv_exp_company.setLeftBackground(courierCompanyBean.img);
            iiv_exp_company.setLeftText(courierCompanyBean.name);
            iiv_exp_company.setLeftTextColor(getResources().getColor(R.color.text_color_black));
            // 根据选中的快递公司id  请求批次信息
            Message.obtain(mHandler, 2, courierCompanyBean.id).sendToTarget();
        });
        // 请求快递公司
        Message.obtain(mHandler, 1).sendToTarget();
    }

    /**
     * 初始化UI
     */
    @Override
    protected void initUI() {
        super.initUI();
        // Any payType other than PAY, including a missing extra, leaves the payment row visible.
        linear_pay.setVisibility(payType == PayType.PAY ? View.GONE : View.VISIBLE);
    }

    // 提交数据
    private void submitInfo(boolean isShowSucc) {
        // Reached only from onHandleCode or onSuccessCheckDelivery, after onClick has checked that
        // company and batch are set. It uses the str_* snapshot taken when confirm was tapped.
        Map<String, Object> params = new HashMap<>();
        params.put("exp_code", str_code);
        params.put("consignee_phone", str_phone);
        params.put("express_id", courierCompanyBean.id);
        params.put("batch_id", piciBean.id);
        if (payType == PayType.UNPAY) {
            // Converts the yuan text with MathUtil.yuan2fen and sends the integer part of the
            // result as a string.
            BigDecimal value = MathUtil.yuan2fen(str_money);
            params.put("payment", String.valueOf(value.intValue()));
        } else {
            params.put("payment", "0");
        }
        mPresenter.ocrTranshipManual(params, isShowSucc);
    }

    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {
        private WeakReference<JieBoOcrManuallyActivity> mActivity;

        public MyHandler(JieBoOcrManuallyActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity is held weakly, so queued messages that arrive after it has been
            // collected are dropped.
            JieBoOcrManuallyActivity activity = mActivity.get();
            if (activity == null) return;
            switch (msg.what) {
                case 1://请求快递公司
                    mPresenter.getExpressList();
                    break;
                case 2://请求批次信息
                    mPresenter.byExpIdGetExpBatch((String) msg.obj);
                    break;
                case 3://检查快递公司账户
                    mPresenter.preRechargeCheckAccount(courierCompanyBean);
                    break;
                case 4://检查递送
                    // Reads the code and phone fields again rather than the str_* snapshot, so
                    // edits made after tapping confirm reach the delivery check.
                    mPresenter.checkDelivery(et_code.getRealText(), courierCompanyBean.id, et_phone.getText().toString());
                    break;
            }
        }
    }

    @Override
    @OnClick({R.id.bt_ok, R.id.iiv_exp_company})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iiv_exp_company:
                // With no companies loaded yet, only a toast appears and no popup opens.
                if (courierAdapter.getItemCount() <= 0) {
                    JlbApp.mApp.toast(getString(R.string.no_data));
                } else {
                    if (courierSpw == null) {
                        courierSpw = new SelectPopupWindow(this, courierAdapter, v.getWidth(), 0, 0);
                        // The arrow flips up when the popup opens and back down when it is
                        // dismissed.
                        courierSpw.setOnDismissListener(() -> iiv_exp_company.setRightImageBackground(R.drawable.icon_arrow_down_gray));
                    }
                    courierSpw.showAsDropDown(v);
                    iiv_exp_company.setRightImageBackground(R.drawable.icon_arrow_up_gray);
                }
                break;

            case R.id.bt_ok:
                // Rapid repeated taps are ignored, so the check chain is not started twice.
                if (SystemUtils.isNotFastClick()) {
                    // Index 0 is passed before the checks. Each failed check then passes its own
                    // index from 1 to 4, along with its error text, and stops.
                    setTipsVisibility(0);
                    str_code = et_code.getRealText();
                    str_phone = et_phone.getText().toString();
                    str_money = et_money.getText().toString();
                    if (courierCompanyBean == null) {//判断选取快递公司没有
                        setTipsVisibility(1);
                        tv_company_erro.setText(R.string.please_choose_company);
                        return;
                    }
                    // When the batch is missing, it is requested again and this tap is abandoned.
                    // The user must tap confirm again once it arrives.
                    if (piciBean == null) {//批次未获取, 重新请求
                        JlbApp.mApp.toast("获取批次失败");
                        Message.obtain(mHandler, 2, courierCompanyBean.id).sendToTarget();
                        return;
                    }
                    // Only length is checked. For example, "12" fails and "123" passes.
                    if (str_code.length() < 3) {//判断三段码的输入
                        setTipsVisibility(2);
                        tv_code_erro.setText(R.string.please_input_three_exp_code);
                        return;
                    }
                    // Only the length is checked, not whether the characters are digits.
                    if (str_phone.length() < 11) {//判断电话号码长度
                        setTipsVisibility(3);
                        tv_phone_erro.setText(R.string.please_enter_11_digit_phone_number);
                        return;
                    }
                    // For UNPAY, empty text counts as 0. Any amount that converts to 0 or less
                    // fen, such as "0", is rejected.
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
                    //检查快递公司状态
                    Message.obtain(mHandler, 3).sendToTarget();
                }
                break;
        }
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the alarm sound player used by the success and failure paths.
        AlarmSoundUtil.getInstance().release();
    }

    // 获取公司成功
    @Override
    public void onCompanySuccess(List<CourierCompanyBean> result) {
        // A null or empty list keeps whatever the adapter already holds.
        if (result == null || result.size() == 0) {
            return;
        }
        courierAdapter.setData(result);
    }

    // 获取批次成功
    @Override
    public void onSuccessByExpIdGetExpBatch(PiciInfoBean result) {
        // A null batch leaves piciBean null, so confirm will request the batch again.
        if (result == null) {
            JlbApp.mApp.toast("获取批次失败");
            return;
        }
        piciBean = result;
    }

    // 检查帐户余额成功
    @Override
    public void onSuccessPreRechargeCheckAccount(PreRechargeCheckAccountBean result, CourierCompanyBean companyBean) {
        if (result == null) {//彻底失败,拦截
            JlbApp.mApp.toast(getString(R.string.preRecharge_data_null));
            return;
        }
        // When tiresias is false, the balance is not consulted and the flow goes straight to the
        // delivery check (message 4).
        if (result.tiresias) {
            if (result.balance) {//余额足够
                Message.obtain(mHandler, 4).sendToTarget();
            } else {//余额不足
                // With too little balance, the selection is cleared so the user has to pick a
                // company again, and the batch must be fetched again.
                courierCompanyBean = null;
                piciBean = null;
                iiv_exp_company.setLeftText(getString(R.string.please_choose_express_company));
                JlbApp.mApp.toast(getString(R.string.preRecharge_data_error_format, companyBean.name));
                return;
            }
        } else {
            Message.obtain(mHandler, 4).sendToTarget();
        }
    }

    // 处理返回状态码
    @Override
    public boolean onHandleCode(Object result, String url) {
        // Only the check_delivery response is handled here. Returning true marks the code as
        // consumed, and any other URL returns false.
        if (TextUtils.equals(url, "cabzoo/assistant/delivery/check_delivery")) {
            BaseResponse baseResponse = (BaseResponse) result;
            switch (baseResponse.code) {
                // These three codes mark the waybill code field as already delivered and stop the
                // submission.
                case 15136:
                case 15352:
                case 56000:
                    setTipsVisibility(2);
                    tv_code_erro.setText(R.string.waybill_delivered);
                    AlarmSoundUtil.getInstance().play(102);
                    return true;
                // 15144 and 15145 show a notice but still submit, with the success toast
                // suppressed.
                case 15144:
                    JlbApp.mApp.toast(getString(R.string.no_delivery_tips));
                    submitInfo(false);
                    return true;
                case 15145:
                    JlbApp.mApp.toast(getString(R.string.go_home_express_tips));
                    submitInfo(false);
                    return true;
                case 15146:
                    JlbApp.mApp.toast(getString(R.string.replevy_tips));
                    AlarmSoundUtil.getInstance().play(102);
                    return true;
                // Any other code plays the failure sound, shows the server message and stops.
                default:
                    AlarmSoundUtil.getInstance().play(102);
                    JlbApp.mApp.toast(baseResponse.msg);
                    return true;
            }
        } else {
            return false;
        }
    }

    // 提交成功
    @Override
    public void onSuccessOcrTranshipManual(OcrTranshipManualBean result, boolean isShowSucc) {
        // isShowSucc is true only when submitting from onSuccessCheckDelivery. The submissions
        // from onHandleCode pass false.
        if (isShowSucc) {// 判断是要提示录入成功
            JlbApp.mApp.toast(getString(R.string.connection_success));
        }
        // Sound 101 plays on success, while every failure path in this screen plays 102. The
        // screen then closes.
        AlarmSoundUtil.getInstance().play(101);
        finish();
    }

    // 提交失败
    @Override
    public void onFailureOcrTranshipManual(String msg) {
        // Falls back to the generic failure text when the server message is empty.
        JlbApp.mApp.toast(TextUtils.isEmpty(msg) ? getString(R.string.connection_fail) : msg);
        AlarmSoundUtil.getInstance().play(102);
    }

    // 历史号码检查 成功
    @Override
    public void onSuccessCheckHistoryPhone(List<CheckHistoryPhoneBean> result) {
        // The tip text is set whenever the list has entries, but only the first entry's
        // is_need_check decides whether it is shown.
        if (result.isEmpty()) {
            return;
        }
        tv_phone_erro.setText(R.string.huojia_merge_new_tips);
        if (result.get(0).is_need_check) {
            tv_phone_erro.setVisibility(View.VISIBLE);
        } else {
            tv_phone_erro.setVisibility(View.INVISIBLE);
        }
    }

    // 检查递送成功后提交
    @Override
    public void onSuccessCheckDelivery(Object result) {
        // The delivery check passed without a special code, so the entry is submitted with the
        // success toast.
        submitInfo(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled. A successful result with data fills the code field
        // from "CODE_RESULT" and moves the cursor to the end.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && data != null) {
                String code = data.getStringExtra("CODE_RESULT");
                et_code.setText(code);
                SystemUtils.etCursorLast(et_code);
            }
        }
    }
}
