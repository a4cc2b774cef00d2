/*
 * Form for one inspection tab: it takes a cabinet code and, on the second tab, a cell code, either
 * typed or filled from the scanner, and sends an open request to the server. Behaviour follows the
 * host activity's select_type, which is read on each action. Tab 0 sends a whole-cabinet request
 * with a status string that depends on the button, and tab 1 opens one cell. A button press passes
 * a fast-click guard, then validation in ruqusetEvent, then openBox or openCell, and setUi resets
 * the form when the tab changes.
 */
package cn.drasavia.pro.scanner_phone.module.box_inspectipn;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseFragment;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

import java.math.BigInteger;

public class ExpressBoxInspectipnFragemnt extends BaseFragment {
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.et_cell_code)
    EditText etCellCode;
    @BindView(R.id.iv_scan_cell)
    ImageView ivScanCell;
    @BindView(R.id.bt_cancel)
    CommonButton btCancel;
    @BindView(R.id.bt_define)
    CommonButton btDefine;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Host, set in init only when the fragment sits in ExpressBoxInspectipnActivity; setUi,
     * request handling and result handling all read select_type through it.
     */
    ExpressBoxInspectipnActivity activity;

    /**
     * Trimmed field values from the last button press, overwritten on every request.
     */
    String cabinet_code;
    String cell_code;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_express_box_inspectipn;
    }

    @Override
    protected void init() {
        if (mActivity instanceof ExpressBoxInspectipnActivity) {
            activity = (ExpressBoxInspectipnActivity) mActivity;
        }
    }

    public void setUi() {
        // Tab 0 clears both fields and hides the cell input and the second button; tab 1 clears
        // only the cabinet code and leaves the cell text as it was.
        if (activity.select_type == 0) {
            etCode.setText("");
            etCellCode.setText("");
            etCellCode.setVisibility(View.GONE);
            ivScanCell.setVisibility(View.GONE);
            btDefine.setVisibility(View.GONE);
            btCancel.setText(getString(R.string.open_empty_door));
        } else {
            etCode.setText("");
            etCellCode.setVisibility(View.VISIBLE);
            btDefine.setVisibility(View.VISIBLE);
            btCancel.setText(getString(R.string.single_open_box));
            btDefine.setText(getString(R.string.continuation_open_box));
        }
    }

    @OnClick(R.id.iv_scan)
    public void ivScanEvent() {
        Intent mIntent = new Intent();
        mIntent.setClass(activity, CaptureActivity.class);
        mIntent.putExtra("access_type", AccessType.COMMON);
        mIntent.putExtra("moudle_type", "0");
        // Request code 100 marks a cabinet-code scan; onActivityResult puts the result of any
        // other request code into the cell field.
        startActivityForResult(mIntent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == activity.RESULT_OK && null != data) {
            String code = data.getStringExtra("CODE_RESULT");
            // A cancelled scan or an empty code leaves both fields untouched.
            if (TextUtils.isEmpty(code))
                return;
            if (requestCode == 100) {
                etCode.requestFocus();
                etCode.setText(code);
                SystemUtils.etCursorLast(etCode);
            } else {
                etCellCode.requestFocus();
                etCellCode.setText(code);
                SystemUtils.etCursorLast(etCellCode);
            }
        }
    }

    @OnClick(R.id.bt_cancel)
    public void oneBtEvent() {
        // A false result from isNotFastClick means a repeated tap, and that tap is dropped.
        if (!SystemUtils.isNotFastClick()) {
            return;
        }
        ruqusetEvent(true);
    }

    @OnClick(R.id.bt_define)
    public void twoBtEvent() {
        if (!SystemUtils.isNotFastClick()) {
            return;
        }
        ruqusetEvent(false);
    }

    private void ruqusetEvent(boolean isOneBt) {
        cabinet_code = etCode.getText().toString().trim();
        cell_code = etCellCode.getText().toString().trim();
        // The cabinet code is required on both tabs, and it is checked before the cell code, so
        // only one toast shows per press.
        if (TextUtils.isEmpty(cabinet_code)) {
            etCode.setText("");
            JlbApp.mApp.toast(getString(R.string.cabinet_info_error));
            return;
        }
        // The cell code is required only on tab 1; on tab 0 it is ignored.
        if (activity.select_type == 1&&TextUtils.isEmpty(cell_code) ) {
            JlbApp.mApp.toast(getString(R.string.cell_code_null));
            etCellCode.setText("");
            return;
        }
        // On tab 1 both buttons open the same cell; only the second button also advances the cell
        // number afterwards.
        if (isOneBt) {
            if (activity.select_type == 0) {
                openBox(cabinet_code, "11101");
            } else {
                openCell(cabinet_code, cell_code);
            }
        } else {
            if (activity.select_type== 0) {
                openBox(cabinet_code, "11102");
            } else {
                openCell(cabinet_code, cell_code);
                // Continuous opening: advance the input to the next cell number
                if (TextUtils.isDigitsOnly(cell_code)) {
                    BigInteger big = new BigInteger(cell_code);
                    BigInteger big2 = big.add(BigInteger.valueOf(1));
                    String cellNumber= String.valueOf(big2);
                    etCellCode.setText(cellNumber);
                    SystemUtils.etCursorLast(etCellCode);
                }
            }
        }
    }

    private void openBox(String cabinet_code, String status) {
        // Only the success callback is overridden here; the observer is built with the host
        // activity.
        RetrofitUtils.getApiUrl().cabineCellPolling(cabinet_code, status)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(activity) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.open_success));
                    }
                });
    }

    private void openCell(String cabinet_code, String cellNum) {
        RetrofitUtils.getApiUrl().openCellByCode(cabinet_code, cellNum)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(activity) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.open_success));
                    }
                });
    }


}
