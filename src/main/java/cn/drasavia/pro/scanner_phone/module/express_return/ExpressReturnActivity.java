/*
 * Lets the user type or scan an express code, checks it, asks the server for matching return
 * orders, and opens the detail screen for the one to process. A query starts from the keyboard
 * search action, the continue button, or a successful scan result, and all three go through
 * expressQuery, then requestExpressReturnInfo. An empty result only shows a toast, one match opens
 * ExpressReturnInfoActivity directly, and several matches open a carrier-choice dialog. The dialog
 * is kept in mSelectDialog so onDestroy can dismiss it if it is still open. The menu key opens the
 * scanner like the scan icon does.
 */
package cn.drasavia.pro.scanner_phone.module.express_return;

import android.app.Activity;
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
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.ExpressPickSelectBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.SelectDialog;

import java.util.List;

/*
快递回收
 */
public class ExpressReturnActivity extends BaseActivity {
    /**
     * The only source of the code that expressQuery reads; scan results are written here first so
     * both paths share the same checks.
     */
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_define)
    CommonButton btDefine;
    /**
     * Holds the carrier-choice dialog while it is showing; hideSelectDialog sets it back to null
     * after dismissing it.
     */
    SelectDialog mSelectDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.express_return));
        // The button text and input hint from the layout are replaced so they fit this screen.
        btDefine.setText(getString(R.string.continue_bt));
        etCode.setHint(getString(R.string.express_code_hiht));

        initTitleBar();
        // Puts the cursor in the code field and asks for the soft keyboard so typing can start at
        // once.
        showInputTips(etCode);
        handleSearchEt();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_delivery_batch_step1;
    }

    /*
	    显示输入法
	     */
    private void showInputTips(EditText et_text) {
        et_text.setFocusable(true);
        et_text.setFocusableInTouchMode(true);
        et_text.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) et_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_text, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideSelectDialog();
    }

    /**
     * 关于EditText输入框回车事件的处理
     */
    private void handleSearchEt() {
        etCode.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action runs a query and is consumed by returning true; any other
            // action returns false and gets the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                expressQuery();
                return true;
            }
            return false;
        });
    }

    /*
   打开摄像头进行扫描
    */
    @OnClick(R.id.iv_scan)
    public void openScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // The scanner receives these extras, and request code 100 is the one matched in
        // onActivityResult.
        intent.putExtra("access_type", AccessType.COMMON);
        intent.putExtra("moudle_type", "3");
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is used only when the request code is 100, the result is RESULT_OK, the intent
        // is present and CODE_RESULT is non-empty. The code is then shown in the field and queried
        // at once, so the user does not have to press continue.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String expressCode = data.getStringExtra("CODE_RESULT");
                    if (TextUtils.isEmpty(expressCode)) {
                        return;
                    }
                    etCode.setText(expressCode);
                    expressQuery();
                }
            }
        }
    }

    @OnClick(R.id.bt_define)
    public void expressQuery() {
        // Trimming means input of only spaces counts as empty. For example, "  " becomes "" and
        // takes the empty-code branch.
        String exp_code = etCode.getText().toString().trim();
        // In both failure branches the field is cleared, so the next scan or entry starts from a
        // blank field.
        if (TextUtils.isEmpty(exp_code)) {
            JlbApp.mApp.toast(getString(R.string.express_code_null));
            etCode.setText("");
            return;
        }
        if (!StringUtil.isExpCode(exp_code)) {
            JlbApp.mApp.toast(getString(R.string.express_code_error));
            etCode.setText("");
            return;
        }
        requestExpressReturnInfo(exp_code);
    }

    /*
    查询信息
     */
    private void requestExpressReturnInfo(String exp_code) {
        // Runs withdrawFind off the main thread and returns to the main thread for onSuccess. The
        // branch depends only on how many orders come back.
        RetrofitUtils.getApiUrl().withdrawFind(exp_code)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<ExpressPickSelectBean>>(this, false) {
                    @Override
                    protected void onSuccess(List<ExpressPickSelectBean> data) {
                        // For example, 0 orders show the not-found toast, 1 order opens the detail
                        // screen, and 3 orders open the dialog listing three carriers.
                        if (data.size() == 0) {
                            JlbApp.mApp.toast(getString(R.string.express_order_null));
                        } else if (data.size() == 1) {
                            selectExpressReturnOne(data.get(0));
                        } else {
                            showSelectExpressReturnDialog(data);
                        }

                    }
                });
    }

    private void selectExpressReturnOne(ExpressPickSelectBean mExpressPickSelectBean) {
        // The field is cleared before leaving, so coming back to this screen shows an empty input.
        // The bean goes out under "info", the key that ExpressReturnInfoActivity reads.
        etCode.setText("");
        Intent mIntent = new Intent();
        mIntent.setClass(ExpressReturnActivity.this, ExpressReturnInfoActivity.class);
        mIntent.putExtra("info", mExpressPickSelectBean);
        startActivity(mIntent);
    }

    //显示选择对话框
    private void showSelectExpressReturnDialog(List<ExpressPickSelectBean> result) {
        mSelectDialog = new SelectDialog<ExpressPickSelectBean>(this)
                .setAdapter(new BaseAdapter<ExpressPickSelectBean>(this, R.layout.item4) {
                    @Override
                    protected void convert(int position, ViewHolder helper, ExpressPickSelectBean item) {
                        // A row shows the unknown label when the order has no carrier info or the
                        // carrier name is empty.
                        if (item.getExpress_info() == null || TextUtils.isEmpty(item.getExpress_info().getName())) {
                            helper.setText(R.id.tv_content, getString(R.string.unknown));
                        } else {
                            helper.setText(R.id.tv_content, item.getExpress_info().getName());
                        }
                    }
                })
                .setData(result)
                .setDialogTitle(getString(R.string.please_choose_express_company))
                .setItemClick(pos -> {
                    // The dialog is dismissed before navigating. pos indexes the same list that
                    // was passed to setData.
                    hideSelectDialog();
                    selectExpressReturnOne(result.get(pos));
                });
        mSelectDialog.setCanceledOnTouchOutside(false);
        // Tapping outside and the back key are both disabled, so the dialog closes only when the
        // user picks an entry.
        mSelectDialog.setCancelable(false);
        mSelectDialog.show();
    }

    private void hideSelectDialog() {
        // The reference is cleared only when a visible dialog is dismissed.
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
            mSelectDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            openScan();
            // The menu key always opens the scanner and returns false instead of going to the
            // default key handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
