/*
 * Records one problem parcel. When created, it reads the courier company, the batch, the package
 * number and an optional express code from the launching intent. It shows a heap name or a rack
 * name depending on the entry type, and starts loading the problem-type list from the server. The
 * user enters the express code by typing or by scanning (request 100), picks a problem type from a
 * drop-down, and may change the package number through an input dialog, which triggers a server
 * request for a new number. The next button checks the fields and forwards everything to the
 * confirm screen with request 101. A RESULT_OK from that screen clears the form and requests the
 * next package number.
 */
package cn.drasavia.pro.scanner_phone.module.ocr_merge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiGetPkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.HuojiaBean;
import cn.drasavia.pro.scanner_phone.entity.HuojiaGetPkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.TroubleBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.InputDialog;
import cn.drasavia.pro.scanner_phone.view.SelectPopupWindow;

import java.math.BigInteger;
import java.util.List;

/**
 * 问题件录单界面
 */
public class TroubleDeliveryActivity extends BaseActivity {

    @BindView(R.id.bt_define) CommonButton btDefine;//下一步按钮
    /**
     * Created on the first tap of the type row and then kept; its data is set only at that moment.
     */
    private SelectAdapter adapter;
    /**
     * Built once, on the first open, using the width of the tapped row; later opens reuse the same
     * window.
     */
    private SelectPopupWindow spw;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_name_value) TextView tv_name_value;
    @BindView(R.id.tv_courier_company) TextView tv_courier_company;
    @BindView(R.id.tv_pici) TextView tv_pici;
    @BindView(R.id.ll_trouble_type) LinearLayout ll_trouble_type;
    @BindView(R.id.tv_trouble_type) TextView tv_trouble_type;
    @BindView(R.id.iv_trouble_type) ImageView iv_trouble_type;
    @BindView(R.id.tv_num) TextView tv_num;
    @BindView(R.id.et_courier_code) EditText et_courier_code;
    @BindView(R.id.et_hint) EditText et_hint;

    private List<TroubleBean> troubleBeans;//问题件类型集合
    private TroubleBean currentTroubleBean;//当前选中的问题件类型

    /**
     * Only one of these two is filled, chosen by accessType in onCreate; the other stays null.
     */
    private DiduiBean diduiBean;
    private HuojiaBean huojiaBean;
    private AccessType accessType;
    private CourierCompanyBean courierCompanyBean;
    private PiciInfoBean piciInfoBean;
    /**
     * Starts as the intent value, then is replaced by the dialog entry and by each server reply in
     * requestBoxNum; bt_next will not continue while it is null.
     */
    private String pkg_num;//包裹编号
    private String exp_code;//快递单号
    /**
     * Held in a field so the dialog's own button listener can read its content and hideInputDialog
     * can dismiss it.
     */
    private InputDialog dialog;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_trouble_delivery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar();
        btDefine.setText(getString(R.string.next_bt));
        // Most of these extra keys are reused unchanged when bt_next passes the data on to the
        // confirm screen.
        accessType = (AccessType) getIntent().getSerializableExtra("access_type");
        courierCompanyBean = getIntent().getParcelableExtra("kuaidigongsi");
        piciInfoBean = getIntent().getParcelableExtra("pici");
        pkg_num = getIntent().getStringExtra("pkg_num");
        exp_code = getIntent().getStringExtra("exp_code");

        tv_num.setText(pkg_num);
        // Both beans are dereferenced directly, so the caller must supply the company and batch
        // extras.
        tv_courier_company.setText(courierCompanyBean.name);
        tv_pici.setText(piciInfoBean.getFullName());
        if (exp_code != null) et_courier_code.setText(exp_code);

        // For any other entry type, the name row keeps its layout text and neither bean is set;
        // requestBoxNum and bt_next skip such types as well.
        switch (accessType){
            case DIDUI_MERGE_CLOUD:
            case DIDUI_DELIVERY_MERGE:
                diduiBean = getIntent().getParcelableExtra("diduibean");
                tv_name.setText(getString(R.string.heap_name));
                tv_name_value.setText(diduiBean.name);
                break;
            case HUOJIA_MERGE:
                huojiaBean = getIntent().getParcelableExtra("huojiabean");
                tv_name.setText(getString(R.string.rack_name));
                tv_name_value.setText(huojiaBean.shelf_info.name);
                break;
        }

        // The list arrives asynchronously; until it does, tapping the type row does nothing.
        getTroublebleTypeList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case 100://扫描快递单号后的返回
                if (resultCode == RESULT_OK && data != null) {
                    String result = data.getStringExtra("CODE_RESULT");

                    // The scanned code must satisfy the courier's exp_rule according to
                    // StringUtil.isValid; on a mismatch a toast is shown and the field keeps its
                    // old text.
                    if (!StringUtil.isValid(courierCompanyBean.exp_rule, result)) {
                        JlbApp.mApp.toast(getString(R.string.express_code_invalid_info));
                        return;
                    }

                    et_courier_code.setText(result);
                }
                break;
            case 101://确认页返回后，再次录单
                if (resultCode == RESULT_OK){
                    // Clears every per-parcel input so the next entry starts empty; the type label
                    // returns to its prompt text.
                    et_courier_code.setText(null);
                    et_hint.setText(null);
                    tv_trouble_type.setText(getString(R.string.trouble_type_info));
                    currentTroubleBean = null;

                    // Asks the server for the package number of the next entry, based on the
                    // current pkg_num.
                    requestBoxNum();
                }
                break;
        }
    }

    @OnClick(R.id.bt_set_num)
    void bt_set_num(){
        // The dialog opens prefilled with the shown package number and uses a numeric keyboard.
        dialog = new InputDialog(this).setDialogTitle(getString(R.string.please_input_code))
                .setContent(tv_num.getText().toString())
                .setDialogInputType(InputType.TYPE_CLASS_NUMBER)
                .setRightBtnClick(v -> {
                    if (TextUtils.isEmpty(dialog.getContent())){
                        JlbApp.mApp.toast(getString(R.string.order_null)); return;
                    }
                    // Parsing as BigInteger means long digit strings cannot overflow; zero is
                    // rejected, so "000" gives signum 0 and shows a toast.
                    if (new BigInteger(dialog.getContent()).signum() < 1){
                        JlbApp.mApp.toast(getString(R.string.order_not_zero)); return;
                    }

                    // pkg_num must be set before requestBoxNum because that request sends it; the
                    // dialog closes at once, and the reply later overwrites pkg_num and the label.
                    pkg_num = dialog.getContent();
                    //箱号改变后，再次请求 再次录单码
                    requestBoxNum();
                    hideInputDialog();
                });
        dialog.show();
    }

    private void hideInputDialog(){
        // Setting the field to null after dismiss means the next tap builds a fresh dialog.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 扫描快递单
     */
    @OnClick(R.id.iv_scan)
    void iv_scan(){
        // The scan result comes back in onActivityResult under request code 100.
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("access_type", AccessType.COMMON);
        intent.putExtra("moudle_type","1");
        startActivityForResult(intent,100);
    }

    @OnClick(R.id.bt_define)
    void bt_next(){
        // The hint is optional and may be empty. Code, package number and problem type are checked
        // in that order, and the first missing one shows its toast and stops.
        String code = et_courier_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)){
            JlbApp.mApp.toast(getString(R.string.express_code_null)); return;
        }
        String hint = et_hint.getText().toString().trim();
        if (pkg_num == null){
            JlbApp.mApp.toast(getString(R.string.rack_package_code_null)); return;
        }
        if (currentTroubleBean == null){
            JlbApp.mApp.toast(getString(R.string.express_trouble_type_null)); return;
        }

        Intent intent = new Intent(this, TroubleConfirmActivity.class);
        intent.putExtra("access_type", accessType);
        intent.putExtra("kuaidigongsi", courierCompanyBean);
        intent.putExtra("pici", piciInfoBean);
        intent.putExtra("express_code", code);
        intent.putExtra("hint", hint);
        intent.putExtra("pkg_num", pkg_num);//用户可能调整过，再次传过去
        intent.putExtra("troublebean",currentTroubleBean);

        // Only the bean that matches the entry type is forwarded, the same way onCreate read it.
        switch (accessType){
            case DIDUI_MERGE_CLOUD:
            case DIDUI_DELIVERY_MERGE:
                intent.putExtra("diduibean", diduiBean);
                break;
            case HUOJIA_MERGE:
                intent.putExtra("huojiabean", huojiaBean);
                break;
        }
        // Request code 101 lets onActivityResult reset the form when the confirm screen returns
        // RESULT_OK.
        startActivityForResult(intent, 101);
    }

    @OnClick(R.id.ll_trouble_type)
    void ll_trouble_type(View view){
        // The list has not arrived yet, or the server returned null, so there is nothing to show.
        if (troubleBeans == null){
            return;
        }

        if (adapter == null){
            adapter = new SelectAdapter(this);
            adapter.setOnItemClickListener(pos -> {
                spw.dismiss();

                // Stores the selected bean itself, which bt_next sends whole to the confirm
                // screen, and turns the label text black.
                currentTroubleBean = adapter.get(pos);
                tv_trouble_type.setText(currentTroubleBean.name);
                tv_trouble_type.setTextColor(getResources().getColor(R.color.text_color_black));
            });

            adapter.setData(troubleBeans);
        }

        if (spw == null){
            spw = new SelectPopupWindow(this, adapter, view.getWidth(), 0,0);
            spw.setOnDismissListener(() -> {
                iv_trouble_type.setImageResource(R.drawable.icon_arrow_down_gray);
            });
        }
        // The keyboard is hidden first so it cannot cover the drop-down; the arrow points up here
        // and goes back down in the dismiss listener.
        SoftKeyBoardUtil.getInstance().hide(this,view);
        spw.showAsDropDown(view);
        iv_trouble_type.setImageResource(R.drawable.icon_arrow_up_gray);

    }

    /**
     * 获取问题件类型列表
     */
    private void getTroublebleTypeList(){
        RetrofitUtils.getApiUrl().troubleTypeList("1","2")
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<TroubleBean>>(TroubleDeliveryActivity.this) {
                    @Override
                    protected void onSuccess(List<TroubleBean> list) {
                        // A null reply leaves troubleBeans as it was, so the type row stays
                        // inactive.
                        if (list == null) return;
                        troubleBeans = list;
                    }
                });
    }

    /**
     * 1、根据入口类型请求包裹编号。
     *
     * 2、箱号改变后，再次请求。
     */
    private void requestBoxNum(){
        switch (accessType){
            case DIDUI_MERGE_CLOUD:
            case DIDUI_DELIVERY_MERGE:
                // For a heap, StringUtil splits pkg_num into a pick-up code and its prefix, and
                // these are sent together with the heap id.
                RetrofitUtils.getApiUrl().diduiGetPkgNum(String.valueOf(diduiBean.id),
                        StringUtil.getPickUpCode(pkg_num), StringUtil.getPickUpCodePrefix(pkg_num))
                        .compose(CommonSchedulers.io2Main(this))
                        .subscribe(new MyObserver<DiduiGetPkgNumResult>(TroubleDeliveryActivity.this) {
                            @Override
                            protected void onSuccess(DiduiGetPkgNumResult result) {
                                if (result == null) return;
                                // The returned number replaces both the label and pkg_num, so
                                // bt_next forwards the server's value.
                                tv_num.setText(result.pkg_num);
                                pkg_num = result.pkg_num;
                            }
                        });

                break;
            case HUOJIA_MERGE:
                // For a rack, the layer id and the raw pkg_num are sent; the numeric reply is
                // converted to a String for both the label and the field.
                RetrofitUtils.getApiUrl().huojiaGetPkgNum(String.valueOf(huojiaBean.layer_info.id),
                        pkg_num, "0")
                        .compose(CommonSchedulers.io2Main(this))
                        .subscribe(new MyObserver<HuojiaGetPkgNumResult>(TroubleDeliveryActivity.this) {
                            @Override
                            protected void onSuccess(HuojiaGetPkgNumResult result) {
                                if (result == null) return;
                                tv_num.setText(String.valueOf(result.pkg_num));
                                pkg_num = String.valueOf(result.pkg_num);
                            }
                        });

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The menu key starts a scan just as tapping the scan icon does; returning false reports
        // the key as not handled.
        if (KeyEvent.KEYCODE_MENU == keyCode) {//拦截菜单键
            iv_scan();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Drop-down adapter that shows each problem type's name in the item1 row layout.
     */
    public class SelectAdapter extends BaseAdapter<TroubleBean> {

        SelectAdapter(Context context) {
            super(context, R.layout.item1);
        }

        @Override
        protected void convert(int pos, ViewHolder helper, TroubleBean item) {
            helper.setText(R.id.tv_content, item.name);
        }
    }
}
