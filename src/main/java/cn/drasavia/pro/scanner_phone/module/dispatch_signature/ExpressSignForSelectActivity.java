/*
 * Asks for a waybill code, either typed in or scanned, and looks up which parcels match it so one
 * can be signed for. expressQuery is the single entry point; the button, the keyboard search
 * action and a scan result all lead to it. It validates the code and calls tranship_detail. One
 * match opens ExpressSignForInfoActivity directly; several matches are shown in a dialog of
 * express names that cannot be cancelled. Either way, selectOne stamps the bean with the queried
 * waybill, clears the input and passes the bean on as the "info" extra.
 */
package cn.drasavia.pro.scanner_phone.module.dispatch_signature;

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
import cn.drasavia.pro.scanner_phone.entity.ConnectionInfoBean;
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
 * 快递签收
 */
public class ExpressSignForSelectActivity extends BaseActivity {


    /**
     * Waybill input; it is cleared after each rejection, failure or selection.
     */
    @BindView(R.id.et_code)
    EditText et_code;

    @BindView(R.id.bt_define)
    CommonButton btDefine;
    /**
     * Dialog listing several matching parcels; it is kept so it can be dismissed when a choice is
     * made or the screen is destroyed.
     */
    SelectDialog mSelectDialog;


    /**
     * Code of the current query; expressQuery sets it, the success callback resets it, and
     * selectOne copies it into the chosen bean.
     */
    private String waybill;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_delivery_batch_step1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setTitle(getString(R.string.express_sign_for));
        initTitleBar();

        // Focuses the input and opens the keyboard as the screen appears, so the code can be typed
        // at once.
        showInputTips(et_code);
        handleSearchEt();
        btDefine.setText(getString(R.string.continue_bt));
        et_code.setHint(getString(R.string.express_code_hiht));

    }

    private void showInputTips(EditText et_text) {
        et_text.setFocusable(true);
        et_text.setFocusableInTouchMode(true);
        et_text.requestFocus();
        //打开键盘
        InputMethodManager inputManager = (InputMethodManager) et_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_text, 0);
    }


    private void handleSearchEt() {
        // Only the search action starts a query and consumes the event; other actions are passed
        // on.
        et_code.setOnEditorActionListener((v, actionId, event) -> {
            //搜索功能在这里处理
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                expressQuery();
                return true;
            }
            return false;
        });
    }

    @OnClick(R.id.iv_scan)
    public void openScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("access_type", AccessType.COMMON);
        // The scanner receives these extras and returns its result under request code 100.
        intent.putExtra("moudle_type", "3");
        startActivityForResult(intent, 100);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan result is used only when it comes back OK with data and a non-empty
        // "CODE_RESULT". The text is put into the field because expressQuery reads the code from
        // there.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String resultCode1 = data.getStringExtra("CODE_RESULT");
                if (TextUtils.isEmpty(resultCode1)) {
                    return;
                }
                et_code.setText(resultCode1);
                expressQuery();
            }
        }
    }


    /**
     * 继续
     */
    @OnClick(R.id.bt_define)
    public void expressQuery() {

        // The code is read and trimmed before the fast-click check, so the field holds the latest
        // text even when the call is dropped.
        waybill = et_code.getText().toString().trim();
        // Repeated calls that isNotFastClick rejects return without querying.
        if (!SystemUtils.isNotFastClick()) {
            return;
        }
        if (TextUtils.isEmpty(waybill)) {
            JlbApp.mApp.toast(getString(R.string.express_code_null));
            et_code.setText("");
            return;
        }
        // A non-empty code that StringUtil.isExpCode rejects is cleared with a toast, just like an
        // empty one.
        if (!StringUtil.isExpCode(waybill)) {
            JlbApp.mApp.toast(getString(R.string.express_code_error));
            et_code.setText("");
            return;
        }
        requestExpressInfo(waybill);
    }

    /**
     * 请求快递包裹详情
     */
    private void requestExpressInfo(String waybill) {
        // The parameter shadows the waybill field, so the callback sees the code that was queried.
        RetrofitUtils.getApiUrl().tranship_detail(waybill).compose(CommonSchedulers.<List<ConnectionInfoBean>>io2Main(this)).subscribe(new MyObserver<List<ConnectionInfoBean>>(this) {
            @Override
            protected void onSuccess(List<ConnectionInfoBean> mT) {
                // A null list does nothing, and an empty list tells the user that no batch was
                // found.
                if (mT == null) {
                    return;
                }

                if (mT.size() == 0) {
                    JlbApp.mApp.toast(getString(R.string.express_no_batch));
                    return;
                }

                // Restore the code this response belongs to before selectOne copies it.
                ExpressSignForSelectActivity.this.waybill = waybill;
                // With exactly one match there is no choice to make, so it goes straight to
                // selectOne.
                if (mT.size() == 1) {
                    selectOne(mT.get(0));
                } else {
                    showSelectDialog(mT);
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                // On failure the input is cleared and refocused so a new code can be entered.
                et_code.setText("");
                et_code.requestFocus();
            }
        });
    }

    /**
     * 选择其中一项
     */
    private void selectOne(ConnectionInfoBean mConnectionInfoBean) {
        et_code.setText("");
        // The lookup response is stamped with the queried code, which the info screen shows as the
        // waybill.
        mConnectionInfoBean.way_bill = waybill;
        Intent mIntent = new Intent(this, ExpressSignForInfoActivity.class);
        mIntent.putExtra("info", mConnectionInfoBean);
        // Started with startActivity rather than for a result.
        startActivity(mIntent);
    }

    private void showSelectDialog(List<ConnectionInfoBean> result) {
        // Each row shows only express_name, and the clicked position indexes into the same list
        // that was given to setData.
        mSelectDialog = new SelectDialog<ConnectionInfoBean>(this).setAdapter(new BaseAdapter<ConnectionInfoBean>(this, R.layout.item4) {
            @Override
            protected void convert(int pos, ViewHolder helper, ConnectionInfoBean item) {
                helper.setText(R.id.tv_content, item.express_name);

            }
        }).setData(result).setDialogTitle(getString(R.string.please_choose)).setItemClick(position -> {
            hideSelectDialog();
            selectOne(result.get(position));
        });
        // The dialog cannot be cancelled, so it closes only after the user picks a parcel.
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
        // Dismisses a dialog that is still open so it does not outlive the activity.
        hideSelectDialog();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key opens the scanner and returns false instead of calling super.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            openScan();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
