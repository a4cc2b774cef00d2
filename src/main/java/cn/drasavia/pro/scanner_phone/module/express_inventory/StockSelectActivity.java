/*
 * Takes a cabinet or rack code for the storage unit passed in the "summaryBean" extra, by typing
 * or by scanning, and opens the scanner as soon as the screen starts. Scan results, the search key
 * and the confirm button all lead to btOkEvent. That method checks for an empty code, checks the
 * rack format for type 2, and compares the code's extracted id with the id from the summary's own
 * code. On a match, shelfLayer opens the express list with the summary's code replaced by the
 * entered one. Result 141 from that list is passed back as this screen's own result.
 */
package cn.drasavia.pro.scanner_phone.module.express_inventory;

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
import cn.drasavia.pro.scanner_phone.entity.StockSummaryResult;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

/**
 * 盘点库存 输入或扫描柜体/货架编码
 */
public class StockSelectActivity extends BaseActivity {

    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_define)
    CommonButton btDefine;

    /**
     * Stays 0 when no summary was passed, so the scanner opens in its non-cabinet mode.
     */
    private int storageType;
    private StockSummaryResult.StockSummaryBean summaryBean;
    /**
     * Prefix for toast messages. It is null when no summary was passed.
     */
    private String storageTypeStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        summaryBean = (StockSummaryResult.StockSummaryBean) getIntent().getSerializableExtra("summaryBean");
        if(summaryBean!=null) {
            storageType = summaryBean.storage_type;
            // Type 1 uses the cabinet wording, and every other type uses the stock wording.
            storageTypeStr = getString(storageType == 1?R.string.cabinet:R.string.stock);
            etCode.setHint(getString(storageType == 1?R.string.please_input_cabinet_code:R.string.please_input_rack_code));
        }

        // The scanner opens straight away. Typing is the fallback after returning from it.
        iv_scan();
        showInputTips(etCode);
        handleSearchEt();
        btDefine.setText(getString(R.string.continue_bt));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_delivery_batch_step1;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the scanner: its code fills the field and goes through the same checks as a
        // button tap.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("CODE_RESULT");
            etCode.setText(code);
            btOkEvent();
        }else if(requestCode == 144 && resultCode == 141){
            // Relays the express list's 141 so the caller can reload.
            setResult(resultCode);
        }
    }

    /**
     * 键盘输入框首次展示可聚焦
     */
    private void showInputTips(EditText et_text) {
        et_text.setFocusable(true);
        et_text.setFocusableInTouchMode(true);
        et_text.requestFocus();
        InputMethodManager imm = (InputMethodManager) et_text.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_text, 0);
    }

    /**
     * 设置搜索监听事件
     */
    private void handleSearchEt() {
        etCode.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's search action confirms the code. Returning true consumes the event.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                btOkEvent();
                return true;
            }

            return false;
        });
    }

    @OnClick(R.id.iv_scan)
    public void iv_scan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // Cabinets scan with COMMON access and module "0". Every other type uses HUOJIA and "2".
        String type_str = storageType == 1?"0":"2";
        if(storageType == 1){
            intent.putExtra("access_type", AccessType.COMMON);
        }else{
            intent.putExtra("access_type", AccessType.HUOJIA);
        }
        intent.putExtra("moudle_type", type_str);
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.bt_define)
    public void btOkEvent() {
        String code = etCode.getText().toString().trim();
        // Taps that come too soon after the last one are dropped before any check runs.
        if (!SystemUtils.isNotFastClick()) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            JlbApp.mApp.toast(storageTypeStr + getString(R.string.order_null));
            return;
        }

        // Only type 2 is format-checked. An invalid rack code clears the field.
        if (storageType == 2 && !StringUtil.isRackCode(code)) {
            etCode.setText("");
            JlbApp.mApp.toast(storageTypeStr + getString(R.string.order_invalid));
            return;
        }
        // Cabinets compare the whole code. Type 2 compares only the middle part. For other types
        // id stays empty and is compared with the summary code's middle part.
        String id = "";
        if(summaryBean.storage_type == 1){
            id = code;
        }else if(summaryBean.storage_type == 2){
            id = interceptRackCode(code);
        }
        if(!interceptRackCode(summaryBean.code).equals(id)){
            JlbApp.mApp.toast(String.format(getString(R.string.stock_select_format),storageTypeStr));
            return;
        }
        shelfLayer(code);
    }

    /**
     * 取第一个与最后一个"-"之间的部分；只有一个"-"时取其后的全部
     * @param code
     * @return 截取后的编码，code 为空时返回空串
     */
    private String interceptRackCode(String code) {
        // Examples: "A-1-2" gives first and last dash indexes 1 and 3, so the result is "1". "A-1"
        // gives "1". A code with no dash has both indexes at -1, so substring(0) returns the whole
        // code.
        String interceptCode = "";
        if(!TextUtils.isEmpty(code)){
            int statrIndex = code.indexOf("-");
            int endIndex = code.lastIndexOf("-");
            if(statrIndex==endIndex){
                interceptCode = code.substring(statrIndex+1);
            }else{
                interceptCode = code.substring(statrIndex+1,endIndex);
            }
        }
        return interceptCode;
    }

    private void shelfLayer(String code) {
        // Clears the field so the screen is empty on return.
        etCode.setText("");
        Intent intent = new Intent(this, StockExpressListActivity.class);
        Bundle bundle = new Bundle();
        // Overwrites the shared summary's code, so later checks on this screen compare against the
        // entered code.
        summaryBean.code = code;
        bundle.putSerializable("summaryBean",summaryBean);

        intent.putExtras(bundle);
        // Code 144 is matched in onActivityResult to relay result 141.
        startActivityForResult(intent, 144);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key opens the scanner and returns false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            iv_scan();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
