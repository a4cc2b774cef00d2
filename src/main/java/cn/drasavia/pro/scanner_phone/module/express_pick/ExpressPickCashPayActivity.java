/*
 * Shows the pickup details of a waybill passed in the starting Intent, takes the cash amount
 * actually received, and confirms the pickup with the server along with a required photo. initData
 * fills the rows and computes the receivable total in cents. A text watcher shows the price-change
 * reason row when the typed amount falls between the base payment and that total. submit checks
 * the amount, the reason and the image, then requestExpressPick signs and uploads them. Reasons
 * come from a server list that requestChargeNoteList loads at start and again after
 * requestAddReason; the chosen reason and picked image live in fields that submit and the upload
 * read.
 */
package cn.drasavia.pro.scanner_phone.module.express_pick;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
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
import cn.drasavia.pro.scanner_phone.entity.ChargeNoteBean;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.entity.UnPickupOrderResult;
import cn.drasavia.pro.scanner_phone.enums.NetType;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.utils.GlideImageLoader;
import cn.drasavia.pro.scanner_phone.utils.KDVoiceUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.MoneyFormatUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.SignUtils;
import cn.drasavia.pro.scanner_phone.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.InputDialog;
import cn.drasavia.pro.scanner_phone.view.SelectDialog;
import cn.drasavia.pro.scanner_phone.view.SelectPopupWindow;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Description: 快递揽件现付 界面逻辑
 */
public class ExpressPickCashPayActivity extends BaseActivity {

    @BindView(R.id.common_title)
    TextView commonTitle;

    @BindView(R.id.civ_express_company)
    CommonItemView civ_express_company;
    @BindView(R.id.civ_express_code)
    CommonItemView civ_express_code;
    @BindView(R.id.civ_pick_password)
    CommonItemView civ_pick_password;
    @BindView(R.id.civ_input_time)
    CommonItemView civ_input_time;
    @BindView(R.id.civ_arrive_fee)
    CommonItemView civ_arrive_fee;
    @BindView(R.id.civ_delay_fee)
    CommonItemView civ_delay_fee;
    @BindView(R.id.iv_show)
    ImageView iv_show;

