/*
 * Guides a courier through manual parcel entry for each cell of one cabinet during a batch merge,
 * working through the cells in the order of the passed-in list. The cabinet and cell list arrive
 * as intent extras, and onClick validates the form. Handler messages then drive the presenter:
 * pre-recharge check (3), delivery check (4), then submitInfo, with presenter callbacks feeding
 * each result back. The chosen company, batch, current cell and entered code and phone are
 * activity state shared along that chain. After a success or an unavailable-cell code,
 * cabBatchMergeNextCellEvent drops the handled cell and shows the next one; closing returns result
 * 202 with the remaining cells.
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
import cn.drasavia.pro.scanner_phone.entity.CabOpenCellResult;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.entity.CheckHistoryPhoneBean;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.module.CameraActivityDataHelper;
import cn.drasavia.pro.scanner_phone.module.common.SelectCourierAdapter;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.utils.timer.CountDownClock;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.SelectPopupWindow;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * function:柜子批量合并的手动录入页面，逐个仓位录入快递信息
 */
@SuppressLint("Registered")
public class CabinetBatchMergeOcrManuallyActivity extends BaseOcrManuallyActivity implements View.OnClickListener {

    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Every presenter request goes through this handler as a numbered message. The request is
     * therefore issued on a later turn of the main looper, not inside the click or callback that
     * asked for it.
     */
    private final MyHandler mHandler = new MyHandler(this);
    private CabinetInfoBean cabinetBean;
    /**
     * Holds the cells still to be handled. Each handled cell is removed, and this object is handed
     * back to the caller on close or on the last-cell dialog.
     */
    private CabOpenCellResult cellResults;
    /**
     * cellDesc identifies the current cell and is used to find it for removal; mCellNum is its
     * code, sent as cell_code. Both stay null when the list arrives empty.
     */
    String cellDesc, mCellNum;
    private PiciInfoBean piciBean = null;                                   // 柜子对应的批次信息
    private SelectCourierAdapter courierAdapter;
    private CourierCompanyBean courierCompanyBean = null;                   // 选中的快递公司信息
    private int cellIndex = 0;
    private boolean isErrorDelivery = false;//当是暂时无法前往提示点击前往服务的时候，设为true，前往成功清空此flag
    /**
     * This flag is read only by the last-cell dialog, where it chooses between result 207 with
     * data and result 169.
     */
    private boolean isDeliverySuccess = false;//成功提交前往,true，前往failed，false
    private SelectPopupWindow courierSpw;
    private CommonDialog mCommonDialog;
    private CountDownClock time;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_batch_merge_manually;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initUI because initUI reads the cellDesc that initData sets.
        // initUI still runs after an early finish in initData, and it then shows cell_info_error.
        initData();
        initUI();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initUI() {
        super.initUI();
        tvName.setText(TextUtils.isEmpty(cellDesc) ? getString(R.string.cell_info_error) : "" + cellDesc);
        // The back arrow goes through closeEvent, the same path as onBackPressed, so the caller
        // always receives result 202 with the remaining cells.
        commonBack.setOnClickListener(v -> closeEvent());
    }

    @Override
    protected void initData() {
        super.initData();
        cabinetBean = getIntent().getParcelableExtra("cabinetBean");
        cellResults = getIntent().getParcelableExtra("cellResult");
        //参数校验,跳过批量合并，直接退出
        if (cabinetBean == null) {
            JlbApp.mApp.toast(getString(R.string.cabinet_info_null));
            finish();
            return;
        }

        if (cellResults == null) {
            JlbApp.mApp.toast(getString(R.string.cell_info_error));
            finish();
            return;
        }

        // With a null or empty list, cellDesc stays null. The title then shows cell_info_error,
        // and advancing to the next cell only toasts cell_code_null.
        if (cellResults.cell_list != null && cellResults.cell_list.size() != 0) {
            cellDesc = cellResults.cell_list.get(0).desc;
            mCellNum = "" + cellResults.cell_list.get(0).code;
        }

        initCreatSelectExpcompanyAndBatch();
        // Five-minute page timeout: 5 * 60 * 1000 = 300000 ms. When it runs out, the cells held
        // for this cabinet are released and the page closes. initData starts the timer, onStop
        // cancels it, and onRestart starts it again when the page comes back.
        time = new CountDownClock(this, 5 * 60 * 1000) {//5分钟倒计时，到时释放仓位并退出
            @Override
            protected void onProgress(long current, long max) {

            }

            @Override
            protected void onComplete() {
                // The release request is posted before finish, so it is issued once the handler
                // runs; onSuccessReleaseCell also calls finish.
                Message.obtain(mHandler, 5).sendToTarget();
                finish();
            }
        };
        time.startTime();
    }

