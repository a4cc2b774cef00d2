/*
 * First step of rack delivery: the user supplies a rack layer code, typed or scanned, and the code
 * is checked with the server before moving on to Step2_Activity. On creation the scanner opens at
 * once with request code 100, and its result is written into the input and submitted through the
 * same path as the button. btSelectEvent rejects an empty code. shelfLayer then sends it and, on a
 * non-null HuojiaBean, starts Step2_Activity with the bean under the extra 'huojiabean'. The menu
 * key also opens the scanner.
 */
package cn.drasavia.pro.scanner_phone.module.huojia_delivery;

import android.app.Activity;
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
import cn.drasavia.pro.scanner_phone.entity.HuojiaBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

public class Step1_Activity extends BaseActivity {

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
        // The scanner is launched before the input is set up, so the scan screen comes first; its
        // result returns through onActivityResult.
        iv_scan();
        //让用户一进入就能输入输入框
        showInputTips(etCode);
        //切换按钮与提示内容
        btDefine.setText(getString(R.string.continue_bt));
        etCode.setHint(getString(R.string.please_input_rack_code));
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
        // Only a successful result for request code 100, the code used in iv_scan, with a non-null
        // intent is handled; the code is read from the 'CODE_RESULT' extra.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && null != data) {
            String code = data.getStringExtra("CODE_RESULT");
            etCode.setText(code);
            // Submitting right away gives a scanned code the same empty check and server lookup as
            // a typed one.
            btSelectEvent();
        }
    }

    @OnClick(R.id.iv_scan)
    void iv_scan() {

        //跳转扫描
        Bundle bundle = new Bundle();
        // These extras tell the scanner which flow it serves; they travel in a bundle through
        // IntentUtil rather than directly on an Intent.
        bundle.putSerializable("access_type", AccessType.HUOJIA);
        bundle.putString("moudle_type", "2");
        IntentUtil.getInstance().startActivityResult(this, CaptureActivity.class, bundle, 100);

    }

    @OnClick(R.id.bt_define)
    void btSelectEvent() {
        String code = etCode.getText().toString().trim();
        // trim runs first, so input made only of spaces counts as empty and only shows a toast.
        if (TextUtils.isEmpty(code)) {
            JlbApp.mApp.toast(getString(R.string.rack_code_invalid));
            return;
        }
        shelfLayer(code);
    }

    private void shelfLayer(String layer_code) {

        RetrofitUtils.getApiUrl().shelfLayer(layer_code)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<HuojiaBean>(this) {
                    @Override
                    protected void onSuccess(HuojiaBean bean) {
                        // A null bean keeps the user on this screen without any message.
                        if (bean == null) return;

                        Intent intent = new Intent(Step1_Activity.this, Step2_Activity.class);
                        // Step2_Activity reads this extra with getParcelableExtra under the same
                        // key, so the two must match.
                        intent.putExtra("huojiabean", bean);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            iv_scan();
            // The menu key is consumed by opening the scanner and returns false instead of
            // reaching the base class.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
