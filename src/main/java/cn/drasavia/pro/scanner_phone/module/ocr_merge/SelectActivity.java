/*
 * Lets the user pick a courier company and then one of its batches, and then opens the next screen
 * chosen by the access type passed in the launch intent. onCreate reads access_type and sets up
 * two list adapters whose item clicks write the shared selection fields courierCompanyBean and
 * piciInfoBean. It then sets the titles for each entry type and loads the company list. Picking a
 * company clears the batch selection and loads that company's batches; for the cabinet cloud entry
 * a pre-recharge check runs first. A new batch can be made through preCreatePici and then
 * confirmCreatePici, which reloads the list, and clickBtnNext needs both selections before it
 * forwards them with the entry's own bean.
 */
package cn.drasavia.pro.scanner_phone.module.ocr_merge;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiBean;
import cn.drasavia.pro.scanner_phone.entity.HuojiaBean;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreCreatePiciResult;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.cab_delivery_batch_merge.CabinetBatchMergeChooseActivity;
import cn.drasavia.pro.scanner_phone.module.express_connection.ExpressConnectionMergeActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.utils.HiddenAnimUtils;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.SelectPopupWindow;

import com.bumptech.glide.Glide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 揽件批次选择
 */

public class SelectActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_exp_company)
    TextView tvExpCompany;
    @BindView(R.id.tv_pici)
    TextView tvPici;
    @BindView(R.id.bt_next)
    CommonButton btNext;
    @BindView(R.id.iv_company)
    ImageView ivCompany;
    @BindView(R.id.tv_jd_tips)
    TextView tvJdTips;
    @BindView(R.id.iv_down_exp_company)
    ImageView ivDownExpCompany;
    @BindView(R.id.iv_down_batch)
    ImageView ivDownBatch;
    @BindView(R.id.ll_select_exp_company)
    LinearLayout llSelectExpCompany;
    @BindView(R.id.ll_select_pici)
    LinearLayout llSelectPici;
    @BindView(R.id.view_line)
    View viewLine;

    /**
     * Read from the "access_type" extra in onCreate; the switches in onCreate, in the batch click
     * listener and in clickBtnNext all branch on it, so the launch intent must carry this extra.
     */
    private AccessType access_type;
    /**
     * Only the bean that matches the current entry type is read from the intent; the other two
     * stay null and are never forwarded.
     */
    private HuojiaBean huojiaBean;
    private CabinetInfoBean cabinetBean;
    private DiduiBean diduiBean;
    /**
     * Current courier selection. It is null until the user picks a company and is set back to null
     * when the pre-recharge check fails; clickBtnNext and preCreatePici refuse to go on while it
     * is null.
     */
    private CourierCompanyBean courierCompanyBean;
    /**
     * Current batch selection. It is cleared whenever the company changes, and set either to the
     * first batch of a fresh load or by a click in the batch popup.
     */
    private PiciInfoBean piciInfoBean;
    /**
     * Both popups are built the first time they are opened and reused after that, so their width
     * is fixed at that first measurement.
     */
    private SelectPopupWindow courierSpw;
    private SelectPopupWindow piciSpw;
    private SelectCourierAdapter courierAdapter;
    private SelectPiciAdapter piciAdapter;
    /**
     * Kept as a field so hideCreatePiciDialog, and through it onDestroy, can dismiss a dialog that
     * is still open.
     */
    Dialog createPiciDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_select;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        access_type = (AccessType) getIntent().getSerializableExtra("access_type");
        DeviceInfoUtil.getInstance().getScreenWidth(this);
        DeviceInfoUtil.getInstance().dp2px(this, 12.0F);
        courierAdapter = new SelectCourierAdapter(this);
        // The batch label, list and selection are reset before the new company is stored, so a
        // batch that belongs to the previous company can never be sent on with the new one.
        courierAdapter.setOnItemClickListener(pos -> {
            courierSpw.dismiss();
            tvPici.setText(getString(R.string.please_choose_batch));
            piciAdapter.clear();
            piciInfoBean = null;
            courierCompanyBean = courierAdapter.get(pos);
            tvExpCompany.setText(courierCompanyBean.name);
            tvExpCompany.setTextColor(getResources().getColor(R.color.text_color_black));
            // A company with an empty image URL hides the icon, so the icon of a previous company
            // is not left showing.
            if (TextUtils.isEmpty(courierCompanyBean.img)) {
                ivCompany.setVisibility(View.GONE);
            } else {
                ivCompany.setVisibility(View.VISIBLE);
                if (SystemUtils.isValidContextForGlide(SelectActivity.this)) {
                    Glide.with(SelectActivity.this).load(courierCompanyBean.img).into(ivCompany);
                }
            }
            //如果是归堤云仓批量揽件，选择快递公司后需要调接口检测
            if (access_type == AccessType.GUITI_DELIVERY_BATCH_MERGE_CLOUD) {
                // For this entry the batch list loads only after the check, inside
                // requestPreRechargeCheckAccount; every other entry loads the batches at once.
                requestPreRechargeCheckAccount(courierCompanyBean);
            } else {
                requestPiciList(String.valueOf(courierCompanyBean.id));
            }
        });

        piciAdapter = new SelectPiciAdapter(this);
        piciAdapter.setOnItemClickListener(pos -> {
            piciSpw.dismiss();
            piciInfoBean = piciAdapter.get(pos);
            tvPici.setText(piciInfoBean.getFullName());
            tvPici.setTextColor(getResources().getColor(R.color.text_color_black));
            switch (access_type) {
                case OCR_JIEBO:
                    // scan_count above zero gives the continue label and zero gives the start
                    // label, for example 3 gives continue and 0 gives start. Entry types not
                    // listed, such as EXPRESS_CONNECTION, keep the label set in onCreate.
                    btNext.setText(piciInfoBean.scan_count > 0 ? getString(R.string.continue_batch) : getString(R.string.start_batch));
                    break;
                case HUOJIA_MERGE:
                case DIDUI_MERGE_CLOUD:
                case DIDUI_DELIVERY_MERGE:
                case GUITI_DELIVERY_BATCH_MERGE_CLOUD:
                    btNext.setText(piciInfoBean.scan_count > 0 ? getString(R.string.continue_batch) : getString(R.string.start_batch));
                    break;
            }
        });
        //人员类型
        LoginUserBean jlbLoginUserBean = (LoginUserBean) SPUtil.getBean("mLoginUserBean");
        // Defaults to 0 when no user bean is saved, which keeps the tips view hidden for the
        // cabinet entry; only a value of 2 shows it.
        int staff_type = 0;
        if (jlbLoginUserBean != null) {
            staff_type = jlbLoginUserBean.staff_type;
        }

        //根据不同入口设置标题
        switch (access_type) {
            case OCR_JIEBO:
                commonTitle.setText(getString(R.string.ocr_batch));
                tvTitle.setVisibility(View.GONE);
                tvJdTips.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                break;
            case HUOJIA_MERGE:
                // The shelf bean must be in the extras, because its shelf_info name is read on the
                // next line to build the title.
                huojiaBean = getIntent().getParcelableExtra("huojiabean");
                tvTitle.setText(String.format(getString(R.string.ocr_batch_format2), huojiaBean.shelf_info.name));
                commonTitle.setText(getString(R.string.rack_delivery));
                btNext.setText(getString(R.string.start_delivery));
                break;
            case DIDUI_MERGE_CLOUD:
            case DIDUI_DELIVERY_MERGE:
                tvJdTips.setVisibility(View.GONE);
                diduiBean = getIntent().getParcelableExtra("diduibean");
                // The pile bean must be present for both pile entries, because its name is read
                // straight away for the title.
                tvTitle.setText(String.format(getString(R.string.ocr_batch_format3), diduiBean.name));
                commonTitle.setText(getString(R.string.heap_delivery));
                btNext.setText(getString(R.string.start_delivery));
                break;
            case GUITI_DELIVERY_BATCH_MERGE_CLOUD:
                tvJdTips.setVisibility(staff_type == 2 ? View.VISIBLE : View.GONE);
                cabinetBean = getIntent().getParcelableExtra("cabinetBean");
                tvTitle.setVisibility(View.GONE);
                commonTitle.setText(getString(R.string.cab_batch_delivery));
                btNext.setText(getString(R.string.start_delivery));
                break;
            case EXPRESS_CONNECTION:
                tvJdTips.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
                commonTitle.setText("接驳");
                btNext.setText("开始接驳");
                break;
        }
        // Runs last, after both adapters exist, because the response is written into
        // courierAdapter.
        requestExpList();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left attached to a window
        // that is going away.
        hideCreatePiciDialog();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.ll_select_exp_company)
    void clickSelectExp(View view) {
        // An empty company list shows a no-data toast instead of opening an empty popup.
        if (courierAdapter.getItemCount() > 0) {
            if (courierSpw == null) {
                // The width comes from the clicked row. The dismiss listener turns the arrow back
                // each time the popup closes, matching the toggle done on open.
                courierSpw = new SelectPopupWindow(this, courierAdapter, view.getWidth(), 0, 0);
                courierSpw.setOnDismissListener(() -> HiddenAnimUtils.newInstance(ivDownExpCompany, false).toggle());
            }
            courierSpw.showAsDropDown(view);
            HiddenAnimUtils.newInstance(ivDownExpCompany, true).toggle();
        } else {
            JlbApp.mApp.toast(getString(R.string.no_data));
        }
    }

    @OnClick(R.id.ll_select_pici)
    void clickSelectPici(View view) {
        if (piciAdapter.getItemCount() > 0) {
            if (piciSpw == null) {
                // Uses the measured width of the batch row, which is also the view this click is
                // bound to, so the popup lines up under it.
                piciSpw = new SelectPopupWindow(this, piciAdapter, llSelectPici.getMeasuredWidth(), 0, 0);
                piciSpw.setOnDismissListener(() -> HiddenAnimUtils.newInstance(ivDownBatch, false).toggle());
            }
            piciSpw.showAsDropDown(view);
            HiddenAnimUtils.newInstance(ivDownBatch, true).toggle();

        } else {
            JlbApp.mApp.toast(getString(R.string.no_data));
        }
    }

    @OnClick(R.id.bt_create_pici)
    void clickCreatePici() {
        preCreatePici();
    }

    @OnClick(R.id.bt_next)
    void clickNext() {
        clickBtnNext();
    }

    private void requestExpList() {
        RetrofitUtils.getApiUrl().expressList().compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<CourierCompanyBean>>(this, false) {
                    @Override
                    protected void onSuccess(List<CourierCompanyBean> courierCompanyBeans) {
                        // A null or empty response leaves the adapter as it was, so any companies
                        // loaded earlier stay in place.
                        if (courierCompanyBeans != null && courierCompanyBeans.size() != 0) {
                            courierAdapter.setData(courierCompanyBeans);
                        }

                    }

                });

    }

    /**
     * A non-null result replaces the batch list and selects its first entry, so Next works without
     * opening the popup. An empty list leaves piciInfoBean unchanged, which is null after a
     * company change. On failure only the list is cleared; the label and the selection are not
     * reset.
     */
    private void requestPiciList(String expressId) {
        RetrofitUtils.getApiUrl().piciList(expressId).compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<PiciInfoBean>>(this) {
                    @Override
                    protected void onSuccess(List<PiciInfoBean> piciInfoBeans) {
                        if (piciInfoBeans == null) {
                            return;
                        }
                        piciAdapter.setData(piciInfoBeans);
                        if (piciInfoBeans.size() > 0) {
                            tvPici.setText(piciInfoBeans.get(0).getFullName());
                            tvPici.setTextColor(getResources().getColor(R.color.text_color_black));
                            piciInfoBean = piciInfoBeans.get(0);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        piciAdapter.clear();
                    }
                });
    }

    /**
     * Asks the server for the next batch date and sequence number, formats them into a proposed
     * name and shows it in a confirm dialog; only the right button creates the batch. A null
     * result shows nothing.
     */
    private void preCreatePici() {
        if (courierCompanyBean == null) {
            JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
            return;
        }
        RetrofitUtils.getApiUrl().preCreatePici(String.valueOf(courierCompanyBean.id))
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<PreCreatePiciResult>(this) {
                    @Override
                    protected void onSuccess(PreCreatePiciResult preCreatePiciResult) {
                        if (preCreatePiciResult == null) {
                            return;
                        }
                        String batch_name = StringUtil.format(preCreatePiciResult.batch_date, preCreatePiciResult.next_seq_no);
                        createPiciDialog = new CommonDialog(SelectActivity.this).setDialogMessage(String.format(getString(R.string.ocr_batch_format4), batch_name))
                                .setLeftText(getString(R.string.no_creat_batch)).setRightText(getString(R.string.creat_batch))
                                .setRightBtnClick(view -> {
                                    // The dialog is closed before the create request starts, so
                                    // the reload that follows is not shown behind it.
                                    hideCreatePiciDialog();
                                    confirmCreatePici(preCreatePiciResult.batch_date, preCreatePiciResult.next_seq_no);
                                });
                        createPiciDialog.show();
                    }
                });
    }

    /**
     * 云仓批量揽件，选择快递公司后需要先调用此接口预充值校验，校验失败需要提示
     *
     * @param courierCompanyBean 快递公司数据
     */
    private void requestPreRechargeCheckAccount(CourierCompanyBean courierCompanyBean) {
        // When tiresias is false the check is skipped and the batches load. When it is true,
        // balance true loads the batches and balance false clears the company selection, resets
        // its label and shows a toast. A failed request does nothing, which leaves the company
        // selected with no batch list loaded.
        RetrofitUtils.getApiUrl().preRechargeCheckAccount(String.valueOf(courierCompanyBean.id))
                .compose(CommonSchedulers.io2Main(SelectActivity.this))
                .subscribe(new MyObserver<PreRechargeCheckAccountBean>(SelectActivity.this) {
                    @Override
                    protected void onSuccess(PreRechargeCheckAccountBean data) {
                        if (data == null) {
                            JlbApp.mApp.toast(getString(R.string.preRecharge_data_null));
                            return;
                        }
                        if (data.tiresias) {
                            if (data.balance) {//校验预充值通过
                                // The id is read from the activity field, not from the parameter,
                                // so it uses whatever company is selected when the response
                                // arrives.
                                requestPiciList(String.valueOf(SelectActivity.this.courierCompanyBean.id));
                            } else {
                                //校验预充值失败，需要提示
                                SelectActivity.this.courierCompanyBean = null;
                                ivCompany.setVisibility(View.GONE);
                                tvExpCompany.setText(getString(R.string.please_choose_express_company));
                                tvExpCompany.setTextColor(getResources().getColor(R.color.color_999999));
                                // The name comes from the parameter, which still holds the
                                // rejected company even though the activity field was just set to
                                // null.
                                JlbApp.mApp.toast(getString(R.string.preRecharge_data_error_format, courierCompanyBean.name));
                            }
                        } else {
                            requestPiciList(String.valueOf(SelectActivity.this.courierCompanyBean.id));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }

    /**
     * Success and failure both reload the batch list so the popup matches the server, and that
     * reload selects the first batch again.
     */
    final void confirmCreatePici(String batch_date, int seq_no) {
        RetrofitUtils.getApiUrl().createPici(String.valueOf(courierCompanyBean.id), batch_date, String.valueOf(seq_no))
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.creat_batch_success));
                        requestPiciList(String.valueOf(courierCompanyBean.id));
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        JlbApp.mApp.toast(getString(R.string.creat_batch_fail));
                        requestPiciList(String.valueOf(courierCompanyBean.id));
                    }
                });
    }

    private void clickBtnNext() {
        // Both a company and a batch must be chosen; each missing one stops here with its own
        // toast.
        if (courierCompanyBean == null) {
            JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
            return;
        }
        if (piciInfoBean == null) {
            JlbApp.mApp.toast(getString(R.string.please_choose_batch));
            return;
        }
        Intent mIntent = new Intent();
        switch (access_type) {
            // Each entry type chooses its own target screen and passes on the bean it was given;
            // the default case covers OCR_JIEBO.
            case HUOJIA_MERGE: //货架揽件
                mIntent.setClass(this, JieboDeliveryActivity.class);
                mIntent.putExtra("huojiabean", huojiaBean);
                break;
            case DIDUI_MERGE_CLOUD:
            case DIDUI_DELIVERY_MERGE: //堆堤揽件
                mIntent.setClass(this, JieboDeliveryActivity.class);
                mIntent.putExtra("diduibean", diduiBean);
                break;
            case GUITI_DELIVERY_BATCH_MERGE_CLOUD: //柜堤揽件
                mIntent.setClass(this, CabinetBatchMergeChooseActivity.class);
                mIntent.putExtra("cabinetBean", cabinetBean);
                // The cab_code extra is copied unchanged from this screen's own launch intent.
                mIntent.putExtra("cab_code", getIntent().getStringExtra("cab_code"));
                break;
            case EXPRESS_CONNECTION: //接驳
                mIntent.setClass(this, ExpressConnectionMergeActivity.class);
                break;
            default:
                mIntent.setClass(this, JieboDeliveryActivity.class);
                break;
        }
        // These three extras are sent for every entry type, whichever target screen was chosen.
        mIntent.putExtra("access_type", access_type);
        mIntent.putExtra("kuaidigongsi", courierCompanyBean);
        mIntent.putExtra("pici", piciInfoBean);
        // Request code 160 is matched in onActivityResult below.
        startActivityForResult(mIntent, 160);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 163 for request 160 closes this screen. Any other result returns the
        // user here with the company and batch still selected.
        if (requestCode == 160 && resultCode == 163){
            finish();
        }
    }

    /**
     * An inner class so that convert can pass the enclosing activity to setImageUrl.
     */
    public class SelectCourierAdapter extends BaseAdapter<CourierCompanyBean> {

        SelectCourierAdapter(Context context) {
            super(context, R.layout.item_express_company);
        }

        @Override
        protected void convert(int pos, ViewHolder helper, CourierCompanyBean item) {
            helper.setText(R.id.tv_content, item.name);
            ImageView imageView = helper.getView(R.id.iv_company);
            // The image view is hidden when the URL is empty, because rows are reused and would
            // otherwise keep an earlier image.
            imageView.setVisibility(TextUtils.isEmpty(item.img) ? View.GONE : View.VISIBLE);
            helper.setImageUrl(R.id.iv_company, SelectActivity.this, item.img);
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);
            ImageView imageView = holder.getView(R.id.iv_company);
            if (imageView != null) {
                Glide.with((Context) context).clear(imageView);
            }
        }
    }

    public class SelectPiciAdapter extends BaseAdapter<PiciInfoBean> {
        SelectPiciAdapter(Context context) {
            super(context, R.layout.item2);
        }

        @Override
        protected void convert(int pos, ViewHolder helper, PiciInfoBean item) {
            // Rows use the same full name that is written to tvPici when a batch is picked.
            helper.setText(R.id.tv_content, item.getFullName());
        }
    }

    /**
     * Dismisses the dialog only while it is showing and then drops the reference. A dialog closed
     * in some other way keeps its reference until the next preCreatePici replaces it.
     */
    final void hideCreatePiciDialog() {
        if (createPiciDialog != null && createPiciDialog.isShowing()) {
            createPiciDialog.dismiss();
            createPiciDialog = null;
        }
    }
}
