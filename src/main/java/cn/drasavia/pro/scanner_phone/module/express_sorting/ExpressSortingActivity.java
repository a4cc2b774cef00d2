/*
 * Runs the parcel-sorting screen. A scanned or tapped-in waybill code is looked up through
 * ExpressSortingPresenterIml, and one matching order is chosen; when several carriers match, the
 * user picks one from a dialog. The order's consignee phone is then filled in and bound to that
 * order id. The presenter answers through the onSuccess and onError callbacks. Each answer either
 * finishes the cycle on its own, waits for the user to confirm with the bottom button, or opens
 * ExpressSortingAddPhoneActivity when no phone is known. mOrder_id carries the chosen order from
 * selectOne to bingPhone. Request code 100 belongs to the scanner and 145 to the add-phone screen,
 * which answers with result code 146.
 */
package cn.drasavia.pro.scanner_phone.module.express_sorting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.ConnectionInfoBean;
import cn.drasavia.pro.scanner_phone.entity.TranshipData;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.SelectDialog;
import cn.drasavia.pro.scanner_phone.view.ShadowView;
import cn.drasavia.pro.scanner_phone.view.SoundDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public class ExpressSortingActivity extends BaseActivity implements ExpressSortingContruct.ExpressSortingView {
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.shadow_view)
    ShadowView shadow_view;
    @BindView(R.id.bt_define)
    CommonButton btDefine;
    /**
     * Created and attached in onCreate and detached in onDestroy; every lookup and bind request
     * goes through it.
     */
    ExpressSortingPresenterIml mPresenterIml;
    /**
     * Id of the order picked in selectOne, sent as a string by bingPhone; it stays 0 until a
     * lookup has picked an order.
     */
    private int mOrder_id = 0;
    private boolean isVoiceInput = false;

    private boolean isPhoneClickInput = true;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_sorting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sorting);
        initTitleBar();
        mPresenterIml = new ExpressSortingPresenterIml(this);
        mPresenterIml.attachView(this);
        // The confirm bar stays hidden until a phone number is present for the current code.
        bottomButtonVisibility(false);
        // With focus disabled, no soft keyboard opens on the phone field and a tap only fires
        // openPhone, so its text comes only from a lookup or the add-phone screen.
        et_phone.setFocusable(false);
        et_phone.setFocusableInTouchMode(false);
        btDefine.setText(getString(R.string.continue_bt));

    }

    /**
     * The bottom bar and its shadow are always shown or hidden together.
     */
    private void bottomButtonVisibility(boolean visible) {
        ll_bottom.setVisibility(visible ? View.VISIBLE : View.GONE);
        shadow_view.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    @OnClick(R.id.et_phone)
    public void openPhone() {
        // Tapping the phone field reruns the lookup for the code in the code field, which must not
        // be empty.
        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            JlbApp.mApp.toast(getString(R.string.please_input_express_code));
        } else {
            isPhoneClickInput = true;
            mPresenterIml.get_tranship_data(code, null, null, "1");
        }

    }

    @OnClick(R.id.iv_scan)
    public void openScan() {
        // Both fields are cleared before scanning so a phone from the previous parcel cannot be
        // bound to the new code.
        et_code.setText("");
        et_phone.setText("");
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("access_type", AccessType.COMMON);
        intent.putExtra("moudle_type", "3");
        startActivityForResult(intent, 100);

    }

    @OnClick(R.id.bt_define)
    public void bingPhone() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // The fast-click guard also applies when hasPhoneEvent calls this directly, so a second
        // call inside the guard's window returns without binding.
        if (!SystemUtils.isNotFastClick()) {
            return;
        }
        // The code is checked first, then the phone pattern; only the field that failed is
        // cleared.
        if (TextUtils.isEmpty(code)) {
            JlbApp.mApp.toast(getString(R.string.express_code_null));
            et_code.setText("");
        } else if (!StringUtil.isPhone(phone)) {
            JlbApp.mApp.toast(getString(R.string.updata_phone_error1));
            et_phone.setText("");

        } else {
            // Binds to the order chosen by the latest lookup, not to the code text itself.
            mPresenterIml.bindPhoneByOrderId(phone, "" + mOrder_id);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scanner result: an empty code is ignored, otherwise the code is shown and looked up at
        // once.
        if (requestCode == 100
                && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("CODE_RESULT");
            if (TextUtils.isEmpty(code)) {
                return;
            }
            et_code.setText(code);
            mPresenterIml.get_tranship_data(et_code.getText().toString().trim(), null, null, "1");

        } else if (requestCode == 145 && data != null && resultCode == 146) {
            // Add-phone result: the returned number is shown and the bar opened, but nothing is
            // bound until the user presses the confirm button.
            String modifyPhoneNum = data.getStringExtra("data");
            et_phone.setText(modifyPhoneNum);
            bottomButtonVisibility(true);

        }
    }

    @Override
    public void onSuccessGetTranshipData(TranshipData mTranshipData) {
        // No orders gives only a toast, several open the chooser, and exactly one goes straight to
        // selectOne.
        if (mTranshipData.torder_list == null || mTranshipData.torder_list.size() == 0) {
            JlbApp.mApp.toast(getString(R.string.express_no_batch));

        } else {
            if (mTranshipData.torder_list.size() > 1) {
                showSelectDialog(mTranshipData.torder_list, mTranshipData.exppage_phone);
            } else {
                selectOne(mTranshipData.torder_list.get(0), mTranshipData.exppage_phone);
            }

        }
    }

    /**
     * Kept so hideSelectDialog and onDestroy can dismiss the chooser.
     */
    SelectDialog mSelectDialog;

    private void showSelectDialog(final ArrayList<ConnectionInfoBean> torder_list, final TranshipData.ExppagePhone exppage_phone) {
        ExpressSortingActivity activity = this;
        // Each row shows the carrier name of one ConnectionInfoBean; the row position indexes
        // straight into torder_list.
        mSelectDialog = new SelectDialog(this).setAdapter(new BaseAdapter<ConnectionInfoBean>(this, R.layout.item4) {
            @Override
            protected void convert(int pos, ViewHolder helper, ConnectionInfoBean item) {
                helper.setText(R.id.tv_content, item.express_name);
            }
        }).setData(torder_list).setDialogTitle(getString(R.string.please_choose_express_company))
                .setItemClick(pos -> {
                    // The chooser is dismissed before selectOne runs, because selectOne may start
                    // another activity or bind at once.
                    activity.hideSelectDialog();
                    activity.selectOne(torder_list.get(pos), exppage_phone);
                });
        // The dialog cannot be closed by touch or back, so the user has to pick a carrier.
        mSelectDialog.setCanceledOnTouchOutside(false);
        mSelectDialog.setCancelable(false);
        mSelectDialog.show();
    }

    private void hideSelectDialog() {
        // The field is reset only when the dialog is showing; a hidden dialog keeps its reference.
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
            mSelectDialog = null;
        }
    }

    /**
     * Phone priority: the order's own consignee_phone, then the waybill-page phone from the
     * lookup, then manual entry. For example, an empty order phone plus an exppage phone with
     * need_check 1 fills the field and waits for confirmation.
     */
    private void selectOne(ConnectionInfoBean mConnectionInfoBean, TranshipData.ExppagePhone exppage_phone) {
        if (mConnectionInfoBean == null) return;
        mOrder_id = mConnectionInfoBean.id;
        if (mConnectionInfoBean.consignee_phone.isEmpty()) {
            if (exppage_phone == null || TextUtils.isEmpty(exppage_phone.consignee_phone)) {
                jumpAddPhoneActivity();
                // This has the same effect as bottomButtonVisibility(false); the bar reopens only
                // when the add-phone screen returns a number.
                ll_bottom.setVisibility(View.GONE);
                shadow_view.setVisibility(View.GONE);
            } else {
                hasPhoneEvent(mConnectionInfoBean, exppage_phone.consignee_phone, exppage_phone.need_check);
            }
        } else {
            // A phone taken from the order itself is passed with need_check 0, so it is bound
            // without asking.
            hasPhoneEvent(mConnectionInfoBean, mConnectionInfoBean.consignee_phone, 0);

        }
    }

    /**
     * A non-null phone is shown and the bar opened; need_check then decides between waiting for
     * the user and binding immediately.
     */
    private void hasPhoneEvent(ConnectionInfoBean mConnectionInfoBean, String phone, int need_check) {
        if (phone != null) {
            et_phone.setText(phone);
            bottomButtonVisibility(true);
        }
        if (need_check == 1) {// 需要人工校验手机号
            AlarmSoundUtil.getInstance().play(119);
            JlbApp.mApp.toast(getString(R.string.express_check_phone_info));
            bottomButtonVisibility(true);

        } else {// 电话号码录入完毕
            // Automatic bind; it still goes through the fast-click guard and the phone validation
            // in bingPhone.
            bingPhone();
        }
    }

    private void jumpAddPhoneActivity() {
        Intent mIntent = new Intent(ExpressSortingActivity.this, ExpressSortingAddPhoneActivity.class);
        startActivityForResult(mIntent, 145);
    }

    @Override
    public void onErrorGetTranshipData(BaseResponse<TranshipData> response) {
        if (response == null) return;
        // On a failed lookup the server message is shown and the code is cleared and focused for
        // the next scan.
        JlbApp.mApp.toast(response.msg);
        et_code.setText("");
        et_code.requestFocus();
    }

    @Override
    public void onSucessVerifyLogisPhone(Object result) {
        if (result == null) return;

        try {
            // JSONObject.wrap returns a JSONObject for a Map or JSONObject result; other types
            // make the cast or optInt throw, and the catch only logs.
            JSONObject object = (JSONObject) JSONObject.wrap(result);
            // has_phone 1 reruns the lookup for the current code; anything else asks the user to
            // check and shows the bar.
            if (object.optInt("has_phone", 0) == 1) {
                openPhone();
            } else {
                JlbApp.mApp.toast(getString(R.string.express_check_phone_info));
                bottomButtonVisibility(true);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }

    }

    @Override
    public void onErrorVerifyLogisPhone(BaseResponse<Object> response) {
        if (response == null) return;
        JlbApp.mApp.toast(response.msg);
    }


    @Override
    public void onSucessBindPhoneByOrderId(Object result) {
        try {
            JSONObject object = (JSONObject) JSONObject.wrap(result);
            // optInt returns 0 for a missing or non-numeric payment, which counts as success.
            int payment = object.optInt("payment");
            // With a positive payment only a sound plays, and the fields and bar stay as they are.
            if (payment > 0) {
                AlarmSoundUtil.getInstance().play(118);
            } else {
                AlarmSoundUtil.getInstance().play(123);
                JlbApp.mApp.toast(getString(R.string.sorting_success));
                // On success both fields are cleared and the bar hidden, ready for the next
                // parcel.
                et_phone.setText("");
                et_code.setText("");
                bottomButtonVisibility(false);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    @Override
    public void onErrorBindPhoneByOrderId(BaseResponse<Object> response) {
        if (response == null) return;
        JlbApp.mApp.toast(response.msg);
        // A failed bind clears both fields and refocuses the code field, so the whole parcel has
        // to be scanned again.
        et_code.setText("");
        et_phone.setText("");
        et_code.requestFocus();

    }

    private SoundDialog soundDialog;

    @Override
    protected void onDestroy() {
        // Open dialogs are dismissed, the sound player released and the presenter detached before
        // super.onDestroy tears the activity down.
        if (soundDialog != null && soundDialog.isShowing()) {
            soundDialog.dismiss();
            soundDialog = null;
        }
        AlarmSoundUtil.getInstance().release();
        hideSelectDialog();
        if (mPresenterIml != null) {
            mPresenterIml.detachView();
        }
        super.onDestroy();
    }

    /**
     * 菜单键打开扫码
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            openScan();
            // The menu key is reported as unhandled and is not passed to super.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }


}
