/*
 * Runs one delivery-entry screen inside a JieboDeliveryActivity host: the user scans or types an
 * express code, a server lookup fills in the consignee phone, and a completion request records the
 * parcel against the host's didui, batch and pick-up number. Control runs from rightDrawableClick
 * to onActivityResult, then verificationPhone, then either a direct phone fill or selectOne
 * (through showSelectDialog when several orders match), and often ends in btCompleteDeliveryEvent.
 * mConnectionInfoBean carries the chosen order between these steps. selectOne sets it, and it is
 * cleared when the lookup finds no order or a completion succeeds. The pager position decides
 * whether an amount is shown and required.
 */
package cn.drasavia.pro.scanner_phone.module.ocr_merge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.BaseFragment;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.ConnectionInfoBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiMergeCompleteResult;
import cn.drasavia.pro.scanner_phone.entity.TranshipData;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.module.common.SetPickUpCodeModeActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.MathUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.CommonEditText;
import cn.drasavia.pro.scanner_phone.view.SelectDialog;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import java.util.List;

/**
 * Implementing IMyRightDrawableClick lets the express-code field's right drawable open the scanner
 * through rightDrawableClick.
 */
public class DiduiDeliveryFragment extends BaseFragment implements CommonEditText.IMyRightDrawableClick{

