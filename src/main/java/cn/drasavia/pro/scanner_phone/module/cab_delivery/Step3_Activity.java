/*
 * Runs the express-code step: the user scans or types a code, the code is looked up on the server,
 * and then a cell of the chosen type is opened and the flow moves to a finish or a trouble screen.
 * Several matches bring up a dialog that cannot be dismissed, so the user must pick one. The
 * chosen match is kept in mConnectionInfoBean, which any edit of the code field clears, so the
 * buttons reuse it only while the code is unchanged and otherwise look it up again. Result codes
 * 124, 125 and 122 are passed back unchanged.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.entity.CellOpenedResult;
import cn.drasavia.pro.scanner_phone.entity.ConnectionInfoBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.view.SelectDialog;

import java.util.List;

/**
 * Describe:第三步
 */

public class Step3_Activity extends BaseActivity {

    /**
     * Modes passed through lookup and selection; they decide whether a match opens a cell and
     * which screen follows.
     */
    private final int CONTINUE = 1;//继续投递
    private final int TROUBLE = 2;//异常件
    private final int SCAN = 3;//扫码

    @BindView(R.id.tv_cab_code)
    TextView tv_cab_code;
    @BindView(R.id.tv_cab_name)
    TextView tv_cab_name;
    @BindView(R.id.tv_cell_type)
    TextView tv_cell_type;
    @BindView(R.id.et_exp_code)
    EditText et_exp_code;
    /**
     * These values come from the intent; cell_type is -1 when its extra is absent, and it is sent
     * as text when a cell is opened.
     */
    private String cab_code;
    private String cell_desc;
    private String cab_name;
    private int cell_type;
    /**
     * Match for the current code; null means the next button press must look the code up first.
     */
    private ConnectionInfoBean mConnectionInfoBean;
    private SelectDialog selectDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_delivery_step3;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();

        cab_code = getIntent().getStringExtra("cab_code");
        cab_name = getIntent().getStringExtra("cab_name");
        cell_desc = getIntent().getStringExtra("cell_desc");
        cell_type = getIntent().getIntExtra("cell_type", -1);

        tv_cab_code.setText(cab_code);
        tv_cab_name.setText(cab_name);
        tv_cell_type.setText(cell_desc);

