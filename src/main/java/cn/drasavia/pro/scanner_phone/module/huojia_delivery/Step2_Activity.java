/*
 * Second step of rack delivery: it takes the rack layer chosen in Step1_Activity, shows its name
 * and layer, asks the server for a package number, then links a scanned or typed express code to
 * that layer. bt_finish looks the code up with tranship_detail. One match goes straight to
 * selectOne, several open a selection dialog, and none shows a toast. selectOne applies the phone
 * rules and requestFinish submits shelf_complete. tv_phone and tv_box_num act as shared state:
 * requestFinish reads the phone and package number back from them, so selectOne and getPkgNum must
 * fill them first. Success plays a sound and closes the screen.
 */
package cn.drasavia.pro.scanner_phone.module.huojia_delivery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import cn.drasavia.pro.scanner_phone.view.SelectDialog;

import java.util.List;

public class Step2_Activity extends BaseActivity {


    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_box_num)
    TextView tv_box_num;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_code)
    TextView tv_code;

    /**
     * Required for the whole screen; its layer_info.id is sent with both the package number
     * request and the final submit.
     */
    private HuojiaBean huojiaBean;
    /**
     * Kept in a field so that an item click and onDestroy can dismiss the same dialog.
     */
    private SelectDialog<ConnectionInfoBean> selectDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_huojia_delivery_step2;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();

        // Same key Step1_Activity uses; without it the screen toasts and closes before any view is
        // filled.
        huojiaBean = getIntent().getParcelableExtra("huojiabean");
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
                // Any edit to the express code clears the shown phone, so a phone from an earlier
                // lookup is not submitted with a different code.
                tv_phone.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The first request passes "0" as the current package number; the reply fills tv_box_num.
        getPkgNum("0");
        showInputTips(et_code);

    }

    // 软键盘显示
    private void showInputTips(EditText et_text) {
        et_text.setFocusable(true);
        et_text.setFocusableInTouchMode(true);
        et_text.requestFocus();
        ((InputMethodManager) et_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(et_text, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan for request code 100 fills the code and runs the lookup at once, as if the finish
        // button were pressed.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && null != data) {
            String code = data.getStringExtra("CODE_RESULT");
            et_code.setText(code);
            bt_finish();
        }
    }

    @OnClick(R.id.bt_cancel)
    void bt_cancel() {
        finish();
    }

    @OnClick(R.id.iv_scan)
    void iv_scan() {
        Intent intent = new Intent(Step2_Activity.this, CaptureActivity.class);
        // Unlike Step1_Activity, this launches the scanner with a plain Intent and the COMMON
        // access type, and does not open it automatically.
        intent.putExtra("access_type", AccessType.COMMON);
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.bt_finish)
    void bt_finish() {

        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            JlbApp.mApp.toast(getString(R.string.express_code_error));
            return;
        }

        RetrofitUtils.getApiUrl().tranship_detail(code).compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<ConnectionInfoBean>>(this) {
                    // On failure the input is cleared and refocused so the next code can be
                    // entered straight away.
                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        et_code.setText("");
                        et_code.requestFocus();
                    }

                    @Override
                    protected void onSuccess(List<ConnectionInfoBean> list) {
                        // A null list is ignored without any message; only an empty one shows a
                        // toast.
                        if (list == null) return;
                        if (list.size() == 0) {
                            JlbApp.mApp.toast(getString(R.string.express_no_batch));
                        } else if (list.size() == 1) {
                            selectOne(list.get(0));
                        } else {
                            //多个就需要选中选择
                            showSelectDialog(list);
                        }
                    }
                });
    }

    private void showSelectDialog(List<ConnectionInfoBean> data) {
        selectDialog = new SelectDialog<ConnectionInfoBean>(this)
                //适配器
                .setAdapter(new BaseAdapter<ConnectionInfoBean>(this, R.layout.item4) {
                    @Override
                    protected void convert(int pos, ViewHolder helper, ConnectionInfoBean item) {
                        helper.setText(R.id.tv_content, item.express_name);
                    }
                })
                //数据
                .setData(data)
                //提示
                .setDialogTitle(getString(R.string.please_choose))
                //监听
                .setItemClick(pos -> {
                    hideSelectDialog();
                    // pos indexes the same list given to the dialog, and the dialog is closed
                    // before the choice is processed.
                    selectOne(data.get(pos));
                });

        // Both settings stop the dialog from closing without a choice, so the flow only continues
        // through an item click.
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.setCancelable(false);

        selectDialog.show();
    }

    private void hideSelectDialog() {
        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
            // The field is cleared only when the dialog was showing; a dialog that is not showing
            // keeps its reference.
            selectDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The sound player is released before the base teardown, and the dialog is dismissed after
        // it.
        AlarmSoundUtil.getInstance().release();
        super.onDestroy();
        hideSelectDialog();
    }

    private void selectOne(ConnectionInfoBean bean) {

        if (bean == null) return;
        // Four cases: empty phone not allowed means clear both fields, toast and play sound 106
        // with no submit. A phone when empty is not allowed, an empty phone when allowed, and a
        // phone when allowed all fill tv_phone (the allowed-empty case with "") and submit.
        if (!bean.allow_phone_empty) {
            if (TextUtils.isEmpty(bean.consignee_phone)) {
                //如果返回的手机号为空，表示系统也没有查到这一票的手机号
                et_code.setText(null);
                tv_phone.setText(null);
                JlbApp.mApp.toast(getString(R.string.express_phone_null2));
                AlarmSoundUtil.getInstance().play(106); //播放不允许空手机号的提示音
            } else {
                tv_phone.setText(bean.consignee_phone);
                //数据请求
                requestFinish(bean);
            }
        } else if (TextUtils.isEmpty(bean.consignee_phone)) {
            //数据请求
            tv_phone.setText("");
            requestFinish(bean);
        } else {
            tv_phone.setText(bean.consignee_phone);
            //数据请求
            requestFinish(bean);
        }
    }

    private void requestFinish(ConnectionInfoBean bean) {
        if (huojiaBean == null) return;
        if (bean == null) return;
        // The phone comes from tv_phone, not from the bean, which is why selectOne sets that view
        // before calling here.
        String phone = tv_phone.getText().toString();
        String pkg_num = tv_box_num.getText().toString();

        // "-" is what getPkgNum writes on code 15405, so a layer with no package number blocks the
        // submit.
        if (TextUtils.isEmpty(pkg_num) || TextUtils.equals(pkg_num, "-")) {
            JlbApp.mApp.toast(getString(R.string.not_enough_rack_code));
            return;
        }

        String exp_code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(exp_code)) {
            JlbApp.mApp.toast(getString(R.string.express_code_null));
            return;
        }

        // Argument order is phone, layer id, package number, connection id, express code; both ids
        // are turned into strings.
        RetrofitUtils.getApiUrl().shelf_complete(phone, String.valueOf(huojiaBean.layer_info.id),
                pkg_num, String.valueOf(bean.id), exp_code)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected boolean onHandleCode(BaseResponse<Object> response) {
                        if (response == null)
                            return false;
                        // Code 15404 means the package number is already used. It shows a toast,
                        // asks for a new number by passing the used one, and returns true instead
                        // of deferring to the base class; the express code stays so it can be
                        // resubmitted.
                        if (response.code == 15404) {
                            //显示已经使用的提示，并且获取新的编号
                            JlbApp.mApp.toast(getString(R.string.rack_package_code_used));
                            getPkgNum(pkg_num);
                            return true;
                        } else {
                            // Any other code clears the code and phone for a fresh entry before
                            // the base class handles it.
                            et_code.setText(null);
                            tv_phone.setText(null);
                        }
                        return super.onHandleCode(response);
                    }

                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.operation_success));
                        // Sound 105 marks success, and the screen then closes, returning to the
                        // previous step.
                        AlarmSoundUtil.getInstance().play(105);
                        finish();
                    }
                });
    }

    private void getPkgNum(String pkg_num) {
        if (huojiaBean == null) return;
        // An empty package number is sent as an empty string; initially it is "0", after a 15404
        // conflict it is the number just rejected.
        RetrofitUtils.getApiUrl().huojiaGetPkgNum(String.valueOf(huojiaBean.layer_info.id), TextUtils.isEmpty(pkg_num) ? "" : pkg_num, "0")
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<HuojiaGetPkgNumResult>(this) {

                    @Override
                    protected boolean onHandleCode(BaseResponse<HuojiaGetPkgNumResult> response) {
                        if (response == null) return false;
                        // Code 15405 puts "-" in the package number view, which requestFinish then
                        // rejects, and returns true instead of deferring to the base class.
                        if (response.code == 15405) {
                            JlbApp.mApp.toast(getString(R.string.rack_package_null));
                            tv_box_num.setText("-");
                            return true;
                        }
                        return super.onHandleCode(response);
                    }

                    @Override
                    protected void onSuccess(HuojiaGetPkgNumResult huojiaGetPkgNumResult) {
                        // A null result leaves tv_box_num unchanged and only shows a toast.
                        if (huojiaGetPkgNumResult == null) {
                            JlbApp.mApp.toast(getString(R.string.not_enough_rack_code));
                            return;
                        }
                        tv_box_num.setText(String.valueOf(huojiaGetPkgNumResult.pkg_num));
                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // As in Step1_Activity, the menu key opens the scanner and is consumed by returning
            // false.
            iv_scan();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


}
