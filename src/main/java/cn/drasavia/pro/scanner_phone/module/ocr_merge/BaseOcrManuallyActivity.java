/*
 * Base screen where a user types in a package's company, code, phone and money, built on
 * OcrManuallyPresenter. initData creates and attaches the presenter. It also makes the code
 * field's right icon open the scanner, watches the phone field, and limits the money field's
 * range. Every contract callback is left empty here so that a subclass can override only the
 * results it handles. Each phone edit schedules a history lookup on the app's shared handler,
 * tagged with mPhoneCheckToken. onDestroy removes those scheduled lookups and detaches the
 * presenter.
 */
package cn.drasavia.pro.scanner_phone.module.ocr_merge;

import android.content.Intent;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.contract.OcrManuallyContract;
import cn.drasavia.pro.scanner_phone.entity.CheckHistoryPhoneBean;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiUsePkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.OcrTranshipManualBean;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.presenter.OcrManuallyPresenter;
import cn.drasavia.pro.scanner_phone.utils.EditTextUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonEditText;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;

import java.util.List;

public class BaseOcrManuallyActivity extends BaseActivity implements OcrManuallyContract.View, CommonEditText.IMyRightDrawableClick, TextWatcher {
    /**
     * Request kind codes 1 to 5. They are final instance fields, not static, so they are read
     * through an instance.
     */
    public final int GET_EXPRES_LIST_DATA = 0x01;
    public final int GET_EXPRES_BATCH_DATA = 0x02;
    public final int GET_PRERECHARGE_DATA = 0x03;
    public final int SUBMIT_DELIVERY_DATA = 0x04;
    public final int GET_RELEASE_CELLS = 0x05;
    @BindView(R.id.linear_company)
    LinearLayout linear_company;
    @BindView(R.id.iiv_exp_company)
    ImgItemView iiv_exp_company;
    @BindView(R.id.tv_company_erro)
    TextView tv_company_erro;
    @BindView(R.id.et_code)
    CommonEditText et_code;
    @BindView(R.id.tv_code_erro)
    TextView tv_code_erro;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_phone_erro)
    TextView tv_phone_erro;
    @BindView(R.id.linear_pay)
    LinearLayout linear_pay;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.tv_money_erro)
    TextView tv_money_erro;
    @BindView(R.id.bt_ok)
    CommonButton bt_ok;

    String str_code, str_phone, str_money;

    OcrManuallyPresenter mPresenter = null;

    /**
     * A private object used only as the tag for handler posts. Because only this activity holds
     * it, removeCallbacksAndMessages drops this screen's pending phone checks and leaves other
     * posts on the shared handler alone.
     */
    private final Object mPhoneCheckToken = new Object();


    @Override
    protected void initUI() {
        initTitleBar();
    }

    protected void initData() {
        // The presenter gets the view both in its constructor and through attachView. mPresenter
        // stays null until this method runs, and the phone check depends on it.
        mPresenter = new OcrManuallyPresenter(this);
        mPresenter.attachView(this);
        et_code.setRightDrawableClick(this);

        // 输入手机号后查询历史记录
        et_phone.addTextChangedListener(this);
        // 物品价格限制
        EditTextUtil.setRegion2(et_money, 0.01, 99999.99);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes phone checks that are still waiting, so none of them runs against the presenter
        // after the activity is destroyed.
        JlbApp.mApp.mHandler.removeCallbacksAndMessages(mPhoneCheckToken);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    //0:隐藏
    public void setTipsVisibility(int i) {
        // Mode 0 hides all four error labels. Modes 1 to 4 show only the company, code, phone or
        // money label, in that order. For example, mode 3 shows only tv_phone_erro. Any other
        // value leaves the labels unchanged. INVISIBLE is used instead of GONE so the labels keep
        // their space.
        switch (i) {
            case 0:
                tv_company_erro.setVisibility(View.INVISIBLE);
                tv_code_erro.setVisibility(View.INVISIBLE);
                tv_phone_erro.setVisibility(View.INVISIBLE);
                tv_money_erro.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tv_company_erro.setVisibility(View.VISIBLE);
                tv_code_erro.setVisibility(View.INVISIBLE);
                tv_phone_erro.setVisibility(View.INVISIBLE);
                tv_money_erro.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tv_code_erro.setVisibility(View.VISIBLE);
                tv_company_erro.setVisibility(View.INVISIBLE);
                tv_phone_erro.setVisibility(View.INVISIBLE);
                tv_money_erro.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tv_company_erro.setVisibility(View.INVISIBLE);
                tv_code_erro.setVisibility(View.INVISIBLE);
                tv_phone_erro.setVisibility(View.VISIBLE);
                tv_money_erro.setVisibility(View.INVISIBLE);
                break;
            case 4:
                tv_company_erro.setVisibility(View.INVISIBLE);
                tv_code_erro.setVisibility(View.INVISIBLE);
                tv_phone_erro.setVisibility(View.INVISIBLE);
                tv_money_erro.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * These success and failure callbacks do nothing here. A subclass overrides the ones its flow
     * needs.
     */
    @Override
    public void onCompanySuccess(List<CourierCompanyBean> result) {

    }

    @Override
    public void onSuccessByExpIdGetExpBatch(PiciInfoBean result) {

    }

    @Override
    public void onSuccessPreRechargeCheckAccount(PreRechargeCheckAccountBean result, CourierCompanyBean cacheExp) {

    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onSuccessReleaseCell() {

    }

    @Override
    public void onHandleCode(Object code) {
    }

    @Override
    public boolean onHandleCode(Object code, String msg) {
        // Returns false for every code and message.
        return false;
    }

    @Override
    public void onSuccessOcrTranshipManual(OcrTranshipManualBean result, boolean showSucc) {

    }

    @Override
    public void onFailureOcrTranshipManual(String msg) {

    }

    @Override
    public void onSuccessHeapOccupyPackageNum(DiduiUsePkgNumResult result) {

    }

    @Override
    public void onSuccessCheckHistoryPhone(List<CheckHistoryPhoneBean> list) {

    }

    @Override
    public void onSuccessHeapUnLockPkgNum(Object result) {

    }

    @Override
    public void onSuccessCheckDelivery(Object result) {

    }


    @Override
    public void rightDrawableClick() {
        // Opens CaptureActivity in COMMON access mode with request code 100. The scan result comes
        // back through onActivityResult, which this class does not override.
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("access_type", AccessType.COMMON);
        startActivityForResult(intent, 100);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each edit schedules its own check for 300 ms later on the uptime clock. Earlier checks
        // are not cancelled. The runnable reads the live Editable when it runs, not when it was
        // posted. So if the field holds a valid phone at that moment, such as after typing the
        // last digit, checkHistoryPhone(1, phone) is called. The result comes back through
        // onSuccessCheckHistoryPhone.
        JlbApp.mApp.mHandler.postAtTime(() -> {
            if (StringUtil.isPhone(editable.toString().trim())) {
                mPresenter.checkHistoryPhone(1, editable.toString().trim());
            }
        }, mPhoneCheckToken, SystemClock.uptimeMillis() + 300);
    }

}
