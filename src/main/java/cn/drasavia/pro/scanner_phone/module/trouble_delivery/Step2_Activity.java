/*
 * Step2_Activity reads the HuojiaBean passed by Step1_Activity and shows its shelf name and layer
 * description. It then accepts express numbers one at a time, typed or scanned. Each number is
 * checked with StringUtil.isExpCode and looked up through problem_find. A single match is reported
 * with the layer id through problem_shelf_complete. Several matches open a SelectDialog so the
 * user can choose one. huojiaBean holds for the whole screen and supplies the layer id for every
 * report; et_code is cleared after each report attempt, ready for the next number.
 */
package cn.drasavia.pro.scanner_phone.module.trouble_delivery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import cn.drasavia.pro.scanner_phone.entity.HuojiaBean;
import cn.drasavia.pro.scanner_phone.entity.TroubleAllBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.SelectDialog;

import java.util.List;

public class Step2_Activity extends BaseActivity {
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_code) TextView tv_code;
    @BindView(R.id.et_code) EditText et_code;

    /**
     * 货架信息
     */
    private HuojiaBean huojiaBean;
    /**
     * This holds the dialog only while it is showing; hideSelectDialog sets it back to null.
     */
    private SelectDialog selectDialog;

    @Override protected int getLayoutID() {
        return R.layout.activity_trouble_delivery_step2;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        huojiaBean = getIntent().getParcelableExtra("huojiabean");
        // A missing extra ends the screen before the text views are filled, because every later
        // report needs huojiaBean.layer_info.
        if (huojiaBean == null) {
            JlbApp.mApp.toast("货架信息为空");
            finish();
            return;
        }
        tv_name.setText(huojiaBean.shelf_info.name);
        // Both shelf_info and layer_info are dereferenced without checks, so the bean must carry
        // both.
        tv_code.setText(huojiaBean.layer_info.desc);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 100 || resultCode != RESULT_OK) return;
        if (data == null) return;
        String order = data.getStringExtra("CODE_RESULT");
        // The scanned value is validated before it is written to the field, so an invalid scan
        // leaves the previous text in place.
        if (!StringUtil.isExpCode(order)) {
            JlbApp.mApp.toast("请输入正确的快递单号");
            return;
        }
        et_code.setText(order);
        // This submits immediately; bt_continue reads the field again and repeats the isExpCode
        // check.
        bt_continue();
    }

    @OnClick(R.id.iv_scan) void iv_scan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // The mode values go straight into the Intent here, unlike Step1's Bundle, with
        // AccessType.COMMON and "1". Request code 100 matches the check in onActivityResult.
        intent.putExtra("access_type", AccessType.COMMON);
        intent.putExtra("moudle_type", "1");
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.bt_finish) void bt_finish() {
        finish();
    }

    @OnClick(R.id.bt_continue) void bt_continue() {
        String order = et_code.getText().toString().trim();
        if (!StringUtil.isExpCode(order)) {
            JlbApp.mApp.toast("请输入正确的快递单号");
            return;
        }
        // problem_find returns a list because one number can match several records; what happens
        // next depends on the list size.
        RetrofitUtils
                .getApiUrl()
                .problem_find(order, "1", null)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<TroubleAllBean>>(this) {
                    @Override protected void onSuccess(List<TroubleAllBean> bean) {
                        // With an empty or null list, nothing is shown and the field keeps its
                        // text.
                        if (bean == null || bean.size() == 0) return;
                        if (bean.size() == 1) {
                            TroubleAllBean troubleBean = bean.get(0);
                            // A single match that carries an error text is only shown as a toast
                            // and is not reported.
                            if (!TextUtils.isEmpty(troubleBean.error)) {
                                JlbApp.mApp.toast(troubleBean.error);
                                return;
                            }
                            problem_shelf_complete(troubleBean);
                            return;
                        }
                        // Two or more matches are shown in a dialog, for example three records
                        // listed by express name, and the user's choice is reported.
                        showSelectDialog(bean);
                    }

                    @Override protected void onFailure(Throwable e, String errorMsg) {
                        // Clearing on failure lets the next scan start from an empty field.
                        et_code.setText(null);
                    }
                });
    }

    private void showSelectDialog(List<TroubleAllBean> data) {
        selectDialog = new SelectDialog<>(this)
                .setAdapter(new BaseAdapter<TroubleAllBean>(this, R.layout.item4) {
                    @Override protected void convert(int pos, ViewHolder helper, TroubleAllBean item) {
                        // A record with no express name is listed as "未知" rather than showing a
                        // blank row.
                        helper.setText(R.id.tv_content, item.express_info.name == null ? "未知" : item.express_info.name);
                    }
                })
                .setData(data)
                .setDialogTitle("请选择")
                .setItemClick(pos -> {
                    TroubleAllBean troubleBean = data.get(pos);
                    if (!TextUtils.isEmpty(troubleBean.error)) {
                        JlbApp.mApp.toast(troubleBean.error);
                        // An entry with an error stays unreported. The dialog closes only when the
                        // error equals the trouble_deliver_error_null string; for any other error
                        // it stays open so another entry can be picked.
                        if (TextUtils.equals(getString(R.string.trouble_deliver_error_null), troubleBean.error)) {
                            hideSelectDialog();
                        }
                        return;
                    }
                    hideSelectDialog();
                    problem_shelf_complete(troubleBean);
                });
        // The dialog cannot be dismissed by an outside touch or the back key, so it closes only
        // through the item-click paths above.
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.setCancelable(false);
        selectDialog.show();
    }

    private void hideSelectDialog() {
        // This does nothing when no dialog is showing, so onDestroy and the item click can both
        // call it.
        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
            selectDialog = null;
        }
    }

    private void problem_shelf_complete(TroubleAllBean bean) {   //上报异常快递id与货架层id
        if (bean == null || huojiaBean == null) return;
        RetrofitUtils
                .getApiUrl()
                .problem_shelf_complete(String.valueOf(bean.id), String.valueOf(huojiaBean.layer_info.id), "")
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override protected void onSuccess(Object o) {
                        JlbApp.mApp.toast("成功");
                        // The success path plays sound 101 and clears the field, so the next
                        // number can be scanned right away.
                        AlarmSoundUtil.getInstance().play(101);
                        et_code.setText(null);
                    }

                    @Override protected void onFailure(Throwable e, String errorMsg) {
                        et_code.setText(null);
                    }
                });
    }

    @Override protected void onDestroy() {
        // The sound helper is released when the screen closes, and any open dialog is dismissed
        // afterwards.
        AlarmSoundUtil.getInstance().release();
        super.onDestroy();
        hideSelectDialog();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // As on Step1, the menu key opens the scanner and returns false.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            iv_scan();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
