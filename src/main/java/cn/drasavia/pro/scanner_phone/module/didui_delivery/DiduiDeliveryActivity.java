/*
 * Runs the screen for putting parcels onto the record passed in as diduiBean, whose id is sent as
 * shelf_id. A waybill code is typed or scanned, checked, and looked up with tranship_detail. That
 * lookup returns connection records: a single record is taken at once, while several are offered
 * in a dialog. selectOne stores the chosen record in mConnectionInfoBean and decides whether the
 * confirm button replaces the next button. Confirming sends didui_complete and then resets the
 * input. diduiGetPkgNum keeps tv_box_num showing the server's current pickup code, and any edit of
 * the code field throws away the chosen record.
 */
package cn.drasavia.pro.scanner_phone.module.didui_delivery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.ConnectionInfoBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiGetPkgNumResult;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.KDVoiceUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.InputDialog;
import cn.drasavia.pro.scanner_phone.view.SelectDialog;

import java.util.List;

public class DiduiDeliveryActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_box_num)
    TextView tv_box_num;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.bt_next)
    CommonButton bt_next;
    @BindView(R.id.bt_confirm)
    CommonButton bt_confirm;

    /**
     * Starts true and is set false only when the extra diduibean_length equals 1. It controls
     * whether leaving the screen also sets result 121.
     */
    private boolean isdiduiList = true;
    private DiduiBean diduiBean;
    private SelectDialog selectDialog;
    /**
     * Holds the connection record chosen for the current code. btConfirmEvent does nothing while
     * it is null, and the text watcher clears it on every edit.
     */
    private ConnectionInfoBean mConnectionInfoBean;
    private InputDialog inputPkgNumDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_didui_delivery;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        // Both the bean and its id are used by every request, so a missing bean ends the screen
        // before any view is filled.
        diduiBean = getIntent().getParcelableExtra("diduibean");
        if (getIntent().hasExtra("diduibean_length")) {
            // For example, a length of 1 gives false and 3 gives true; without the extra the field
            // keeps its default of true.
            isdiduiList = getIntent().getIntExtra("diduibean_length", 0) == 1 ? false : true;
        }
        if (diduiBean == null) {
            JlbApp.mApp.toast(getString(R.string.heap_info_null));
            finish();
            return;
        }
        tv_name.setText(diduiBean.name);
        // Confirm stays hidden until selectOne accepts a record.
        bt_confirm.setVisibility(View.GONE);

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher also runs on programmatic setText calls, such as the scan result or
                // a reset to null. Each time it drops the old phone and selection and brings back
                // the next button.
                tv_phone.setText(null);
                mConnectionInfoBean = null;
                bt_next.setVisibility(View.VISIBLE);
                bt_confirm.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.common_back).setOnClickListener(v -> {
            backHomeList();
        });


        showInputTips(et_code);

    }

    /**
     * Focus must be taken before showSoftInput, which only opens the keyboard for a focused view.
     */
    private void showInputTips(EditText et_text) {
        et_text.setFocusable(true);
        et_text.setFocusableInTouchMode(true);
        et_text.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) et_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_text, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen comes to the front, including on return from the scanner. It
        // refreshes the pickup code from whatever tv_box_num shows at that moment.
        diduiGetPkgNum(tv_box_num.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 100 is the request code used by ivScanEvent.
            case 100:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String code = data.getStringExtra("CODE_RESULT");
                        // A scan that fails isExpCode only shows a toast and leaves the field as
                        // it was.
                        if (StringUtil.isExpCode(code)) {
                            // Setting the text fires the watcher first, so the old selection is
                            // cleared before btNextEvent starts a fresh lookup.
                            et_code.setText(code);
                            btNextEvent();
                        } else {
                            JlbApp.mApp.toast(getString(R.string.express_code_error));
                        }
                    }
                }
                break;
        }
    }


    @OnClick(R.id.bt_set_num)
    void bt_set_num() {
        // The dialog takes numeric input of up to 6 characters and starts with the code currently
        // shown.
        inputPkgNumDialog = new InputDialog(this)
                .setDialogTitle(getString(R.string.please_input_start_pickup_code))
                .setContent(tv_box_num.getText().toString())
                .setDialogInputType(InputType.TYPE_CLASS_NUMBER)
                .setDialogInputLength(6)
                .setRightBtnClick(v -> {
                    if (TextUtils.isEmpty(inputPkgNumDialog.getContent())) {
                        JlbApp.mApp.toast(getString(R.string.pickup_code_error_tips1));
                        return;
                    }
                    // Values below 1 are rejected, so "0" or "000000" gives the second error tip.
                    if (Integer.parseInt(inputPkgNumDialog.getContent()) < 1) {
                        JlbApp.mApp.toast(getString(R.string.pickup_code_error_tips2));
                        return;
                    }
                    // The typed value is only a starting point: tv_box_num is later set to the
                    // pkg_num the server returns. The dialog closes whether or not that request
                    // succeeds.
                    diduiGetPkgNum(inputPkgNumDialog.getContent());
                    hideInputPkgNumDialog();
                });
        inputPkgNumDialog.show();
    }

    /**
     * The reference is cleared after dismissing, so later calls, including the one in onDestroy,
     * do nothing.
     */
    private void hideInputPkgNumDialog() {
        if (inputPkgNumDialog != null && inputPkgNumDialog.isShowing()) {
            inputPkgNumDialog.dismiss();
            inputPkgNumDialog = null;
        }
    }

    @OnClick(R.id.iv_scan)
    void ivScanEvent() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("access_type", AccessType.COMMON);
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.bt_cancel)
    void btCancelEvent() {
        backHomeList();
    }

    /**
     * When opened with a diduibean_length of 1, the screen returns result 121 to the activity that
     * launched it. Otherwise it finishes without setting a result.
     */
    private void backHomeList() {
        if (isdiduiList) {
            finish();
        } else {
            setResult(121);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        backHomeList();
    }

    @OnClick(R.id.bt_next)
    void btNextEvent() {
        // An empty code and a code that fails isExpCode get different toasts. Only a code that
        // passes both checks reaches tranship_detail.
        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            JlbApp.mApp.toast(getString(R.string.express_code_null));
            return;
        } else if (!StringUtil.isExpCode(code)) {
            JlbApp.mApp.toast(getString(R.string.express_code_error));
            return;
        }
        tranship_detail(code);
    }

    @OnClick(R.id.bt_confirm)
    void btConfirmEvent() {
        // Without a chosen record the confirm tap is ignored.
        if (mConnectionInfoBean == null) return;
        // The phone may be empty here, because selectOne shows confirm without a phone when
        // allow_phone_empty is set.
        String phone = tv_phone.getText().toString();
        String exp_code = et_code.getText().toString().trim();
        String pkg_num = tv_box_num.getText().toString();
        String shelf_id = String.valueOf(diduiBean.id);
        String connectionID = String.valueOf(mConnectionInfoBean.id);
        if (TextUtils.isEmpty(exp_code)) {
            JlbApp.mApp.toast(getString(R.string.express_code_null));
            return;
        } else if (TextUtils.isEmpty(pkg_num)) {
            JlbApp.mApp.toast(getString(R.string.rack_package_code_null));
            return;
        }
        RetrofitUtils.getApiUrl()
                .didui_complete(phone, pkg_num, shelf_id, connectionID, exp_code)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.operation_success));
                        AlarmSoundUtil.getInstance().play(101);
                        //重置输入页面数据
                        et_code.setText(null);
                        tv_phone.setText(null);
                        bt_next.setVisibility(View.VISIBLE);
                        bt_confirm.setVisibility(View.GONE);
                        // Asks for the next pickup code after a successful placement.
                        diduiGetPkgNum(tv_box_num.getText().toString());
                    }

                    @Override
                    protected boolean onHandleCode(BaseResponse<Object> response) {
                        // A null response returns false. Codes other than 15404 are passed to the
                        // inherited handler.
                        if (response == null) {
                            return false;
                        }
                        // Code 15404 means the pickup code is already used
                        // (package_code_used_info). The screen fetches a fresh code and reports
                        // the case as handled.
                        if (response.code == 15404) {
                            JlbApp.mApp.toast(getString(R.string.package_code_used_info));
                            diduiGetPkgNum(tv_box_num.getText().toString());
                            return true;
                        }
                        return super.onHandleCode(response);
                    }
                });
    }

    /**
     * Sends diduiBean.id together with the numeric part and the prefix that StringUtil takes from
     * pkg_num, then shows the returned pkg_num. A value that isPickUpCodeMoreThanMaxValue flags
     * sends no request at all.
     */
    private void diduiGetPkgNum(String pkg_num) {
        //验证提货码的范围
        if (StringUtil.isPickUpCodeMoreThanMaxValue(pkg_num)) {
            return;
        }
        RetrofitUtils.getApiUrl()
                .diduiGetPkgNum(String.valueOf(diduiBean.id), StringUtil.getPickUpCode(pkg_num), StringUtil.getPickUpCodePrefix(pkg_num))
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<DiduiGetPkgNumResult>(this) {
                    @Override
                    protected void onSuccess(DiduiGetPkgNumResult result) {
                        // A null result leaves the code already on screen unchanged.
                        if (result == null) {
                            return;
                        }
                        tv_box_num.setText(result.pkg_num);
                    }
                });
    }

    private void tranship_detail(String exp_code) {
        RetrofitUtils.getApiUrl()
                .tranship_detail(exp_code)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<ConnectionInfoBean>>(this) {

                    @Override
                    protected void onSuccess(List<ConnectionInfoBean> list) {
                        // An empty or null list only shows a toast, and the next button stays in
                        // place.
                        if (list == null || list.size() == 0) {
                            JlbApp.mApp.toast(getString(R.string.express_no_batch));
                            return;
                        }

                        // With exactly one record no dialog is shown, so that record is used
                        // directly.
                        if (list.size() == 1) {
                            selectOne(list.get(0));
                        } else {
                            showSelectDialog(list);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String msg) {
                        // Clearing the field on failure also resets the phone and the buttons
                        // through the watcher.
                        et_code.setText(null);
                    }
                });
    }

    /**
     * Lists each record by express_name. The dialog cannot be cancelled by back or an outside
     * touch, so it only closes when an item is picked.
     */
    private void showSelectDialog(List<ConnectionInfoBean> data) {
        selectDialog = new SelectDialog<ConnectionInfoBean>(this)
                .setAdapter(new BaseAdapter<ConnectionInfoBean>(this, R.layout.item4) {
                    @Override
                    protected void convert(int pos, ViewHolder helper, ConnectionInfoBean item) {
                        helper.setText(R.id.tv_content, item.express_name);
                    }
                })
                .setData(data)
                .setDialogTitle(getString(R.string.express_no_batch))
                .setItemClick(pos -> {
                    hideSelectDialog();
                    selectOne(data.get(pos));
                });
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.setCancelable(false);
        selectDialog.show();
    }

    private void hideSelectDialog() {
        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
            selectDialog = null;
        }
    }

    private void selectOne(ConnectionInfoBean bean) {
        if (bean == null) return;
        mConnectionInfoBean = bean;
        // The trimmed waybill is written into the chosen record, which is then kept in
        // mConnectionInfoBean.
        mConnectionInfoBean.way_bill = et_code.getText().toString().trim();
        // When allow_phone_empty is true, confirm is shown whether or not a phone is present; the
        // branch only decides what tv_phone displays.
        if (mConnectionInfoBean.allow_phone_empty) {
            if (TextUtils.isEmpty(mConnectionInfoBean.consignee_phone)) {
                tv_phone.setText(null);
                bt_next.setVisibility(View.GONE);
                bt_confirm.setVisibility(View.VISIBLE);
            } else {
                tv_phone.setText(mConnectionInfoBean.consignee_phone);
                bt_next.setVisibility(View.GONE);
                bt_confirm.setVisibility(View.VISIBLE);
            }
        } else {
            // When a phone is required and missing, the next button stays, a toast warns, and
            // sound 106 plays. No record can be confirmed until a lookup returns one with a phone.
            if (TextUtils.isEmpty(mConnectionInfoBean.consignee_phone)) {
                tv_phone.setText(null);
                bt_next.setVisibility(View.VISIBLE);
                bt_confirm.setVisibility(View.GONE);
                JlbApp.mApp.toast(getString(R.string.express_phone_null2));
                AlarmSoundUtil.getInstance().play(106);
            } else {
                tv_phone.setText(mConnectionInfoBean.consignee_phone);
                bt_next.setVisibility(View.GONE);
                bt_confirm.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The sound and voice singletons are released and both dialogs are dismissed before the
        // activity is torn down.
        AlarmSoundUtil.getInstance().release();
        KDVoiceUtil.getInstance().release();
        hideInputPkgNumDialog();
        hideSelectDialog();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key opens the scanner, just as iv_scan does, and returns false after handling.
        // Other keys keep their default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                ivScanEvent();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }

        return false;
    }
}
