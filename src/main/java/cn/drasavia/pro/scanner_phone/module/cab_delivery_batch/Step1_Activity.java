/*
 * First step of a batch cabinet flow, which gets a cabinet code and checks it against the server
 * before moving on. onCreate opens the scanner at once. A scan result fills the code field and
 * goes through the same check as the continue button. The check requests the cabinet's slave list.
 * Only a non-empty list opens Step2_Activity, with the code and the cabinet name as extras. The
 * menu key reopens the scanner.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_batch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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

public class Step1_Activity extends BaseActivity {
    /**
     * Both fields are filled by the generated Step1_Activity_ViewBinding.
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
        // The scanner starts as soon as the screen opens. If the user backs out of it, they land
        // on an empty code field and can type a code instead.
        iv_scan();
        // The shared button's label is replaced here with the continue text.
        btDefine.setText(getString(R.string.continue_bt));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's request code 100 with RESULT_OK is handled, so a cancelled scan
        // changes nothing.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            String code = data.getStringExtra("CODE_RESULT");
            if (TextUtils.isEmpty(code)) {
                return;
            }
            etCode.setText(code);
            // A scanned code is submitted right away, without a tap on the button.
            bt_next();
        }
    }

    @OnClick(R.id.iv_scan)
    void iv_scan() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("access_type", AccessType.COMMON);
        bundle.putString("moudle_type", "0");
        // Request code 100 ties this launch to the check in onActivityResult.
        IntentUtil.getInstance().startActivityResult(this, CaptureActivity.class, bundle, 100);
    }

    @OnClick(R.id.bt_define)
    void bt_next() {
        // Surrounding spaces are trimmed, so an input of only spaces counts as empty and shows the
        // error toast.
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            JlbApp.mApp.toast(getString(R.string.cabinet_info_error));
            return;
        }
        requestCabInfo(code);
    }

    private void requestCabInfo(String cab_code) {
        if (TextUtils.isEmpty(cab_code)) {
            return;
        }
        RetrofitUtils.getApiUrl().slave_list(cab_code)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<CabinetInfoBean>(this) {
                    @Override
                    protected void onSuccess(CabinetInfoBean bean) {
                        // A null bean, a null list or an empty list all keep the user on this
                        // screen with a toast.
                        if (bean == null || bean.slave_list == null || bean.slave_list.size() == 0) {
                            JlbApp.mApp.toast(getString(R.string.cabinet_list_null));
                            return;
                        }
                        Intent intent = new Intent(Step1_Activity.this, Step2_Activity.class);
                        // The code sent on is the one the user entered; only the name comes from
                        // the server response.
                        intent.putExtra("cab_code", cab_code);
                        intent.putExtra("cab_name", bean.name);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                iv_scan();
                // Returning false reports the menu key as not consumed, after the scanner has been
                // launched.
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
