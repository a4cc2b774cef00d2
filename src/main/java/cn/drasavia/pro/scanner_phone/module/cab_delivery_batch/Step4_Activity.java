/*
 * Records a trouble report for one delivery order. The order, cabinet, waybill, cell and phone
 * values come in as intent extras and are shown, and the trouble types are loaded once at start.
 * The user picks a type from a drop-down popup, may rescan the cell code, and confirms. Confirm
 * sends problem_cab_complete and, on success, returns RESULT_OK to the caller and closes. The
 * popup cannot open until the type list has loaded, and confirm needs both a chosen type and a
 * displayed code that passes isCellCode.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_batch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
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
import cn.drasavia.pro.scanner_phone.entity.TroubleBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.SelectPopupWindow;

import java.util.List;

public class Step4_Activity extends BaseActivity {
    @BindView(R.id.tv_cab_code)
    TextView tv_cab_code;
    @BindView(R.id.tv_cab_name)
    TextView tv_cab_name;
    @BindView(R.id.tv_exp_code)
    TextView tv_exp_code;
    @BindView(R.id.tv_exp_name)
    TextView tv_exp_name;
    @BindView(R.id.tv_cell_code)
    TextView tv_cell_code;
    @BindView(R.id.tv_trouble_type)
    TextView tv_trouble_type;
    @BindView(R.id.iv_trouble_type)
    ImageView iv_trouble_type;
    /**
     * Of these extras only order_id is required; the rest are shown as received, and phone is sent
     * unchanged with the report.
     */
    private String order_id;
    private String cab_code;
    private String cab_name;
    private String exp_code;
    private String exp_name;
    private String cell_code;
    private String phone;
    /**
     * Stays null until request_trouble_list succeeds, and until then the type selector ignores
     * taps.
     */
    private List<TroubleBean> troubleBeans;
    /**
     * The popup and its adapter are built on the first tap and reused afterwards.
     */
    private SelectPopupWindow spw;
    private Adapter adapter;
    /**
     * The chosen trouble type; while it is null, confirm refuses to submit.
     */
    private TroubleBean currentTroubleBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_delivery_batch_step4;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        order_id = getIntent().getStringExtra("order_id");
        cab_code = getIntent().getStringExtra("cab_code");
        cab_name = getIntent().getStringExtra("cab_name");
        exp_code = getIntent().getStringExtra("exp_code");
        exp_name = getIntent().getStringExtra("exp_name");
        cell_code = getIntent().getStringExtra("cell_code");
        phone = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(order_id)) {
            JlbApp.mApp.toast("缺少参数:order_id");
            finish();
            return;
        }
        tv_cell_code.setText(cell_code);
        tv_exp_name.setText(exp_name);
        tv_exp_code.setText(exp_code);
        tv_cab_code.setText(cab_code);
        tv_cab_name.setText(cab_name);
        request_trouble_list();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the cell scan. An invalid code puts the gray prompt back in the field. A
        // code that passes isCellCode is shown in black before the split check, so a code without
        // exactly two "-" parts stays on screen after the toast.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("CODE_RESULT");
            if (!StringUtil.isCellCode(code)) {
                JlbApp.mApp.toast(getString(R.string.cell_code_invalid));
                tv_cell_code.setText(getString(R.string.please_scan_cell_code));
                tv_cell_code.setTextColor(getResources().getColor(R.color.text_color_gray));
                return;
            }
            tv_cell_code.setText(code);
            tv_cell_code.setTextColor(getResources().getColor(R.color.text_color_black));
            String[] arr = code.split("-");
            if (arr.length != 2) {
                JlbApp.mApp.toast(getString(R.string.cell_code_invalid));
                return;
            }
            // For a cell in another cabinet the code is kept, and requestCabInfo loads and shows
            // the new cabinet.
            if (!TextUtils.equals(cab_code, arr[0])) {
                JlbApp.mApp.toast(getString(R.string.cabinet_info_change));
                requestCabInfo(arr[0]);
            }
        }
    }

    @OnClick(R.id.ll_trouble_type)
    void ll_trouble_type(View view) {
        if (troubleBeans == null) return;
        // The adapter receives the list as it stands on the first tap; picking an entry closes the
        // popup and shows the chosen name in black.
        if (adapter == null) {
            adapter = new Adapter(this);
            adapter.setOnItemClickListener(pos -> {
                spw.dismiss();
                currentTroubleBean = adapter.get(pos);
                tv_trouble_type.setText(currentTroubleBean.name);
                tv_trouble_type.setTextColor(getResources().getColor(R.color.text_color_black));
            });
            adapter.setData(troubleBeans);
        }
        if (spw == null) {
            // The popup takes the width of the tapped row. The arrow icon points up while the
            // popup is open, and the dismiss listener turns it back down.
            spw = new SelectPopupWindow(this, adapter, view.getWidth(), 0, 0);
            spw.setOnDismissListener(() -> iv_trouble_type.setImageResource(R.drawable.icon_arrow_down_gray));
        }
        SoftKeyBoardUtil.getInstance().hide(this, view);
        spw.showAsDropDown(view);
        iv_trouble_type.setImageResource(R.drawable.icon_arrow_up_gray);
    }

    @OnClick(R.id.iv_scan)
    void iv_scan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("access_type", AccessType.COMMON);
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.btn_cancel)
    void btn_cancel() {
        finish();
    }

    @OnClick(R.id.bt_confirm)
    void bt_confirm() {
        if (currentTroubleBean == null) {
            JlbApp.mApp.toast(getString(R.string.trouble_type_info));
            return;
        }
        // Reads the displayed text rather than the cell_code extra, so a rescanned code is the one
        // reported.
        String cell_code = tv_cell_code.getText().toString();
        if (!StringUtil.isCellCode(cell_code)) {
            JlbApp.mApp.toast(getString(R.string.cell_code_invalid));
            return;
        }
        RetrofitUtils.getApiUrl().problem_cab_complete(order_id, phone, cell_code, String.valueOf(currentTroubleBean.id))
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.operation_success));
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * The parameter shadows the field. On success the scanned cabinet replaces the current one and
     * both labels turn red. On failure the cell field is emptied, which then fails the confirm
     * check.
     */
    private void requestCabInfo(final String cab_code) {
        RetrofitUtils.getApiUrl().slave_list(cab_code).compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<CabinetInfoBean>(this) {
                    @Override
                    protected void onSuccess(CabinetInfoBean bean) {
                        if (bean == null) return;
                        Step4_Activity.this.cab_code = cab_code;
                        Step4_Activity.this.cab_name = bean.name;
                        tv_cab_code.setText(cab_code);
                        tv_cab_name.setText(bean.name);
                        tv_cab_code.setBackgroundResource(R.color.text_color_red);
                        tv_cab_name.setBackgroundResource(R.color.text_color_red);
                    }

                    @Override
                    protected void onFailure(Throwable e, String s) {
                        tv_cell_code.setText(null);
                    }
                });
    }

    private void request_trouble_list() {
        // Failure or a null list leaves troubleBeans null, so the selector stays inactive.
        RetrofitUtils.getApiUrl().troubleTypeList("1", null)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<TroubleBean>>(this) {
                    @Override
                    protected void onSuccess(List<TroubleBean> list) {
                        if (list == null) return;
                        troubleBeans = list;
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key acts as a scan shortcut
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The scan starts, and returning false reports the key as not consumed.
            iv_scan();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows each trouble type's name in the item1 row layout.
     */
    private class Adapter extends BaseAdapter<TroubleBean> {

        Adapter(Context context) {
            super(context, R.layout.item1);
        }

        @Override
        protected void convert(int pos, ViewHolder helper, TroubleBean item) {
            helper.setText(R.id.tv_content, item.name);
        }
    }
}