    @OnClick({R.id.bt_ok, R.id.iiv_exp_company})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iiv_exp_company: //选择快递公司
                // The adapter stays empty until onCompanySuccess fills it from the message-1
                // request, so an early tap only shows no_data.
                if (courierAdapter.getItemCount() > 0) {
                    if (courierSpw == null) {
                        // The popup is built once, sized to the tapped view's width, and reused on
                        // later taps.
                        courierSpw = new SelectPopupWindow(this, courierAdapter, v.getWidth(), 0, 0);
                        courierSpw.setOnDismissListener(() -> iiv_exp_company.setRightImageBackground(R.drawable.icon_arrow_down_gray));
                    }
                    courierSpw.showAsDropDown(v);
                    iiv_exp_company.setRightImageBackground(R.drawable.icon_arrow_up_gray);
                } else {
                    JlbApp.mApp.toast(getString(R.string.no_data));
                }
                break;
            case R.id.bt_ok:  //确定
                if (!SystemUtils.isNotFastClick()) return;
                // Tip state 0 is set before the checks; each failing check then sets its own
                // state, 1 to 3.
                setTipsVisibility(0);
                // These values are captured at click time because message 4 and submitInfo read
                // them later, after asynchronous steps.
                str_code = et_code.getRealText();
                str_phone = et_phone.getText().toString();
                // Checks run in this order, and only the first failure is reported. For example, a
                // 2-character code with a valid phone shows only the code error. Only lengths are
                // checked, not content.
                if (courierCompanyBean == null) {
                    setTipsVisibility(1);
                    tv_company_erro.setText(R.string.please_choose_company);
                } else if (piciBean == null) {
                    JlbApp.mApp.toast(getString(R.string.pici_null));
                } else if (str_code.length() < 3) {
                    setTipsVisibility(2);
                    tv_code_erro.setText(R.string.please_input_three_exp_code);
                } else if (str_phone.length() < 11) {
                    setTipsVisibility(3);
                    tv_phone_erro.setText(R.string.please_enter_11_digit_phone_number);
                } else {
                    // Starts the chain: 3 leads to preRechargeCheckAccount, then
                    // onSuccessPreRechargeCheckAccount, then 4, then checkDelivery, then
                    // onSuccessCheckDelivery, then submitInfo.
                    Message.obtain(mHandler, 3).sendToTarget();
                }
                break;
        }
    }


    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {
        private WeakReference<CabinetBatchMergeOcrManuallyActivity> mActivity;

        public MyHandler(CabinetBatchMergeOcrManuallyActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CabinetBatchMergeOcrManuallyActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1://快递公司
                        mPresenter.getExpressList();
                        break;
                    case 2://获取批次信息
                        mPresenter.byExpIdGetExpBatch((String) msg.obj);
                        break;
                    case 3://预充值
                        // The company is checked again here because it can be cleared between the
                        // click and this message being handled.
                        if (courierCompanyBean != null) mPresenter.preRechargeCheckAccount(courierCompanyBean);
                        else
                            JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
                        break;
                    case 4://核对前往
                        mPresenter.checkDelivery(str_code, courierCompanyBean.id, str_phone);
                        break;
                    case 5://释放仓位
                        // The release covers every cell id still left in cellResults, keyed by the
                        // cabinet code.
                        mPresenter.ocrBatchReleaseCell(
                                cabinetBean.cabiet_code, //柜子编号
                                mPresenter.getResultIds((cellResults)));//仓位的id
                        break;
                }
            }
        }
    }

    /**
     * Builds the company picker. Picking an item stores the company, clears the batch, redraws the
     * selector and asks for that company's batch. Message 1 then loads the company list.
     */
    private void initCreatSelectExpcompanyAndBatch() {
        courierAdapter = new SelectCourierAdapter(this);
        courierAdapter.setOnItemClickListener(pos -> {
            courierSpw.dismiss();
            courierCompanyBean = courierAdapter.get(pos);
            // Clearing the batch keeps a batch fetched for the previously chosen company from
            // being submitted. onClick rejects with pici_null until the new lookup fills it.
            piciBean = null;
            iiv_exp_company.setLeftBackground(courierCompanyBean.img);
            iiv_exp_company.setLeftText(courierCompanyBean.name);
            iiv_exp_company.setLeftTextColor(getResources().getColor(R.color.text_color_black));
            // The batch is looked up by company id. piciBean is replaced by that lookup's result,
            // or cleared when it returns nothing.
            Message.obtain(mHandler, 2, courierCompanyBean.id).sendToTarget();
        });
        Message.obtain(mHandler, 1).sendToTarget();
    }

    //提交信息
    private void submitInfo() {
        // All ids go into the map as strings. This method relies on piciBean, cabinetBean and
        // courierCompanyBean being set, which onClick checked before starting the chain.
        Map<String, Object> params = new HashMap<>();
        /*这个批次id*/
        params.put("batch_id", "" + piciBean.id);
        //这个柜子id
        params.put("cabinet_id", "" + cabinetBean.cabinet_id);
        /*这个快递公司id*/
        params.put("express_id", "" + courierCompanyBean.id);
        /*快递单号*/
        params.put("exp_code", str_code);
        //这个仓位编号
        params.put("cell_code", mCellNum);
        //面单识别id，手动录入时为空
        params.put("exp_page_ocr_id", "");
        //这个收件人手机号
        params.put("consignee_phone", "" + str_phone);
        //柜子编号
        params.put("cabinet_code", cabinetBean.cabiet_code);
        //手机号来源
        params.put("phone_source", "6");

        mPresenter.ocrCabBatchTranshipManual(params);
    }

    @Override
    public void onCompanySuccess(List<CourierCompanyBean> result) {
        // A null or empty result leaves the adapter's earlier data in place.
        if (result != null && result.size() != 0) courierAdapter.setData(result);
    }

    @Override
    public void onSuccessByExpIdGetExpBatch(PiciInfoBean result) {
        // 获取批次信息失败
        if (result == null) {
            JlbApp.mApp.toast(getString(R.string.get_batch_data_fail));
            piciBean = null;
        } else piciBean = result;
    }

    @Override
    public void onSuccessPreRechargeCheckAccount(PreRechargeCheckAccountBean result, CourierCompanyBean companyBean) {
        if (result == null) JlbApp.mApp.toast(getString(R.string.preRecharge_data_null));
        else {
            // When tiresias is false, no balance check is needed and the flow goes straight to
            // message 4. When the balance is short, the company and batch are cleared, so the user
            // must pick again.
            if (result.tiresias) {//需要校验余额
                if (result.balance) Message.obtain(mHandler, 4).sendToTarget();//余额充足，核对前往
                else {
                    courierCompanyBean = null;
                    piciBean = null;
                    iiv_exp_company.setLeftText(getString(R.string.please_choose_express_company));
                    JlbApp.mApp.toast(getString(R.string.preRecharge_data_error_format, companyBean.name));
                }
            } else Message.obtain(mHandler, 4).sendToTarget();
        }
    }

    @Override
    public void onSuccess(Object body) {//成功
        // Codes 15144 and 15145 already showed their own toast and set isErrorDelivery, so the
        // generic success toast is skipped once and the flag is reset.
        if (!isErrorDelivery) JlbApp.mApp.toast(getString(R.string.success));
        isErrorDelivery = false;
        isDeliverySuccess = true;
        AlarmSoundUtil.getInstance().play(101);
        //推进下一个仓位
        cabBatchMergeNextCellEvent();
    }

    @Override
    public boolean onHandleCode(Object result, String url) {
        // Returning true marks the response as handled here. Other URLs, and batch_confirm codes
        // other than 10002 and 10005, return false after any local handling.
        if (TextUtils.equals(url, "cabzoo/assistant/delivery/check_delivery")) {
            BaseResponse response = (BaseResponse) result;
            switch (response.code) {
                // The cell is unusable, so the page moves to the next cell without submitting
                // anything for this one.
                case 10002:
                case 10005:
                    JlbApp.mApp.toast(getString(R.string.cell_no_avail_tips));//仓位不可用
                    AlarmSoundUtil.getInstance().play(102);
                    cabBatchMergeNextCellEvent();
                    return true;
                case 15146://报警
                    JlbApp.getApp().toast(getString(R.string.replevy_tips));
                    AlarmSoundUtil.getInstance().play(102);
                    return true;
                // 15144 and 15145 still submit the entry. isErrorDelivery makes the later
                // onSuccess skip its own toast.
                case 15144://前往时要求回家前往服务
                    JlbApp.getApp().toast(getString(R.string.no_delivery_tips));
                    isErrorDelivery = true;
                    //根据回家前往接口
                    submitInfo();
                    return true;
                case 15145://回家前往
                    JlbApp.getApp().toast(getString(R.string.go_home_express_tips));
                    isErrorDelivery = true;
                    //根据回家前往接口
                    submitInfo();
                    return true;
                case 15136://重复投递
                case 56000:
                    // The code-field error is shown and the page stays on the same cell, so the
                    // user can enter a different code.
                    tv_code_erro.setText(getString(R.string.waybill_delivered));//快递已前往，不能重复投递
                    tv_code_erro.setVisibility(View.VISIBLE);
                    AlarmSoundUtil.getInstance().play(102);
                    return true;
                default:
                    AlarmSoundUtil.getInstance().play(110);
                    JlbApp.mApp.toast(response.msg);
                    return true;
            }
        } else if (TextUtils.equals(url, "cabzoo/assistant/delivery/cab_trinity/batch_confirm")) {
            BaseResponse response = (BaseResponse) result;
            switch (response.code) {
                case 10002:
                case 10005:
                    JlbApp.mApp.toast(getString(R.string.cell_no_avail_tips));//仓位不可用
                    AlarmSoundUtil.getInstance().play(102);
                    cabBatchMergeNextCellEvent();
                    return true;
                default:
                    AlarmSoundUtil.getInstance().play(102);
                    JlbApp.mApp.toast(response.msg);
                    break;
            }
        }
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccessCheckHistoryPhone(List<CheckHistoryPhoneBean> result) {//历史电话
        // An empty history leaves the phone tip as it is. Otherwise the first entry's
        // is_need_check decides whether the tip shows.
        if (result.isEmpty()) return;
        tv_phone_erro.setText(R.string.huojia_merge_new_tips);
        tv_phone_erro.setVisibility(result.get(0).is_need_check ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onSuccessCheckDelivery(Object result) {
        submitInfo();
    }

    @Override
    public void onSuccessReleaseCell() {//释放仓位成功
        // Clears the saved cabDeliverData before leaving, as the "misclicked last cell" exit also
        // does.
        SPUtil.putString("cabDeliverData", "");
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop cancelled the countdown, so it is started again when the page returns.
        if (time != null) time.startTime();
    }

    @Override
    protected void onStop() {
        if (time != null) time.cancel();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            time.cancel();
            // Setting the timer to null makes any later onRestart or onStop skip it.
            time = null;
        }
        hideCommonDialog();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        closeEvent();
    }

    /*当前页面的关闭事件*/
    void closeEvent() {
        Intent mIntent = new Intent();
        mIntent.putExtra("cabinetBean", cabinetBean);//当前柜子信息到批量合并
        mIntent.putExtra("cellResult", cellResults);//当前还剩下的仓位信息到批量合并
        // Result 202 hands back the cabinet and the cells not yet handled, so the caller can carry
        // on from where this page stopped.
        setResult(202, mIntent);//取消操作
        finish();
    }


    /**
     * 功能: 接收扫码结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100://扫码结果
                // Request 100 puts the scanned code into the code field, with the cursor at its
                // end. Cancelled scans or scans without data change nothing.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    //解析码
                    String code = data.getStringExtra("CODE_RESULT");
                    et_code.setText(code);
                    SystemUtils.etCursorLast(et_code);
                }
                break;
            default:
                break;
        }
    }

    /**
     * type 1 confirms releasing the cells, type 2 only closes the dialog, and any other type exits
     * as the last cell.
     */
    private void showCommonDialog(String msg, int type) {
        mCommonDialog = new CommonDialog(this)
                .setDialogMessage(msg)
                .setLeftText(getString(R.string.cancel_bt))
                .setRightText(getString(R.string.define_bt))
                .setRightBtnClick(v -> {//确定
                    if (type == 1) Message.obtain(mHandler, 5).sendToTarget();//释放仓位
                    else if (type == 2) hideCommonDialog();//关闭弹窗
                    else {//最后一个仓位，退出页面
                        // 207 with data is returned only if some delivery succeeded on this page.
                        // Otherwise the page clears cabDeliverData and returns 169 with no data.
                        if (isDeliverySuccess) {//当成功提交前往，则退出页面传递成功值
                            isDeliverySuccess = false;
                            Intent mIntent = new Intent();
                            mIntent.putExtra("cabinetBean", cabinetBean);//当前柜子信息到批量合并
                            mIntent.putExtra("cellResult", cellResults);//当前还剩下的仓位信息到批量合并
                            setResult(207, mIntent);//提交成功
                        } else {//误点了最后一格，直接退出
                            SPUtil.putString("cabDeliverData", "");
                            setResult(169);
                        }
                        finish();
                    }
                });

        mCommonDialog.show();
    }

    private void hideCommonDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
            mCommonDialog = null;
        }
    }

    /**
     * Moves to the next cell. It removes the current cell from cellResults by desc, takes the new
     * first entry as current and refreshes the title. When only one cell is left, it asks for
     * confirmation instead.
     */
    public void cabBatchMergeNextCellEvent() {
        //仓位信息为空
        if (TextUtils.isEmpty(cellDesc)) JlbApp.mApp.toast(getString(R.string.cell_code_null));
        else {
            if (cellResults.cell_list.size() != 1) {
                // When the helper reports true, a type-2 dialog is shown and the current cell is
                // kept, not removed.
                if (CameraActivityDataHelper.getInstance().isCellNumExistWay(cellDesc, cellResults)) {//下个仓位无待前往
                    showCommonDialog(getString(R.string.cell_no_exist_tips), 2);
                    return;
                }
                //还有下个仓位
                cellIndex++;
                //移除当前已处理的格子
                for (int i = 0; i < cellResults.cell_list.size(); i++) {
                    if (TextUtils.equals(cellResults.cell_list.get(i).desc, cellDesc)) {
                        cellResults.cell_list.remove(i);
                        break;
                    }
                }
                if (cellResults.cell_list != null && cellResults.cell_list.size() != 0) {
                    cellDesc = cellResults.cell_list.get(0).desc;
                    mCellNum = "" + cellResults.cell_list.get(0).code;
                }
                tvName.setText(TextUtils.isEmpty(cellDesc) ? getString(R.string.cell_info_error) : "" + cellDesc);

            } else {
                //最后一个仓位，弹窗确认
                showCommonDialog(getString(R.string.cab_batch_merage_cell_tips), 3);

            }
        }

    }

}
