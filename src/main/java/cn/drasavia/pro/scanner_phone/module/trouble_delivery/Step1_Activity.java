/*
 * Step1_Activity takes a code, either typed or returned by CaptureActivity, and sends it to
 * shelfLayer. A non-null HuojiaBean reply opens Step2_Activity with that bean attached. The
 * scanner opens as soon as the screen is created, and again on the scan icon or the menu key.
 * Scanner results come back under request code 100 and are submitted at once through tv_ok, so a
 * successful scan needs no button press.
 */
package cn.drasavia.pro.scanner_phone.module.trouble_delivery;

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
    @BindView(R.id.et_code) EditText et_code;
    @BindView(R.id.bt_define) CommonButton btDefine;

    @Override protected int getLayoutID() {
        return R.layout.activity_cab_delivery_batch_step1;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        // Opening the scanner here means the screen starts in scan mode; the field is still
        // focused so the user can type instead after backing out.
        iv_scan();
        showInputTips(et_code);
        et_code.setHint(getString(R.string.please_input_rack_code));
        btDefine.setText(getString(R.string.continue_bt));
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code iv_scan passes, so only results from that scanner launch are
        // handled here.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String code = data.getStringExtra("CODE_RESULT");
                et_code.setText(code);
                // Submits right away, so a scanned code goes through the same empty check and
                // request as a typed one.
                tv_ok();
            }
        }
    }

    private void showInputTips(EditText etText) {  //请求焦点并显示键盘
        // The view is made focusable and focused before showSoftInput, because the keyboard is
        // shown for the focused view.
        etText.setFocusable(true);
        etText.setFocusableInTouchMode(true);
        etText.requestFocus();
        InputMethodManager imm = (InputMethodManager) etText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etText, 0);
    }

    @OnClick(R.id.iv_scan) public void iv_scan() {
        Bundle b = new Bundle();
        // The mode values go in a Bundle under the keys "access_type" and "moudle_type", spelled
        // as written; IntentUtil starts the scanner for a result with request code 100.
        b.putSerializable("access_type", AccessType.HUOJIA);
        b.putString("moudle_type", "2");
        IntentUtil.getInstance().startActivityResult(this, CaptureActivity.class, b, 100);
    }

    @OnClick(R.id.bt_define) public void tv_ok() {
        // The input is trimmed, so a code of only spaces counts as empty and the hint text is
        // shown as a toast instead of sending a request.
        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            JlbApp.mApp.toast(getString(R.string.please_input_rack_code));
            return;
        }
        troubleShelfLayer(code);
    }

    private void troubleShelfLayer(String code) {
        RetrofitUtils
                .getApiUrl()
                .shelfLayer(code)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<HuojiaBean>(this) {
                    @Override protected void onSuccess(HuojiaBean enquiryBean) {
                        // A null body ends the flow silently with no message, and the user stays
                        // on this screen.
                        if (enquiryBean == null) return;
                        Intent intent = new Intent(Step1_Activity.this, Step2_Activity.class);
                        // The key "huojiabean" is the one Step2_Activity reads with
                        // getParcelableExtra; if either side changes, Step2 closes with its
                        // empty-info toast.
                        intent.putExtra("huojiabean", enquiryBean);
                        startActivity(intent);
                    }
                });
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key opens the scanner, and returning false reports the key event as not
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            iv_scan();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
