/*
 * Second screen of batch rack delivery, which puts parcels onto the rack layer chosen in
 * Step1_Activity. It reads the HuojiaBean extra, shows the shelf name and layer description, and
 * asks the server for a package number, starting from "1". For each express code that is scanned
 * or typed, tranship_detail returns the matching batches, and one batch is chosen automatically or
 * through a dialog. selectOne checks the phone rule, requestFinish validates the inputs,
 * checkDelivery asks the server, and requestShelfDelivery completes the shelving and refreshes the
 * number. The steps share their state through views: tv_box_num holds the current number ("-"
 * means none), tv_phone holds the phone, and isErrorDelivery carries the checkDelivery outcome.
 */
package cn.drasavia.pro.scanner_phone.module.huojia_delivery_batch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import cn.drasavia.pro.scanner_phone.entity.HuojiaBean;
import cn.drasavia.pro.scanner_phone.entity.HuojiaGetPkgNumResult;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.view.InputDialog;
import cn.drasavia.pro.scanner_phone.view.SelectDialog;

import java.util.List;

public class Step2_Activity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_box_num)
    TextView tv_box_num;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    /**
     * Set when checkDelivery returns 15144 or 15145, and cleared when it succeeds. While set, the
     * following successful delivery shows no success toast.
     */
    private boolean isErrorDelivery = false;
    /**
     * Its layer_info.id is sent with every package-number and shelf-complete request.
     */
    private HuojiaBean huojiaBean;
    /**
     * Both dialogs are kept in fields so their hide methods and onDestroy can dismiss them if they
     * are still showing.
     */
    private InputDialog inputPkgNumDialog;
    private SelectDialog<ConnectionInfoBean> selectDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_huojia_delivery_batch_step2;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();

        huojiaBean = getIntent().getParcelableExtra("huojiabean");
        // Without the extra the screen closes, and the return skips the code below that would
        // dereference the bean.
        if (huojiaBean == null) {
            JlbApp.mApp.toast(getString(R.string.rack_info_null));
            finish();
            return;
        }

        tv_name.setText(huojiaBean.shelf_info.name);
        tv_code.setText(huojiaBean.layer_info.desc);

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the code clears the shown phone, because requestFinish reads the
                // phone from tv_phone and must not reuse the previous parcel's phone.
                tv_phone.setText(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Asks for the number to use on this layer, starting from "1", and the answer fills
        // tv_box_num.
        getPkgNum("1");
        showInputTips(et_code);
    }

    private void showInputTips(EditText et_text) {
        et_text.setFocusable(true);
        et_text.setFocusableInTouchMode(true);
        et_text.requestFocus();
        InputMethodManager imm = (InputMethodManager) et_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_text, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data == null) return;
            String code = data.getStringExtra("CODE_RESULT");
            et_code.setText(code);

            // As in Step1_Activity, a scanned code is submitted at once without a button press.
            bt_continue();
        }
    }

    @OnClick(R.id.bt_set_num)
    void bt_set_num() {
        String pkg_num = tv_box_num.getText().toString();
        // The "-" placeholder set after code 15405 is not offered as the dialog's initial content.
        pkg_num = TextUtils.isEmpty(pkg_num) || TextUtils.equals(pkg_num, "-") ? "" : pkg_num;

        inputPkgNumDialog = new InputDialog(Step2_Activity.this)
                .setDialogTitle(getString(R.string.please_input_start_pickup_code))
                .setContent(pkg_num)
                .setDialogInputType(InputType.TYPE_CLASS_NUMBER)
                .setDialogInputLength(3)
                .setRightBtnClick(v -> {
                    if (TextUtils.isEmpty(inputPkgNumDialog.getContent())) {
                        JlbApp.mApp.toast(getString(R.string.pickup_code_error_tips1));
                        return;
                    }
                    // The input is digits only, at most 3 of them, so "0" or "000" parse to 0 and
                    // are rejected. "005" parses to 5 and passes, but the raw text "005" is what
                    // gets sent.
                    if (Integer.parseInt(inputPkgNumDialog.getContent()) < 1) {
                        JlbApp.mApp.toast(getString(R.string.pickup_code_error_tips2));
                        return;
                    }

                    getPkgNum(inputPkgNumDialog.getContent());
                    hideInputPkgNumDialog();
                });
        inputPkgNumDialog.show();
    }

    private void hideInputPkgNumDialog() {
        if (inputPkgNumDialog != null && inputPkgNumDialog.isShowing()) {
            inputPkgNumDialog.dismiss();
            // The reference is cleared only when the dialog was still showing; a dialog closed
            // some other way keeps its reference until replaced.
            inputPkgNumDialog = null;
        }
    }

    @OnClick(R.id.iv_scan)
    void iv_scan() {
        Intent intent = new Intent(Step2_Activity.this, CaptureActivity.class);
        // The COMMON access type is used here, with no module type, and the result comes back to
        // onActivityResult under code 100.
        intent.putExtra("access_type", AccessType.COMMON);
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.bt_continue)
    void bt_continue() {
        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            JlbApp.mApp.toast(getString(R.string.express_code_error));
            return;
        }

        RetrofitUtils.getApiUrl().tranship_detail(code)
                .compose(CommonSchedulers.<List<ConnectionInfoBean>>io2Main(Step2_Activity.this))
                .subscribe(new MyObserver<List<ConnectionInfoBean>>(Step2_Activity.this) {
                    @Override
                    protected void onSuccess(List<ConnectionInfoBean> list) {
                        // A null list does nothing. An empty list shows a toast. A single batch is
                        // used directly, and two or more batches open the picker.
                        if (list == null) return;
                        if (list.size() == 0) {
                            JlbApp.mApp.toast(getString(R.string.express_no_batch));
                        } else if (list.size() == 1) {
                            selectOne(list.get(0));
                        } else {
                            showSelectDialog(list);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String error_msg) {
                        // After a failed lookup the code is cleared and refocused, so the next
                        // scan or typed code starts fresh.
                        et_code.setText("");
                        et_code.requestFocus();
                    }
                });
    }

    private void showSelectDialog(final List<ConnectionInfoBean> data) {
        selectDialog = new SelectDialog<ConnectionInfoBean>(Step2_Activity.this)
                .setAdapter(new BaseAdapter<ConnectionInfoBean>(Step2_Activity.this, R.layout.item4) {
                    @Override
                    protected void convert(int pos, ViewHolder helper, ConnectionInfoBean item) {
                        // Each row shows only the batch's express_name.
                        helper.setText(R.id.tv_content, item.express_name);
                    }
                })
                .setData(data)
                .setDialogTitle(getString(R.string.please_choose))
                .setItemClick(pos -> {
                    // The dialog cannot be cancelled, so the user must pick one item, and it is
                    // closed before that batch is processed.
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

        // Only when a phone is required and missing is the flow stopped: fields cleared, toast,
        // alarm 106. In every other case the phone (empty when allowed) is shown and requestFinish
        // goes on.
        if (!bean.allow_phone_empty) {
            if (TextUtils.isEmpty(bean.consignee_phone)) {
                et_code.setText(null);
                tv_phone.setText(null);
                JlbApp.mApp.toast(getString(R.string.express_phone_null2));
                AlarmSoundUtil.getInstance().play(106);
            } else {
                tv_phone.setText(bean.consignee_phone);
                requestFinish(bean);
            }
        } else {
            if (TextUtils.isEmpty(bean.consignee_phone)) {
                tv_phone.setText("");
                requestFinish(bean);
            } else {
                tv_phone.setText(bean.consignee_phone);
                requestFinish(bean);
            }
        }
    }

    /**
     * The check sends the batch's own consignee_phone, while the phone read from tv_phone is
     * passed through untouched to shelf_complete.
     */
    private void checkDelivery(final String phone, final String pkg_num, final String exp_code, final ConnectionInfoBean bean) {
        RetrofitUtils.getApiUrl().checkDelivery(exp_code,
                String.valueOf(bean.express_id),
                bean.consignee_phone,
                2)
                .compose(CommonSchedulers.<Object>io2Main(this))
                .subscribe(new MyObserver<Object>(Step2_Activity.this, false) {
                    @Override
                    protected void onSuccess(Object o) {
                        isErrorDelivery = false;
                        requestShelfDelivery(phone, pkg_num, exp_code, bean.id);
                    }

                    @Override
                    protected boolean onHandleCode(BaseResponse<Object> response) {
                        // Every branch returns true, so unlike requestShelfDelivery this handler
                        // never falls back to super.onHandleCode.
                        switch (response.code) {
                            case 15136:
                            case 56000:
                                JlbApp.mApp.toast(getString(R.string.waybill_delivered));
                                AlarmSoundUtil.getInstance().play(102);
                                return true;
                            // Codes 15144 and 15145 show a warning but still complete the
                            // shelving, and they set isErrorDelivery so the success toast is
                            // skipped.
                            case 15144:
                                JlbApp.mApp.toast(getString(R.string.no_delivery_tips));
                                isErrorDelivery = true;
                                requestShelfDelivery(phone, pkg_num, exp_code, bean.id);
                                return true;
                            case 15145:
                                JlbApp.mApp.toast(getString(R.string.go_home_express_tips));
                                isErrorDelivery = true;
                                requestShelfDelivery(phone, pkg_num, exp_code, bean.id);
                                return true;
                            case 15146:
                                JlbApp.mApp.toast(getString(R.string.replevy_tips));
                                AlarmSoundUtil.getInstance().play(102);
                                return true;
                            default:
                                AlarmSoundUtil.getInstance().play(110);
                                JlbApp.mApp.toast(response.msg);
                                return true;
                        }
                    }
                });
    }

    private void requestFinish(final ConnectionInfoBean bean) {
        if (huojiaBean == null) return;
        if (bean == null) return;

        // The phone comes from tv_phone as selectOne just set it, so it is "" when an empty phone
        // was allowed.
        final String phone = tv_phone.getText().toString();
        final String pkg_num = tv_box_num.getText().toString();
        // Empty or "-" means no package number is available, so nothing is sent to the server.
        if (TextUtils.isEmpty(pkg_num) || TextUtils.equals(pkg_num, "-")) {
            JlbApp.mApp.toast(getString(R.string.not_enough_rack_code));
            return;
        }

        final String exp_code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(exp_code)) {
            JlbApp.mApp.toast(getString(R.string.express_code_null));
            return;
        }

        checkDelivery(phone, pkg_num, exp_code, bean);
    }

    /**
     * id is the chosen batch's id, and the layer comes from huojiaBean.
     */
    private void requestShelfDelivery(final String phone, final String pkg_num, String exp_code, int id) {
        RetrofitUtils.getApiUrl().shelf_complete(
                phone,
                String.valueOf(huojiaBean.layer_info.id),
                pkg_num,
                String.valueOf(id),
                exp_code)
                .compose(CommonSchedulers.<Object>io2Main(Step2_Activity.this))
                .subscribe(new MyObserver<Object>(Step2_Activity.this) {
                    @Override
                    protected void onSuccess(Object o) {
                        // The success sound 101 plays in both cases; only the toast depends on the
                        // flag.
                        if (!isErrorDelivery) {
                            JlbApp.mApp.toast(getString(R.string.operation_success));
                        }
                        AlarmSoundUtil.getInstance().play(101);

                        et_code.setText(null);
                        tv_phone.setText(null);
                        // Fields are cleared for the next parcel, and the number is fetched again
                        // starting from the one just used, so tv_box_num shows whatever the server
                        // returns for it.
                        getPkgNum(pkg_num);
                    }

                    @Override
                    protected boolean onHandleCode(BaseResponse<Object> response) {
                        if (response == null) return false;
                        switch (response.code) {
                            // On 15404 the code and phone are kept, so after the number refreshes
                            // the user can press continue again for the same parcel.
                            case 15404:
                                JlbApp.mApp.toast(Step2_Activity.this.getString(R.string.rack_package_code_used));
                                getPkgNum(pkg_num);
                                return true;
                            default:
                                // Other codes clear the input fields and then fall back to the
                                // shared default handling.
                                et_code.setText(null);
                                tv_phone.setText(null);
                                return super.onHandleCode(response);
                        }
                    }
                });
    }

    private void getPkgNum(String pkg_num) {
        if (huojiaBean == null) return;

        RetrofitUtils.getApiUrl().huojiaGetPkgNum(
                String.valueOf(huojiaBean.layer_info.id),
                TextUtils.isEmpty(pkg_num) ? "" : pkg_num,
                "0")
                .compose(CommonSchedulers.<HuojiaGetPkgNumResult>io2Main(Step2_Activity.this))
                .subscribe(new MyObserver<HuojiaGetPkgNumResult>(Step2_Activity.this) {
                    @Override
                    protected void onSuccess(HuojiaGetPkgNumResult result) {
                        // A null result only shows a toast, and tv_box_num keeps its previous
                        // value.
                        if (result == null) {
                            JlbApp.mApp.toast(getString(R.string.not_enough_rack_code));
                            return;
                        }
                        tv_box_num.setText(String.valueOf(result.pkg_num));
                    }

                    @Override
                    protected boolean onHandleCode(BaseResponse<HuojiaGetPkgNumResult> response) {
                        if (response == null) return false;
                        switch (response.code) {
                            case 15405:
                                JlbApp.mApp.toast(getString(R.string.rack_package_null));
                                // "-" is the marker that bt_set_num and requestFinish treat as
                                // having no number.
                                tv_box_num.setText("-");
                                return true;
                            default:
                                return super.onHandleCode(response);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sound player is released, and any dialog still showing is dismissed along with the
        // screen.
        AlarmSoundUtil.getInstance().release();
        hideSelectDialog();
        hideInputPkgNumDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // As in Step1_Activity, the menu key reopens the scanner and other keys go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            iv_scan();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
