/*
 * Collects a batch of problem parcels by waybill number and hands the batch to
 * ExpressProblemHandlingBatchInfoActivity for processing. A number can be typed, come back from
 * the scanner screen (request 100) or arrive as an "info" extra. addPhone validates it,
 * requestExpressInfo looks it up, and the single match goes into the adapter; when several
 * carriers match, the one the user picks in a dialog goes in instead. The adapter's
 * NoticeNumListener keeps the count label current. Confirm passes the adapter's list on under
 * request 149, and when that screen returns result 150 the list is cleared. The adapter owns the
 * list: this activity only adds through setItemData and reads data to forward it.
 */
package cn.drasavia.pro.scanner_phone.module.problem_handling_batch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;
import cn.drasavia.pro.scanner_phone.view.SelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题件批量处理
 */
public class ExpressProblemHandlingBatchActivity extends BaseActivity {
    @BindView(R.id.et_exp_code)
    ImgEditText et_exp_code; //单号

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView; //删除模块列表

    @BindView(R.id.tv_all_num)
    TextView tv_all_num; //单号数量提示

    /**
     * Holds the batch list; created in initData with delete icons shown, so rows can be removed on
     * this screen.
     */
    ExpressProblemHandlingBatchAdapter mAdapter;

    /**
     * Kept so hideSelectDialog and onDestroy can dismiss the carrier picker.
     */
    SelectDialog mSelectDialog;

    /**
     * Item passed in on launch; when present it becomes the first row of the batch.
     */
    TroubleAllBean mTroubleAllBean = null;

