/*
 * Shows a parcel order's details, read from the launching Intent, and lets the user file the order
 * under a problem type with an optional remark. onCreate fills the read-only rows through setData
 * and starts a background fetch of problem types into troubleBeans. The selector row opens a
 * drop-down built from that list, and picking an entry sets currentTroubleBean. Confirm posts the
 * order id, the chosen type id and the remark; on success it plays a sound, returns result code
 * 130 and closes. The selector will not open until the type list has arrived, and confirm will not
 * send until a type is picked.
 */
package cn.drasavia.pro.scanner_phone.module.express_query;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.NewOrderDetailBean;
import cn.drasavia.pro.scanner_phone.entity.TroubleBean;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.KDVoiceUtil;
import cn.drasavia.pro.scanner_phone.utils.MoneyFormatUtil;
import cn.drasavia.pro.scanner_phone.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;
import cn.drasavia.pro.scanner_phone.view.SelectPopupWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpressQueryTroubleSettingActivity extends BaseActivity {

    @BindView(R.id.civ_express_company)
    CommonItemView civ_express_company;
    @BindView(R.id.civ_connection_batch)
    CommonItemView civ_connection_batch;
    @BindView(R.id.civ_express_code)
    CommonItemView civ_express_code;
    @BindView(R.id.civ_tel)
    CommonItemView civ_tel;
    @BindView(R.id.civ_sava_area)
    CommonItemView civ_sava_area;
    @BindView(R.id.civ_postman)
    CommonItemView civ_postman;
    @BindView(R.id.civ_connection_time)
    CommonItemView civ_connection_time;
    @BindView(R.id.civ_input_time)
    CommonItemView civ_input_time;
    @BindView(R.id.civ_arrive_pay_num)
    CommonItemView civ_arrive_pay_num;
    @BindView(R.id.civ_output_fee)
    CommonItemView civ_output_fee;
    @BindView(R.id.common_title)
    TextView common_title;
    @BindView(R.id.tv_trouble_type)
    TextView tv_trouble_type;
    @BindView(R.id.iv_trouble_type)
    ImageView iv_trouble_type;
    @BindView(R.id.et_exp_remark)
    ImgEditText et_exp_remark;
    String orderBatch_time;
    /**
     * Order passed in as the "orderInfos" extra; it is null when the extra is missing, and confirm
     * checks for that before building the request.
     */
    private NewOrderDetailBean mInfoBean;
    /**
     * Problem types from the server; this stays null until request_trouble_list succeeds with a
     * non-null list, and ll_trouble_type refuses to open while it is null.
     */
    private List<TroubleBean> troubleBeans;
    /**
     * Created on the first opening of the selector and reused after that, so its data is the list
     * held at that first opening.
     */
    private SelectAdapter adapter;
    /**
     * Also created once, with its width taken from the trouble-type text view at that first
     * opening.
     */
    private SelectPopupWindow spw;
    /**
     * Type picked in the drop-down; it is null until a pick is made, and confirm stops while it is
     * null.
     */
    private TroubleBean currentTroubleBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initData();
    }

    private void initData() {
        // Tapping the right-hand drawable of the remark box clears its text.
        et_exp_remark.setRightDrawableClick(() -> et_exp_remark.setText(""));
        mInfoBean = getIntent().getParcelableExtra("orderInfos");
        orderBatch_time = getIntent().getStringExtra("orderBatch_time");

        // The type list is requested only when order data exists, so without it the selector keeps
        // showing the no-types toast.
        if (mInfoBean != null) {
            setData(mInfoBean);
            request_trouble_list();
        } else {
            JlbApp.mApp.toast(getString(R.string.express_query_error1));
        }
    }

    @SuppressLint("SetTextI18n")
    private void setData(NewOrderDetailBean data) {
        // Null data shows the same error toast as initData and leaves every row as laid out.
        if (data == null) {
            JlbApp.mApp.toast(getString(R.string.express_query_error1));
            return;
        }

        // Missing express or batch info, or a blank batch date, puts the fallback labels in the
        // company row and leaves the batch row unset. For example, batch_info present with an
        // empty batch_date takes the second branch and gives the same labels as the first.
        if (data.express_info == null || data.batch_info == null) {//快递公司或排班信息为空
            civ_express_company.setLeftText(getString(R.string.order_storage_source));
            civ_express_company.setRightText(getString(R.string.order_storage_cabniet));
        } else if (TextUtils.isEmpty(data.batch_info.batch_date)) {//排班时间为空
            civ_express_company.setLeftText(getString(R.string.order_storage_source));
            civ_express_company.setRightText(getString(R.string.order_storage_cabniet));
        } else {//不为空，有排班信息
            // Appending "" turns a null name into the text "null" instead of passing null.
            civ_express_company.setRightText(data.express_info.name + "");
            civ_connection_batch.setRightText(StringUtil.format(data.batch_info.batch_date, data.batch_info.seq_no));
        }
        civ_express_code.setRightText(data.exp_code);
        if (data.addr_info != null)
            civ_sava_area.setRightText(data.addr_info.addr + "");
        civ_tel.setRightText(data.consignee_phone);
        if (data.courier_info != null)
            civ_postman.setRightText(data.courier_info.name + "");
        civ_connection_time.setRightText(data.create_time);
        civ_input_time.setRightText(data.in_time);
        // Amounts pass through MoneyFormatUtil.formatCents2Yuan before the 元 suffix is appended.
        civ_output_fee.setRightText(MoneyFormatUtil.formatCents2Yuan(data.pickup_amount) + "元");
        // A payment of 0 hides the civ_arrive_pay_num row entirely instead of showing a zero
        // amount.
        if (data.payment == 0) {
            civ_arrive_pay_num.setVisibility(View.GONE);
        } else {
            civ_arrive_pay_num.setRightText(MoneyFormatUtil.formatCents2Yuan(data.payment) + "元");
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_query_trouble_setting;
    }

    @OnClick(R.id.bt_cancel)
    public void cancel() {
        finish();
    }

    private void request_trouble_list() {
        // The result only lands in troubleBeans; if the user opens the selector before it arrives,
        // they get a toast and can tap again later.
        RetrofitUtils.getApiUrl()
                .troubleTypeList("1", null)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<TroubleBean>>(this, false) {
                    @Override
                    protected void onSuccess(List<TroubleBean> bean) {
                        // A null list leaves troubleBeans unset, so the selector keeps refusing to
                        // open.
                        if (bean == null)
                            return;
                        troubleBeans = bean;
                    }
                });
    }

    @OnClick(R.id.bt_confirm)
    public void confirm() {
        // The remark defaults to empty and is trimmed, so a blank or whitespace-only remark is
        // sent as "".
        String remark = "";
        if (et_exp_remark.getText() != null)
            remark = et_exp_remark.getText().toString().trim();
        // The type check runs before the order check, so with neither set the user sees the
        // missing-type message.
        if (currentTroubleBean == null) {
            JlbApp.mApp.toast(getString(R.string.express_trouble_type_info));
            return;
        }
        if (mInfoBean == null) {
            JlbApp.mApp.toast(getString(R.string.express_details_data_null));
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Ids are turned into text by string concatenation, because every parameter in the map is
        // a String.
        params.put("order_id", mInfoBean.id + "");
        params.put("problem_type", currentTroubleBean.id + "");
        params.put("remark", remark);
        RetrofitUtils.getApiUrl().ExpressProblemComplete(params)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object bean) {
                        JlbApp.mApp.toast(getString(R.string.operation_success));

                        // The sound and the result code are set only from onSuccess.
                        AlarmSoundUtil.getInstance().play(101);
                        successBack();

                    }
                });
    }

    private void successBack() {
        // Returns result code 130 with no data Intent before closing.
        setResult(130);
        finish();
    }

    @OnClick(R.id.ll_trouble_type)
    public void ll_trouble_type() {
        // The trouble-type text view serves both as the anchor of the drop-down and as the source
        // of its width.
        View layoutView = findViewById(R.id.tv_trouble_type);
        if (troubleBeans == null) {
            JlbApp.mApp.toast(getString(R.string.express_trouble_type_null));
            return;
        }
        if (adapter == null) {
            adapter = new SelectAdapter(this);
            // Picking an entry closes the popup, stores the bean, shows its name and switches the
            // text to the black colour.
            adapter.setOnItemClickListener(pos -> {
                spw.dismiss();
                currentTroubleBean = adapter.get(pos);
                tv_trouble_type.setText(currentTroubleBean.name);
                tv_trouble_type.setTextColor(getResources().getColor(R.color.text_color_black));
            });
            adapter.setData(troubleBeans);
        }
        if (spw == null) {
            spw = new SelectPopupWindow(this, adapter, layoutView.getWidth(), 0, 0);
            // Whenever the popup closes, by a pick or otherwise, the arrow turns back down; it is
            // turned up each time the popup is shown.
            spw.setOnDismissListener(() -> iv_trouble_type.setImageResource(R.drawable.icon_arrow_down_gray));
        }
        // Hides the soft keyboard through the anchor view before the popup opens.
        SoftKeyBoardUtil.getInstance().hide(ExpressQueryTroubleSettingActivity.this, layoutView);
        spw.showAsDropDown(layoutView);
        iv_trouble_type.setImageResource(R.drawable.icon_arrow_up_gray);
    }

    @Override
    protected void onDestroy() {
        // Releases the shared sound and voice helpers obtained through getInstance before the base
        // teardown.
        AlarmSoundUtil.getInstance().release();
        KDVoiceUtil.getInstance().release();
        super.onDestroy();
    }

    /**
     * Drop-down adapter; each row uses layout item1 and shows only the bean's name in tv_content.
     */
    private class SelectAdapter extends BaseAdapter<TroubleBean> {
        SelectAdapter(Context context) {
            super(context, R.layout.item1);
        }

        @Override
        protected void convert(int pos, ViewHolder helper, TroubleBean item) {
            helper.setText(R.id.tv_content, item.name);
        }
    }
}