        et_exp_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also fires on setText from a scan or a failed lookup, so the match is
                // dropped before the new lookup, and a match is never used with a code it was not
                // found for.
                mConnectionInfoBean = null;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        showInputTips(et_exp_code);
    }


    /**
     * 弹起软键盘
     *
     * @param et_text
     */
    private void showInputTips(final EditText et_text) {
        et_text.setFocusable(true);
        et_text.setFocusableInTouchMode(true);
        et_text.requestFocus();
        InputMethodManager imm = (InputMethodManager) et_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_text, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan fills the field, which clears any old match, then looks the code up in SCAN mode,
        // which only stores the match.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("CODE_RESULT");
            if (TextUtils.isEmpty(code)) return;
            et_exp_code.setText(code);
            tranship_detail(code, SCAN);
        } else if ((resultCode == 124 || resultCode == 125 || resultCode == 122) && requestCode == 12201) {
            setResult(resultCode, data);
            finish();
        }
    }

    @OnClick(R.id.iv_scan)
    void iv_scan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("access_type", AccessType.COMMON);
        // Module type "1" differs from the first step; the result comes back under request code
        // 100.
        intent.putExtra("moudle_type", "1");
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.bt_trouble)
    void bt_trouble() {
        String exp_code = et_exp_code.getText().toString().trim();
        if (TextUtils.isEmpty(exp_code)) {
            JlbApp.mApp.toast(getString(R.string.express_code_error));
            return;
        }
        // Without a stored match, the trouble action first runs a lookup, which opens the cell
        // itself once a match is chosen.
        if (mConnectionInfoBean == null) {
            tranship_detail(exp_code, TROUBLE);
            return;
        }
        openCell(TROUBLE);
    }

    @OnClick(R.id.bt_next)
    void bt_next() {
        String exp_code = et_exp_code.getText().toString().trim();
        if (TextUtils.isEmpty(exp_code)) {
            JlbApp.mApp.toast(getString(R.string.express_code_error));
            return;
        }
        if (mConnectionInfoBean == null) {
            tranship_detail(exp_code, CONTINUE);
            return;
        }
        // A stored match with an empty phone, where an empty phone is not allowed, blocks opening
        // until the code is changed, which clears the match.
        if (!mConnectionInfoBean.allow_phone_empty && TextUtils.isEmpty(mConnectionInfoBean.consignee_phone)) {
            JlbApp.mApp.toast(getString(R.string.express_phone_null));
            return;
        }
        openCell(CONTINUE);
    }

    private void tranship_detail(String exp_code, final int mode) {
        RetrofitUtils.getApiUrl().tranship_detail(exp_code).compose(CommonSchedulers.io2Main(Step3_Activity.this))
                .subscribe(new MyObserver<List<ConnectionInfoBean>>(Step3_Activity.this) {
                    @Override
                    protected void onSuccess(List<ConnectionInfoBean> list) {
                        // A null list is ignored without a message; an empty one gets a toast.
                        if (list == null) return;
                        if (list.size() == 0) {
                            JlbApp.mApp.toast(getString(R.string.express_no_batch));
                            return;
                        }

                        // Example: one match is used directly, while three matches open the
                        // selection dialog.
                        if (list.size() == 1) {
                            selectOne(list.get(0), mode);
                            return;
                        }
                        showSelectDialog(list, mode);
                    }

                    @Override
                    protected void onFailure(Throwable e, String s) {
                        // Clearing the field also clears the match through the text watcher,
                        // leaving the field ready for a new code.
                        et_exp_code.setText("");
                        et_exp_code.requestFocus();
                    }
                });
    }

    private void showSelectDialog(final List<ConnectionInfoBean> data, final int mode) {
        selectDialog = new SelectDialog<>(this)
                .setAdapter(new BaseAdapter<ConnectionInfoBean>(this, R.layout.item4) {
                    @Override
                    protected void convert(int pos, ViewHolder helper, ConnectionInfoBean item) {
                        helper.setText(R.id.tv_content, item.express_name);
                    }
                }).setData(data)
                .setDialogTitle(getString(R.string.please_choose))
                .setItemClick(pos -> {
                    // The dialog is dismissed here, since it cannot be closed by touching outside
                    // or by pressing back.
                    selectDialog.dismiss();
                    selectOne(data.get(pos), mode);
                });
        // Both flags stop the dialog from closing without a choice, so a lookup with several
        // matches always ends in a selection.
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.setCancelable(false);
        selectDialog.show();
    }

    private void selectOne(ConnectionInfoBean bean, int mode) {
        if (mode == CONTINUE) {
            if (bean == null) return;
            mConnectionInfoBean = bean;
            // The match is stored even when the phone check fails, so a later press of next
            // reaches the same check in bt_next without a new lookup.
            if (!bean.allow_phone_empty && TextUtils.isEmpty(bean.consignee_phone)) {
                JlbApp.mApp.toast(getString(R.string.express_phone_null2));
                AlarmSoundUtil.getInstance().play(106);
                return;
            }
            openCell(CONTINUE);
        } else if (mode == TROUBLE) {
            if (bean == null) return;
            mConnectionInfoBean = bean;
            openCell(TROUBLE);
        } else if (mode == SCAN) {
            // SCAN mode only stores the match; opening a cell waits for the next or trouble
            // button.
            if (bean == null) return;
            mConnectionInfoBean = bean;

        }
    }

    private void openCell(final int mode) {
        // The request names only the cabinet and the cell type, not a particular cell; the
        // result's desc is shown to the user.
        RetrofitUtils.getApiUrl().open_simple(cab_code, String.valueOf(cell_type)).compose(CommonSchedulers.io2Main(Step3_Activity.this))
                .subscribe(new MyObserver<CellOpenedResult>(Step3_Activity.this) {
                    @Override
                    protected void onSuccess(CellOpenedResult result) {
                        if (result == null) {
                            JlbApp.mApp.toast(getString(R.string.cabinet_cell_null));
                            return;
                        }
                        // The match is checked again here because an edit of the code field while
                        // the request was running clears it.
                        if (mConnectionInfoBean == null) {
                            JlbApp.mApp.toast(getString(R.string.express_no_batch_info));
                            return;
                        }

                        JlbApp.mApp.toast(String.format(getString(R.string.cab_delivery_format), result.desc));

                        // Only CONTINUE and TROUBLE lead to another screen; any other mode stops
                        // after the toast.
                        switch (mode) {
                            case CONTINUE:
                                goViewNext(result);
                                break;
                            case TROUBLE:
                                goViewTrouble(result);
                                break;
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String s) {
                        // Keeps the base failure handling and adds alarm sound 102.
                        super.onFailure(e, s);
                        AlarmSoundUtil.getInstance().play(102);
                    }
                });
    }

    private void goViewTrouble(CellOpenedResult result) {
        if (mConnectionInfoBean == null || result == null) return;
        Intent intent = new Intent(this, Step4_Trouble_Activity.class);
        intent.putExtra("cell_opened_result", result);
        intent.putExtra("connection_info_bean", mConnectionInfoBean);
        intent.putExtra("exp_code", et_exp_code.getText().toString().trim());
        intent.putExtra("cab_code", cab_code);
        intent.putExtra("cab_name", cab_name);
        intent.putExtra("phone", mConnectionInfoBean.consignee_phone);
        // Both following screens use request code 12201, whose results onActivityResult forwards.
        startActivityForResult(intent, 12201);
    }

    private void goViewNext(CellOpenedResult result) {
        // The cabinet bean comes straight from this screen's intent, as sent by Step2_Activity,
        // and is passed on to the finish screen.
        CabinetInfoBean mCabinetInfoBean = getIntent().getParcelableExtra("cab_info");
        if (mConnectionInfoBean == null || result == null) return;
        // The phone rule is checked once more before leaving for the finish screen.
        if (!mConnectionInfoBean.allow_phone_empty && TextUtils.isEmpty(mConnectionInfoBean.consignee_phone)) {
            JlbApp.mApp.toast(getString(R.string.express_phone_null));
            return;
        }
        Intent intent = new Intent(this, Step4_Finish_Activity.class);
        intent.putExtra("cell_opened_result", result);
        intent.putExtra("cab_info", mCabinetInfoBean);
        intent.putExtra("connection_info_bean", mConnectionInfoBean);
        intent.putExtra("phone", mConnectionInfoBean.consignee_phone);
        intent.putExtra("exp_code", et_exp_code.getText().toString().trim());
        intent.putExtra("cab_code", cab_code);
        intent.putExtra("cab_name", cab_name);
        startActivityForResult(intent, 12201);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            iv_scan();
            // As in the first step, the menu key opens the scanner and is reported as unhandled.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Calls release on the shared alarm sound instance before the base teardown.
        AlarmSoundUtil.getInstance().release();
        super.onDestroy();
    }
}