    @BindView(R.id.bt_define)
    CommonButton btDefine; //确认

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_problem_handling_batch;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.problem_handling_batch));
        initTitleBar();
        initData();
    }

    /**
     * The listener is registered before the preloaded item is added, so that add already reaches
     * onAdd and fills the count label.
     */
    private void initData() {
        // The "info" extra is absent when the screen is opened from the staff-type-2 home.
        mTroubleAllBean = getIntent().getParcelableExtra("info");
        btDefine.setText(getString(R.string.handle_bt));
        et_exp_code.setRightDrawableClick(() -> et_exp_code.setText(""));

        showInputTips(et_exp_code); //设置一进界面就自动弹出软键盘
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ExpressProblemHandlingBatchAdapter(this, true);
        mRecyclerView.setAdapter(mAdapter);
        // Every callback except onRepeatAdd rewrites the label with the adapter's current size;
        // for example, after a third distinct row onAdd(3) formats 3 into express_problem_format.
        mAdapter.setOnNoticeNumListener(new ExpressProblemHandlingBatchAdapter.NoticeNumListener() {

            @Override
            public void onAdd(int num) {
                tv_all_num.setText(String.format(getString(R.string.express_problem_format), num));
            }

            @Override
            public void onRepeatAdd() {
                JlbApp.mApp.toast(getString(R.string.express_order_repeat));
            }

            @Override
            public void onDelete(int num) {
                tv_all_num.setText(String.format(getString(R.string.express_problem_format), num));
            }

            @Override
            public void onResetNum(int num) {
                tv_all_num.setText(String.format(getString(R.string.express_problem_format), num));
            }
        });

        if (mTroubleAllBean != null) mAdapter.setItemData(mTroubleAllBean);
    }


    /**
     * Focuses the field and asks the input method to show the keyboard, so typing can start as
     * soon as the screen opens; flag 0 requests no special show behaviour.
     */
    private void showInputTips(EditText et_text) {
        et_text.setFocusable(true); //设置输入框可聚集
        et_text.setFocusableInTouchMode(true);//设置触摸聚焦
        et_text.requestFocus();//请求焦点
        InputMethodManager inputManager = (InputMethodManager) et_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_text, 0);
    }


    /**
     * Opens the scanner screen under request code 100, and the scanned text comes back through
     * onActivityResult. The menu key also calls this.
     */
    @OnClick(R.id.iv_scan)
    public void scan() {

        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("access_type", AccessType.COMMON);
        intent.putExtra("moudle_type", "3");
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("requestCode", "requestCode" +requestCode + "VS"+"resultCode"+resultCode);
        // A scan result is written into the field and then goes through addPhone, so scanned and
        // typed numbers pass the same checks and lookup. An empty scan result is ignored.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("CODE_RESULT");
            if (TextUtils.isEmpty(code))
                return;
            et_exp_code.setText(code);
            SystemUtils.etCursorLast(et_exp_code);
            addPhone();
        }else if(requestCode ==149 && resultCode== 150){
            mAdapter.resetListView();
        }
    }


    //添加单号
    @OnClick(R.id.bt_add_phone)
    public void addPhone() {
        // Validates the field's trimmed text. An empty value or one failing StringUtil.isExpCode
        // shows a toast and clears the field; otherwise the number is looked up. Returns early
        // with no message when SystemUtils.isNotFastClick() is false.
        String code = "";

        if (et_exp_code.getText() != null) {
            code = et_exp_code.getText().toString().trim();
        }
        if (!SystemUtils.isNotFastClick()) return;
        if (TextUtils.isEmpty(code)) {
            JlbApp.mApp.toast(getString(R.string.express_code_null));
            et_exp_code.setText("");
        } else if (!StringUtil.isExpCode(code)) {
            JlbApp.mApp.toast(getString(R.string.express_code_error));
            et_exp_code.setText("");
        } else {
            requestExpressInfo(code);
        }
    }

    //确认
    @OnClick(R.id.bt_define)
    public void handle() {
        // At least one row is needed; the list then goes to the info screen under request 149. The
        // cast relies on the adapter's list being an ArrayList, which the Parcelable list extra
        // requires.
        if (mAdapter.data == null || mAdapter.data.size() == 0) {
            JlbApp.mApp.toast(getString(R.string.please_add_express_code));
        } else {
            Intent mIntent = new Intent();
            mIntent.setClass(this, ExpressProblemHandlingBatchInfoActivity.class);
            mIntent.putExtra("troubleAllBeanList", (ArrayList<? extends Parcelable>) mAdapter.data);
            startActivityForResult(mIntent, 149);
        }
    }

    /**
     * The size of the result list decides the path. No rows gives a not-found toast. One row is
     * added unless it carries an error text, which is toasted instead. Several rows open a picker
     * listing each row's carrier name. A failed request only clears the field.
     */
    private void requestExpressInfo(String code) {
        RetrofitUtils.getApiUrl().problem_find(code, "2", "1")
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<TroubleAllBean>>(this) {
                    @Override
                    protected void onSuccess(List<TroubleAllBean> list) {
                        if (list == null || list.size() == 0) {
                            JlbApp.mApp.toast(getString(R.string.express_order_null));
                        } else if (list.size() == 1) {
                            if (!TextUtils.isEmpty(list.get(0).error)) {
                                JlbApp.mApp.toast(list.get(0).error);
                            } else {
                                selectOne(list.get(0));
                            }
                        } else {
                            showSelectDialog(list);
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, String s) {
                        et_exp_code.setText("");
                    }
                });
    }


    /**
     * Adds the row, which the adapter may refuse as a duplicate, and clears the field for the next
     * number either way.
     */
    private void selectOne(TroubleAllBean mTroubleAllBean) {
        mAdapter.setItemData(mTroubleAllBean);
        et_exp_code.setText("");
    }

    /**
     * The dialog cannot be closed by back or an outside touch, so the user must pick a row. A
     * picked row with an error text is reported and not added, and a null carrier name is shown as
     * 未知.
     */
    private void showSelectDialog(List<TroubleAllBean> data) {

        mSelectDialog = new SelectDialog<>(this)
                .setAdapter(new BaseAdapter<TroubleAllBean>(this, R.layout.item4) {
                    @Override
                    protected void convert(int pos, ViewHolder helper, TroubleAllBean item) {
                        helper.setText(R.id.tv_content, item.express_info.name == null ? "未知" : item.express_info.name);
                    }
                })
                .setData(data)
                .setDialogTitle(getString(R.string.please_choose_express_company))
                .setItemClick((pos) -> {
                    hideSelectDialog();
                    if (!TextUtils.isEmpty(data.get(pos).error)) {
                        JlbApp.mApp.toast(data.get(pos).error);
                    } else {
                        selectOne(data.get(pos));
                    }
                });

        mSelectDialog.setCanceledOnTouchOutside(false);
        mSelectDialog.setCancelable(false);
        mSelectDialog.show();

    }

    /**
     * Dismisses and drops the dialog only while it is showing; a dialog that is not showing keeps
     * its reference.
     */
    private void hideSelectDialog() {
        if (null != mSelectDialog && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
            mSelectDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a still-open picker before the activity's window goes away.
        hideSelectDialog();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key opens the scanner and skips the usual handling; other keys go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            scan();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
