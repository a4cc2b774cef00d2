/*
 * Lets the user replace an order's recipient phone number, taking orderId, oldPhone and status
 * from the launching Intent. The confirm button stays enabled only while the input holds 11
 * characters. submit then checks that the number is present, valid and different from the old one,
 * and then queries the server about it through checkDelivery. On plain success, and also on
 * response codes 15144 or 15145, updataPhone sends the change through one of two endpoints chosen
 * by the order status. updatePhoneSuccess then plays a sound and returns result code 12900 with
 * the new number under "newPhone".
 */
package cn.drasavia.pro.scanner_phone.module.express_query;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.NumberFormatEditText;

public class ExpressQueryUpdatePhoneActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener {

    @BindView(R.id.civ_source_phone)
    CommonItemView civ_souce_phone;
    @BindView(R.id.et_new_phone)
    NumberFormatEditText et_new_phone;
    @BindView(R.id.tv_error_tips)
    TextView tvErrorTips;
    @BindView(R.id.bt_define)
    CommonButton btDefine;
    /**
     * Existing number; its row is hidden when it is empty, and submit compares the new number
     * against it.
     */
    private String oldPhone;
    private String orderId;
    /**
     * Order status from the "status" extra, defaulting to 0; the value 10100 selects both the
     * shorter toast wording and the justUpdateOrderPhone endpoint.
     */
    private int orderStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.updata_phone));
        initTitleBar();
        initData();

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_query_update_phone;
    }

    private void initData() {
        orderId = getIntent().getStringExtra("orderId");
        oldPhone = getIntent().getStringExtra("oldPhone");
        orderStatus = getIntent().getIntExtra("status", 0);
        if (TextUtils.isEmpty(oldPhone)) {
            civ_souce_phone.setVisibility(View.GONE);
        } else {
            civ_souce_phone.setRightText(oldPhone + "");
        }
        et_new_phone.addTextChangedListener(this);
        et_new_phone.setOnEditorActionListener(this);
        // The button starts disabled, and afterTextChanged enables it once the length rule is met.
        btDefine.setEnabled(false);

    }

    @OnClick(R.id.bt_define)
    public void submit() {
        String newPhone = "";
        // Spaces are stripped, so input such as "123 4567 8901" is checked as "12345678901".
        if (et_new_phone.getText() != null)
            newPhone = StringUtil.removeSpace(et_new_phone.getText().toString());
        // Empty input, a number rejected by StringUtil.isPhone, and a number equal to the old one
        // each stop with their own toast, checked in that order.
        if (TextUtils.isEmpty(newPhone)) {
            JlbApp.mApp.toast(getString(R.string.updata_phone_info3));
            return;
        }
        boolean result = StringUtil.isPhone(newPhone);
        if (!result) {
            JlbApp.mApp.toast(getString(R.string.updata_phone_error1));
            return;
        }
        final String phone = newPhone;
        // TextUtils.equals treats two nulls as equal, and treats a null oldPhone as different from
        // any non-empty new number.
        if (TextUtils.equals(oldPhone, newPhone)) {
            JlbApp.mApp.toast(getString(R.string.updata_phone_error2));
            return;
        }
        //验证用户是否是派件上门用户
        checkePhone(phone);
    }

    @OnClick(R.id.bt_cancel)
    public void cancel() {
        finish();
    }

    private void checkePhone(final String phone) {
        // Queries checkDelivery about the new number, passing two empty strings and the value 3.
        RetrofitUtils.getApiUrl()
                .checkDelivery("",
                        "",
                        phone, 3)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this, true) {
                    @Override
                    protected void onSuccess(Object mSubData) {
                        // Plain success goes on to the update with the success toast shown.
                        updataPhone(phone, "", true);
                    }

                    //针对派件上门返回特殊的提示信息
                    @Override
                    protected boolean onHandleCode(BaseResponse<Object> baseResponse) {
                        // A null response returns false without calling the base handler.
                        if (baseResponse == null) {
                            return false;
                        }
                        // Codes 15144 and 15145 each show a warning whose wording depends on
                        // whether the status is 10100, then still update the number with
                        // isShowSucc false. The success toast is skipped, but the sound and the
                        // result still follow. Any other code goes to the base handler.
                        if (baseResponse.code == 15144) {
                            JlbApp.mApp.toast(orderStatus == 10100 ? "禁止投递" : "该用户为禁止投递，请到快递盘点（新）处理");
                            //仍然更新手机号，但不提示成功
                            updataPhone(phone, "", false);
                            return true;
                        }
                        if (baseResponse.code == 15145) {
                            JlbApp.mApp.toast(orderStatus == 10100 ? "派件上门" : "该用户为派件上门，请到快递盘点（新）处理");
                            //仍然更新手机号，但不提示成功
                            updataPhone(phone, "", false);
                            return true;
                        }
                        return super.onHandleCode(baseResponse);
                    }
                });
    }


    private void updataPhone(final String phone, String note, final boolean isShowSucc) {
        // Status 10100 uses justUpdateOrderPhone with no note; every other status uses
        // UpdateOrderPhone and passes note, which every caller here sets to "".
        if (orderStatus == 10100) {
            RetrofitUtils.getApiUrl()
                    .justUpdateOrderPhone(orderId + "", phone)
                    .compose(CommonSchedulers.io2Main(this))
                    .subscribe(new MyObserver<Object>(this, false) {
                        @Override
                        protected void onSuccess(Object bean) {
                            updatePhoneSuccess(phone, isShowSucc);
                        }
                    });
        } else {
            RetrofitUtils.getApiUrl()
                    .UpdateOrderPhone(orderId + "", phone, note)
                    .compose(CommonSchedulers.io2Main(this))
                    .subscribe(new MyObserver<Object>(this, false) {
                        @Override
                        protected void onSuccess(Object bean) {
                            updatePhoneSuccess(phone, isShowSucc);
                        }
                    });
        }
    }

    private void updatePhoneSuccess(String phone, boolean isShowSucc) {

        if (isShowSucc) {
            JlbApp.mApp.toast(getString(R.string.updata_phone_success));

        }
        AlarmSoundUtil.getInstance().play(101);
        // The new number goes back under "newPhone" with result code 12900 on both the plain path
        // and the 15144/15145 path.
        Intent intent = new Intent();
        intent.putExtra("newPhone", phone);
        setResult(12900, intent);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length is measured on et_new_phone.getRealNumber(), not on s; exactly 11 characters
        // enables the button, and 10 or 12 disable it again.
        if (s != null && et_new_phone.getRealNumber().length() == 11) {
            btDefine.setEnabled(true);
        } else {
            btDefine.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        AlarmSoundUtil.getInstance().release();
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's search action calls submit directly even while the button is disabled, so
        // submit's own checks still apply. Returning false leaves the action unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            submit();
        }
        return false;
    }
}