    @BindView(R.id.tv_didui_name)
    TextView tvDiduiName;
    @BindView(R.id.tv_express_company_name)
    TextView tvExpressCompanyName;
    @BindView(R.id.tv_pici)
    TextView tvPici;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.edt_express_code)
    CommonEditText edtExpressCode;
    @BindView(R.id.tv_express_code_error_tips)
    TextView tvExpressCodeErrorTips;
    @BindView(R.id.ll_express_code_error_tips)
    LinearLayout llExpressCodeErrorTips;
    @BindView(R.id.edt_consignee_phone)
    EditText edtConsigneePhone;
    @BindView(R.id.tv_phone_error_tips)
    TextView tvPhoneErrorTips;
    @BindView(R.id.ll_phone_error_tips)
    LinearLayout llPhoneErrorTips;
    @BindView(R.id.edt_money)
    EditText edtMoney;
    @BindView(R.id.tv_money_error_tips)
    TextView tvMoneyErrorTips;
    @BindView(R.id.ll_money_error_tips)
    LinearLayout llMoneyErrorTips;
    @BindView(R.id.bt_complete_delivery)
    CommonButton btCompleteDelivery;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    /**
     * Kept in a field so hidePickUpCodeTipsDialog can dismiss the same dialog later.
     */
    private CommonDialog mCommonDialog;
    /**
     * The order chosen from the last lookup. When it is null, completion takes express_id from the
     * host's courier company. When it is set, its status and problem_type can block completion.
     */
    private ConnectionInfoBean mConnectionInfoBean;
    private SelectDialog selectDialog;
    /**
     * The host activity, cast once in init; any other host type throws ClassCastException there.
     */
    private JieboDeliveryActivity activity;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_didui_delivery;
    }

    @Override
    protected void init() {
        activity = (JieboDeliveryActivity) mActivity;
        // The batch and courier company may be null here and their labels are then left unset;
        // diduiBean, by contrast, is read without a check in initUi.
        if (activity.piciBean != null){
            tvPici.setText(((JieboDeliveryActivity) mActivity).piciBean.getFullName());
        }

        if (activity.courierCompanyBean != null){
            tvExpressCompanyName.setText(activity.courierCompanyBean.name);
        }

        initUi();
    }

    public void setNum(String num){
        SPUtil.putString("key_last_pick_up_cdoe",num);
        tvNumber.setText(num);
    }

    private void initUi() {
        tvDiduiName.setText(getString(R.string.ocr_batch_format3,activity.diduiBean.name));

        // Position 0 hides the amount row; btCompleteDeliveryEvent tests the same position so that
        // a hidden amount is never required.
        if (FragmentPagerItem.getPosition(getArguments()) == 0) {
            llMoney.setVisibility(View.GONE);
        } else {
            llMoney.setVisibility(View.VISIBLE);
        }


        DiduiDeliveryFragment fragment = this;
        // Leaving the phone field starts the lookup, as long as the code field's text is non-null;
        // the lookup's own code check then rejects bad codes with a toast.
        edtConsigneePhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (fragment.edtExpressCode.getText() != null) {
                    //判断手机号
                    fragment.verificationPhone();
                }
            }
        });

        edtExpressCode.setRightDrawableClick(this);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, mostly with a toast. The order
     * is: an express id source exists, the code is valid, a phone is present, an amount is present
     * where required, the order is not in a blocked status, and the order has no problem.
     */
    @OnClick(R.id.bt_complete_delivery)
    public void btCompleteDeliveryEvent() {
        // With neither a courier company nor a chosen order there is no express_id to send, so it
        // returns without a message.
        if (activity.courierCompanyBean == null && mConnectionInfoBean == null){
            return;
        }

        String code = edtExpressCode.getRealText();
        if (!StringUtil.isExpCode(code)) {
            JlbApp.mApp.toast(getString(R.string.express_code_error));
            return;
        }

        String phone = edtConsigneePhone.getText() == null ? "" : edtConsigneePhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            JlbApp.mApp.toast(getString(R.string.express_no_phone_info));
            return;
        }

        String money = null;
        // On position 0 money stays null and is sent as null. Otherwise the yuan text goes through
        // MathUtil.yuan2fen, and intValue() keeps only the integer part.
        if (FragmentPagerItem.getPosition(getArguments()) != 0) {
            money = edtMoney.getText().toString().trim();
            if (TextUtils.isEmpty(money)) {
                JlbApp.mApp.toast(getString(R.string.express_arrive_fee_info));
                return;
            }
            money = String.valueOf(MathUtil.yuan2fen(money).intValue());
        }

        // The same status list makes selectOne play an alert sound, so an order flagged there is
        // refused here.
        if (mConnectionInfoBean != null && (mConnectionInfoBean.status == 10101 || mConnectionInfoBean.status == 10102
                || mConnectionInfoBean.status == 10104 || mConnectionInfoBean.status == 10108
                || mConnectionInfoBean.status == 10122 || mConnectionInfoBean.status == 10131)) {
            JlbApp.mApp.toast(getString(R.string.express_deliveryed_info));
            return;
        }

        if (mConnectionInfoBean != null && mConnectionInfoBean.problem_type != 0){
            JlbApp.mApp.toast(getString(R.string.express_trouble_delivery_info));
            return;
        }


        // The pick-up number is read from the label that setNum fills, not from an input field.
        String pkg_num = tvNumber.getText().toString().trim();
        // A chosen order's express_id takes priority over the host's courier company id.
        String express_id =  mConnectionInfoBean != null ? String.valueOf(mConnectionInfoBean.express_id) : String.valueOf(activity.courierCompanyBean.id);
        RetrofitUtils.getApiUrl()
                .didui_merge_complete("1",phone,String.valueOf(activity.diduiBean.id),pkg_num,
                        String.valueOf(activity.piciBean.id),express_id,code,money)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<DiduiMergeCompleteResult>(activity) {
                    @Override
                    protected void onSuccess(DiduiMergeCompleteResult diduiMergeCompleteResult) {
                        // A null result leaves the form and selection untouched, so the user can
                        // retry.
                        if (diduiMergeCompleteResult == null){
                            return;
                        }
                        JlbApp.mApp.toast(getString(R.string.operation_success));

                        AlarmSoundUtil.getInstance().play(101);

                        // Cleared so checks on the next code do not use this parcel's order.
                        mConnectionInfoBean = null;

                        activity.getJieboDetailByPici();

                        // cleanData leaves tvNumber alone, so the requestBoxNum call below still
                        // reads the current pick-up number.
                        cleanData();

                        activity.requestBoxNum(tvNumber .getText().toString());
                    }
                });
    }

    /**
     * The left button is hidden, so the right button is the only way out. It dismisses the dialog,
     * then writes the code after pkgNum into tvDiduiName and into the same preference key that
     * setNum uses.
     */
    private void showPickUpCodeMaxTipsDialog(String message,String pkgNum) {
        DiduiDeliveryFragment fragment = this;
        mCommonDialog = new CommonDialog(activity)
                .setDialogTitle(getString(R.string.tips))
                .setDialogMessage(message)
                .setLeftVisiable(false)
                .setRightBtnClick(v1 -> {
                    fragment.hidePickUpCodeTipsDialog();
                    fragment.tvDiduiName.setText(StringUtil.getNextPickUpCode(pkgNum));
                    SPUtil.putString("key_last_pick_up_cdoe",fragment.tvDiduiName.getText().toString());
                });

        mCommonDialog.show();
    }

    private void hidePickUpCodeTipsDialog() {
        // It dismisses only a dialog that is showing and drops the reference, so repeated calls
        // are harmless.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
            mCommonDialog = null;
        }
    }


    private void cleanData() {
        edtConsigneePhone.setText("");
        edtExpressCode.setText("");
        edtMoney.setText("");
    }

    @OnClick(R.id.bt_set_num)
    public void clickSetNum(){
        String pickUpcode = tvNumber.getText().toString().trim();
        Bundle mBundle = new Bundle();
        mBundle.putString("pickUpcode",pickUpcode);
        IntentUtil.getInstance().startActivityResult(activity,this, SetPickUpCodeModeActivity.class,mBundle, 205);
    }


    //查询单号信息，自动填手机号 (批次)
    private void verificationPhone() {
        String code = edtExpressCode.getRealText();
        if (!StringUtil.isExpCode(code)) {
            JlbApp.mApp.toast(getString(R.string.express_code_error));
            return;
        }

        RetrofitUtils.getApiUrl()
                .get_tranship_data(code,String.valueOf(activity.courierCompanyBean.id),"1","3")
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<TranshipData>(activity) {
                    @Override
                    protected void onSuccess(TranshipData transhipData) {
                        if (transhipData == null){
                            return;
                        }

                        // When no order matches, the selection is cleared and the phone comes only
                        // from exppage_phone. If need_check is 1, the fragment sounds an alert and
                        // waits for a manual submit; otherwise it submits at once.
                        if (transhipData.torder_list == null || transhipData.torder_list.size() == 0){
                            mConnectionInfoBean = null;

                            if (transhipData.exppage_phone == null || TextUtils.isEmpty(transhipData.exppage_phone.consignee_phone)) {
                                JlbApp.mApp.toast(getString(R.string.express_no_phone_info));
                                return;
                            }

                            edtConsigneePhone.setText(transhipData.exppage_phone.consignee_phone);
                            if (transhipData.exppage_phone.need_check == 1) {
                                AlarmSoundUtil.getInstance().play(119);
                                JlbApp.mApp.toast(getString(R.string.express_check_phone_info));
                            } else {
                                 btCompleteDeliveryEvent();
                            }
                        }else {
                            // Several matches need a user choice; exactly one goes straight to
                            // selectOne.
                            if (transhipData.torder_list.size() > 1) {
                                showSelectDialog(transhipData.torder_list,transhipData.exppage_phone);
                            } else {
                                selectOne(transhipData.torder_list.get(0),transhipData.exppage_phone);
                            }
                        }
                    }
                });
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so the flow continues only once
     * an order is picked. Each row shows that order's express_name.
     */
    private void showSelectDialog(List<ConnectionInfoBean> data, TranshipData.ExppagePhone exppagePhone) {
        DiduiDeliveryFragment fragment = this;
        selectDialog = new SelectDialog<ConnectionInfoBean>(activity).setAdapter(new BaseAdapter<ConnectionInfoBean>(activity, R.layout.item4) {
            @Override
            protected void convert(int position, ViewHolder helper, ConnectionInfoBean item) {
                helper.setText(R.id.tv_content, item.express_name);
            }
        }).setData(data)
                .setDialogTitle(getString(R.string.please_choose))
                .setItemClick(position -> {
                    fragment.selectDialog.dismiss();
                    fragment.selectOne(data.get(position),exppagePhone);
                });
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.setCancelable(false);
        selectDialog.show();
    }

    /**
     * It stores the order first, so btCompleteDeliveryEvent sees it. A problem order gets one
     * sound, and a blocked status gets another only when there is no problem. Any automatic submit
     * that follows is then refused by the same checks.
     */
    private void selectOne(ConnectionInfoBean bean, TranshipData.ExppagePhone exppagePhone) {
        if (bean == null){
            return;
        }

        mConnectionInfoBean = bean;

        if (mConnectionInfoBean.problem_type != 0) {
            AlarmSoundUtil.getInstance().play(120);
        } else if (mConnectionInfoBean.status == 10101 || mConnectionInfoBean.status == 10102
                || mConnectionInfoBean.status == 10104 || mConnectionInfoBean.status == 10108
                || mConnectionInfoBean.status == 10122 || mConnectionInfoBean.status == 10131) {
            AlarmSoundUtil.getInstance().play(102);
        }

        // If the order's own phone fails StringUtil.isPhone, the phone from exppagePhone is used,
        // with the same need_check rule as an empty lookup.
        if (!StringUtil.isPhone(mConnectionInfoBean.consignee_phone)) {
            //手机号不对
            if (exppagePhone == null || TextUtils.isEmpty(exppagePhone.consignee_phone)) {
                JlbApp.mApp.toast(getString(R.string.express_no_phone_info));
            } else {
                // Focus moves to the phone field before it is filled, so leaving it later runs the
                // lookup again.
                edtConsigneePhone.requestFocus();
                edtConsigneePhone.setText(exppagePhone.consignee_phone);
                SystemUtils.etCursorLast(edtConsigneePhone);

                if (exppagePhone.need_check == 1) {
                    AlarmSoundUtil.getInstance().play(119);
                    JlbApp.mApp.toast(getString(R.string.express_check_phone_info));
                } else {
                    btCompleteDeliveryEvent();
                }
            }

        } else {
            // A valid phone on the order submits straight away, with no need_check step.
            edtConsigneePhone.requestFocus();
            edtConsigneePhone.setText(mConnectionInfoBean.consignee_phone);
            SystemUtils.etCursorLast(edtConsigneePhone);
            btCompleteDeliveryEvent();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code is validated before it touches the form. The amount is cleared so a previous
        // parcel's amount is not reused, then the lookup runs.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {//扫码返回
            String code = data.getStringExtra("CODE_RESULT");
            if (!StringUtil.isExpCode(code)) {
                JlbApp.mApp.toast(getString(R.string.express_code_error));
                return;
            }
            edtMoney.setText(null);
            edtExpressCode.setText(code);
            SystemUtils.etCursorLast(edtExpressCode);
            verificationPhone();
        }else if (requestCode == 205 && resultCode == 204 && data != null){
            String str = data.getStringExtra("codeStr");
            if (!TextUtils.isEmpty(str)) {
                SPUtil.putString("key_last_pick_up_cdoe",str);
                activity.requestBoxNum(str);
            }
        }
    }

    @Override
    public void rightDrawableClick() {
        // The scan result comes back to onActivityResult under request code 101 in the CODE_RESULT
        // extra.
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("access_type", AccessType.COMMON);
        intent.putExtra("moudle_type", "3");
        startActivityForResult(intent,101);
    }
}
