/*
 * Shows one problem parcel's details, read from the launching intent, and lets the user either
 * deliver it or move it to another warehouse, each ending in a server call. Delivery depends on
 * storage_type: type 3 goes through a confirmation dialog straight to heapDeliverComplete. Other
 * types fetch the free layers of the shelf in addr_info, let the user pick one, request a pickup
 * code for that layer, confirm, and then call rackDeliverComplete. Moving is refused for type 3
 * and otherwise sends batchTransfer with this order's id. Every successful completion sets result
 * 0x94 and finishes, and onDestroy dismisses any of the three dialogs still held.
 */
package cn.drasavia.pro.scanner_phone.module.problem_handling;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.TroubleAllBean;
import cn.drasavia.pro.scanner_phone.entity.TroubleBean;
import cn.drasavia.pro.scanner_phone.entity.TroubleLayerInfo;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.SelectDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ExpressProblemHandlingWaitPickUpActivity extends BaseActivity {

    /**
     * Filled by ExpressProblemHandlingWaitPickUpActivity_ViewBinding, which looks each row up by
     * id and stores it here, and set back to null by its unbind.
     */
    @BindView(R.id.civ_express_company) CommonItemView civ_express_company;
    @BindView(R.id.civ_connection_batch) CommonItemView civ_connection_batch;
    @BindView(R.id.civ_express_code) CommonItemView civ_express_code;
    @BindView(R.id.civ_tel) CommonItemView civ_tel;
    @BindView(R.id.civ_cabinet_code) CommonItemView civ_cabinet_code;
    @BindView(R.id.civ_rack_code) CommonItemView civ_rack_code;
    @BindView(R.id.civ_sava_area) CommonItemView civ_sava_area;
    @BindView(R.id.civ_postman) CommonItemView civ_postman;
    @BindView(R.id.civ_connection_time) CommonItemView civ_connection_time;
    @BindView(R.id.civ_input_time) CommonItemView civ_input_time;
    @BindView(R.id.civ_trouble_type) CommonItemView civ_trouble_type;
    @BindView(R.id.civ_handle_status) CommonItemView civ_handle_status;
    @BindView(R.id.civ_remarks_problem) CommonItemView civ_remarks_problem;
    @BindView(R.id.civ_out_time) CommonItemView civ_out_time;

    /**
     * mCommonDialog is the heap confirmation, mSelectDialog the layer picker and
     * mPkgNunCommonDialog the pickup-code confirmation; each hide method dismisses one and nulls
     * its field.
     */
    private CommonDialog mCommonDialog;
    private SelectDialog mSelectDialog;
    private CommonDialog mPkgNunCommonDialog;

    /**
     * Parcel taken from the "info" extra; every button handler and request reads it, and initUi
     * only runs when it is non-null.
     */
    TroubleAllBean mTroubleAllBean;
    /**
     * Taken from the "troubleStatus" extra; its name fills the handle status row.
     */
    private TroubleBean troubleStatus; //问题状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.express_problem_handling);

        initTitleBar();

        initData();

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_problem_handling_wait_pick_up;
    }


    private void initData() {
        mTroubleAllBean = getIntent().getParcelableExtra("info");
        troubleStatus = getIntent().getParcelableExtra("troubleStatus");
        // Without the parcel, an error toast is shown and the rows keep their layout defaults.
        if(mTroubleAllBean == null){
            JlbApp.mApp.toast(getString(R.string.express_query_error1));
            return;
        }
        initUi();
    }

    private void initUi() {
        if(mTroubleAllBean.express_info != null){
            // String concatenation turns the value into text whatever its type, including a null
            // value.
            civ_express_company.setRightText(""+mTroubleAllBean.express_info.name);
        }
        if(mTroubleAllBean.batch_info != null){
            // The batch row is built by StringUtil.format from the batch date and sequence number.
            civ_connection_batch.setRightText(StringUtil.format(mTroubleAllBean.batch_info.batch_date,mTroubleAllBean.batch_info.seq_no));
        }
        civ_express_code.setRightText(mTroubleAllBean.exp_code);
        // A null or empty phone is shown as "-".
        if(TextUtils.isEmpty(mTroubleAllBean.consignee_phone)){
            civ_tel.setRightText("-");
        }else {
            civ_tel.setRightText(mTroubleAllBean.consignee_phone);
        }

        // Only is_caborder == 1 counts as a cabinet order; then the cabinet row is shown and the
        // rack row hidden, and any other value does the reverse, so exactly one of the two is
        // visible.
        boolean is_caborder = mTroubleAllBean.is_caborder == 1;
        civ_cabinet_code.setVisibility(is_caborder ?View.VISIBLE:View.GONE);
        civ_rack_code.setVisibility(is_caborder ?View.GONE:View.VISIBLE);
        if(mTroubleAllBean.addr_info != null){
            // The rack row's label follows storage_type: 2 gives rack code, 3 heap code, and
            // anything else cabinet code; with no addr_info the label is left unchanged.
            if(mTroubleAllBean.storage_type == 2){
                civ_rack_code.setLeftText(getString(R.string.rack_code));
            }else if(mTroubleAllBean.storage_type == 3){
                civ_rack_code.setLeftText(getString(R.string.heap_code));
            }else{
                civ_rack_code.setLeftText(getString(R.string.cabinet_code));
            }
            // The address code goes into whichever of the two rows is visible.
            if(is_caborder){
                civ_cabinet_code.setRightText(""+mTroubleAllBean.addr_info.code);
            }else{
                civ_rack_code.setRightText(""+mTroubleAllBean.addr_info.code);
            }
            civ_sava_area.setRightText(""+mTroubleAllBean.addr_info.addr);
        }

        if(mTroubleAllBean.courier_info != null){
            civ_postman.setRightText(""+mTroubleAllBean.courier_info.real_name);
        }

        civ_connection_time.setRightText(mTroubleAllBean.create_time);
        civ_input_time.setRightText(mTroubleAllBean.in_time);

        if(mTroubleAllBean.problem_info != null){
            civ_trouble_type.setRightText(""+mTroubleAllBean.problem_info.type_desc);
        }

        civ_out_time.setRightText(mTroubleAllBean.out_time);

        civ_handle_status.setRightText(troubleStatus.name);
        if(mTroubleAllBean.problem_info != null){
            civ_remarks_problem.setRightText(mTroubleAllBean.problem_info.remark);
        }
    }

    //----button event start----
    //投递
    @OnClick(R.id.bt_delivery)
    public void delivery() {
        // Heap parcels (type 3) are delivered with their recorded pkg_num after one confirmation;
        // all other types first choose a shelf layer.
        if(mTroubleAllBean.storage_type == 3){
            showHeapDeliveryDialog();
        }else {
            requestLayerAvailList();
        }
    }

    //转仓
    @OnClick(R.id.bt_move_warehouse)
    public void moveWarehouse() {
        // Heap parcels cannot be transferred from this screen, so a toast ends the action.
        if(mTroubleAllBean.storage_type == 3){
            JlbApp.mApp.toast(getString(R.string.heap_move_warehouse_error));
            return;
        }
        requestBatchTransfer();
    }
    //----button event end----

    /**
     * 显示堆区投递对话框
     */
    private void showHeapDeliveryDialog() {
        // The confirmation text is built from heap_delivery_format and the parcel's pkg_num.
        String msg = String.format(getString(R.string.heap_delivery_format),mTroubleAllBean.pkg_num);
        mCommonDialog = new CommonDialog(this)
                .setDialogMessage(msg)
                .setRightText(getString(R.string.define_bt))
                .setRightBtnClick( v-> {
                    // The dialog is dismissed and cleared before the heap completion request is
                    // sent.
                    hideCommonDialog();
                    requestHeapDeliverComplete();
                });
        mCommonDialog.show();
    }

    /**
     * 获取货架层信息
     */
    private void requestLayerAvailList() {
        // The layer lookup needs the shelf id from addr_info; without it an error toast ends the
        // flow.
        if(mTroubleAllBean.addr_info == null){
            JlbApp.mApp.toast(getString(R.string.express_query_error1));
            return;
        }
        String shelf_layer_id = ""+mTroubleAllBean.addr_info.id;
        RetrofitUtils.getApiUrl()
                .requestLayerAvailList(shelf_layer_id)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<TroubleLayerInfo>(this) {
                    @Override
                    protected void onSuccess(TroubleLayerInfo info) {
                        // A null or empty layer list ends with a toast instead of opening an empty
                        // picker.
                        if (info.layer_info == null || info.layer_info.size() == 0) {
                            JlbApp.mApp.toast(getString(R.string.rack_deliver_layer_null));
                            return;
                        }
                        showRackLayerInfoDialog(info);
                    }
                });
    }

    /**
     * 显示货架层信息对话框
     *
     * @param result
     */
    private void showRackLayerInfoDialog(TroubleLayerInfo result) {
        // The picker title is built from the shelf code returned by the server.
        String title = String.format(getString(R.string.rack_code_format),result.code);
        mSelectDialog = new SelectDialog<TroubleLayerInfo.LayerInfo>(this)
                .setAdapter(new BaseAdapter<TroubleLayerInfo.LayerInfo>(this, R.layout.item4) {
                    @Override
                    protected void convert(int pos, ViewHolder helper, TroubleLayerInfo.LayerInfo result) {
                        helper.setText(R.id.tv_content, result.desc);
                    }
                })
                .setData(result.layer_info)
                .setDialogTitle(title)
                .setItemClick(pos -> {
                    hideSelectDialog();
                    // pos indexes the same layer_info list given to setData, so rows and items
                    // match; picking the third row gives layer_info.get(2).
                    TroubleLayerInfo.LayerInfo info = result.layer_info.get(pos);
                    requestLayerGenPkgnum(info,result);
                });
        // Tapping outside or pressing back closes the picker without any request.
        mSelectDialog.setCanceledOnTouchOutside(true);
        mSelectDialog.setCancelable(true);
        mSelectDialog.show();
    }

    private void hideSelectDialog() {
        // Only a showing dialog is dismissed and released; one that exists but is not showing
        // keeps its reference.
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
            mSelectDialog = null;
        }
    }

    /**
     * 隐藏对话框
     */
    private void hideCommonDialog(){
        if(mCommonDialog != null && mCommonDialog.isShowing()){
            mCommonDialog.dismiss();
            mCommonDialog = null;
        }
    }

    /**
     * 隐藏对话框
     */
    private void hidePkgNunCommonDialog(){
        if(mPkgNunCommonDialog != null && mPkgNunCommonDialog.isShowing()){
            mPkgNunCommonDialog.dismiss();
            mPkgNunCommonDialog = null;
        }
    }

    /**
     * 申请取货码
     */
    private void requestLayerGenPkgnum(TroubleLayerInfo.LayerInfo info, TroubleLayerInfo mTroubleLayerInfo) {
        // The chosen layer's id is sent as the shelf id, with null as the second argument.
        String shelf_layer_id = ""+ info.id;
        RetrofitUtils.getApiUrl()
                .getPkgnumByRackId(shelf_layer_id,null)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected boolean onHandleCode(BaseResponse<Object> response) {
                        return super.onHandleCode(response);
                    }
                    @Override
                    protected void onSuccess(Object o) {
                        try {
                            // JSONObject.wrap turns a map response into a JSONObject; if the cast
                            // fails the exception is logged and no dialog appears, and a missing
                            // "pkg_num" yields an empty string instead of an exception.
                            JSONObject result = (JSONObject) JSONObject.wrap(o);
                            String pkg_num = result.optString("pkg_num");
                            showPkgNumDialog(pkg_num,mTroubleLayerInfo, info);
                        } catch (Exception e) {
                            LogUtil.e(e);
                        }
                    }
                });
    }

    private void showPkgNumDialog(String pkg_num, TroubleLayerInfo mTroubleLayerInfo, TroubleLayerInfo.LayerInfo info) {
        // The location text is the shelf code, a dash, then the layer's desc, so code A01 with
        // desc 2 gives "A01-2".
        String huojia = mTroubleLayerInfo.code + "-"+info.desc;
        String title = String.format(getString(R.string.rack_code_format2),huojia);
        mPkgNunCommonDialog = new CommonDialog(this)
                .setDialogMessage(title)
                .setRightText(getString(R.string.define_bt))
                .setRightBtnClick( v-> {
                    hidePkgNunCommonDialog();
                    // The pickup code and the chosen layer are carried in the lambda to the
                    // completion request.
                    requestRackDeliverComplete(pkg_num,info);
                });
        mPkgNunCommonDialog.show();
    }

    /**
     * 货架投递完成
     *
     * @param pkg_num
     * @param info
     */
    private void requestRackDeliverComplete(String pkg_num, TroubleLayerInfo.LayerInfo info) {
        // consignee_phone is put in as is, even when null, while problem_type is added only when
        // problem_info exists.
        String phoneNumber = mTroubleAllBean.consignee_phone;
        // The same layer id that produced pkg_num is sent as shelf_cell_id.
        String shelf_cell_id = ""+ info.id;
        String order_id = ""+ mTroubleAllBean.id;
        String problem_type = mTroubleAllBean.problem_info == null ? null : ""+mTroubleAllBean.problem_info.problem_type;
        Map<String, String> params = new HashMap<>();
        params.put("consignee_phone", phoneNumber);
        params.put("shelf_cell_id", shelf_cell_id);
        params.put("pkg_num", pkg_num);
        params.put("order_id", order_id);
        if(problem_type != null){
            params.put("problem_type", problem_type);
        }

        RetrofitUtils.getApiUrl().rackDeliverComplete(params)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.delivery_success));
                        AlarmSoundUtil.getInstance().play(101);
                        // The launching screen receives 0x94 instead of the default cancelled
                        // result; the other two success paths use the same code.
                        setResult(0x94);
                        finish();
                    }
                });
    }

    /**
     * 批量转仓
     */
    private void requestBatchTransfer() {
        // Only this one order's id is sent.
        String order_ids = ""+ mTroubleAllBean.id;
        RetrofitUtils.getApiUrl()
                .batchTransfer(order_ids)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.move_warehouse_success));
                        setResult(0x94);
                        finish();
                    }
                });
    }

    /**
     * 处理并投递
     */
    private void requestHeapDeliverComplete() {
        // Unlike the rack path, pkg_num comes from the parcel itself rather than a server request,
        // and shelf_id and remark are sent only when their source objects exist.
        Map<String,String> params = new HashMap<>();
        params.put("order_id",""+mTroubleAllBean.id);
        if(mTroubleAllBean.addr_info != null){
            params.put("shelf_id",""+mTroubleAllBean.addr_info.id);
        }
        if(mTroubleAllBean.problem_info != null){
            params.put("remark",""+mTroubleAllBean.problem_info.remark);
        }
        params.put("pkg_num",""+mTroubleAllBean.pkg_num);
        RetrofitUtils.getApiUrl()
                .heapDeliverComplete(params)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.delivery_success));
                        AlarmSoundUtil.getInstance().play(101);
                        setResult(0x94);
                        finish();
                    }
                    @Override
                    protected boolean onHandleCode(BaseResponse<Object> response) {
                        // A null response or body returns false before the parent handler sees it,
                        // code 15100 shows the express_id_null toast and returns true, and every
                        // other code is left to the parent.
                        if (response == null) {
                            return false;
                        }
                        if (response.body == null) {
                            return false;
                        }
                        if(response.code == 15100){
                            JlbApp.mApp.toast(getString(R.string.express_id_null));
                            return true;
                        }
                        return super.onHandleCode(response);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are dismissed so none outlive the activity, and the AlarmSoundUtil instance
        // used for the success sound is released.
        hideSelectDialog();
        hideCommonDialog();
        hidePkgNunCommonDialog();
        AlarmSoundUtil.getInstance().release();
        super.onDestroy();
    }
}
