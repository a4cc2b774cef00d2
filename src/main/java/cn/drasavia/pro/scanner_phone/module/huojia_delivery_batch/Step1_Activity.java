/*
 * First screen of batch rack delivery, where the user enters a rack code. onCreate opens the
 * scanner straight away with request code 100 and also focuses the code field with the soft
 * keyboard as a typed fallback. Both a scan result and the confirm button end in tv_ok, which
 * sends the trimmed code to shelfLayer. A non-null HuojiaBean from that call is passed as the
 * "huojiabean" extra to Step2_Activity, which starts on top of this screen.
 */
package cn.drasavia.pro.scanner_phone.module.huojia_delivery_batch;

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
    EditText et_code;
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

        // Runs on every creation, including recreation with saved state, so the scanner reopens
        // each time this screen is built.
        iv_scan();

        showInputTips(et_code);
        btDefine.setText(getString(R.string.continue_bt));
        et_code.setHint(getString(R.string.please_input_rack_code));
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
        // Request code 100 matches the one used in iv_scan. The code in "CODE_RESULT" is put in
        // the field and submitted at once through tv_ok, so a scan needs no extra button press.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data == null) return;
            String code = data.getStringExtra("CODE_RESULT");
            et_code.setText(code);
            tv_ok();
        }
    }

    @OnClick(R.id.iv_scan)
    void iv_scan() {
        Bundle bundle = new Bundle();
        // The scanner is told this is a rack scan, with module type "2", and its result returns to
        // onActivityResult under request code 100.
        bundle.putSerializable("access_type", AccessType.HUOJIA);
        bundle.putString("moudle_type", "2");
        IntentUtil.getInstance().startActivityResult(Step1_Activity.this, CaptureActivity.class, bundle, 100);
    }

    @OnClick(R.id.bt_define)
    void tv_ok() {
        String code = et_code.getText().toString().trim();
        // Surrounding spaces are trimmed first, so input of only spaces counts as empty: a toast
        // is shown and no request is made.
        if (TextUtils.isEmpty(code)) {
            JlbApp.mApp.toast(getString(R.string.rack_code_invalid));
            return;
        }
        shelfLayer(code);
    }

    private void shelfLayer(final String code) {
        RetrofitUtils.getApiUrl().shelfLayer(code)
                .compose(CommonSchedulers.<HuojiaBean>io2Main(this))
                .subscribe(new MyObserver<HuojiaBean>(Step1_Activity.this) {
                    @Override
                    protected void onSuccess(HuojiaBean bean) {
                        // A null body leaves the user on this screen with no message.
                        if (bean == null) return;
                        Intent intent = new Intent(Step1_Activity.this, Step2_Activity.class);
                        intent.putExtra("huojiabean", bean);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key opens the scanner in place of its default handling, and all other keys fall
        // through to the base class.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            iv_scan();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
