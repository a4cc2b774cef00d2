/*
 * Runs a scan-to-ship screen: a camera scanner view with an input overlay reads a tracking code,
 * looks up the order for the chosen courier, and submits an outbound record with an optional scan
 * photo. A scan (handleResult) or a typed code (the debounced text watcher) leads to
 * requestOrderDetail. Editable paid orders show weight, insured value and packing fee inputs,
 * whose watchers call requestDefaultExpFee to reprice; non-editable paid orders are submitted at
 * once. outBoundConfirm checks the weight against the fee plan in expFee, builds an MD5-signed
 * form from input or order values, and uploads it. Amounts travel in fen and weights in grams,
 * while the inputs show yuan and kg.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_out;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.ExpressFee;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.entity.OrderDetail;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.enums.NetType;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.utils.ImageUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.MathUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.SignUtils;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;
import cn.drasavia.pro.scanner_phone.view.SoundView;
import cn.drasavia.pro.scanner_phone.view.ViewFinderView;

import com.drasavia.zbar.zbar.Result;
import com.drasavia.zbar.zbar.ZBarScannerView;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @description: 揽件出库-扫描出库界面
 */

public class CollectOutActivity extends BaseActivity implements ZBarScannerView.ResultHandler, SensorEventListener, ViewTreeObserver.OnGlobalLayoutListener {
    //扫一扫二维码
    private ZBarScannerView zBarScannerView;

    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.iv_back)
    ImageView commonBack;
    @BindView(R.id.tv_title)
    TextView commonTitle;
    //摄像头提示音和震动
    @BindView(R.id.ll_sound_view)
    LinearLayout llSoundView;
    @BindView(R.id.sound_view)
    SoundView soundView;
    @BindView(R.id.tv_sound_view)
    TextView tvSoundView;
    //快递公司
    @BindView(R.id.civ_express_company_out)
    CommonItemView civExpressCompany;
    @BindView(R.id.bt_define)
    CommonButton btDefineOut;
    @BindView(R.id.ll_content_out)
    LinearLayout llContent;
    //快递单号
    @BindView(R.id.et_query_code_out)
    ImgEditText etQueryCode;
    //包裹重量/kg
    @BindView(R.id.ll_pkg_weight_out)
    LinearLayout llPkgWeightOut;
    @BindView(R.id.et_pkg_weight_out)
    ImgEditText etPkgWeight;
    @BindView(R.id.iv_add_out)
    ImageView ivAdd;
    @BindView(R.id.iv_reduce_out)
    ImageView ivReduce;

    //保费/元
    @BindView(R.id.ll_insured_amount_out)
    LinearLayout llInsuredOut;
    @BindView(R.id.et_insured_amount_out)
    ImgEditText etInsuredAmount;

    //包装费/元
    @BindView(R.id.ll_pkg_fee_out)
    LinearLayout llPkgFeeOut;
    @BindView(R.id.et_pkg_fee_out)
    ImgEditText etPkgFee;

    //应付金额/元
    @BindView(R.id.civ_accounts_plan_yuan)
    CommonItemView civAccountsPlanYuan;
    //实付金额/元
    @BindView(R.id.civ_accounts_ctual_yuan)
    CommonItemView civAccountsCtualYuan;

    //用户扫描操作成功标记
    boolean isScanSuccess;
    @BindView(R.id.root)
    RelativeLayout llRoot;

    //照相的图片,高拍仪照片的采集
    private File imgFile;
    /**
     * Frame captured with the last scan; it is saved to a file at submit time and recycled after a
     * successful upload.
     */
    private Bitmap scanBitmap;

    /**
     * Read from the intent and dereferenced in initUi, so the activity needs the "kuaidigongsi"
     * extra; an id of "0" makes the submit use the order's own courier id.
     */
    private CourierCompanyBean courierCompany;//选中的快递公司
    /**
     * Sent with every order lookup, so codes are searched only within the selected courier.
     */
    private String expressId;//选中的快递公司id
    /**
     * Set by each successful lookup and read by the watchers and the submit; a successful submit
     * does not clear it.
     */
    private OrderDetail mOrderDetail;//查询到的运单详情
    //快递套餐
    private ExpressFee.ExpFee expFee;
    /**
     * Kept so onDestroy and the confirm button can dismiss it; it is nulled only when dismissed
     * while showing.
     */
    private CommonDialog checkDialog;
    //揽件送达或者揽件上门类型
    private AccessType accessType;

    public static final String CODE_RESULT = "CODE_RESULT";
    /**
     * 输入信息类型跟踪
     * 0非输入
     * 1保费
     * 2包费
     */
    private int inputTag;
    //重量超过快递公司最大限制时禁止出库
    private boolean isProhibitOut;
    /**
     * Observer of the root view on which initUi registers onGlobalLayout.
     */
    private ViewTreeObserver observer1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate so the screen stays on for the whole scanning session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        initUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera runs only while the activity is in the foreground; onPause stops it again.
        zBarScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        zBarScannerView.stopCamera();
    }

    @Override
    protected void onDestroy() {
        // Stopped here as well as in onPause, then the dialog and the shared sound player are
        // released.
        zBarScannerView.stopCamera();
        hideCheckDialog();
        AlarmSoundUtil.getInstance().release();
        super.onDestroy();
    }

    private void initUi() {
        // The access type only selects the source code sent with fee requests.
        accessType = (AccessType) getIntent().getSerializableExtra("access_type");
        courierCompany = getIntent().getParcelableExtra("kuaidigongsi");
        ViewFinderView viewFinderView = new ViewFinderView(this, AccessType.OUT_BOUND);
        zBarScannerView = new ZBarScannerView(this, viewFinderView, this, true);
        // The scanner view is the whole content view and the ViewFinderView overlay carries the
        // form, which is why ButterKnife binds against the overlay rather than the activity.
        setContentView(zBarScannerView);
        ButterKnife.bind(this, viewFinderView);
        civExpressCompany.setRightText(courierCompany.name);
        expressId = courierCompany.id;

        // Focusing the code field clears the scan flag, so a typed code is submitted without
        // requiring the scan photo.
        etQueryCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                isScanSuccess = false;
            }
        });
        // Set on every focus change of these fields, whether they gain or lose focus.
        etInsuredAmount.setOnFocusChangeListener((v, hasFocus) -> inputTag = 1);
        etPkgFee.setOnFocusChangeListener((v, hasFocus) -> inputTag = 2);

        etQueryCode.addTextChangedListener(etExpCodeTextListener);
        etPkgFee.addTextChangedListener(etPkgFeeTextListener);
        etPkgWeight.addTextChangedListener(etPkgWeightTextListener);
        etInsuredAmount.addTextChangedListener(etInsuredAmountTextListener);

        //监听布局变化，键盘弹出时滚动界面
        observer1 = llRoot.getViewTreeObserver();
        // The listener is onGlobalLayout below, which scrolls the form above the soft keyboard.
        observer1.addOnGlobalLayoutListener(this);
        //标题
        llTitle.setBackgroundColor(ContextCompat.getColor(CollectOutActivity.this, R.color.tran1));
        commonTitle.setTextColor(ContextCompat.getColor(CollectOutActivity.this, R.color.white));
        commonTitle.setText(getString(R.string.collect_out));
        //确认按钮
        btDefineOut.setText("确认出库");
    }

    @OnClick(R.id.iv_light)
    void ivLightEvent() {
        // Toggles the torch and swaps the icon to match the new state.
        if (zBarScannerView.isFlashOn()) {
            zBarScannerView.setFlash(false);
            ivLight.setImageResource(R.drawable.icon_light_off);
        } else {
            zBarScannerView.setFlash(true);
            ivLight.setImageResource(R.drawable.icon_light_on);
        }
    }

    @BindView(R.id.iv_light)
    ImageView ivLight;

    /**
     * Shows or hides the editable rows and both amount rows together: hidden for non-editable or
     * unpaid orders and after a successful submit.
     */
    private void setInputLayoutVisibility(boolean isVisibility) {
        llPkgWeightOut.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        llInsuredOut.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        llPkgFeeOut.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        civAccountsCtualYuan.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        civAccountsPlanYuan.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @OnClick(R.id.iv_back)
    void backEvent() {
        finish();
    }

    @OnClick(R.id.bt_define)
    void defineOutEvent() {
        //应付金额大于实付金额时需要再确认一次
        boolean isNeedConfirm = MathUtil.greaterThan(MathUtil.yuan2fen(String.valueOf(civAccountsPlanYuan.getRightText())), MathUtil.yuan2fen(String.valueOf(civAccountsCtualYuan.getRightText())));
        if (isNeedConfirm) {
            checkDialog = new CommonDialog(CollectOutActivity.this)
                    .setDialogMessage("请确定本单包裹信息是否有错误")
                    .setRightText("确认无误")
                    .setRightBtnClick(v -> {
                        hideCheckDialog();
                        outBoundConfirm(etQueryCode.getText() == null ? "" : etQueryCode.getText().toString().trim());
                    });
            checkDialog.show();
        } else {
            outBoundConfirm(etQueryCode.getText() == null ? "" : etQueryCode.getText().toString().trim());
        }
    }

    private void hideCheckDialog() {
        // Does nothing when no dialog is showing, so onDestroy can call it unconditionally.
        if (checkDialog != null && checkDialog.isShowing()) {
            checkDialog.dismiss();
            checkDialog = null;
        }
    }

    @OnClick(R.id.iv_add_out)
    void addWeightEvent() {
        // The field is read as kg, with any "kg" suffix removed, and converted to grams; a null
        // text counts as 1 kg. One kilogram is then added.
        int weight = etPkgWeight.getText() == null ? 1000 : MathUtil.kg2g(etPkgWeight.getText().toString().replace("kg", "")).intValue();
        weight = weight + 1000;
        //有套餐的情况下
        if (null != expFee && expFee.end_weight > 0) {
            // An end_weight of 0 or less means the plan has no upper limit. Otherwise a step past
            // it is refused and the field keeps its value; for example, end_weight 5000 with the
            // field at 4.5 kg gives 5500 g and shows "最大重量5.0kg".
            if (weight > expFee.end_weight) {
                JlbApp.mApp.toast("最大重量" + MathUtil.g2kg(String.valueOf(expFee.end_weight)).doubleValue() + "kg");
                return;
            }
        }

        // Written back in kg with the fraction kept, so 3500 g shows as "3.5".
        etPkgWeight.setText(MathUtil.g2kg(String.valueOf(weight)).doubleValue() + "");
        SystemUtils.etCursorLast(etPkgWeight);
    }

    @OnClick(R.id.iv_reduce_out)
    void reduceWeightEvent() {
        int weight = etPkgWeight.getText() == null ? 1000 : MathUtil.kg2g(etPkgWeight.getText().toString().replace("kg", "")).intValue();
        // At 1 kg or less the weight is not lowered: the toast shows, and the unchanged value is
        // still written back unless the plan check below returns first.
        if (weight > 1000) {
            weight = weight - 1000;
        } else {
            JlbApp.mApp.toast("最小重量1kg");
        }
        //有套餐的情况下
        if (null != expFee) {
            // With a fee plan loaded, a step below start_weight is refused; for example,
            // start_weight 2000 with the field at 2.5 kg gives 1500 g and shows "最小重量2.0kg".
            if (weight < expFee.start_weight) {
                JlbApp.mApp.toast("最小重量" + MathUtil.g2kg(String.valueOf(expFee.start_weight)).doubleValue() + "kg");
                return;
            }
        }
        etPkgWeight.setText(MathUtil.g2kg(String.valueOf(weight)).doubleValue() + "");
        SystemUtils.etCursorLast(etPkgWeight);
    }

    /**
     * @param expId      公司id
     * @param province   省code
     * @param city       市code
     * @param county     县区code
     * @param weight     重量/g
     * @param evaluation 保价价格
     */
    private void requestDefaultExpFee(String expId, String province, String city, String county, String weight, String evaluation) {
        // Source code sent to the fee service: 8 for WAIT_GET_SHOP, 7 for WAIT_GET_VISIT, and 10
        // for any other access type, including null.
        int resource_code = accessType == AccessType.WAIT_GET_SHOP ? 8 : accessType == AccessType.WAIT_GET_VISIT ? 7 : 10;
        RetrofitUtils.getApiUrl().express_fee(
                1,//分页页码
                1,//分页每页大小
                resource_code,//访问来源
                expId,//快递公司
                "001",
                province, city, county,
                weight,
                evaluation
        ).compose(CommonSchedulers.io2Main(CollectOutActivity.this))
                .subscribe(new MyObserver<ExpressFee>(CollectOutActivity.this, false) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    protected void onSuccess(ExpressFee expressFee) {
                        // An empty plan list leaves expFee and the displayed amounts as they were.
                        if (null == expressFee || null == expressFee.list || expressFee.list.size() == 0) {
                            return;
                        }
                        // Only the first plan is used; its start_weight and end_weight become the
                        // limits for the weight buttons, the weight watcher and the submit.
                        expFee = expressFee.list.get(0);
                        //应付金额/元
                        BigDecimal amount = MathUtil.toBigDecimal(expFee.amount);
                        BigDecimal insure_fee = MathUtil.toBigDecimal(expFee.insure_fee);
                        BigDecimal conFee = MathUtil.yuan2fen(Objects.requireNonNull(etPkgFee.getText()).toString().replace("元", ""));

                        LogUtil.d("出库jin", amount + "vs" + insure_fee + "vs" + conFee);
                        // The payable total in fen is the plan amount plus the insurance fee plus
                        // the packing fee from the field; for example, 1200 + 300 + 250 (2.5 yuan)
                        // = 1750, shown as "17.5".
                        int plan_fee = MathUtil.add(MathUtil.add(amount, insure_fee), conFee).intValue();
                        civAccountsPlanYuan.setRightText(MathUtil.fen2yuan(String.valueOf(plan_fee)).doubleValue() + "");
                        //实付金额/元
                        civAccountsCtualYuan.setRightText(MathUtil.fen2yuan(mOrderDetail.real_fee).doubleValue() + "");
                        // Each successful quote clears the block that code 10205 sets below.
                        isProhibitOut = false;
                    }

                    @Override
                    protected boolean onHandleCode(BaseResponse<ExpressFee> response) {
                        if (null == response) {
                            return false;
                        }
                        // Code 10205 is handled here instead of by the default handler: it sets
                        // isProhibitOut, so outBoundConfirm refuses to submit until a later quote
                        // succeeds.
                        if (response.code == 10205) {
                            isProhibitOut = true;
                            JlbApp.mApp.toast("重量超过该快递公司最大限制");
                            return true;
                        }
                        return super.onHandleCode(response);
                    }
                });
    }

    //监听包裹重量改变事件
    private TextWatcher etPkgWeightTextListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Nothing is checked or requested until a fee plan has been loaded for an order.
            if (null == expFee) {
                return;
            }
            String weightText = s.toString().trim();
            int weight_g = MathUtil.kg2g(weightText).intValue();
            //包裹重量
            int evaluation = etInsuredAmount.getText() == null ? 0 : MathUtil.yuan2fen(etInsuredAmount.getText().toString().trim()).intValue();//保费
            // Below 1000 g only a toast is shown. Above a positive end_weight the confirm button
            // is also disabled, and it is re-enabled below once a weight within range is entered.
            if (weight_g < 1000) {
                JlbApp.mApp.toast("最小重量1kg");
                return;
            } else if (expFee.end_weight > 0 && weight_g > expFee.end_weight) {
                JlbApp.mApp.toast("资费套餐不存在，无法出库");
                btDefineOut.setEnabled(false);
                return;
            }
            btDefineOut.setEnabled(true);
            // Each accepted weight change requests a new quote with the current weight in grams
            // and the insured value in fen.
            if (mOrderDetail == null) return;
            if (mOrderDetail.consignee_addr == null) return;
            //有套餐的情况下重新获取套餐金额
            requestDefaultExpFee(expFee.id,
                    mOrderDetail.consignee_addr.province_code,
                    mOrderDetail.consignee_addr.city_code,
                    mOrderDetail.consignee_addr.county_code,
                    String.valueOf(weight_g),
                    String.valueOf(evaluation));
        }
    };
    //监听包装费用改变事件
    private TextWatcher etPkgFeeTextListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (null == expFee) return;

            String fee = s.toString().trim();
            //包裹费用
            int conFee = MathUtil.yuan2fen(fee).intValue();
            int evaluation = etInsuredAmount.getText() == null ? 0 : MathUtil.yuan2fen(etInsuredAmount.getText().toString().trim()).intValue();//保费
            // A null weight text counts as 1 kg; unlike the weight buttons, this path removes no
            // "kg" suffix.
            int weight_g = etPkgWeight.getText() == null ? 1000 : MathUtil.kg2g(etPkgWeight.getText().toString().trim()).intValue();
            // The packing fee is stored on the order in fen; for example, "2.5" becomes "250".
            mOrderDetail.package_fee = String.valueOf(conFee);
            if (mOrderDetail == null) return;
            if (mOrderDetail.consignee_addr == null) return;
            requestDefaultExpFee(expFee.id,
                    mOrderDetail.consignee_addr.province_code,
                    mOrderDetail.consignee_addr.city_code,
                    mOrderDetail.consignee_addr.county_code,
                    String.valueOf(weight_g),
                    String.valueOf(evaluation));
            //避免实付金额显示在键盘下方
            onGlobalLayout();
        }
    };
    //监听保费改变事件
    private TextWatcher etInsuredAmountTextListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (null == expFee) return;

            String fee = s.toString().trim();
            //保费
            int evaluation = MathUtil.yuan2fen(fee).intValue();
            int weight_g = etPkgWeight.getText() == null ? 1000 : MathUtil.kg2g(etPkgWeight.getText().toString().trim()).intValue();
            if (mOrderDetail == null) return;
            if (mOrderDetail.consignee_addr == null) return;
            requestDefaultExpFee(expFee.id,
                    mOrderDetail.consignee_addr.province_code,
                    mOrderDetail.consignee_addr.city_code,
                    mOrderDetail.consignee_addr.county_code,
                    String.valueOf(weight_g),
                    String.valueOf(evaluation));
            //避免实付金额显示在键盘下方
            onGlobalLayout();
        }
    };
    //监听输入寄件单号后查询,延迟联网
    private TextWatcher etExpCodeTextListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // start is where the change begins and count is how many characters were inserted.
            // Typing one character at a time therefore fires from the eighth character on (start 7
            // > 1 + 5). A setText that replaces the whole text starts at 0 and does not fire,
            // which leaves scanned codes to handleResult.
            if (start > count + 5 && s.length() != 0) {
                // The button stays disabled until the delayed lookup runs.
                btDefineOut.setEnabled(false);
                // Removing any pending message with what 20033 before posting a new one restarts
                // the one-second wait on each keystroke, so only the latest text is looked up.
                JlbApp.mApp.mHandler.removeMessages(20033);
                // The message carries a callback, so the shared handler runs this lambda instead
                // of its own handleMessage.
                Message msg = Message.obtain(JlbApp.mApp.mHandler, () -> {
                    btDefineOut.setEnabled(true);
                    requestOrderDetail(s.toString());
                });
                msg.what = 20033;
                JlbApp.mApp.mHandler.sendMessageDelayed(msg, 1000);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    final void requestOrderDetail(String expCode) {
        // An empty code never reaches the network.
        if (TextUtils.isEmpty(expCode)) return;
        RetrofitUtils.getApiUrl().getOrderByCode(expCode, expressId)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<OrderDetail>(this, false) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    protected void onSuccess(OrderDetail orderDetail) {
                        if (orderDetail == null) return;
                        mOrderDetail = orderDetail;
                        // Only status 9 continues; any other status hides the editable rows and
                        // shows the unpaid-order toast.
                        if (mOrderDetail.status == 9) {
                            if (mOrderDetail.can_edit) {
                                // Filling these fields fires their text watchers, which also
                                // request quotes if a fee plan is already loaded from an earlier
                                // order.
                                setInputLayoutVisibility(true);
                                //保费/元
                                etInsuredAmount.setText(MathUtil.fen2yuan(mOrderDetail.evaluation).doubleValue() + "");
                                //包装费/元
                                etPkgFee.setText(MathUtil.fen2yuan(mOrderDetail.package_fee).doubleValue() + "");
                                //包裹重量/kg
                                etPkgWeight.setText(MathUtil.g2kg(mOrderDetail.weight).doubleValue() + "");

                                if (mOrderDetail.consignee_addr == null) return;
                                // The first quote for this order uses its stored weight in grams,
                                // its insured value in fen and its own courier id.
                                requestDefaultExpFee(mOrderDetail.express_id + "",
                                        mOrderDetail.consignee_addr.province_code,
                                        mOrderDetail.consignee_addr.city_code,
                                        mOrderDetail.consignee_addr.county_code,
                                        String.valueOf(mOrderDetail.weight),
                                        String.valueOf(mOrderDetail.evaluation));
                            } else {
                                setInputLayoutVisibility(false);
                                // Orders that cannot be edited are submitted immediately with
                                // their stored values.
                                outBoundConfirm(expCode);
                            }
                        } else {
                            setInputLayoutVisibility(false);
                            JlbApp.mApp.toast("该订单不是已支付订单无法出库");
                        }

                    }
                });
    }

    /**
     * 确认出库
     */
    private void outBoundConfirm(String expCode) {
        // Set by a 10205 reply to a fee request; it is checked first, so nothing else is validated
        // while it holds.
        if (isProhibitOut) {
            JlbApp.mApp.toast("重量超过该快递公司最大限制，无法出库");
            return;
        }

        if (courierCompany == null) return;
        if (mOrderDetail == null) {
            JlbApp.mApp.toast("快递不存在");
            return;
        }
        if (mOrderDetail.consignee_addr == null) {
            JlbApp.mApp.toast("寄件人信息不存在");
            return;
        }
        // Only scan-driven submits need the photo: the bitmap from handleResult is saved as
        // "picture.jpeg", and a missing bitmap or file stops the submit.
        if (isScanSuccess) {
            imgFile = ImageUtil.getInstatce().saveBitmap(scanBitmap, "picture.jpeg");
            if (null == scanBitmap || (null != imgFile && !imgFile.exists()) || null == imgFile) {
                JlbApp.mApp.toast(getString(R.string.take_photo_fail));
                return;
            }
        }

        Map<String, String> map = new HashMap<>();
        // A null weight text counts as 1 kg; "2.5kg" becomes 2500.
        int weight_g = etPkgWeight.getText() == null ? 1000 : MathUtil.kg2g(etPkgWeight.getText().toString().replace("kg", "")).intValue();
        //有套餐的情况时判断套餐是否包含此重量
        if (mOrderDetail.can_edit) {
            if (null == expFee) {
                JlbApp.mApp.toast("快递资费为空");
                return;
            }

            if (weight_g == 0) {
                JlbApp.mApp.toast("最小重量1kg");
                return;
            }
            if (expFee.end_weight > 0 && weight_g > expFee.end_weight) {
                JlbApp.mApp.toast("最大重量" + MathUtil.g2kg(String.valueOf(expFee.end_weight)).doubleValue() + "kg");
                return;
            }
            if (weight_g < expFee.start_weight) {
                JlbApp.mApp.toast("最小重量" + MathUtil.g2kg(String.valueOf(expFee.start_weight)).doubleValue() + "kg");
                return;
            }
        }

        int evaluation = etInsuredAmount.getText() == null ? 0 : MathUtil.yuan2fen(etInsuredAmount.getText().toString()).intValue();//保费
        int conFee = etPkgFee.getText() == null ? 0 : MathUtil.yuan2fen(etPkgFee.getText().toString()).intValue();//包装费用

        map.put("exp_code", expCode);//快递单号
        // An id of "0" on the chosen courier falls back to the order's own express_id.
        map.put("express_id", TextUtils.equals("0", courierCompany.id) ? String.valueOf(mOrderDetail.express_id) : courierCompany.id);//快递公司
        map.put("province_code", mOrderDetail.consignee_addr.province_code);//省辖
        map.put("city_code", mOrderDetail.consignee_addr.city_code);//市辖
        map.put("county_code", mOrderDetail.consignee_addr.county_code);//县区
        // Editable orders send the input values and the quoted plan; all other orders resend what
        // the order already holds.
        map.put("weight", mOrderDetail.can_edit ? String.valueOf(weight_g) : mOrderDetail.weight);//重量
        map.put("express_fee", mOrderDetail.can_edit ? expFee.amount : mOrderDetail.express_fee);//邮费
        map.put("evaluation", mOrderDetail.can_edit ? String.valueOf(evaluation) : mOrderDetail.evaluation);//保费
        map.put("insure_fee", mOrderDetail.can_edit ? expFee.insure_fee : mOrderDetail.insure_fee);//保费
        map.put("package_fee", mOrderDetail.can_edit ? String.valueOf(conFee) : mOrderDetail.package_fee);//包装费用

        //应付金额/分
        String planFee = String.valueOf(MathUtil.yuan2fen(civAccountsPlanYuan.getRightText()).intValue());
        map.put("should_fee", mOrderDetail.can_edit ? planFee : String.valueOf(mOrderDetail.should_fee));//应付金额/分

        // The point id, user id and session id are added only when those objects are stored in
        // preferences.
        LoginUserBean.LogisItem mLogisItem = (LoginUserBean.LogisItem) SPUtil.getBean("mLogisItem");
        LoginUserBean mLoginUserBean = (LoginUserBean) SPUtil.getBean("mLoginUserBean");
        if (null != mLogisItem) {
            map.put("logis_id", String.valueOf(mLogisItem.id));//物流点
        }
        if (null != mLoginUserBean) {
            map.put("uid", mLoginUserBean.id);
            map.put("sid", mLoginUserBean.session.sid);
        }
        map.put("ts", System.currentTimeMillis() + "");//当前毫秒数
        map.put("sign_type", "MD5");//加密方式 唯一固定
        map.put("sn", "jlb_ocr_501020403");
        // Device fields are merged in and replace any earlier entry with the same key.
        for (Map.Entry<String, String> entry : DeviceInfoUtil.getInstance().deviceInfos.entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        // The signature is computed from the map as built so far, so any field that must be part
        // of it has to be added before this line.
        map.put("sign", SignUtils.signByMd5(map));

        MultipartBody.Part filePart = null;
        // Without a file the image part is still sent, with an empty value.
        if (imgFile != null) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), imgFile);
            filePart = MultipartBody.Part.createFormData(
                    "image",
                    StringUtil.getValueEncoded(imgFile.getName()),
                    requestBody);
        } else {
            filePart = MultipartBody.Part.createFormData("image", "");
        }

        RetrofitUtils.getApiUrl(NetType.OCR_SUBMIT)
                .ocrOutBoundSubmitByCodeAndImage(map, filePart)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(CollectOutActivity.this) {
                    @Override
                    protected void onSuccess(Object result) {
                        JlbApp.mApp.toast("揽件出库成功");
                        AlarmSoundUtil.getInstance().play(113);
                        // Recycles the scan frame and clears the photo state, so the next typed
                        // code is not sent with the old photo.
                        if (null != scanBitmap) {
                            scanBitmap.recycle();
                            scanBitmap = null;
                        }
                        isScanSuccess = false;
                        imgFile = null;
                        // Resetting the fields fires the text watchers, so with a plan loaded they
                        // request new quotes for the reset values.
                        cleanExpData();
                        setInputLayoutVisibility(false);
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        // A failure only plays an alert sound; the fields and the scan photo are
                        // kept.
                        AlarmSoundUtil.getInstance().play(102);
                    }

                });
    }

    /**
     * 成功之后可以继续录入的实体
     */
    private void cleanExpData() {
        // Resets to fees of 0 yuan, a weight of 1 kg and an empty code; the empty code does not
        // trigger a lookup.
        etPkgFee.setText("0");//包装费/元
        etInsuredAmount.setText("0");//保费/元
        etPkgWeight.setText("1");//包裹重量/kg
        etQueryCode.setText("");//快递单号
        civAccountsPlanYuan.setRightText("");
        civAccountsCtualYuan.setRightText("");
    }

    @Override
    public void handleResult(Result result) {
        //震动
        if (!SPUtil.getBoolean("key_close_camera_vibration")) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
        // A result that arrives while the activity is finishing is dropped after the vibration.
        if (isFinishing()) {
            return;
        }
        scanBitmap = result.getBitmap();//截图
        // This setText does not start the debounced lookup, because its change starts at 0, so the
        // lookup is called directly below.
        etQueryCode.setText(result.getContents());
        // Set after setText, so the photo requirement applies to this code until the field is
        // focused or the submit succeeds.
        isScanSuccess = true;

        //间隔1s
        JlbApp.mApp.mHandler.postDelayed(() -> {
            zBarScannerView.resumeCameraPreview(this);
        }, 1000);
        //直接处理二维码的结果信息
        requestOrderDetail(result.getContents().trim());
    }

    @Override
    public void onGlobalLayout() {
        //获取当前界面可视部分
        Rect r = new Rect();
        llRoot.getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = llRoot.getRootView().getHeight();
        //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
        int heightDifference = screenHeight - r.bottom;
        int screenH = DeviceInfoUtil.getInstance().getScreenHeight(CollectOutActivity.this);
        LogUtil.d("高度", heightDifference + "vs" + screenH);

        // A gap over 150 px is treated as an open keyboard; scrolling happens only on screens
        // shorter than 1930 px and while the input rows are shown.
        if (heightDifference > 150 && screenH < 1930 && llPkgWeightOut.getVisibility() == View.VISIBLE) {
            //包装费输入框在窗口中的坐标
            int[] location = new int[2];
            etPkgFee.getLocationInWindow(location);
            // Scrolls so the packing fee field's top meets the bottom of the visible area; for
            // example, a field at y 1500 with the visible bottom at 1100 gives a 400 px scroll.
            int scrollHeight = location[1] - r.bottom;
            llRoot.scrollTo(0, scrollHeight);
        } else {
            // In every other case, including when the keyboard closes, the root returns to its
            // unscrolled position.
            llRoot.scrollTo(0, 0);
        }
    }
}
