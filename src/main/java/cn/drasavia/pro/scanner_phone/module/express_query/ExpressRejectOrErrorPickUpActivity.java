/*
 * Shows an order passed in the intent as "orderInfos", lets the user pick a problem type and
 * submits it for that order. initData fills the detail rows and starts an async request that
 * stores the type list in troubleBeans. Opening the dropdown needs that list and builds the
 * adapter and popup once. Picking an entry sets currentTroubleBean and shows or hides the phone
 * row. confirm needs a selected type, plus a valid phone when the type id is 1, then posts the
 * problem and finishes with result code 132.
 */
package cn.drasavia.pro.scanner_phone.module.express_query;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import cn.drasavia.pro.scanner_phone.view.SoundDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改问题件
 */
public class ExpressRejectOrErrorPickUpActivity extends BaseActivity {

    /**
     * View fields are assigned by ExpressRejectOrErrorPickUpActivity_ViewBinding and set back to
     * null by its unbind, so they are only usable while bound.
     */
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
    @BindView(R.id.tv_trouble_type)
    TextView tv_trouble_type;
    @BindView(R.id.iv_trouble_type)
    ImageView iv_trouble_type;
    @BindView(R.id.et_exp_phone)
    ImgEditText et_exp_phone;
    @BindView(R.id.et_exp_remark)
    ImgEditText et_exp_remark;
    @BindView(R.id.ll_exp_phone)
    LinearLayout ll_exp_phone;

    /**
     * spw and adapter are created on the first dropdown open and reused on later opens.
     */
    private SelectPopupWindow spw;
    private SelectAdapter adapter;

    /**
     * troubleBeans stays null until the type request succeeds with a non-null list; until then the
     * dropdown only shows a toast.
     */
    private List<TroubleBean> troubleBeans;
    /**
     * currentTroubleBean is set by a popup selection and is required by confirm; an id of 1 is the
     * only value that shows the phone input.
     */
    private TroubleBean currentTroubleBean;
    private NewOrderDetailBean mInfoBean;
    private SoundDialog soundDialog;

