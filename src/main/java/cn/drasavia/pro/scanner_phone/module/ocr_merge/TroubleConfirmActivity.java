/*
 * Shows a read-only summary of a trouble report built from intent extras, and on confirmation
 * sends it to one of two server endpoints chosen by the access type. onCreate must fill every
 * field before bt_ok runs, because the requests read those fields directly. The two didui types
 * send diduiBean's id, while HUOJIA_MERGE sends the shelf and layer ids from huojiaBean. The
 * caller gets RESULT_OK (-1) after a successful submit and RESULT_CANCELED (0) on cancel.
 */
package cn.drasavia.pro.scanner_phone.module.ocr_merge;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiBean;
import cn.drasavia.pro.scanner_phone.entity.HuojiaBean;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.TroubleBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;

public class TroubleConfirmActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_name_value)
    TextView tvNameValue;
    @BindView(R.id.tv_courier_company)
    TextView tv_courier_company;
    @BindView(R.id.tv_pici)
    TextView tv_pici;//批次
    @BindView(R.id.tv_pkg_num)
    TextView tv_box_id;
    @BindView(R.id.tv_courier_code)
    TextView tv_courier_code;
    @BindView(R.id.tv_trouble_type)
    TextView tv_trouble_type;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    private AccessType accessType;
    private CourierCompanyBean courierCompanyBean;
    private PiciInfoBean piciInfoBean;
    private String courier_code;
    private String pkg_num;
    private TroubleBean troubleBean;
    private String hint;
    private DiduiBean diduiBean;
    private HuojiaBean huojiaBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_trouble_confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();

        // These keys must match the extras set by the launching screen. The beans are dereferenced
        // below without null checks, so each one must be present.
        accessType = (AccessType) getIntent().getSerializableExtra("access_type");
        courierCompanyBean = getIntent().getParcelableExtra("kuaidigongsi");
        piciInfoBean = getIntent().getParcelableExtra("pici");
        courier_code = getIntent().getStringExtra("express_code");
        pkg_num = getIntent().getStringExtra("pkg_num");
        troubleBean = getIntent().getParcelableExtra("troublebean");
        hint = getIntent().getStringExtra("hint");

        // A null access type throws NullPointerException here. For any type not listed, the name
        // row keeps its layout text and both diduiBean and huojiaBean stay null.
        switch (accessType) {
            case DIDUI_MERGE_CLOUD:
            case DIDUI_DELIVERY_MERGE:
                diduiBean = getIntent().getParcelableExtra("diduibean");
                tvName.setText(getString(R.string.heap_name));
                tvNameValue.setText(diduiBean.name);
                break;
            case HUOJIA_MERGE:
                huojiaBean = getIntent().getParcelableExtra("huojiabean");
                tvName.setText(getString(R.string.rack_name));
                tvNameValue.setText(huojiaBean.shelf_info.name);
                break;
        }

        tv_courier_company.setText(courierCompanyBean.name);
        tv_pici.setText(piciInfoBean.getFullName());
        tv_box_id.setText(pkg_num);
        tv_courier_code.setText(courier_code);
        tv_trouble_type.setText(troubleBean.name);
        // A null or empty hint is shown as "-", but the requests below send the raw hint, which
        // may be null.
        tv_hint.setText(TextUtils.isEmpty(hint) ? "-" : hint);
    }

    @OnClick(R.id.bt_cancel)
    void bt_cancel() {
        // 0 is RESULT_CANCELED, which tells the caller nothing was submitted.
        setResult(0);
        finish();
    }

    @OnClick(R.id.bt_ok)
    void bt_ok() {
        // For access types not listed, tapping confirm sends nothing and the screen stays open.
        switch (accessType) {
            case DIDUI_MERGE_CLOUD:
            case DIDUI_DELIVERY_MERGE:
                troubleCompleteForDidui();
                break;
            case HUOJIA_MERGE:
                troubleCompleteForHuojia();
                break;
        }
    }

    private void troubleCompleteForDidui() {
        // Numeric ids are sent as strings, in the order the endpoint expects. The hint is passed
        // as received, not as the "-" shown on screen.
        RetrofitUtils.getApiUrl()
                .diduiTroubleComplete(String.valueOf(piciInfoBean.id), String.valueOf(courierCompanyBean.id),
                        courier_code, pkg_num, String.valueOf(troubleBean.id), hint, String.valueOf(diduiBean.id))
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.delivery_success));
                        // -1 is RESULT_OK. It is set only on success, so if the request fails the
                        // screen stays open and no result is set.
                        setResult(-1);
                        finish();
                    }
                });
    }

    private void troubleCompleteForHuojia() {
        // The shelf id and the layer id both come from the same huojiaBean, so both shelf_info and
        // layer_info must be present.
        RetrofitUtils.getApiUrl()
                .huojiaTroubleComplete(String.valueOf(piciInfoBean.id), String.valueOf(courierCompanyBean.id),
                        courier_code, pkg_num, String.valueOf(troubleBean.id), hint,
                        String.valueOf(huojiaBean.shelf_info.id), String.valueOf(huojiaBean.layer_info.id))
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.delivery_success));
                        setResult(-1);
                        finish();
                    }
                });
    }
}
