/*
 * Lets the user type or scan an express code and opens StockHandleActivity only when that code
 * equals exp_code on the order passed in under "storage_order_bean". onCreate reads the order,
 * opens the keyboard and makes the keyboard's search key submit. The scan button and the hardware
 * menu key both start CaptureActivity with request 100, and the scanned text is put in the field
 * and submitted at once. btSelectEvent checks the code's format and then the match before jumpNext
 * starts request 142. When that request returns 127 or 128, this screen passes 143 to its own
 * caller and closes.
 */
package cn.drasavia.pro.scanner_phone.module.express_inventory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.StockOrderResult;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

/**
 * 获取快递编号
 */
public class StockExpressCodeSelectActivity extends BaseActivity {

    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_define)
    CommonButton btDefine;
    /**
     * Read from the intent in initData; when it is null only a toast warns, the screen stays open
     * and every later submit fails the match check.
     */
    StockOrderResult.StockOrderBean stockOrderBean;
    private int storage_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.express_inventory);
        initTitleBar();
        initData();
        showInputTips(etCode);
        // Once this runs, the search key on the soft keyboard submits the same way as the
        // bt_define button.
        handleSearchEt();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_delivery_batch_step1;
    }

    private void initData() {
        etCode.setHint(getString(R.string.please_input_express_code));
        Intent intent = getIntent();
        // A missing extra gives null here; a value of another type would fail this cast.
        stockOrderBean = (StockOrderResult.StockOrderBean) intent.getSerializableExtra("storage_order_bean");
        if (stockOrderBean == null) {
            JlbApp.mApp.toast(getString(R.string.express_id_info_null));
        }
        btDefine.setText(getString(R.string.select_bt));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the scan started by iv_scan; the scanned text goes through the same
        // checks as typed input.
        if (requestCode == 100) {//扫描二维码
            if (resultCode == RESULT_OK) {
                if (null != data) {
                    String code = data.getStringExtra("CODE_RESULT");
                    etCode.setText(code);
                    btSelectEvent();
                }
            }
        } else if (requestCode == 142) {//下一页操作后的回调
            // Only 127 and 128 from StockHandleActivity close this screen, reported upward as 143;
            // any other result leaves it open for another code.
            if (resultCode == 127
                    || resultCode == 128) {
                this.setResult(143);
                this.finish();
            }
        }
    }

    /**
     * 显示键盘
     *
     * @param et_text
     */
    private void showInputTips(EditText et_text) {
        et_text.setFocusable(true);
        et_text.setFocusableInTouchMode(true);
        et_text.requestFocus();
        InputMethodManager imm = (InputMethodManager) et_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //优先弹出键盘
        imm.showSoftInput(et_text, 0);
    }

    /**
     * 处理搜索框
     */
    private void handleSearchEt() {
        etCode.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action submits; returning false for other actions leaves them to the
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                btSelectEvent();
                return true;
            }
            return false;
        });
    }

    @OnClick(R.id.iv_scan)
    public void iv_scan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("access_type", AccessType.COMMON);
        intent.putExtra("moudle_type", 4);
        // The scan result comes back in onActivityResult under request 100.
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.bt_define)
    public void btSelectEvent() {
        // Trimming lets a code typed or scanned with surrounding spaces still pass the exact
        // comparison below.
        String phone = etCode.getText().toString().trim();
        // Scan results also reach this method, so a scan that lands right after a tap is dropped
        // by the same throttle.
        if (!SystemUtils.isNotFastClick()) {
            return;
        }

        // A code in the wrong format clears the field so the next entry starts empty, and the
        // order match is not tried.
        if (!StringUtil.isExpCode(phone)) {
            JlbApp.mApp.toast(getString(R.string.express_code_error));
            etCode.setText("");
            return;
        }

        //判断填入的快递单号，与跳转过来的stockOrderBean中exp_code是否相同。
        if (stockOrderBean != null && TextUtils.equals(stockOrderBean.exp_code, phone)) {
            jumpNext();
        } else {
            JlbApp.mApp.toast(getString(R.string.express_code_null2));
        }
    }

    /**
     * 跳转StockHandleActivity
     */
    private void jumpNext() {
        Intent intent = new Intent(this, StockHandleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("storage_order_bean", stockOrderBean);
        // The order goes on under the same key this screen read it from, and request 142 is
        // handled in onActivityResult.
        bundle.putInt("storage_type", storage_type);
        intent.putExtras(bundle);
        startActivityForResult(intent, 142);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key starts a scan, and returning false here skips the base class handling for
        // that key.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            iv_scan();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