    @BindView(R.id.et_amount_received)
    EditText et_amount_received;
    @BindView(R.id.ll_modify_price_reason)
    LinearLayout ll_modify_price_reason;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.iv_trouble_type)
    ImageView iv_trouble_type;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_pick_cash_pay;
    }


    /**
     * A new dialog is built on each showAddResaonDialog call; hideAddReasondialog drops the
     * reference after dismissing it.
     */
    private InputDialog mAddReasondialog;
    SelectDialog mSelectDialog;
    /**
     * Set in onActivityResult; submit will not proceed while it is null, and requestExpressPick
     * uploads the file at its path.
     */
    private ImageItem item;
    /**
     * Built on the first open of the reason list and reused after that.
     */
    private SelectPopupWindow spw;

    private List<ChargeNoteBean.ListBean> troubleBeans;//修改价格原因列表的数据
    private SelectAdapter adapter;

    /**
     * Holds payment plus charge_info.amount, in cents, and is set in initData. It is the upper
     * limit for the received amount and the threshold below which a reason is required.
     */
    private int amount_receivable = 0;//应收金额
    UnPickupOrderResult.ListBean mExpressPickSelectBean;
    /**
     * The reason picked from the popup. Its id is sent as the note parameter, and submit requires
     * it whenever the received amount is below amount_receivable.
     */
    private ChargeNoteBean.ListBean mModifyPriceReasonBean;
    /**
     * Becomes true only after a reason is added, so the reload in requestChargeNoteList also
     * pushes the new list into an existing adapter; it is also passed to MyObserver.
     */
    private boolean isRefreshChargeNoteList = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The picker settings are applied before any click can launch the image grid.
        initImagePick();
        initData();
        initTitleBar();
    }

    @SuppressLint("CheckResult")
    private void initData() {
        mExpressPickSelectBean = getIntent().getParcelableExtra("WaybillInfoBean");
        // Without the bean no row is filled, the watcher is not attached and the reason list is
        // not requested; submit then returns at once.
        if (mExpressPickSelectBean == null) {
            JlbApp.mApp.toast(getString(R.string.express_query_error1));
            return;
        }

        setTitle(getString(R.string.express_pick));
        civ_arrive_fee.setVisibility(View.VISIBLE);
        civ_delay_fee.setVisibility(View.VISIBLE);

        if (mExpressPickSelectBean.express_info != null) {
            civ_express_company.setRightText("" + mExpressPickSelectBean.express_info.name);
        }
        civ_express_code.setRightText(mExpressPickSelectBean.exp_code);
        civ_pick_password.setRightText(mExpressPickSelectBean.open_code);
        civ_input_time.setRightText(mExpressPickSelectBean.in_time);
        civ_arrive_fee.setRightText(String.format(getString(R.string.yuan_format), MoneyFormatUtil.formatCents2Yuan(mExpressPickSelectBean.payment)));
        if (mExpressPickSelectBean.charge_info != null)
            civ_delay_fee.setRightText(String.format(getString(R.string.yuan_format), MoneyFormatUtil.formatCents2Yuan(mExpressPickSelectBean.charge_info.amount)));

        // Example: payment 500 and charge amount 200 give 700 cents, which the amount field below
        // shows in yuan.
        if (mExpressPickSelectBean.charge_info != null)
            amount_receivable = mExpressPickSelectBean.payment + mExpressPickSelectBean.charge_info.amount;
        else amount_receivable = mExpressPickSelectBean.payment;
        // The prefill happens before the watcher is attached, so it does not run the visibility
        // check.
        et_amount_received.setText(MoneyFormatUtil.formatCents2Yuan(amount_receivable));
        et_amount_received.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (mExpressPickSelectBean == null) {
                    return;
                }

                try {
                    // The text is read as yuan and scaled to cents. With payment 500 and
                    // receivable 700, "6" gives 600, which is in [500, 700), so the row shows; "7"
                    // gives 700 and hides it. Text that does not parse throws, is logged, and
                    // leaves the visibility as it was.
                    float mat = Float.parseFloat(s.toString()) * 100;
                    if (mat >= mExpressPickSelectBean.payment
                            && mat < amount_receivable) ll_modify_price_reason.setVisibility(View.VISIBLE);
                    else
                        ll_modify_price_reason.setVisibility(View.GONE);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        requestChargeNoteList();
    }

    @OnClick(R.id.iv_add)
    public void takePhoto() {
        showSelectDialog();
    }

    @OnClick(R.id.bt_add_reason)
    public void addReason() {
        showAddResaonDialog();
    }

    @SuppressLint("CheckResult")
    private void requestChargeNoteList() {

        // The map is empty, so the request carries no filter parameters.
        HashMap<String, String> params = new HashMap<>();


        RetrofitUtils.getApiUrl().chargeNoteList(params)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<ChargeNoteBean>(this, isRefreshChargeNoteList) {
                    @Override
                    protected void onSuccess(ChargeNoteBean chargeNoteBean) {
                        // A null or empty response leaves troubleBeans unchanged, so if nothing
                        // was ever loaded the reason popup refuses to open.
                        if (chargeNoteBean == null) return;
                        if (chargeNoteBean.list.size() == 0) return;
                        troubleBeans = chargeNoteBean.list;
                        // the adapter only exists once the reason popup has been opened
                        if (isRefreshChargeNoteList && adapter != null) {
                            // Replacing the data and notifying lets the popup list include the
                            // newly added reason.
                            adapter.data = troubleBeans;
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void requestAddReason(String reason) {

        RetrofitUtils.getApiUrl().chargeNoteAdd(reason)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object object) {

                        // The flag is set before the reload so that the reload updates the adapter
                        // in place.
                        isRefreshChargeNoteList = true;
                        requestChargeNoteList();
                    }
                });
    }

    @OnClick(R.id.bt_define)
    public void submit() {

        if (mExpressPickSelectBean == null) {
            return;
        }
        // Stays 0 if conversion throws, but the catch returns, so 0 is never sent from here.
        int amount_received = 0;
        try {
            amount_received = MoneyFormatUtil.formatYuan2Cents(et_amount_received.getText().toString().trim());
            // Both this check and the catch show tips4, so empty and unparseable input give the
            // same message.
            if (TextUtils.isEmpty(et_amount_received.getText())) {
                JlbApp.mApp.toast(getString(R.string.express_pick_tips4));
                return;
            }
            // Checks run in this order. With receivable 700 and payment 500: 800 is rejected as
            // too high, 400 as too low, 600 passes only if a reason is chosen, and 700 needs no
            // reason.
            if (amount_received > amount_receivable) {
                JlbApp.mApp.toast(getString(R.string.express_pick_tips));
                return;
            }
            if (amount_received < mExpressPickSelectBean.payment) {
                JlbApp.mApp.toast(getString(R.string.express_pick_tips2));
                return;
            }
            if (amount_received < amount_receivable && mModifyPriceReasonBean == null) {
                JlbApp.mApp.toast(getString(R.string.express_pick_tips3));
                return;
            }
        } catch (Exception e) {
            LogUtil.e(e);
            JlbApp.mApp.toast(getString(R.string.express_pick_tips4));
            return;
        }

        // The photo is checked only after the amount passes, so amount messages appear first.
        if (item == null) {
            JlbApp.mApp.toast(getString(R.string.express_pick_tips5));
            return;
        }

        requestExpressPick(amount_received);
    }

    @SuppressLint("CheckResult")
    private void requestExpressPick(int amount) {

        Map<String, String> params = new HashMap<>();
        params.put("order_id", "" + mExpressPickSelectBean.id);
        params.put("charge_way", "14104");
        params.put("amount", "" + amount);
        // Carries the reason id, or an empty string when no reason was chosen, as happens when the
        // full total is received.
        params.put("note", mModifyPriceReasonBean == null ? "" : "" + mModifyPriceReasonBean.id);
        // The login and logistics beans come from SPUtil; when either is missing, its keys are
        // left out of params and therefore out of the signature.
        LoginUserBean.LogisItem logisItem = (LoginUserBean.LogisItem) SPUtil.getBean("mLogisItem");
        LoginUserBean bean = (LoginUserBean) SPUtil.getBean("mLoginUserBean");
        if (logisItem != null) {
            params.put("logis_id", String.valueOf(logisItem.id));
        }
        if (bean != null) {
            params.put("uid", bean.id);
        }
        if (bean != null) {
            params.put("sid", bean.session.sid);
        }
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        params.put("sign_type", "MD5");
        params.put("sn", "jlb_ocr_501020403");

        // Device info entries are merged in and overwrite any earlier key with the same name.
        for (Map.Entry<String, String> stringStringEntry : DeviceInfoUtil.getInstance().deviceInfos.entrySet()) {
            params.put(stringStringEntry.getKey(), stringStringEntry.getValue());
        }


        // The signature must be added last because it is computed over the map as it stands; any
        // parameter put afterwards would not be covered.
        params.put("sign", SignUtils.signByMd5(params));

        MultipartBody.Part part = null;
        // attach the selected image as the upload part
        if (item != null) {
            // The part is sent as image/jpg, with the file name encoded by StringUtil before use
            // as the part's filename.
            File file = new File(item.path);
            RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
            String encodeFileName = StringUtil.getValueEncoded(file.getName());
            part = MultipartBody.Part.createFormData("file", encodeFileName, body);
        } else {
            part = MultipartBody.Part.createFormData("file", "");

        }

        RetrofitUtils.getApiUrl(NetType.OCR_SUBMIT).pickupConfirm(params, part)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object object) {

                        // The response is parsed as a number and truncated to int, so "3.0" gives
                        // 3; a non-numeric response leaves the count at 0.
                        int product_count = 0;
                        try {
                            product_count = new Double(object.toString()).intValue();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // Toasts 1 with the count, plays sound 101, and returns result 139 with
                        // the count under "count" to the caller before finishing.
                        JlbApp.mApp.toast(getString(R.string.pick_up_success_tips_format, 1, product_count));
                        AlarmSoundUtil.getInstance().play(101);
                        Intent intent = new Intent();
                        intent.putExtra("count", product_count);
                        setResult(139, intent);
                        finish();
                    }
                });
    }

    @OnClick(R.id.bt_cancel)
    public void cancel() {
        finish();
    }

    @OnClick(R.id.ll_trouble_type)
    public void modify_price_reason(final View view) {
        // troubleBeans stays null until a non-empty list has arrived.
        if (troubleBeans == null) {
            JlbApp.mApp.toast(getString(R.string.modify_price_reason_null));
            return;
        }
        // The adapter and popup are built once. The selection listener dismisses the popup, stores
        // the chosen bean, and shows its note in black.
        if (adapter == null) {
            adapter = new SelectAdapter(this);
            adapter.setOnItemClickListener(i -> {
                spw.dismiss();
                mModifyPriceReasonBean = adapter.get(i);
                tv_reason.setText(mModifyPriceReasonBean.note);
                tv_reason.setTextColor(getResources().getColor(R.color.text_color_black));
            });
            adapter.setData(troubleBeans);
        }
        if (spw == null) {
            // The popup width is taken from the amount field's width at the moment of the first
            // open.
            spw = new SelectPopupWindow(this, adapter, et_amount_received.getWidth(), 0, 0);
            spw.setOnDismissListener(() -> iv_trouble_type.setImageResource(R.drawable.icon_arrow_down_gray));
        }
        //隐藏软键盘
        SoftKeyBoardUtil.getInstance().hide(this, view);

        spw.showAsDropDown(view);

        // The arrow points up while the popup shows; the dismiss listener set above turns it back
        // down.
        iv_trouble_type.setImageResource(R.drawable.icon_arrow_up_gray);
    }

    /**
     * Puts each reason's note into tv_content of the item1 layout.
     */
    private class SelectAdapter extends BaseAdapter<ChargeNoteBean.ListBean> {

        SelectAdapter(Context context) {
            super(context, R.layout.item1);
        }

        @Override
        protected void convert(int position, ViewHolder helper, ChargeNoteBean.ListBean item) {
            helper.setText(R.id.tv_content, "" + item.note);
        }
    }

    private void initImagePick() {
        // ImagePicker.getInstance returns a shared instance, so these settings apply to later uses
        // of the picker in the process.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());//设置图片加载器
        imagePicker.setMultiMode(false);//单选
        imagePicker.setShowCamera(false);//不显示拍照按钮
        imagePicker.setOutPutX(430);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(490);//保存文件的高度。单位像素
        imagePicker.setCrop(false);//不进行裁剪
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);//裁剪框的形状
        // 140dp converted to pixels; at density 2.0 this is 280, which gives a focus frame of 560
        // by 1120.
        Integer mLength = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140,
                getResources().getDisplayMetrics());
        imagePicker.setFocusWidth(mLength * 2);//裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(mLength * 4);//裁剪框的高度。单位像素（圆形自动取宽高最小值）

    }

    private void showAddResaonDialog() {
        mAddReasondialog = new InputDialog(this).setDialogTitle(getString(R.string.please_input_modify_price_reason))
                .setDialogInputType(1)
                .setRightBtnClick(v -> {
                    // Empty input shows a toast and keeps the dialog open. Otherwise the add
                    // request is sent and the dialog closes without waiting for the response.
                    if (TextUtils.isEmpty(mAddReasondialog.getContent())) {
                        JlbApp.mApp.toast(getString(R.string.express_pick_tips3));
                        return;
                    }
                    requestAddReason(mAddReasondialog.getContent());
                    hideAddReasondialog();
                });
        mAddReasondialog.show();
    }

    private void hideAddReasondialog() {
        // The guard lets onDestroy call this when no dialog is open, and nulling drops the
        // reference.
        if (mAddReasondialog != null && mAddReasondialog.isShowing()) {
            mAddReasondialog.dismiss();
            mAddReasondialog = null;
        }
    }

    private void showSelectDialog() {
        // Order matters: the click handler treats index 0 as the camera and any other index as the
        // album.
        List<String> list = Arrays.asList(getString(R.string.open_camera), getString(R.string.open_photo_album));
        mSelectDialog = new SelectDialog<>(this).setAdapter(new BaseAdapter<String>(this, R.layout.item4) {

            @Override
            protected void convert(int position, ViewHolder helper, String item) {
                helper.setText(R.id.tv_content, item);
            }
        }).setData(list)
                .setDialogTitle(getString(R.string.please_choose))
                .setItemClick(i -> {
                    hideSelectDialog();
                    if (i == 0) {
                        //打开相机
                        onTakePhoto();
                    } else {
                        //打开相册
                        onPickPicture();
                    }
                });
        mSelectDialog.setCanceledOnTouchOutside(true);
        mSelectDialog.setCancelable(true);
        mSelectDialog.show();

    }

    private void hideSelectDialog() {
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
            mSelectDialog = null;
        }
    }

    /**
     * 选择图片
     */
    private void onPickPicture() {
        // Both launches use request code 134, which onActivityResult checks.
        startActivityForResult(new Intent(this, ImageGridActivity.class), 134);
    }

    private void onTakePhoto() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("TAKE", true); // 是否是直接打开相机
        startActivityForResult(intent, 134);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1004 carrying data for request 134 takes the first returned item, since single
        // mode is set, and previews it. Result 1004 without that data shows img_null. Result 10
        // reopens the album.
        if (resultCode == 1004) {
            if (data != null && requestCode == 134) {
                item = ((ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items")).get(0);
                Glide.with(this).load(new File(item.path)).into(iv_show);
            } else {
                JlbApp.mApp.toast(getString(R.string.img_null));
            }
        }
        if (resultCode == 10) {
            onPickPicture();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the sound and voice players and dismisses any open dialogs before
        // super.onDestroy.
        AlarmSoundUtil.getInstance().release();
        hideSelectDialog();
        hideAddReasondialog();
        KDVoiceUtil.getInstance().release();
        super.onDestroy();
    }
}
