/*
 * Runs the batch delivery step for one cabinet: the cabinet code and name come in as intent
 * extras, the user types or scans a waybill, and query() resolves it to a batch record. The record
 * is kept in connectionInfoBean, which the text watcher clears on every waybill edit. After a cell
 * code is scanned, the finish button reads the inputs. It then completes delivery directly when no
 * consignee phone is shown, or first runs requestOrderDetail() and checkDelivery(), which end in
 * completeDelivery(). Finish cannot proceed until a query has set connectionInfoBean, so a tap
 * without one starts a query instead.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_batch;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import cn.drasavia.pro.scanner_phone.entity.ConnectionInfoBean;
import cn.drasavia.pro.scanner_phone.entity.NewOrderDetailBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.SelectDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Step3_Activity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_cab_name)
    TextView tv_cab_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.et_exp_code)
    EditText et_exp_code;
    @BindView(R.id.tv_cell_code)
    TextView tv_cell_code;
    @BindView(R.id.bt_finish)
    CommonButton bt_finish;

    private final int CELL = 1;
    private final int TROUBLE = 2;
    private final int NEXT = 3;
    private final int SCAN = 4;
    /**
     * cab_code and cab_name start from the intent and are replaced by requestCabInfo when a cell
     * code from another cabinet is scanned.
     */
    private String cab_code;
    private String cab_name;
    /**
     * exp_code, phone and cell_code are captured on the finish click so that the later
     * asynchronous calls in completeDelivery and checkDelivery send the same values the user
     * confirmed.
     */
    private String exp_code;
    private String phone;
    private String cell_code;
    /**
     * The batch record picked for the current waybill; null means the waybill has not been
     * resolved yet, and several actions query first instead of proceeding.
     */
    private ConnectionInfoBean connectionInfoBean;
    private SelectDialog selectDialog;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_delivery_batch_step3;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        // Both extras are required; without either the screen shows a toast and closes, and the
        // return stops any view setup.
        cab_code = getIntent().getStringExtra("cab_code");
        cab_name = getIntent().getStringExtra("cab_name");
        if (TextUtils.isEmpty(cab_code) || TextUtils.isEmpty(cab_name)) {
            JlbApp.mApp.toast(getString(R.string.cabinet_info_null));
            finish();
            return;
        }
        // For example, name "North" and code "C01" display as "North (C01)".
        tv_cab_name.setText(String.format("%1$s (%2$s)", cab_name, cab_code));
        et_exp_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A changed waybill invalidates the previously queried batch info
                connectionInfoBean = null;
                // The phone came from the stale record, and its emptiness later chooses the finish
                // path, so it must be cleared together with the record.
                tv_phone.setText(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the waybill scan started by iv_scan. A valid code is written into the
        // field, which fires the watcher and clears the old record, and then query() fetches the
        // new one.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("CODE_RESULT");
            if (!StringUtil.isExpCode(code)) {
                JlbApp.mApp.toast(getString(R.string.express_code_error2));
                et_exp_code.setText(null);
                return;
            }
            et_exp_code.setText(code);
            query();
        } else if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("CODE_RESULT");
            if (!StringUtil.isCellCode(code)) {
                JlbApp.mApp.toast(getString(R.string.cell_code_invalid));
                tv_cell_code.setText(null);
                return;
            }
            String[] arr = code.split("-");
            if (arr.length != 2) {
                JlbApp.mApp.toast(getString(R.string.cell_code_invalid));
                tv_cell_code.setText(null);
                return;
            }
            // A cell in another cabinet is not shown; requestCabInfo loads that cabinet and
            // switches the screen to it.
            if (!TextUtils.equals(cab_code, arr[0])) {
                JlbApp.mApp.toast(getString(R.string.cabinet_info_change));
                requestCabInfo(arr[0]);
                return;
            }
            tv_cell_code.setText(code);
            String exp_code = et_exp_code.getText().toString().trim();
            if (TextUtils.isEmpty(exp_code)) return;
            if (connectionInfoBean == null) return;
        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            et_exp_code.setText("");
            tv_phone.setText("");
            tv_cell_code.setText("");
        }
    }

    @OnClick({R.id.tv_cell_code, R.id.tv_phone, R.id.iv_scan, R.id.bt_finish, R.id.iv_scan2})
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_cell_code:
            // Tapping the phone or cell field with no resolved record retries the query for the
            // current waybill.
            case R.id.tv_phone:
                if (connectionInfoBean == null) {
                    query();
                    return;
                }
                break;
            case R.id.bt_finish:
                exp_code = et_exp_code.getText().toString().trim();
                phone = tv_phone.getText().toString();
                cell_code = tv_cell_code.getText().toString();
                if (!StringUtil.isExpCode(exp_code)) {
                    JlbApp.mApp.toast(getString(R.string.express_code_error));
                    return;
                }
                // With no record yet, the query runs instead and the user has to press finish
                // again once it returns.
                if (connectionInfoBean == null) {
                    query();
                    return;
                }
                if (TextUtils.isEmpty(cell_code)) {
                    JlbApp.mApp.toast(getString(R.string.cell_code_null));
                    return;
                }
                // An empty phone, which happens when the chosen record had no consignee phone,
                // skips the order-detail and delivery checks.
                if (TextUtils.isEmpty(phone)) {
                    completeDelivery();
                } else {
                    requestOrderDetail();
                }
                break;
            case R.id.iv_scan:
                intent = new Intent(this, CaptureActivity.class);
                intent.putExtra("access_type", AccessType.COMMON);
                // The two scans differ only in the module_type extra and their request codes,
                // which onActivityResult uses to tell waybill results (100) from cell results
                // (101).
                intent.putExtra("moudle_type", "3");
                startActivityForResult(intent, 100);
                break;
            case R.id.iv_scan2:
                intent = new Intent(this, CaptureActivity.class);
                intent.putExtra("access_type", AccessType.COMMON);
                intent.putExtra("moudle_type", "4");
                startActivityForResult(intent, 101);
                break;
        }
    }

    /**
     * Loads the order detail for the chosen record's id and picks the checkDelivery mode. Status
     * 10101 with storage_type 3 leads to the phone-only check; any other combination leads to the
     * full check.
     */
    private void requestOrderDetail() {
        if (connectionInfoBean == null) return;
        RetrofitUtils.getApiUrl().expressQueryOrderDetail(connectionInfoBean.id + "")
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<NewOrderDetailBean>(this, true) {
                    @Override
                    protected void onSuccess(NewOrderDetailBean bean) {
                        // A null body ends the flow with no feedback and no delivery.
                        if (bean == null) return;
                        if (bean.status == 10101 && bean.storage_type == 3) {
                            checkDelivery(true);
                        } else {
                            checkDelivery(false);
                        }
                    }
                });
    }

    /**
     * Sends the record id with the captured phone, cell and waybill. Callers reach this only after
     * the record has been checked as non-null. On success the form is cleared, and clearing the
     * waybill fires the watcher, which drops the record so the next parcel starts fresh.
     */
    private void completeDelivery() {
        RetrofitUtils.getApiUrl().cab_complete(String.valueOf(connectionInfoBean.id), phone, cell_code, exp_code)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.operation_success));
                        AlarmSoundUtil.getInstance().play(101);
                        et_exp_code.setText("");
                        tv_phone.setText("");
                        tv_cell_code.setText("");
                    }

                    @Override
                    protected void onFailure(Throwable e, String s) {
                        super.onFailure(e, s);
                        // Failure keeps the inputs and plays a sound id different from the success
                        // one.
                        AlarmSoundUtil.getInstance().play(102);
                    }
                });
    }

    /**
     * Builds the check request. With isJustCheckPhone true the map holds only consignee_phone, and
     * holds nothing when that phone is empty. Otherwise it also carries the waybill, the record's
     * express_id and tranship_mode 2.
     */
    private void checkDelivery(boolean isJustCheckPhone) {
        Map<String, Object> map = new HashMap<>();
        if (!isJustCheckPhone) {
            map.put("exp_code", exp_code);
            map.put("express_id", String.valueOf(connectionInfoBean.express_id));
            map.put("tranship_mode", 2);
        }
        if (!TextUtils.isEmpty(connectionInfoBean.consignee_phone))
            map.put("consignee_phone", connectionInfoBean.consignee_phone);
        RetrofitUtils.getApiUrl().checkDelivery(map).compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this, false) {
                    @Override
                    protected void onSuccess(Object o) {
                        completeDelivery();
                    }

                    @Override
                    protected boolean onHandleCode(BaseResponse<Object> response) {
                        int code = response.code;
                        if (code == 15136 || code == 56000) {
                            JlbApp.mApp.toast(getString(R.string.waybill_delivered));
                            AlarmSoundUtil.getInstance().play(102);
                            return true;
                        }
                        switch (code) {
                            case 15144:
                                JlbApp.mApp.toast(getString(R.string.no_delivery_tips));
                                completeDelivery();
                                return true;
                            case 15145:
                                JlbApp.mApp.toast(getString(R.string.go_home_express_tips));
                                completeDelivery();
                                return true;
                            case 15146:
                                JlbApp.mApp.toast(getString(R.string.replevy_tips));
                                AlarmSoundUtil.getInstance().play(102);
                                return true;
                        }
                        AlarmSoundUtil.getInstance().play(110);
                        JlbApp.mApp.toast(response.msg);
                        return true;
                    }
                });
    }

    /**
     * The parameter shadows the field, hence the explicit outer-class assignments. On success the
     * scanned cabinet becomes the current one, and its name is shown on a red background so the
     * switch stands out. On failure the cell field is cleared.
     */
    private void requestCabInfo(final String cab_code) {
        RetrofitUtils.getApiUrl().slave_list(cab_code).compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<CabinetInfoBean>(this) {
                    @Override
                    protected void onSuccess(CabinetInfoBean bean) {
                        if (bean == null) return;
                        Step3_Activity.this.cab_code = cab_code;
                        Step3_Activity.this.cab_name = bean.name;
                        tv_cab_name.setText(String.format("%1$s (%2$s)", bean.name, cab_code));
                        tv_cab_name.setBackgroundResource(R.color.text_color_red);
                    }

                    @Override
                    protected void onFailure(Throwable e, String s) {
                        tv_cell_code.setText("");
                    }
                });
    }

    /**
     * Reads the trimmed waybill text; an empty field sends no request.
     */
    private void query() {
        String exp_code = et_exp_code.getText().toString().trim();
        if (TextUtils.isEmpty(exp_code)) return;
        realQuery(exp_code);
    }

    /**
     * An empty or null list only shows a toast, a single entry is taken directly, and several
     * entries open a picker. On failure the waybill field is cleared, and that also clears the
     * record through the watcher.
     */
    private void realQuery(final String exp_code) {
        RetrofitUtils.getApiUrl().tranship_detail(exp_code).compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<ConnectionInfoBean>>(this) {
                    @Override
                    protected void onSuccess(List<ConnectionInfoBean> list) {
                        if (list == null || list.size() == 0) {
                            JlbApp.mApp.toast(getString(R.string.express_no_batch));
                            return;
                        }
                        if (list.size() == 1) {
                            selectOne(list.get(0));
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
     * The dialog cannot be cancelled by back or an outside touch, so it closes only when the user
     * picks an entry.
     */
    private void showSelectDialog(List<ConnectionInfoBean> data) {
        selectDialog = new SelectDialog<ConnectionInfoBean>(this)
                .setAdapter(new BaseAdapter<ConnectionInfoBean>(this, R.layout.item4) {
                    @Override
                    protected void convert(int pos, ViewHolder helper, ConnectionInfoBean item) {
                        helper.setText(R.id.tv_content, item.express_name);
                    }
                })
                .setData(data)
                .setDialogTitle(getString(R.string.please_choose))
                .setItemClick(pos -> {
                    hideSelectDialog();
                    selectOne(data.get(pos));
                });
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.setCancelable(false);
        selectDialog.show();
    }

    /**
     * Dismisses only a dialog that is showing, then drops the reference; a dialog that is not
     * showing is left as it is.
     */
    private void hideSelectDialog() {
        if (selectDialog == null) return;
        if (!selectDialog.isShowing()) return;
        selectDialog.dismiss();
        selectDialog = null;
    }

    /**
     * Stores the chosen record and stamps it with the current waybill text. The phone field is
     * filled only when the record has a consignee phone, and that decides which finish path is
     * taken.
     */
    private void selectOne(ConnectionInfoBean bean) {
        if (bean == null) return;
        connectionInfoBean = bean;
        connectionInfoBean.way_bill = et_exp_code.getText().toString().trim();

        if (!TextUtils.isEmpty(bean.consignee_phone)) {
            tv_phone.setText(bean.consignee_phone);
        }
    }

    @Override
    protected void onDestroy() {
        // The sound player is released before the base teardown.
        AlarmSoundUtil.getInstance().release();
        super.onDestroy();
    }
}
