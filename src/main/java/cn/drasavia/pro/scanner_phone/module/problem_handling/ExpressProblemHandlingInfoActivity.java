/*
 * Shows one problem parcel, passed in the "info" Parcelable extra, and lets the operator record
 * how it was handled. initUi fills the read-only rows from the bean and splits the screen on
 * problem_info.is_finished: a finished parcel shows outcome rows and a close button, while an
 * unfinished one shows the status picker and remark input and fetches the allowed statuses for its
 * problem type. Picking a status stores currentTroubleBean and may reveal a phone input. submit
 * posts the choice, then either redraws this screen as finished through goNext or opens the
 * wait-pick-up screen and closes when that screen returns result 148.
 */
package cn.drasavia.pro.scanner_phone.module.problem_handling;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.TroubleAllBean;
import cn.drasavia.pro.scanner_phone.entity.TroubleBean;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;
import cn.drasavia.pro.scanner_phone.view.SelectPopupWindow;
import cn.drasavia.pro.scanner_phone.view.ShadowView;

import java.util.List;

public class ExpressProblemHandlingInfoActivity extends BaseActivity {


    @BindView(R.id.civ_express_company)
    CommonItemView civ_express_company;
    @BindView(R.id.civ_connection_batch)
    CommonItemView civ_connection_batch;
    @BindView(R.id.civ_express_code)
    CommonItemView civ_express_code;
    @BindView(R.id.civ_tel)
    CommonItemView civ_tel;
    @BindView(R.id.civ_cabinet_code)
    CommonItemView civ_cabinet_code;
    @BindView(R.id.civ_rack_code)
    CommonItemView civ_rack_code;
    @BindView(R.id.civ_sava_area)
    CommonItemView civ_sava_area;
    @BindView(R.id.civ_postman)
    CommonItemView civ_postman;
    @BindView(R.id.civ_connection_time)
    CommonItemView civ_connection_time;
    @BindView(R.id.civ_input_time)
    CommonItemView civ_input_time;
    @BindView(R.id.civ_trouble_type)
    CommonItemView civ_trouble_type;
    @BindView(R.id.civ_handle_status)
    CommonItemView civ_handle_status;
    @BindView(R.id.civ_remarks_problem)
    CommonItemView civ_remarks_problem;
    @BindView(R.id.civ_out_time)
    CommonItemView civ_out_time;
    @BindView(R.id.bt_define)
    CommonButton bt_define;
    @BindView(R.id.bt_cancel)
    CommonButton bt_cancel;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_handle_status)
    TextView tv_handle_status;
    @BindView(R.id.iv_handle_status)
    ImageView iv_handle_status;
    @BindView(R.id.et_new_phone)
    ImgEditText et_new_phone;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.ll_handle)
    LinearLayout ll_handle;
    @BindView(R.id.ll_remarks)
    LinearLayout ll_remarks;
    @BindView(R.id.et_remarks_problem)
    ImgEditText et_remarks;

    @BindView(R.id.shadowView)
    ShadowView mShadowView;

    /**
     * Read from the intent in initData, changed in place by phoneAndRemarkSet and goNext, then
     * forwarded to the next screen.
     */
    TroubleAllBean mTroubleAllBean;  //异常数据


    /**
     * Built on the first tap of the status row and reused afterwards, so it keeps the width
     * measured at that first opening.
     */
    private SelectPopupWindow spw;
    /**
     * Also built once, so it keeps the status list it received on the first tap.
     */
    private SelectAdapter adapter;
    /**
     * Shown in the status row of a finished parcel; only goNext sets it, so it stays empty when
     * the screen opens on an already finished parcel.
     */
    private String handle_status_name = "";

    /**
     * Null until the status request succeeds; while null, the picker only shows a toast.
     */
    private List<TroubleBean> troubleBeans;
    /**
     * Set by a tap in the picker; submit refuses to send while it is null.
     */
    private TroubleBean currentTroubleBean;   //当前处理状态

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_problem_handling_info;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.express_problem_handling);
        initTitleBar();

        initData();
    }

    private void initData() {
        // The key "info" matches the one goNext_remove uses when it forwards the bean.
        mTroubleAllBean = getIntent().getParcelableExtra("info");
        initUi();
    }


    private void initUi() {
        // Without the extra, the screen shows a toast and its rows stay unfilled.
        if (null == mTroubleAllBean) {
            JlbApp.mApp.toast(getString(R.string.express_query_error1));
            return;
        }
        // Counts as finished only when problem_info exists and is_finished equals 1; any other
        // value, for example 0 or 2, counts as unfinished.
        final boolean isHandleStaus = mTroubleAllBean.problem_info == null ? false : mTroubleAllBean.problem_info.is_finished == 1 ? true : false;
        if (mTroubleAllBean.express_info != null) {
            civ_express_company.setRightText(mTroubleAllBean.express_info.name + "");
        }
        if (mTroubleAllBean.batch_info != null) {
            civ_connection_batch.setRightText(StringUtil.format(mTroubleAllBean.batch_info.batch_date, mTroubleAllBean.batch_info.seq_no));
        }
        civ_express_code.setRightText(mTroubleAllBean.exp_code);
        if (TextUtils.isEmpty(mTroubleAllBean.consignee_phone)) {
            civ_tel.setRightText("-");
        } else {
            civ_tel.setRightText(mTroubleAllBean.consignee_phone);
        }
        // An is_caborder of 1 shows the cabinet row and hides the rack row, and any other value
        // does the reverse, so only one of the two rows shows addr_info.code.
        boolean is_caborder = mTroubleAllBean.is_caborder == 1 ? true : false;
        civ_cabinet_code.setVisibility(is_caborder ? View.VISIBLE : View.GONE);
        civ_rack_code.setVisibility(is_caborder ? View.GONE : View.VISIBLE);

        if (mTroubleAllBean.addr_info != null) {


            // Sets the rack row's label: storage_type 2 gives the rack label, 3 the heap label,
            // and any other value the cabinet label.
            if(mTroubleAllBean.storage_type==2){
                civ_rack_code.setLeftText(getString(R.string.rack_code));
            }else if(mTroubleAllBean.storage_type==3){
                civ_rack_code.setLeftText(getString(R.string.heap_code));
            }else {
                civ_rack_code.setLeftText(getString(R.string.cabinet_code));

            }

            if (is_caborder) {
                civ_cabinet_code.setRightText(mTroubleAllBean.addr_info.code + "");
            } else {
                civ_rack_code.setRightText(mTroubleAllBean.addr_info.code + "");
            }
            civ_sava_area.setRightText(mTroubleAllBean.addr_info.addr + "");
        }
        if (mTroubleAllBean.courier_info != null) {
            civ_postman.setRightText(mTroubleAllBean.courier_info.real_name + "");
        }
        civ_connection_time.setRightText(mTroubleAllBean.create_time);
        civ_input_time.setRightText(mTroubleAllBean.in_time);
        if (mTroubleAllBean.problem_info != null) {
            civ_trouble_type.setRightText(mTroubleAllBean.problem_info.type_desc + "");
        }
        // The three outcome rows and the three input controls always have opposite visibility, so
        // a finished parcel shows only results and an unfinished one only inputs.
        civ_out_time.setVisibility(isHandleStaus ? View.VISIBLE : View.GONE);
        civ_handle_status.setVisibility(isHandleStaus ? View.VISIBLE : View.GONE);
        civ_remarks_problem.setVisibility(isHandleStaus ? View.VISIBLE : View.GONE);
        ll_handle.setVisibility(isHandleStaus ? View.GONE : View.VISIBLE);
        ll_remarks.setVisibility(isHandleStaus ? View.GONE : View.VISIBLE);
        bt_define.setVisibility(isHandleStaus ? View.GONE : View.VISIBLE);
        // goNext sets is_finished to 1 and then calls initUi again, which makes this branch switch
        // the screen to read-only without reloading it.
        if (isHandleStaus) {
            //已处理
            bt_cancel.setText(getString(R.string.close_bt));
            civ_out_time.setRightText(mTroubleAllBean.out_time);
            civ_handle_status.setRightText(handle_status_name);
            if (mTroubleAllBean.problem_info != null) {
                civ_remarks_problem.setRightText(mTroubleAllBean.problem_info.remark);
            }
        } else {
            //未处理
            if (mTroubleAllBean.problem_info != null) {
                // Statuses are fetched only when problem_info exists; without it, troubleBeans
                // stays null and the picker cannot open.
                requestProblemStatusList();
            }
        }
    }


    /**
     * problem_status_list 异常件的处理状态列表
     */
    private void requestProblemStatusList() {
        // A problem_type of 0 skips the request, which leaves troubleBeans null.
        if(mTroubleAllBean.problem_info.problem_type==0){
            return;
        }
        RetrofitUtils.getApiUrl().problemStatusList(mTroubleAllBean.problem_info.problem_type + "").compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<TroubleBean>>(this, false) {
                    @Override
                    protected void onSuccess(List<TroubleBean> troubleBeans) {
                        // A null list is ignored and any list stored earlier is kept.
                        if (troubleBeans == null) {
                            return;
                        }

                        ExpressProblemHandlingInfoActivity.this.troubleBeans = troubleBeans;

                    }
                });

    }


    @OnClick(R.id.bt_cancel)
    public void cancelbt() {
        finish();
    }

    /**
     * 确定
     */
    @OnClick(R.id.bt_define)
    public void submit() {
        final int order_id = mTroubleAllBean.id;
        // The order id is read before the status check, problem_type after it: the statuses load
        // only for a parcel with problem_info.
        if (currentTroubleBean == null) {
            JlbApp.mApp.toast(getString(R.string.please_choose_handle_status));
            return;
        }
        final int problem_type = mTroubleAllBean.problem_info.problem_type;
        final int process_status = currentTroubleBean.id;
        final String consignee_phone;
        // The phone row is visible only when status id 2 was picked for a parcel with no stored
        // phone. In that case the typed number must pass StringUtil.isPhone, or the field is
        // cleared and nothing is sent. Otherwise the stored phone, or "" when there is none, is
        // sent.
        if (ll_phone.getVisibility() == View.VISIBLE) {
            consignee_phone = et_new_phone.getText() == null ? "" : et_new_phone.getText().toString().trim();

            if (!StringUtil.isPhone(consignee_phone)) {
                JlbApp.mApp.toast(getString(R.string.updata_phone_error1));
                et_new_phone.setText("");
                return;
            }

        } else {
            if (!TextUtils.isEmpty(mTroubleAllBean.consignee_phone)) {
                consignee_phone = mTroubleAllBean.consignee_phone;
            } else {
                consignee_phone = "";
            }
        }
        String remark = et_remarks.getText() == null ? "" : et_remarks.getText().toString().trim();
        // Sends the order id, problem type, chosen status id, trimmed remark and phone.
        RetrofitUtils.getApiUrl().problemProcess(order_id, problem_type, process_status, remark, consignee_phone).compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        // A null response body leaves the screen unfinished, with no redraw or
                        // navigation.
                        if (o == null) {
                            return;
                        }

                        // Status id 2 hands the parcel to the wait-pick-up screen; every other
                        // status is marked finished here.
                        if (process_status == 2) {

                            goNext_remove(currentTroubleBean,process_status);

                        } else {
                            goNext(currentTroubleBean);

                        }

                    }
                });

    }

    /**
     * 手机号码和备注添加
     */
    private void phoneAndRemarkSet() {
        // Copies the submitted inputs into the bean so that the redrawn screen or the next screen
        // shows what was sent. The phone is overwritten only when its row is visible.
        String remark = et_remarks.getText() == null ? "" : et_remarks.getText().toString().trim();
        if (ll_phone.getVisibility() == View.VISIBLE) {
            if (et_new_phone.getText() != null) {
                String consignee_phone = et_new_phone.getText().toString().trim();
                mTroubleAllBean.consignee_phone = consignee_phone;

            }

        }
        mTroubleAllBean.problem_info.remark=remark;
    }


    /**
     * 标记为已处理并刷新界面
     */

    private void goNext(TroubleBean currentTroubleBean) {


        // The remark and phone must be stored before initUi runs, because the finished branch
        // reads problem_info.remark.
        phoneAndRemarkSet();
        mTroubleAllBean.problem_info.is_finished = 1;
        this.handle_status_name = currentTroubleBean.name;
        initUi();
    }

    /**
     *进入下一个界面
     */
    private void goNext_remove(TroubleBean currentTroubleBean,int process_status) {

        // phoneAndRemarkSet runs before the bean is added as an extra, so the forwarded bean
        // already carries the submitted phone and remark.
        Intent mIntent = new Intent(this, ExpressProblemHandlingWaitPickUpActivity.class);
        phoneAndRemarkSet();
        mIntent.putExtra("process_status",process_status);
        mIntent.putExtra("info", mTroubleAllBean);
        mIntent.putExtra("troubleStatus", currentTroubleBean);
        // Request code 0x93 is matched again in onActivityResult.
        startActivityForResult(mIntent, 0x93);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 148 for request 0x93 closes this screen too; any other result, such as going
        // back, leaves it open and still unfinished.
        if(requestCode==0x93&&resultCode==148){
            finish();
        }
    }




    /**
     * 选择处理状态
     */
    @OnClick(R.id.ll_handle_status)
    public void ll_trouble_type() {
        // The status text view anchors the drop-down and sets its width.
        final View view = findViewById(R.id.tv_handle_status);
        if (troubleBeans == null) {
            JlbApp.mApp.toast(getString(R.string.please_choose_handle_status));
            return;
        }

        if (adapter == null) {
            adapter = new SelectAdapter(this);
            adapter.setOnItemClickListener(pos -> {
                spw.dismiss();

                currentTroubleBean = adapter.get(pos);

                if(currentTroubleBean==null){
                    et_new_phone.setText("");
                    ll_phone.setVisibility(View.GONE);
                }

                // Status id 2 shows the phone input only when the parcel has no stored phone.
                // Every branch clears the input, so a number typed for an earlier choice is never
                // carried over.
                if (currentTroubleBean.id == 2) {
                    //联系面单客户
                    if (TextUtils.isEmpty(mTroubleAllBean.consignee_phone)) {
                        et_new_phone.setText("");
                        ll_phone.setVisibility(View.VISIBLE);
                    } else {
                        et_new_phone.setText("");
                        ll_phone.setVisibility(View.GONE);
                    }
                } else {
                    et_new_phone.setText("");
                    ll_phone.setVisibility(View.GONE);
                }
                // Replaces the placeholder with the chosen name and switches its colour to black.
                tv_handle_status.setText(currentTroubleBean.name);
                tv_handle_status.setTextColor(getResources().getColor(R.color.text_color_black));
            });
            adapter.setData(troubleBeans);
        }
        if (spw == null) {
            spw = new SelectPopupWindow(ExpressProblemHandlingInfoActivity.this, adapter, view.getWidth(), 0, 0);
            // Dismissing the popup, by a tap on an item or outside it, turns the arrow back down.
            spw.setOnDismissListener(() -> {
                iv_handle_status.setImageResource(R.drawable.icon_arrow_down_gray);
            });
        }
        // Hides the soft keyboard before showing the drop-down, then turns the arrow up.
        SoftKeyBoardUtil.getInstance().hide(this, view);
        spw.showAsDropDown(view);
        iv_handle_status.setImageResource(R.drawable.icon_arrow_up_gray);

    }

    /**
     * Shows one row per status with its name; a tap reports the position, which the listener reads
     * back through adapter.get.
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
