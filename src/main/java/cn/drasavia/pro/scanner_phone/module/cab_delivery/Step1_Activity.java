/*
 * Takes a cabinet code, either typed or returned by the scanner screen, asks the server for that
 * cabinet's cells, and opens the second step with only the cell types that still have idle cells.
 * Creating the screen opens the scanner at once and shows the keyboard. A scan result with request
 * code 100 fills the field and runs the same check-and-request path as the continue button. The
 * menu key reopens the scanner.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

import java.util.ArrayList;

/**
 * Describe:第一步
 */
public class Step1_Activity extends BaseActivity {
    /**
     * Assigned by Step1_Activity_ViewBinding, which sets these fields back to null in unbind.
     */
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_define)
    CommonButton btDefine;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_delivery_batch_step1;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        // The scanner opens straight away, so the usual path is to scan first; the keyboard
        // request below still lets the code be typed if the scan is cancelled.
        iv_scan();
        showInputTips(etCode);
        btDefine.setText(getString(R.string.continue_bt));
    }

    /**
     * 弹起软键盘
     *
     * @param et_text
     */
    private void showInputTips(final EditText et_text) {
        // Focus must be allowed and taken before showSoftInput, since the input method only opens
        // for the focused view.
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
            if (data != null) {
                String code = data.getStringExtra("CODE_RESULT");
                // A cancelled or blank scan leaves the field untouched and sends no request.
                if (TextUtils.isEmpty(code)) return;
                etCode.setText(code);
                // Reuses the button handler, so a scanned code goes through the same empty check
                // and lookup as a typed one.
                btNextEvent();
            }
        }

    }

    @OnClick(R.id.iv_scan)
    void iv_scan() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("access_type", AccessType.COMMON);
        // onActivityResult only acts on this request code and reads the CODE_RESULT extra from its
        // result.
        bundle.putString("moudle_type", "0");
        IntentUtil.getInstance().startActivityResult(this, CaptureActivity.class, bundle, 100);
    }

    @OnClick(R.id.bt_define)
    void btNextEvent() {
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            JlbApp.mApp.toast(getString(R.string.cabinet_info_error));
            return;
        }
        requestCabSingalInfo(code);
    }


    private void requestCabSingalInfo(final String cab_code) {
        // Stops an empty code from being sent, since the request uses it as the cabinet key.
        if (TextUtils.isEmpty(cab_code)) return;
        RetrofitUtils.getApiUrl().cell_list(cab_code).compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<CabinetInfoBean>(this) {
                    @Override
                    protected void onSuccess(CabinetInfoBean bean) {
                        // A missing response, a missing list or an empty list all give the same
                        // "no cells" toast and stop here.
                        if (bean == null || bean.cell_info == null || bean.cell_info.size() == 0) {
                            JlbApp.mApp.toast(getString(R.string.cabinet_list_null));
                            return;
                        }

                        // 只保留有空闲格口的类型
                        ArrayList<CabinetInfoBean.CellInfoBean> newList = new ArrayList<>();
                        // Example: types with idle counts 3, 0 and 1 leave two entries; if every
                        // count is 0, the list is empty and the same toast is shown.
                        for (CabinetInfoBean.CellInfoBean cellInfoBean : bean.cell_info) {
                            if (cellInfoBean.idle_count != 0) newList.add(cellInfoBean);
                        }

                        if (newList.size() == 0) {
                            JlbApp.mApp.toast(getString(R.string.cabinet_list_null));
                            return;
                        }

                        // The filtered list replaces the bean's own list, so the next screen
                        // receives only usable types.
                        bean.cell_info = newList;

                        Intent intent = new Intent(Step1_Activity.this, Step2_Activity.class);
                        intent.putExtra("cab_code", cab_code);
                        intent.putExtra("cab_info", bean);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            iv_scan();
            // Returning false after launching the scanner reports the menu key as unhandled.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
