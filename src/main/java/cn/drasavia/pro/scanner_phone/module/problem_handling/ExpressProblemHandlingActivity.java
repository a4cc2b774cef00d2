/*
 * Looks up problem shipments by express code, which the user can type, submit with the keyboard's
 * search key, or scan through CaptureActivity. Every path ends in expressQuery, which rejects
 * empty or malformed codes and otherwise calls problem_find. With one result,
 * ExpressProblemHandlingInfoActivity opens directly; with several, a dialog for choosing the
 * express company opens; a result carrying error text is shown as a toast instead. The input field
 * is cleared whenever the screen stops.
 */
package cn.drasavia.pro.scanner_phone.module.problem_handling;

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
import cn.drasavia.pro.scanner_phone.entity.TroubleAllBean;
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
 * 快递问题件处理
 */
public class ExpressProblemHandlingActivity extends BaseActivity {

    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.bt_define)
    CommonButton btDefine;
    SelectDialog mSelectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.express_problem_handling));
        initTitleBar();

        showInputTips(et_code);
        handleSearchEt();

        // The layout's button text and input hint are replaced here for this screen.
        btDefine.setText(getString(R.string.continue_bt));
        et_code.setHint(getString(R.string.express_code_hiht));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_delivery_batch_step1;
    }

    /**
     * 显示软键盘
     */
    private void showInputTips(EditText et_text) {
        // Focus is requested before showSoftInput because the keyboard is shown only for a focused
        // view.
        et_text.setFocusable(true);
        et_text.setFocusableInTouchMode(true);
        et_text.requestFocus();
        InputMethodManager imm = (InputMethodManager) et_text.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_text, 0);
    }

    /**
     * 键盘搜索键查询
     */
    private void handleSearchEt() {
        et_code.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action runs the query and consumes the event; any other action
            // returns false, so the field's default handling still applies.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                expressQuery();
                return true;
            }
            return false;
        });
    }

    /**
     * 点击扫描
     */
    @OnClick(R.id.iv_scan)
    public void openScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("access_type", AccessType.COMMON);
        intent.putExtra("moudle_type", "3");
        // Request code 100 is the one onActivityResult checks for the scan result.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {// 来自CaptureActivity
            if (data != null) {
                String code = data.getStringExtra("CODE_RESULT");

                // An empty scan result leaves the field as it is.
                if (TextUtils.isEmpty(code)) {
                    return;
                }

                // The scanned text goes through expressQuery, so it gets the same validation as
                // typed input. The result arrives after onStop has cleared the field, so the
                // scanned code is not wiped.
                et_code.setText(code);
                SystemUtils.etCursorLast(et_code);
                expressQuery();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key is a shortcut to the scanner and skips the default key handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {// menu键
            openScan();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 查询
     */
    @OnClick(R.id.bt_define)
    public void expressQuery() {
        // Trimming first means input of only spaces, such as "   ", becomes "" and takes the
        // empty-code branch.
        String code = et_code.getText().toString().trim();

        if (TextUtils.isEmpty(code)) {
            JlbApp.mApp.toast(getString(R.string.express_code_null));
            et_code.setText("");
            return;
        }

        // A non-empty code that StringUtil.isExpCode rejects is also cleared after the toast, as
        // in the empty case.
        if (!StringUtil.isExpCode(code)) {
            JlbApp.mApp.toast(getString(R.string.express_code_error));
            et_code.setText("");
            return;
        }

        requestExpressProblemHandlingInfo(code);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing on stop means an old code is no longer shown when the user comes back, for
        // instance from the info screen.
        et_code.setText("");
    }

    /**
     * 请求问题件处理信息
     */
    private void requestExpressProblemHandlingInfo(String code) {
        RetrofitUtils
                .getApiUrl()
                .problem_find(code, "2", "0")
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<TroubleAllBean>>(this) {
                    @Override
                    protected void onSuccess(List<TroubleAllBean> list) {
                        if (list == null || list.size() == 0) {
                            JlbApp.mApp.toast(getString(R.string.express_order_null));
                            return;
                        }

                        // With one item, its error text, if any, is shown instead of opening it.
                        // With two or more, for example three entries from different express
                        // companies, the user picks one in the dialog.
                        if (list.size() == 1) {
                            // 只有一条信息，判断是否有error，有就显示
                            if (!TextUtils.isEmpty(list.get(0).error)) {
                                JlbApp.mApp.toast(list.get(0).error);
                                return;
                            }

                            selectExpressProblemHandlingOne(list.get(0));
                        } else {
                            showSelectExpressProblemHandlingDialog(list);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String s) {
                        // On failure the input is cleared so the next code starts fresh.
                        et_code.setText(null);
                    }
                });
    }

    /**
     * 跳转问题件处理信息界面,处理一条数据
     */
    private void selectExpressProblemHandlingOne(TroubleAllBean mTroubleAllBean) {
        Intent mIntent = new Intent();
        mIntent.setClass(this, ExpressProblemHandlingInfoActivity.class);
        // The whole bean travels as the "info" extra, so TroubleAllBean must be storable in an
        // Intent as Serializable or Parcelable.
        mIntent.putExtra("info", mTroubleAllBean);
        startActivity(mIntent);
    }

    /**
     * 显示选择快递公司的Dialog
     */
    private void showSelectExpressProblemHandlingDialog(List<TroubleAllBean> data) {
        mSelectDialog = new SelectDialog<>(this)
                .setAdapter(new BaseAdapter<TroubleAllBean>(this, R.layout.item4) {
                    @Override
                    protected void convert(int pos, ViewHolder helper, TroubleAllBean item) {
                        helper.setText(R.id.tv_content, item.express_info.name);
                    }
                })
                .setData(data)
                .setDialogTitle(getString(R.string.please_choose_express_company))
                .setItemClick(pos -> {
                    // The dialog closes before the error check, so picking an entry with an error
                    // shows the toast with no dialog left open, and the user must query again.
                    hideSelectDialog();
                    // 判断是否有error，有就显示
                    if (!TextUtils.isEmpty(data.get(pos).error)) {
                        JlbApp.mApp.toast(data.get(pos).error);
                        return;
                    }
                    selectExpressProblemHandlingOne(data.get(pos));
                });
        // Neither back nor outside taps close it, so choosing a row is the only way out unless the
        // activity is destroyed.
        mSelectDialog.setCanceledOnTouchOutside(false);
        mSelectDialog.setCancelable(false);
        mSelectDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a still-open dialog from outliving its
        // activity's window.
        hideSelectDialog();
        super.onDestroy();
    }

    /**
     * 隐藏选择快递公司的dialog
     */
    private void hideSelectDialog() {
        // The reference is dropped only when the dialog was showing; a dialog that exists but is
        // hidden keeps its reference.
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
            mSelectDialog = null;
        }
    }
}