    /**
     * 流水号
     */
    String orderIndex =null;

    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initData();
    }
    @Override
    protected  int getLayoutID() {
        return R.layout.activity_express_reject_or_error_pick_up;
    }
    private  void initData() {
        // The right-hand drawable of each edit field acts as a clear button.
        et_exp_phone.setRightDrawableClick(() -> et_exp_phone.setText(""));
        et_exp_remark.setRightDrawableClick(() -> et_exp_remark.setText(""));
        mInfoBean = getIntent().getParcelableExtra("orderInfos");
        orderIndex = getIntent().getStringExtra("orderIndex");
        // Without an order the screen only shows a toast and stays open with its layout defaults;
        // the type list is not requested either.
        if (mInfoBean != null) {
            setData();
            request_trouble_list();
        } else {
            JlbApp.mApp.toast(getString(R.string.express_query_error1));
        }
    }

    @SuppressLint("SetTextI18n")
    private void setData() {
        if (mInfoBean == null) {
            JlbApp.mApp.toast(getString(R.string.express_query_error1));
            return;
        }
        // If express info, batch info or the batch date is missing, the company row is relabelled
        // with the source and cabinet strings and the batch row is left untouched.
        if (mInfoBean.express_info == null || mInfoBean.batch_info == null || TextUtils.isEmpty(mInfoBean.batch_info.batch_date)) {
            civ_express_company.setLeftText(getString(R.string.order_storage_source));
            civ_express_company.setRightText(getString(R.string.order_storage_cabniet));
        } else {
            civ_express_company.setRightText(mInfoBean.express_info.name + "");//快递公司
            civ_connection_batch.setRightText(StringUtil.format(mInfoBean.batch_info.batch_date, mInfoBean.batch_info.seq_no));//对接批次
        }
        civ_express_code.setRightText(mInfoBean.exp_code);//快递单号
        // Rows whose nested info object is null keep whatever the layout gives them.
        if (mInfoBean.addr_info != null) {
            civ_sava_area.setRightText(mInfoBean.addr_info.addr + "");//储物区域
        }
        civ_tel.setRightText(mInfoBean.consignee_phone);//收件人电话
        if (mInfoBean.courier_info != null) {
            civ_postman.setRightText(mInfoBean.courier_info.name + "");//快递员
        }
        civ_connection_time.setRightText(mInfoBean.create_time);//对接时间
        civ_input_time.setRightText(mInfoBean.in_time);//投递时间
        civ_output_fee.setRightText(MoneyFormatUtil.formatCents2Yuan(mInfoBean.pickup_amount) + "元");//费用
        // A payment of exactly 0 hides the payment row entirely; any other value is formatted and
        // shown.
        if (mInfoBean.payment == 0) {
            civ_arrive_pay_num.setVisibility(View.GONE);//无货款
        } else {
            civ_arrive_pay_num.setRightText(MoneyFormatUtil.formatCents2Yuan(mInfoBean.payment) + "元");//货款
        }
    }

    /**
     * 获取问题件列表
     */
    private void request_trouble_list() {
        // The request runs asynchronously, so troubleBeans may still be null when the user first
        // taps the type row.
        RetrofitUtils.getApiUrl()
                .troubleTypeList("3", null)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<TroubleBean>>(this) {
                    @Override
                    protected void onSuccess(List<TroubleBean> resultBean) {
                        // A null response leaves troubleBeans null, so later taps keep showing the
                        // "no types" toast.
                        if (resultBean == null) {
                            return;
                        }
                        troubleBeans = resultBean;
                    }
                });
    }

    @OnClick(R.id.ll_trouble_type)
    public void ll_trouble_type() {
        // The type label is both the popup anchor and the source of the popup width.
        final View view = findViewById(R.id.tv_trouble_type);
        if (troubleBeans == null) {
            JlbApp.mApp.toast(getString(R.string.express_trouble_type_null));
            return;
        }
        // The adapter is filled with the list as it was at first open and is not refilled on later
        // opens.
        if (adapter == null) {
            adapter = new SelectAdapter(this);
            adapter.setOnItemClickListener(pos -> {
                // The popup is dismissed before the selection is handled, which also fires the
                // dismiss listener that restores the down arrow.
                spw.dismiss();
                currentTroubleBean = adapter.get(pos);
                // When the adapter yields no item for the position, the phone row is hidden and
                // cleared and the label keeps its old text.
                if (currentTroubleBean == null) {
                    et_exp_phone.setText("");
                    ll_exp_phone.setVisibility(View.GONE);//隐藏收件人手机号码输入框
                    return;
                } else {
                    // Any type other than id 1 clears the phone text as well as hiding it, because
                    // confirm always sends consignee_phone and would otherwise send a stale
                    // number.
                    if (currentTroubleBean.id == 1) {
                        ll_exp_phone.setVisibility(View.VISIBLE);//显示收件人手机号码输入框
                        et_exp_phone.requestFocus();
                    } else {
                        et_exp_phone.setText("");
                        ll_exp_phone.setVisibility(View.GONE);//隐藏收件人手机号码输入框
                    }
                }
                tv_trouble_type.setText(currentTroubleBean.name);
                tv_trouble_type.setTextColor(getResources().getColor(R.color.text_color_black));
            });
            adapter.setData(troubleBeans);
        }
        if (spw == null) {
            // The popup width is the anchor's measured width at first open and does not change
            // afterwards.
            spw = new SelectPopupWindow(this, adapter, view.getWidth(), 0, 0);
            spw.setOnDismissListener(() -> iv_trouble_type.setImageResource(R.drawable.icon_arrow_down_gray));
        }
        // The keyboard is hidden before the popup shows so it does not cover the list.
        SoftKeyBoardUtil.getInstance().hide(this, view);
        spw.showAsDropDown(view);
        iv_trouble_type.setImageResource(R.drawable.icon_arrow_up_gray);
    }

    @OnClick(R.id.bt_cancel)
    public void cancel() {
        finish();
    }

    @OnClick(R.id.bt_confirm)
    public void confirm() {
        // A null text is treated as an empty string, and both values are trimmed before checks and
        // sending.
        String remark = et_exp_remark.getText() == null ? "" : et_exp_remark.getText().toString().trim();
        String phone = et_exp_phone.getText() == null ? "" : et_exp_phone.getText().toString().trim();
        // Checks run in a fixed order: first a selected type, then the phone for type 1, then the
        // order; the first failure shows a toast and stops.
        if (currentTroubleBean == null) {
            JlbApp.mApp.toast(getString(R.string.express_trouble_type_info));
            return;
        }
        // The phone is validated only when the edit field itself is visible and the type id is 1;
        // in every other case phone is sent as typed, possibly empty.
        if (et_exp_phone.getVisibility() == View.VISIBLE && currentTroubleBean.id == 1 && !StringUtil.isPhone(phone)) {
            JlbApp.mApp.toast(getString(R.string.updata_phone_error1));
            return;
        }
        if (mInfoBean == null) {
            JlbApp.mApp.toast(getString(R.string.express_details_data_null));
            return;
        }
        // All values are sent as strings; for example, a type id of 1 becomes "1".
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_id", mInfoBean.id + "");
        params.put("problem_type", currentTroubleBean.id + "");
        params.put("remark", remark);
        params.put("consignee_phone", phone);
        RetrofitUtils.getApiUrl()
                .ExpressProblemComplete(params)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this,false) {
                    @Override
                    protected void onSuccess(Object resultBean) {
                        JlbApp.mApp.toast(getString(R.string.operation_success));
                        // The success sound plays before the screen closes with its result.
                        AlarmSoundUtil.getInstance().play(101);
                        successsBack();
                    }
                });
    }
    /**
     * 返回
     */
    private void successsBack() {
        // The caller receives result code 132 only after a successful submit; cancel finishes
        // without setting a result, which Android reports as RESULT_CANCELED.
        setResult(132);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed only if it exists and is currently showing.
        if (soundDialog != null && soundDialog.isShowing()) {
            soundDialog.dismiss();
            soundDialog =null;
        }
        // Both shared sound utilities are released before the base class tears down.
        AlarmSoundUtil.getInstance().release();
        KDVoiceUtil.getInstance().release();
        super.onDestroy();
    }

    /**
     * The dropdown rows use layout item1 and show each type's name in tv_content.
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
