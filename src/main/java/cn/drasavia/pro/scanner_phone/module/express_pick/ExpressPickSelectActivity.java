/*
 * Lets the user type or scan a waybill code, checks it locally, searches the server for matching
 * pickup orders and opens the next screen for the chosen one. The scan button and the menu key
 * both start CaptureActivity with request code 100, and a non-empty scan result is written into
 * the text field and run through the same expressQuery path as the button and the keyboard search
 * action. A single match goes straight to selectOne, several open a non-cancellable list dialog
 * labelled by express company, and none gives a toast. selectOne picks the pay-choice screen or
 * the info screen from the order's amounts and paid flag.
 */
package cn.drasavia.pro.scanner_phone.module.express_pick;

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
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.SelectDialog;

import java.util.List;

/**
 * 快递取件：输入或扫描运单号界面
 */
public class ExpressPickSelectActivity extends BaseActivity {

    @BindView(R.id.et_code)
    EditText et_code;
    private AccessType accessType;
    @BindView(R.id.bt_define)
    CommonButton btDefine;
    SelectDialog mSelectDialog;
    /**
     * One intent reused for every selection; extras set by an earlier selectOne call stay on it
     * and are sent again with the next one.
     */
    Intent mIntent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        accessType = (AccessType) getIntent().getSerializableExtra("access_type");
        setTitle(getString(R.string.express_pick));
        initTitleBar();
        // Focus is requested before showSoftInput, since the keyboard is shown for the view that
        // has focus.
        showInputTips(et_code);
        handleSearchEt();
        btDefine.setText(getString(R.string.continue_bt));
        et_code.setHint(getString(R.string.express_code_hiht));
    }

    private void showInputTips(EditText et_text) {
        et_text.setFocusable(true);
        et_text.setFocusableInTouchMode(true);
        et_text.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) et_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_text, 0);
    }

    private void handleSearchEt() {
        //搜索键监听
        et_code.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action triggers a query; returning false for other actions lets the
            // EditText apply its default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                expressQuery();
                return true;
            }
            return false;
        });
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_delivery_batch_step1;
    }


    @OnClick(R.id.iv_scan)
    public void openScan() {
        Intent mIntent = new Intent(this, CaptureActivity.class);
        // moudle_type 3 is passed as given to CaptureActivity; the result comes back to
        // onActivityResult under request code 100.
        mIntent.putExtra("access_type", AccessType.COMMON);
        mIntent.putExtra("moudle_type", "3");
        startActivityForResult(mIntent, 100);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The scanned text comes back under CODE_RESULT; an empty or missing value is ignored, so
        // the field keeps its current text.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            String content = data.getStringExtra("CODE_RESULT");
            if (TextUtils.isEmpty(content)) {
                return;
            }
            et_code.setText(content);
            expressQuery();
        }
    }

    @OnClick(R.id.bt_define)
    public void expressQuery() {
        String mInputDegits = et_code.getText().toString().trim();

        // Calls that SystemUtils.isNotFastClick rejects return before any validation, so nothing
        // is cleared or shown for them.
        if (!SystemUtils.isNotFastClick()) {
            return;
        }

        // Empty and invalid codes both clear the field after the toast, so the user starts over
        // rather than editing the rejected text.
        if (TextUtils.isEmpty(mInputDegits)) {
            JlbApp.mApp.toast(getString(R.string.express_code_null));
            et_code.setText("");
            return;
        }

        if (!StringUtil.isExpCode(mInputDegits)) {
            JlbApp.mApp.toast(getString(R.string.express_code_error));
            et_code.setText("");
            return;
        }

        // 调用服务器接口
        requestExpressInfo(mInputDegits);
    }


    private void requestExpressInfo(String filterStr) {
        // onSuccess branches on the number of matches: zero gives a toast, one opens that order
        // directly, two or more let the user pick one.
        RetrofitUtils.getApiUrl()
                .pickupSearch(filterStr)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<ExpressPickSelectBean>>(this) {
                    @Override
                    protected void onSuccess(List<ExpressPickSelectBean> list) {

                        if (list.size() == 0) {
                            JlbApp.mApp.toast(getString(R.string.express_order_null));
                        } else {
                            if (list.size() == 1) {
                                selectOne(list.get(0));
                            } else {
                                showSelectDialog(list);
                            }
                        }
                    }
                });
    }

    private void selectOne(ExpressPickSelectBean expressPickSelectBean) {
        // Orders whose is_caborder is the string true are refused here; the field keeps the code
        // and no screen is started.
        if ("true".equals(expressPickSelectBean.getIs_caborder())) {
            JlbApp.mApp.toast(getString(R.string.not_support_cabinet_order));
            return;
        }

        et_code.setText("");
        mIntent.putExtra("WaybillInfoBean", expressPickSelectBean);

        boolean isNeddPay = false;
        boolean hasPaded = false;
        // The order must carry charge_info, since its settle_amount is read here. Example: payment
        // 300 plus settle_amount 0 is 300, above zero, so payment is needed; with is_paid 0 the
        // pay-choice screen opens, with is_paid 1 the info screen opens with PAY_TYPE 0. When both
        // amounts are 0 the info screen opens with open_type 13501.
        if ((expressPickSelectBean.getPayment() + expressPickSelectBean.getCharge_info().getSettle_amount()) > 0) {
            isNeddPay = true;
        }
        if (expressPickSelectBean.getIs_paid() == 1) {
            hasPaded = true;
        }

        if (isNeddPay) {
            if (!hasPaded) {//需要支付并且没有支付就跳支付界面 否则就跳转领取界面
                mIntent.setClass(this, ExpressPickChoosePayActivity.class);
            } else {
                mIntent.putExtra("PAY_TYPE", 0);
                mIntent.setClass(this, ExpressPickInfoActivity.class);
            }

        } else {
            mIntent.putExtra("open_type", 13501);
            mIntent.setClass(this, ExpressPickInfoActivity.class);
        }
        startActivity(mIntent);
    }

    private void showSelectDialog(List<ExpressPickSelectBean> result) {

        // List rows show the company name, or the unknown label when express_info or its name is
        // missing.
        mSelectDialog = new SelectDialog<>(this).setAdapter(new BaseAdapter<ExpressPickSelectBean>(this, R.layout.item4) {
            @Override
            protected void convert(int pos, ViewHolder helper, ExpressPickSelectBean item) {
                if (item.getExpress_info() != null && !TextUtils.isEmpty(item.getExpress_info().getName())) {
                    helper.setText(R.id.tv_content, item.getExpress_info().getName());
                } else {
                    helper.setText(R.id.tv_content, getString(R.string.unknown));
                }
            }
        }).setData(result).setDialogTitle(getString(R.string.please_choose_express_company)).setItemClick(pos -> {
            // The dialog is closed before selectOne so it does not stay over the next screen; pos
            // indexes the same list passed to setData.
            hideSelectDialog();
            selectOne(result.get(pos));
        });
        // Neither back nor an outside touch dismisses the dialog, so the user must pick an entry.
        mSelectDialog.setCanceledOnTouchOutside(false);
        mSelectDialog.setCancelable(false);
        mSelectDialog.show();
    }

    private void hideSelectDialog() {
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
            mSelectDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        hideSelectDialog();
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //物理按键KEYCODE_MENU 返回值是82
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key opens the scanner like the scan button; returning false reports the
            // event as not consumed.
            openScan();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
