/*
 * Runs a camera barcode scanner whose title, input fields and handling of each decoded or typed
 * code depend on the AccessType passed in the launch intent. Scanned codes come in through
 * handleResult and typed codes through btConfirmEvent. Both branch on accessType: the code either
 * goes straight back to the caller through setResultAndFinish, or it starts a request on
 * CapturePresenterIml. The presenter answers through the CaptureContract.View callbacks below,
 * which open the next screen, show a picker dialog when several records match, or toast an error.
 * In cabinet camera delivery mode a JSON snapshot of the delivery context is kept in SPUtil under
 * "cabDeliverData" while a delayed timer runs; the back paths, the result path and the timer clear
 * it.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.contract.CaptureContract;
import cn.drasavia.pro.scanner_phone.entity.CabOpenCellResult;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.entity.CheckHistoryPhoneBean;
import cn.drasavia.pro.scanner_phone.entity.ConnectionInfoBean;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.ExpressPickSelectBean;
import cn.drasavia.pro.scanner_phone.entity.HuojiaBean;
import cn.drasavia.pro.scanner_phone.entity.NewShelfInfoBean;
import cn.drasavia.pro.scanner_phone.entity.OcrTranshipManualBean;
import cn.drasavia.pro.scanner_phone.entity.OrderQueryListBean;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.entity.ShelfInventoryResult;
import cn.drasavia.pro.scanner_phone.entity.TroubleAllBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.enums.PayType;
import cn.drasavia.pro.scanner_phone.module.cab_delivery_batch_merge.CabinetBatchMergeChooseActivity;
import cn.drasavia.pro.scanner_phone.module.common.SelectCourierAdapter;
import cn.drasavia.pro.scanner_phone.module.dispatch_signature.ExpressSignForInfoActivity;
import cn.drasavia.pro.scanner_phone.module.express_pick.ExpressPickListActivity;
import cn.drasavia.pro.scanner_phone.module.express_query.ExpressQueryDetailActivity;
import cn.drasavia.pro.scanner_phone.module.express_query.ExpressQueryListActivity;
import cn.drasavia.pro.scanner_phone.module.express_return.ExpressReturnInfoActivity;
import cn.drasavia.pro.scanner_phone.module.ocr_merge.JieboDeliveryActivity;
import cn.drasavia.pro.scanner_phone.module.problem_handling.ExpressProblemHandlingInfoActivity;
import cn.drasavia.pro.scanner_phone.module.problem_handling_batch.ExpressProblemHandlingBatchActivity;
import cn.drasavia.pro.scanner_phone.module.shelf_inventory.ShelfInventoryScanActivity;
import cn.drasavia.pro.scanner_phone.module.trouble_delivery.Step2_Activity;
import cn.drasavia.pro.scanner_phone.presenter.CapturePresenterIml;
import cn.drasavia.pro.scanner_phone.receiver.UpdateTimeReceiver;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.JsonUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.MathUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;
import cn.drasavia.pro.scanner_phone.view.SelectDialog;
import cn.drasavia.pro.scanner_phone.view.SelectPopupWindow;
import cn.drasavia.pro.scanner_phone.view.ViewFinderView;

import com.jaeger.library.StatusBarUtil;
import com.drasavia.zbar.zbar.Result;
import com.drasavia.zbar.zbar.ZBarScannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the ZBar result handler, the countdown receiver listener and the presenter's view, so
 * scanner output, countdown events and network replies all end up in this one activity.
 */
public class CaptureActivity extends BaseActivity implements ZBarScannerView.ResultHandler, UpdateTimeReceiver.UpdateReceiverStates, CaptureContract.View {
    /**
     * Extra key under which setResultAndFinish returns the code to the caller, together with
     * "payment" in CAMERA mode.
     */
    public final static String CODE_RESULT = "CODE_RESULT";
    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_huojia_code1)
    EditText et_huojia_code1;
    @BindView(R.id.et_huojia_code2)
    EditText et_huojia_code2;
    @BindView(R.id.et_query_code)
    EditText et_query_code;
    @BindView(R.id.et_code_camera)
    EditText et_code_camera;
    @BindView(R.id.et_money_camera)
    EditText etMoneyCamera;
    @BindView(R.id.line_ll_code_camera)
    View line_ll_code_camera;
    @BindView(R.id.ll_creat_company_batch)
    LinearLayout llCreatCompanyBatch;
    @BindView(R.id.iiv_exp_company)
    ImgItemView iivExpCompany;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_huojia_inventory_shelf_num)
    EditText etHuojiaInventoryShelfNum;
    @BindView(R.id.et_huojia_inventory_layer_num)
    EditText etHuojiaInventoryLayerNum;
    @BindView(R.id.iiv_exp_company_huojia_merge_new)
    ImgItemView iivExpCompanyHuojiaMergeNew;
    @BindView(R.id.et_payment_huojia_merge_new)
    EditText etPaymentHuojiaMergeNew;
    @BindView(R.id.rl_payment_merge_new)
    RelativeLayout rlPaymentHuojiaMergeNew;
    @BindView(R.id.rl_phone_huojia_merge_new)
    RelativeLayout rlPhoneHuojiaMergeNew;
    @BindView(R.id.et_phone_huojia_merge_new)
    EditText etPhoneHuojiaMergeNewManual;
    @BindView(R.id.ll_sound_view)
    LinearLayout ll_sound_view;
    @BindView(R.id.et_exp_code_huojia_merge_new)
    EditText etExpCodeHuojiaMergeNewManual;
    @BindView(R.id.tv_error_tips_huojia_merge_new)
    TextView tvErrorTipsHuojiaMergeNew;
    /**
     * Read once in onCreate from the "access_type" extra; the setup in onCreate and the dispatch
     * in btConfirmEvent and handleResult all branch on it.
     */
    private AccessType accessType;
    private SelectCourierAdapter courierAdapter;
    private SelectPopupWindow courierSpw;
    /**
     * The batch, company, cabinet and cell result come from the intent in GUITICAMERA mode.
     * piciBean is also replaced by onSuccessByExpIdGetExpBatch, and courierCompanyBean by the
     * company picker.
     */
    private PiciInfoBean piciBean;
    private CourierCompanyBean courierCompanyBean;
    private CabinetInfoBean cabinetBean;
    private CabOpenCellResult cellResults;
    /**
     * Extra that picks the title, hint and keyboard of et_code in onCreate; it is set only for the
     * shared-code access types.
     */
    private String moudle_type;
    /**
     * Amount from the "payment" extra in CAMERA mode. When it is non-null, setResultAndFinish
     * demands a money value and returns it alongside the code.
     */
    private String payment;
    /**
     * The picker dialog that is showing, if any; hideSelectDialog dismisses it and resets this
     * field to null.
     */
    private SelectDialog mSelectDialog;

    private ZBarScannerView zBarScannerView;
    private CapturePresenterIml mPresenterIml;
    private PayType payType;
    /**
     * Delayed task posted only in GUITICAMERA mode; each manual exit from that mode removes it
     * from mHandler so it cannot fire after the user leaves.
     */
    private final MyTimeRunnable myTimeRunnable = new MyTimeRunnable();
    private final Handler mHandler = new Handler();
    /**
     * Written to SPUtil as "lastDeliveryExpCode" and then emptied in onSuccessOcrTranshipManual.
     */
    private String lastSuccessDeliveryExpCode;
    /**
     * Set true in handleResult and false in btConfirmEvent before handleNewHuojiaInfo;
     * requestNewShelfInfo reads it only to choose between the "scan" and "input" wording of its
     * mismatch toast.
     */
    private boolean isScanGetCode;//是否是通过扫描获取到的货架编号
    /**
     * Read in onSuccessNewShelfCheckOrderExist; when true, the batch lookup by company id is
     * skipped.
     */
    private boolean isManualGetBatch;//是否手动获取到批次

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display on for as long as this window is shown, so the camera preview is not
        // cut off while the user aims.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // All later branching relies on this value; the ViewFinderView below gets the same value.
        accessType = (AccessType) getIntent().getSerializableExtra("access_type");
        // The overlay is built for the access type and then wrapped by the scanner view, which
        // reports each decode back to this activity through handleResult.
        ViewFinderView viewFinderView = new ViewFinderView(this, accessType);
        zBarScannerView = new ZBarScannerView(this, viewFinderView, this);
        setContentView(zBarScannerView);
        // Binding has to happen before any annotated field is used, and that includes the mode
        // setup just below.
        ButterKnife.bind(this, viewFinderView);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.black));
        // The presenter must exist before the mode branches, because the OCR_JIEBO branch
        // immediately calls requestExpList through mPresenterIml.
        initPresenter();
        if (accessType == AccessType.CAMERA) {
            payment = getIntent().getStringExtra("payment");
            // With no payment extra the money field and its divider are hidden. Otherwise the
            // field is prefilled with the MathUtil.fen2yuan value of the extra, shown as a double.
            if (TextUtils.isEmpty(payment)) {
                etMoneyCamera.setVisibility(View.GONE);
                line_ll_code_camera.setVisibility(View.GONE);
            } else {
                etMoneyCamera.setText(String.valueOf(MathUtil.fen2yuan(payment).doubleValue()));
            }
            tv_title.setText(getString(R.string.scan_express_code_title));
        } else if (accessType == AccessType.OCR_JIEBO) {//快递公司, 批次
            initCreatSelectExpcompanyAndBatch();
        } else if (accessType == AccessType.COMMON
                || accessType == AccessType.HUOJIA
                || accessType == AccessType.RACK_PICK
                || accessType == AccessType.DISPATCH_SIGNATURE
                || accessType == AccessType.GUITI_DELIVERY_BATCH_MERGE_CLOUD
                || accessType == AccessType.GUITI_DELIVERY_BATCH_MERGE_LOCAL
                || accessType == AccessType.GUITI_DELIVERY_BATCH
                || accessType == AccessType.GUITI_SINGLE_DELIVERY
                || accessType == AccessType.TROUBLE_DELIVERY
                || accessType == AccessType.HUOJIA_DELIVERY_BATCH
                || accessType == AccessType.PROBLEM_HANDLIN_BATCH
                || accessType == AccessType.STOCK_SCAN_STORAGE_CODE
        ) {
            // Each known value sets the title and, for most of them, the hint of et_code. "0" also
            // switches to a numeric keyboard with a search action, which handleSearchEt turns into
            // a confirm. Unknown values and a null extra keep the layout defaults.
            moudle_type = getIntent().getStringExtra("moudle_type");
            if (moudle_type != null) {
                switch (moudle_type) {
                    case "0":
                        et_code.setInputType(InputType.TYPE_CLASS_NUMBER);
                        et_code.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                        tv_title.setText(getString(R.string.scan_cabinet_code_title));
                        et_code.setHint(getString(R.string.scan_cabinet_code_hint));
                        break;
                    case "1":
                        et_code.setInputType(InputType.TYPE_CLASS_TEXT);
                        tv_title.setText(getString(R.string.scan_express_code_title));
                        et_code.setHint(getString(R.string.scan_express_code_hint));
                        break;
                    case "2":
                        tv_title.setText(getString(R.string.scan_rack_code_title));
                        break;
                    case "3":
                        tv_title.setText(getString(R.string.scan_express_code_title));
                        et_code.setHint(getString(R.string.scan_express_code_hint));
                        break;
                    case "4":
                        tv_title.setText(getString(R.string.scan_cell_code_title));
                        et_code.setHint(getString(R.string.scan_cell_code_hint));
                        break;
                    default:
                        break;
                }
            }
        } else if (accessType == AccessType.HUOJIA_MERGE_NEW
                || accessType == AccessType.HUOJIA_DELIVERY_BATCH_NEW
                || accessType == AccessType.HUOJIA_INVENTORY
                || accessType == AccessType.MOVE_WAREHOUSE) {//新包裹上架， 取件
            // The shelf and layer fields turn red while typed text is invalid; the final checks
            // happen again in handleNewHuojiaInfo on confirm or scan.
            setNewShelfEvent();
        }
        // Cabinet camera mode reads its context from parcelables. cellResults must be present
        // because its expire and cell_list are read at once.
        if (accessType == AccessType.GUITICAMERA) {
            courierCompanyBean = getIntent().getParcelableExtra("kuaidigongsi");
            piciBean = getIntent().getParcelableExtra("pici");
            cabinetBean = getIntent().getParcelableExtra("cabinetBean");
            cellResults = getIntent().getParcelableExtra("cellResult");
            long delayMillis;
            // expire is multiplied by 1000 to get a delay in milliseconds; for example 120 gives
            // 120000 ms. A value of zero or less falls back to 5 * 60 * 1000 = 300000 ms.
            if (cellResults.expire > 0) {
                delayMillis = cellResults.expire * 1000L;
            } else {
                delayMillis = 5 * 60 * 1000L;
            }
            // The snapshot is saved before the timer is posted, so the stored data exists for the
            // whole countdown window until an exit path or MyTimeRunnable clears it.
            savaSpData();
            mHandler.postDelayed(myTimeRunnable, delayMillis);
        }
        // et_code gets focus and the soft keyboard at start, whichever mode is active.
        showInputTips(et_code);
        handleSearchEt();
    }

    private void initPresenter() {
        mPresenterIml = new CapturePresenterIml(this);
        mPresenterIml.attachView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 198 is used both by selectOne (sign-for screen) and by toExpressQueryOrderInfos;
        // this screen closes only if that child returns 129 or 197. Request 144 closes it for any
        // result code.
        if (requestCode == 198) {
            if (resultCode == 129) {
                finish();
            } else if (resultCode == 197) {
                finish();
            }
        } else if (requestCode == 144) {
            finish();
        }
    }

    /**
     * Adds live checks to the two new-shelf fields. The layer field turns red when
     * isLayerOutOfRange rejects the text, and the shelf field turns red when StringUtil.isAcronym
     * rejects it. An empty field goes back to the white background.
     */
    private void setNewShelfEvent() {
        etHuojiaInventoryLayerNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // For example, "12" stays white, while "100" or "x" turns red, because
                    // isLayerOutOfRange is true for values above 99 and for anything that does not
                    // parse.
                    etHuojiaInventoryLayerNum.setBackground(isLayerOutOfRange(s.toString()) ? ContextCompat.getDrawable(CaptureActivity.this, R.drawable.shape_2_red) : ContextCompat.getDrawable(CaptureActivity.this, R.drawable.shape_2_write));
                } else {
                    etHuojiaInventoryLayerNum.setBackground(ContextCompat.getDrawable(CaptureActivity.this, R.drawable.shape_2_write));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etHuojiaInventoryShelfNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // The colour test here is the reverse of the layer field: a passing isAcronym
                    // check gives white and a failing one gives red.
                    etHuojiaInventoryShelfNum.setBackground(StringUtil.isAcronym(s.toString()) ? ContextCompat.getDrawable(CaptureActivity.this, R.drawable.shape_2_write) : ContextCompat.getDrawable(CaptureActivity.this, R.drawable.shape_2_red));
                } else {
                    etHuojiaInventoryShelfNum.setBackground(ContextCompat.getDrawable(CaptureActivity.this, R.drawable.shape_2_write));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Prepares the company picker for OCR_JIEBO. Picking a row closes the popup, stores the
     * company in courierCompanyBean and shows its name in black on iivExpCompany. The popup itself
     * is created later by clickSelectExp.
     */
    private void initCreatSelectExpcompanyAndBatch() {
        courierAdapter = new SelectCourierAdapter(this);
        courierAdapter.setOnItemClickListener(pos -> {
            courierSpw.dismiss();
            courierCompanyBean = courierAdapter.get(pos);
            LogUtil.d("courierCompanyBean", JsonUtil.toJson(courierCompanyBean));
            iivExpCompany.setLeftText(courierCompanyBean.name);
            iivExpCompany.setLeftTextColor(getResources().getColor(R.color.text_color_black));
        });

        // The adapter is empty until onSuccessGetExpressList fills it; until then clickSelectExp
        // only toasts that there is no data.
        requestExpList();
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
        zBarScannerView.stopCamera();// Stop camera on pause
    }

    @Override
    protected void onDestroy() {
        // Detaching first keeps late presenter replies from reaching a destroyed view. The alarm
        // sound player is released and any open picker is dismissed so the window does not leak.
        if (mPresenterIml != null) {
            mPresenterIml.detachView();
        }
        AlarmSoundUtil.getInstance().release();
        hideSelectDialog();
        super.onDestroy();
    }

    /**
     * Focuses the given field and asks the input method to show the keyboard for it.
     */
    private void showInputTips(EditText et_text) {
        et_text.setFocusable(true);
        et_text.setFocusableInTouchMode(true);
        et_text.requestFocus();
        InputMethodManager imm = (InputMethodManager) et_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_text, 0);
    }

    /**
     * Makes the keyboard's search key act like the confirm button; other editor actions return
     * false and keep their default behaviour.
     */
    private void handleSearchEt() {
        et_code.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                btConfirmEvent();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onBackPressed() {
        // In cabinet camera mode the stored snapshot is emptied and the pending timer removed, so
        // nothing releases cells after the user has backed out.
        if (accessType == AccessType.GUITICAMERA) {
            SPUtil.putString("cabDeliverData", "");
            mHandler.removeCallbacks(myTimeRunnable);
        }
        // Returns result code 0, the value of RESULT_CANCELED, without any data.
        setResult(0);
        finish();
    }

    /**
     * Both company fields share one popup. The arrow icon on both turns up while it is shown, and
     * the dismiss listener turns both back down.
     */
    @OnClick({R.id.iiv_exp_company, R.id.iiv_exp_company_huojia_merge_new})
    void clickSelectExp(View view) {
        if (courierAdapter != null && courierAdapter.getItemCount() > 0) {
            // The popup is built once, with the width of the field first tapped, and then reused
            // for later taps.
            if (courierSpw == null) {
                courierSpw = new SelectPopupWindow(this, courierAdapter, view.getWidth(), 0, 0);
                CaptureActivity activity = this;
                courierSpw.setOnDismissListener(() -> {
                    activity.iivExpCompany.setRightImageBackground(R.drawable.icon_arrow_down_gray);
                    activity.iivExpCompanyHuojiaMergeNew.setRightImageBackground(R.drawable.icon_arrow_down_gray);
                });
            }
            courierSpw.showAsDropDown(view);
            iivExpCompany.setRightImageBackground(R.drawable.icon_arrow_up_gray);
            iivExpCompanyHuojiaMergeNew.setRightImageBackground(R.drawable.icon_arrow_up_gray);
        } else {
            JlbApp.mApp.toast(getString(R.string.no_data));
        }
    }

    @OnClick(R.id.iv_back)
    void ivBackEvent() {
        if (accessType == AccessType.GUITICAMERA) {
            SPUtil.putString("cabDeliverData", "");
            mHandler.removeCallbacks(myTimeRunnable);
        }
        finish();
    }

    @OnClick(R.id.iv_light)
    void ivLightEvent() {
        // Flips the flash on each tap and swaps the icon to match the new state.
        if (this.zBarScannerView.isFlashOn()) {
            this.zBarScannerView.setFlash(false);
            ivLight.setImageResource(R.drawable.icon_light_off);
        } else {
            this.zBarScannerView.setFlash(true);
            ivLight.setImageResource(R.drawable.icon_light_on);
        }
    }

    /**
     * Reads the field that belongs to the current mode and sends the typed code down the same path
     * a scan would take. Types without a case, OCR_JIEBO among them, do nothing.
     */
    @OnClick(R.id.bt_confirm)
    void btConfirmEvent() {
        switch (accessType) {
            case HUOJIA_DELIVERY_BATCH:
            case HUOJIA:
            case TROUBLE_DELIVERY://货架上下架
                String code1 = et_huojia_code1.getText().toString().trim();
                String code2 = et_huojia_code2.getText().toString().trim();
                if (TextUtils.isEmpty(code1) || TextUtils.isEmpty(code2)) {
                    JlbApp.mApp.toast(getString(R.string.rack_code_no_complete));
                } else {
                    if (accessType == AccessType.TROUBLE_DELIVERY
                            || accessType == AccessType.HUOJIA_DELIVERY_BATCH) {
                        // The two rack parts are joined into a shelf code; for example code1 "3"
                        // and code2 "2" give "S-3-2". That code is looked up for the trouble and
                        // batch delivery modes and returned directly in plain HUOJIA mode.
                        troubleShelfLayer("S-" + code1 + "-" + code2);
                    } else {
                        setResultAndFinish("S-" + code1 + "-" + code2);
                    }
                }
                break;
            case CAMERA:
                String code3 = et_code_camera.getText().toString().trim();
                if (TextUtils.isEmpty(code3)) {
                    JlbApp.mApp.toast(getString(R.string.express_code_null));
                } else {
                    setResultAndFinish(code3);
                }
                break;
            case EXPRESS_QUERY:
                String code5 = et_query_code.getText().toString().trim();
                if (TextUtils.isEmpty(code5)) {
                    JlbApp.mApp.toast(getString(R.string.express_code_null));
                } else {
                    // A non-empty query code is looked up as page 1 by openExpressQueryResult
                    // instead of being returned to the caller.
                    openExpressQueryResult(code5);
                }
                break;
            case COMMON:
            case GUITI_DELIVERY_BATCH_MERGE_CLOUD:
            case GUITI_DELIVERY_BATCH_MERGE_LOCAL:
            case GUITICAMERA:
                String code4 = et_code.getText().toString().trim();
                if (TextUtils.isEmpty(code4)) {
                    JlbApp.mApp.toast(getString(R.string.order_null));
                } else {
                    setResultAndFinish(code4);
                }
                break;
            // These cases pass the trimmed text on unchecked; each request method below rejects
            // empty input with a toast.
            case RACK_PICK:
                String pickupCode = et_code.getText().toString().trim();
                requestPickupSearchInfo(pickupCode);
                break;
            case DISPATCH_SIGNATURE:
                String signForCode = et_code.getText().toString().trim();
                requestSignForExpressInfo(signForCode);
                break;
            case EXPRESS_RETURN:
                String returnCode = et_code.getText().toString().trim();
                requestExpressReturnInfo(returnCode);
                break;
            case PROBLEM_HANDLIN:
                String problemCode = et_code.getText().toString().trim();
                requestExpressProblemHandlingInfo(problemCode);
                break;
            case GUITI_DELIVERY_BATCH:
                String guitiDeliveryCode = et_code.getText().toString().trim();
                requestCabInfo(guitiDeliveryCode);
                break;
            case GUITI_SINGLE_DELIVERY:
                String guitiSingleDeliveryCode = et_code.getText().toString().trim();
                requestCabSingalInfo(guitiSingleDeliveryCode);
                break;
            case HUOJIA_MERGE_NEW:
            case HUOJIA_DELIVERY_BATCH_NEW:
            case HUOJIA_INVENTORY:
            case MOVE_WAREHOUSE://货架盘点 包裹下架 回库
                // The typed shelf and layer are not trimmed here, so isAcronym sees any spaces the
                // user typed; only the layer is trimmed later when it is parsed.
                String shelfNum = etHuojiaInventoryShelfNum.getText().toString();
                String layerNum = etHuojiaInventoryLayerNum.getText().toString();
                isScanGetCode = false;
                // Lock is requested in every new-shelf mode except inventory, so
                // checkNewShelfBycode gets 0 for HUOJIA_INVENTORY and 1 otherwise.
                handleNewHuojiaInfo(shelfNum, layerNum, accessType != AccessType.HUOJIA_INVENTORY);
                break;
            case PROBLEM_HANDLIN_BATCH:
                String problemCode1 = et_code.getText().toString().trim();
                if (TextUtils.isEmpty(problemCode1)) {
                    JlbApp.mApp.toast(getString(R.string.order_null));
                } else if (!StringUtil.isExpCode(problemCode1)) {
                    JlbApp.mApp.toast(getString(R.string.express_code_error));
                    et_code.setText("");
                } else {
                    requestExpressProblemHandlingInfo(problemCode1);
                }
                break;
        }
    }

    /**
     * Validates shelf and layer in a fixed order: shelf present, shelf passes isAcronym, layer
     * present, layer in range. Only the first failure is reported, with its field marked red.
     * Every failure calls startCamera so scanning can continue; only input that passes all four
     * checks reaches requestNewShelfInfo.
     */
    private void handleNewHuojiaInfo(String shelfNum, String layerNum, boolean isLock) {
        if (TextUtils.isEmpty(shelfNum)) {
            etHuojiaInventoryShelfNum.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_2_red));
            JlbApp.mApp.toast(getString(R.string.please_input_shelf_num));
            zBarScannerView.startCamera();
        } else if (!StringUtil.isAcronym(shelfNum)) {
            etHuojiaInventoryShelfNum.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_2_red));
            JlbApp.mApp.toast(getString(R.string.errot_shelf_tips1));
            zBarScannerView.startCamera(); //编号规则
        } else if (TextUtils.isEmpty(layerNum)) {
            etHuojiaInventoryLayerNum.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_2_red));
            JlbApp.mApp.toast(getString(R.string.please_input_shelf_layer_num));
            zBarScannerView.startCamera();
        } else if (isLayerOutOfRange(layerNum)) {
            etHuojiaInventoryLayerNum.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_2_red));
            JlbApp.mApp.toast(getString(R.string.error_shelf_layer_tips)); //最多输入俩位数
            zBarScannerView.startCamera();
        } else {
            // The layer is parsed after trimming; the earlier isLayerOutOfRange check already
            // proved the trimmed text parses.
            requestNewShelfInfo(shelfNum, Integer.parseInt(layerNum.trim()), isLock);
        }
    }

    /**
     * True when the trimmed text is not an integer or is above 99. For example, " 7 " gives false,
     * "100" gives true, and "" or "A" gives true through the NumberFormatException path.
     */
    private static boolean isLayerOutOfRange(String layerNum) {
        try {
            return Integer.parseInt(layerNum.trim()) > 99;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        // Vibration is on unless the "key_close_camera_vibration" preference is set; a missing
        // vibrator service is tolerated.
        if (!SPUtil.getBoolean("key_close_camera_vibration")) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
        // A decode that arrives while the screen is closing is dropped after the vibration, so it
        // cannot start a request or a second result.
        if (isFinishing()) {
            return;
        }
        if (accessType == AccessType.EXPRESS_QUERY) {
            openExpressQueryResult(rawResult.getContents());
        } else if (accessType == AccessType.RACK_PICK) {
            requestPickupSearchInfo(rawResult.getContents());
        } else if (accessType == AccessType.DISPATCH_SIGNATURE) {
            requestSignForExpressInfo(rawResult.getContents());
        } else if (accessType == AccessType.EXPRESS_RETURN) {
            requestExpressReturnInfo(rawResult.getContents());
        } else if (accessType == AccessType.PROBLEM_HANDLIN) {
            requestExpressProblemHandlingInfo(rawResult.getContents());
        } else if (accessType == AccessType.GUITI_DELIVERY_BATCH) {
            requestCabInfo(rawResult.getContents());
        } else if (accessType == AccessType.GUITI_SINGLE_DELIVERY) {
            requestCabSingalInfo(rawResult.getContents());
        } else if (accessType == AccessType.TROUBLE_DELIVERY
                || accessType == AccessType.HUOJIA_DELIVERY_BATCH) {
            troubleShelfLayer(rawResult.getContents());
        } else if (accessType == AccessType.HUOJIA_MERGE_NEW
                || accessType == AccessType.HUOJIA_DELIVERY_BATCH_NEW
                || accessType == AccessType.HUOJIA_INVENTORY
                || accessType == AccessType.MOVE_WAREHOUSE) {//盘点货架 扫描货架编号规则为货架号-层数,eg  A1-12
            // New shelf codes are expected as shelf-layer, as the existing example A1-12 shows.
            // Input without a dash clears both fields, restarts the camera and returns early,
            // skipping the restart at the end.
            if (!rawResult.getContents().contains("-")) {
                JlbApp.mApp.toast("请扫描正确格式的新货架编号");
                etHuojiaInventoryLayerNum.setText("");
                etHuojiaInventoryShelfNum.setText("");
                zBarScannerView.startCamera();
                return;
            }

            // With limit -1 the split keeps trailing empty parts, so index 1 always exists once a
            // dash is present. For example, "A1-12" gives shelf "A1" and layer "12", while "A1-"
            // gives layer "" and fails as an empty layer; extra parts such as "A1-2-3" are
            // ignored.
            String shelfNum = rawResult.getContents().split("-", -1)[0];
            String layerNum = rawResult.getContents().split("-", -1)[1];
            isScanGetCode = true;
            handleNewHuojiaInfo(shelfNum, layerNum, accessType != AccessType.HUOJIA_INVENTORY);
        } else if (accessType == AccessType.PROBLEM_HANDLIN_BATCH) {
            requestExpressProblemHandlingInfo(rawResult.getContents());
        } else {
            setResultAndFinish(rawResult.getContents());
        }
        // The camera is started again after each handled decode, including the paths that start a
        // request or finish the activity.
        zBarScannerView.startCamera();
    }

    /**
     * Puts the code under CODE_RESULT, sets RESULT_OK and closes without a transition animation.
     * In CAMERA mode with a payment it returns early, with a toast and without finishing, when the
     * money field is empty or too large.
     */
    private void setResultAndFinish(@NonNull String code) {
        Intent intent = new Intent();
        intent.putExtra(CODE_RESULT, code);
        if (accessType == AccessType.CAMERA && payment != null) {
            String money_str = etMoneyCamera.getText().toString().trim();
            if (TextUtils.isEmpty(money_str)) {
                JlbApp.mApp.toast(getString(R.string.please_input_money));
                return;
            }
            // The typed amount goes through MathUtil.yuan2fen, and its integer value must not
            // exceed 1000000. The value is sent back as a string under "payment".
            int money = MathUtil.yuan2fen(money_str).intValue();
            if (money > 1000000) {
                JlbApp.mApp.toast(getString(R.string.money_too_large));
                return;
            }
            intent.putExtra("payment", String.valueOf(money));
        }
        // Leaving cabinet camera mode with a result also drops the stored snapshot and the pending
        // timer.
        if (accessType == AccessType.GUITICAMERA) {
            SPUtil.putString("cabDeliverData", "");
            mHandler.removeCallbacks(myTimeRunnable);
        }
        setResult(RESULT_OK, intent);
        finish();
        // Called after finish so the closing screen switches without animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Opens the next step for a verified new shelf. Shelf-on goes to JieboDeliveryActivity;
     * move-warehouse continues in place with requestNewShelfMoveWhrehouse; batch take-down and
     * inventory both go to ShelfInventoryScanActivity, each tagged with its own access type. The
     * shelf bean is passed as "newShelfInfoBean".
     */
    @Override
    public void onSuccessCheckNewShelfByCode(NewShelfInfoBean result) {
        if (result == null) return;
        Bundle bundle = new Bundle();
        bundle.putParcelable("newShelfInfoBean", result);
        if (accessType == AccessType.HUOJIA_MERGE_NEW) {
            bundle.putSerializable("access_type", AccessType.HUOJIA_MERGE_NEW);
            IntentUtil.getInstance().startActivity(this, JieboDeliveryActivity.class, bundle);
        } else if (accessType == AccessType.MOVE_WAREHOUSE) {
            requestNewShelfMoveWhrehouse(result);
        } else if (accessType == AccessType.HUOJIA_DELIVERY_BATCH_NEW) {//新包裹下架
            bundle.putSerializable("access_type", AccessType.HUOJIA_DELIVERY_BATCH_NEW);
            IntentUtil.getInstance().startActivity(this, ShelfInventoryScanActivity.class, bundle);
        } else {
            bundle.putSerializable("access_type", AccessType.HUOJIA_INVENTORY);
            IntentUtil.getInstance().startActivity(this, ShelfInventoryScanActivity.class, bundle);
        }
    }

    @Override
    public void onSuccessNewShelfTrinityManualDelivery(Object result) {

    }

    /**
     * An empty or null list leaves the adapter as it was, so the picker keeps showing no data.
     */
    @Override
    public void onSuccessGetExpressList(List<CourierCompanyBean> result) {
        if (result == null || result.size() == 0) {
            return;
        }
        courierAdapter.setData(result);
    }

    /**
     * Trouble delivery and shelf batch delivery use different Step2_Activity classes, each given
     * the shelf as "huojiabean".
     */
    @Override
    public void onSuccessShelfLayer(HuojiaBean result) {
        if (result == null) return;
        Intent mIntent = new Intent();
        if (accessType == AccessType.TROUBLE_DELIVERY) {
            mIntent.setClass(this, Step2_Activity.class);
            mIntent.putExtra("huojiabean", result);
        } else {
            mIntent.setClass(this, cn.drasavia.pro.scanner_phone.module.huojia_delivery_batch.Step2_Activity.class);
            mIntent.putExtra("huojiabean", result);
        }
        startActivity(mIntent);
    }

    /**
     * A cabinet with no slave_list entries only produces a toast. Otherwise the merge chooser
     * opens in GUITI_DELIVERY_BATCH mode with the cabinet and its code.
     */
    @Override
    public void onSuccessGetCabinetInfo(CabinetInfoBean result) {
        if (result == null || result.slave_list == null || result.slave_list.size() == 0) {
            JlbApp.mApp.toast(getString(R.string.cabinet_list_null));
            return;
        }
        Intent intent = new Intent(this, CabinetBatchMergeChooseActivity.class);
        intent.putExtra("access_type", AccessType.GUITI_DELIVERY_BATCH);
        intent.putExtra("cabinetBean", result);
        intent.putExtra("cab_code", result.code);
        startActivity(intent);
    }

    /**
     * Only cells with a non-zero idle_count are kept. If none remain the user gets the same empty
     * toast as for a missing cell list.
     */
    @Override
    public void onSuccessGetCabinetSingalInfo(CabinetInfoBean result) {
        if (result == null || result.cell_info == null || result.cell_info.size() == 0) {
            JlbApp.mApp.toast(getString(R.string.cabinet_list_null));
            return;
        }

        ArrayList<CabinetInfoBean.CellInfoBean> tempList = new ArrayList<>();
        for (CabinetInfoBean.CellInfoBean bean : result.cell_info) {
            if (bean.idle_count != 0)
                tempList.add(bean);
        }
        if (tempList.size() == 0) {
            JlbApp.mApp.toast(getString(R.string.cabinet_list_null));
            return;
        }
        // The filtered list replaces cell_info on the returned bean itself, so the next screen
        // only sees cells with idle capacity.
        result.cell_info = tempList;
        Intent intent = new Intent(this, cn.drasavia.pro.scanner_phone.module.cab_delivery.Step2_Activity.class);
        intent.putExtra("cab_code", result.cabiet_code);
        intent.putExtra("cab_info", result);
        startActivity(intent);
    }

    @Override
    public void onSuccesBatchReleaseCell(Object result) {

    }

    /**
     * Zero matches produce a toast, one match goes straight to selectOnePickup, and several open a
     * company picker whose row is handled the same way.
     */
    @Override
    public void onSuccesGetPickupSearchInfo(List<ExpressPickSelectBean> result) {
        if (result.size() == 0) {
            JlbApp.mApp.toast(getString(R.string.express_order_null));
        } else if (result.size() == 1) {
            ExpressPickSelectBean data = result.get(0);
            selectOnePickup(data);
        } else {
            showPickupSearchSelectDialog(result);
        }
    }

    /**
     * Same zero, one or many split as the pickup search, leading to the return details screen.
     */
    @Override
    public void onSuccesWithdrawFind(List<ExpressPickSelectBean> result) {
        if (result.size() == 0) {
            JlbApp.mApp.toast(getString(R.string.express_order_null));
        } else if (result.size() == 1) {
            ExpressPickSelectBean data = result.get(0);
            selectExpressReturnOne(data);
        } else {
            showSelectExpressReturnDialog(result);
        }
    }

    /**
     * A single match that carries an error text shows that text instead of opening anything. With
     * several matches the error is checked only after the user picks a row.
     */
    @Override
    public void onSuccesProblemFind(List<TroubleAllBean> result) {
        if (result == null || result.size() == 0) {
            JlbApp.mApp.toast(getString(R.string.express_order_null));
            return;
        }
        if (result.size() == 1) {
            if (!TextUtils.isEmpty(result.get(0).error)) {
                JlbApp.mApp.toast(result.get(0).error);
                return;
            }
            TroubleAllBean data = result.get(0);
            selectExpressProblemHandlingOne(data);
        } else {
            showSelectExpressProblemHandlingDialog(result);
        }
    }

    @Override
    public void onSuccesExpressQueryNew(OrderQueryListBean result) {
        if (result == null || result.list.isEmpty()) {
            JlbApp.mApp.toast(getString(R.string.express_order_null));
        } else {
            if (result.list.size() == 1) {
                toExpressQueryOrderInfos(result.list.get(0));
            } else {
                // With several orders the list screen is opened and searches again using the first
                // order's exp_code, rather than receiving the list itself.
                toQueryShowActivity(result.list.get(0).exp_code);
            }
        }
    }

    /**
     * A null list is ignored quietly, unlike an empty one, which toasts that there is no batch.
     */
    @Override
    public void onSuccesGetTranshipDetail(List<ConnectionInfoBean> result) {
        if (result == null) return;
        if (result.size() == 0) {
            JlbApp.mApp.toast(getString(R.string.express_no_batch));
        } else if (result.size() == 1) {
            ConnectionInfoBean bean = result.get(0);
            selectOne(bean);
        } else {
            showSelectDialog(result);
        }
    }

    /**
     * A false result means the waybill is not yet delivered, and the batch is then looked up by
     * company id unless isManualGetBatch is set. A true result toasts that it is already delivered
     * and plays alert 102.
     */
    @Override
    public void onSuccessNewShelfCheckOrderExist(boolean result, String expressId) {
        if (!result) {//不重复
            if (!isManualGetBatch) {
                byExpIdGetExpBatch(expressId);
            }
        } else {
            JlbApp.mApp.toast(getString(R.string.waybill_delivered));
            AlarmSoundUtil.getInstance().play(102);
        }
    }

    /**
     * The looked-up batch replaces piciBean; on null the old value stays and a toast reports
     * failure.
     */
    @Override
    public void onSuccessByExpIdGetExpBatch(PiciInfoBean result) {
        if (result == null) {
            JlbApp.mApp.toast("获取批次失败");
            return;
        }
        piciBean = result;
    }


    /**
     * After a successful move, the layer locked by checkNewShelfBycode is unlocked. Only then does
     * onSuccessUnlockNewShelfLayer close this screen.
     */
    @Override
    public void onSuccessNewShelfMoveWhrehouse(Object result, String layer, String shelfId) {
        JlbApp.mApp.toast(getString(R.string.move_warehouse_success));
        AlarmSoundUtil.getInstance().play(107);
        requestUnLockLayer(layer, shelfId);
    }

    /**
     * Only the first entry decides whether the phone check hint is shown; an empty list leaves the
     * hint unchanged.
     */
    @Override
    public void onSuccessCheckHistoryPhone(List<CheckHistoryPhoneBean> result) {
        if (result.isEmpty()) return;
        tvErrorTipsHuojiaMergeNew.setVisibility(result.get(0).is_need_check ? View.VISIBLE : View.GONE);
    }

    /**
     * Final step of the move-warehouse chain; result 148 tells the caller the move and unlock both
     * finished.
     */
    @Override
    public void onSuccessUnlockNewShelfLayer(Object result) {
        setResult(148);
        finish();
    }

    /**
     * Stores the delivered code and the current company id for later screens, clears the in-memory
     * code, toasts a message chosen by problem_type, plays sound 108 and closes. It reads
     * courierCompanyBean.id, so a company must already be selected.
     */
    @Override
    public void onSuccessOcrTranshipManual(OcrTranshipManualBean result) {
        if (result == null) return;
        SPUtil.putString("lastDeliveryExpCode", lastSuccessDeliveryExpCode);
        SPUtil.putString("lastDeliveryExpId", courierCompanyBean.id);
        lastSuccessDeliveryExpCode = "";
        // Three problem types have their own toast; any other value is treated as a plain success.
        if (result.problem_type == 34) {
            JlbApp.mApp.toast("快递公司追回件");
        } else if (result.problem_type == 17) {
            JlbApp.mApp.toast("禁止投递");
        } else if (result.problem_type == 11) {
            JlbApp.mApp.toast("派件上门");
        } else {
            JlbApp.mApp.toast(getString(R.string.connection_success));
        }
        AlarmSoundUtil.getInstance().play(108);
        finish();
    }

    @Override
    public void onFailByUrl(Object result, String url) {

    }

    /**
     * For the two listed URLs, cell batch release and new-shelf layer unlock, it returns true
     * without touching the camera. For any other URL it restarts the camera so the user can scan
     * again, and returns false.
     */
    @Override
    public boolean onHandleCodeByUrl(Object result, String url) {
        if (!TextUtils.isEmpty(url)
                && (url.equals("cabzoo/assistant/cell/cab_trinity/batch_release")
                || url.equals("cabzoo/assistant/storage/unlock_newshelf_layer"))) {
            return true;
        }
        zBarScannerView.startCamera();
        return false;
    }

    @Override
    public void onSuccessPreRechargeCheckAccount(PreRechargeCheckAccountBean result, CourierCompanyBean companyBean) {

    }

    /**
     * Serializes the cabinet delivery context into one JSON string under "cabDeliverData". The
     * code, image and phone entries hold empty placeholders, the OCR id is 0 and manual_input is
     * true.
     */
    private void savaSpData() {
        Map<String, Object> params = new HashMap<>();
        params.put("kuaidigongsi", courierCompanyBean);
        params.put("pici", piciBean);
        params.put("cabinetBean", cabinetBean);
        params.put("exp_code", "");
        params.put("exp_page_ocr_id", 0);
        params.put("img", "");
        params.put("consignee_phone", "");
        params.put("phone_source", "");
        params.put("cellResult", cellResults);
        // Reads the first cell's desc, so cellResults must contain at least one cell.
        params.put("cellDesc", cellResults.cell_list.get(0).desc);
        params.put("cell_codes", getIntent().getStringExtra("cell_codes"));
        // Start time is stored as a string of epoch milliseconds taken when the snapshot is
        // written.
        params.put("start_time", Long.toString(System.currentTimeMillis()));
        params.put("manual_input", true);
        String data = JsonUtil.parseMapToJson(params);
        SPUtil.putString("cabDeliverData", data);
    }

    /**
     * Inventory mode only accepts the shelf and layer named in the intent's InventoryListBean;
     * other modes pass straight to the presenter.
     */
    private void requestNewShelfInfo(String shelfCode, int layerCode, boolean isLockLayer) {
        if (accessType == AccessType.HUOJIA_INVENTORY) {
            ShelfInventoryResult.InventoryListBean inventoryListBean = getIntent().getParcelableExtra("InventoryListBean");
            if (inventoryListBean == null) {
                JlbApp.mApp.toast("盘点信息为空");
                return;
            }
            // Both parts must match. For example, with shelf_code "A1" and layer "3", scanning
            // "A1-3" goes on, while "A1-4" toasts a request for A1-3. The layer is compared as the
            // string form of the parsed int, so typed "03" becomes "3".
            if (!TextUtils.equals(String.valueOf(layerCode), inventoryListBean.layer) || !TextUtils.equals(shelfCode, inventoryListBean.shelf_code)) {
                if (isScanGetCode) {
                    JlbApp.mApp.toast("请扫描" + inventoryListBean.shelf_code + "-" + inventoryListBean.layer + "条码");
                } else {
                    JlbApp.mApp.toast("请输入" + inventoryListBean.shelf_code + "-" + inventoryListBean.layer);
                }
                return;
            }
        }

        // The lock flag goes to the server as 1 or 0, and the reply comes back through
        // onSuccessCheckNewShelfByCode.
        mPresenterIml.checkNewShelfBycode(shelfCode, layerCode, isLockLayer ? 1 : 0);
    }

    private void requestExpList() {
        mPresenterIml.getExpressList();
    }

    private void troubleShelfLayer(String code) {
        mPresenterIml.getShelfLayerInfo(code);
    }

    private void requestCabInfo(String cab_code) {
        if (TextUtils.isEmpty(cab_code)) return;
        mPresenterIml.getCabinetInfo(cab_code);
    }

    private void requestCabSingalInfo(String cab_code) {
        if (TextUtils.isEmpty(cab_code)) return;
        mPresenterIml.getCabinetSingalInfo(cab_code);
    }

    /**
     * Releases the given cells on the current cabinet; empty ids or an empty cabinet code skip the
     * call. MyTimeRunnable calls it with the ids from cellResults.
     */
    private void requestReleaseCell(String ids) {
        if (TextUtils.isEmpty(ids)) return;
        if (TextUtils.isEmpty(cabinetBean.cabiet_code)) return;
        mPresenterIml.batchReleaseCell(cabinetBean.cabiet_code + "", ids);
    }

    private void requestPickupSearchInfo(String code) {
        if (TextUtils.isEmpty(code)) {
            JlbApp.mApp.toast(getString(R.string.order_null));
            return;
        }
        mPresenterIml.getPickupSearchInfo(code);
    }

    private void requestExpressReturnInfo(String code) {
        if (TextUtils.isEmpty(code)) {
            JlbApp.mApp.toast(getString(R.string.order_null));
            return;
        }
        mPresenterIml.withdrawFind(code);
    }

    /**
     * Both single and batch problem handling use this lookup with the same two fixed arguments;
     * the reply arrives at onSuccesProblemFind.
     */
    private void requestExpressProblemHandlingInfo(String code) {
        if (TextUtils.isEmpty(code)) {
            JlbApp.mApp.toast(getString(R.string.order_null));
            return;
        }
        mPresenterIml.problemFind(code, "2", "0");
    }

    private void openExpressQueryResult(String code) {
        if (TextUtils.isEmpty(code)) {
            JlbApp.mApp.toast(getString(R.string.order_null));
            return;
        }
        // Asks for the first page with up to 20 rows; onSuccesExpressQueryNew only looks at that
        // page.
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("psize", 20);
        params.put("exp_code", code);
        mPresenterIml.expressQueryNew(params);
    }

    private void requestSignForExpressInfo(String code) {
        if (TextUtils.isEmpty(code)) {
            JlbApp.mApp.toast(getString(R.string.order_null));
            return;
        }
        // The code is written into et_code because selectOne later reads the waybill back from
        // that field.
        et_code.setText(code);
        mPresenterIml.getTranshipDetail(code);
    }

    /**
     * The lookup is skipped only when company and batch are both known in OCR_JIEBO_MANUAL mode;
     * in every other case the presenter is asked.
     */
    private void newShelfCheckOrderExist(String expcode, String expressId) {
        if (courierCompanyBean != null && piciBean != null && accessType == AccessType.OCR_JIEBO_MANUAL) {
            return;
        }
        mPresenterIml.newShelfCheckOrderExist(expcode, expressId);
    }

    private void byExpIdGetExpBatch(String expId) {
        if (TextUtils.isEmpty(expId)) return;
        mPresenterIml.byExpIdGetExpBatch(expId);
    }

    /**
     * The order id comes from the "orderId" extra; without it the move is skipped with no message.
     * The shelf code, layer and id go to the presenter, and the reply lands in
     * onSuccessNewShelfMoveWhrehouse.
     */
    private void requestNewShelfMoveWhrehouse(NewShelfInfoBean mNewShelfInfoBean) {
        String orderId = getIntent().getStringExtra("orderId");
        if (TextUtils.isEmpty(orderId)) return;
        if (mNewShelfInfoBean == null) {
            JlbApp.mApp.toast("货架信息为空");
            return;
        }
        mPresenterIml.newShelfMoveWhrehouse(
                orderId,
                mNewShelfInfoBean.code,
                mNewShelfInfoBean.layer,
                mNewShelfInfoBean.id + ""
        );
    }

    private void requestCheckHistoryPhone(String uncheckPhoneList) {
        mPresenterIml.checkHistoryPhone(1, uncheckPhoneList);
    }

    /**
     * The layer string is converted to an int for the unlock request; empty values stop here
     * before any request.
     */
    private void requestUnLockLayer(String layer, String shelfId) {
        if (TextUtils.isEmpty(layer) || TextUtils.isEmpty(shelfId)) return;
        mPresenterIml.unlockNewShelfLayer(shelfId, TextUtils.isEmpty(layer) ? 0 : Integer.parseInt(layer));
    }

    /**
     * Lists the matches by company name, with a fallback label when the name is missing. Tapping a
     * row closes the dialog and continues with that match.
     */
    private void showPickupSearchSelectDialog(List<ExpressPickSelectBean> result) {
        mSelectDialog = new SelectDialog<ExpressPickSelectBean>(this)
                .setAdapter(new BaseAdapter<ExpressPickSelectBean>(this, R.layout.item4) {
                    @Override
                    protected void convert(int pos, ViewHolder helper, ExpressPickSelectBean item) {
                        if (item.getExpress_info() != null && !TextUtils.isEmpty(item.getExpress_info().getName())) {
                            helper.setText(R.id.tv_content, item.getExpress_info().getName());
                        } else {
                            helper.setText(R.id.tv_content, CaptureActivity.this.getString(R.string.unknown));
                        }
                    }
                })
                .setData(result)
                .setDialogTitle(getString(R.string.please_choose_express_company))
                .setItemClick(pos -> {
                    hideSelectDialog();
                    selectOnePickup(result.get(pos));
                });
        // The dialog cannot be dismissed by touching outside it or by pressing back, so the user
        // must pick a row.
        mSelectDialog.setCanceledOnTouchOutside(false);
        mSelectDialog.setCancelable(false);
        mSelectDialog.show();
    }

    /**
     * Only a dialog that is showing is dismissed and forgotten; a dialog that is hidden stays
     * referenced.
     */
    private void hideSelectDialog() {
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
            mSelectDialog = null;
        }
    }

    /**
     * Batch mode opens the batch handling screen through IntentUtil, and the single mode opens the
     * details screen; both receive the record as "info".
     */
    private void selectExpressProblemHandlingOne(TroubleAllBean mTroubleAllBean) {
        if (accessType == AccessType.PROBLEM_HANDLIN_BATCH) {
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("info", mTroubleAllBean);
            IntentUtil.getInstance().startActivity(this, ExpressProblemHandlingBatchActivity.class, mBundle);
        } else {
            Intent mIntent = new Intent();
            mIntent.setClass(this, ExpressProblemHandlingInfoActivity.class);
            mIntent.putExtra("info", mTroubleAllBean);
            startActivity(mIntent);
        }
    }


    private void showSelectExpressProblemHandlingDialog(List<TroubleAllBean> data) {
        mSelectDialog = new SelectDialog<TroubleAllBean>(this)
                .setAdapter(new BaseAdapter<TroubleAllBean>(this, R.layout.item4) {
                    @Override
                    protected void convert(int pos, ViewHolder helper, TroubleAllBean item) {
                        helper.setText(R.id.tv_content, item.express_info.name);
                    }
                })
                .setData(data)
                .setDialogTitle(getString(R.string.please_choose_express_company))
                .setItemClick(pos -> {
                    hideSelectDialog();
                    // The error check runs after the dialog closes, so a row with an error leaves
                    // the user on the scanner with a toast.
                    if (!TextUtils.isEmpty(data.get(pos).error)) {
                        JlbApp.mApp.toast(data.get(pos).error);
                        return;
                    }
                    selectExpressProblemHandlingOne(data.get(pos));
                });
        mSelectDialog.setCanceledOnTouchOutside(false);
        mSelectDialog.setCancelable(false);
        mSelectDialog.show();
    }

    /**
     * The field is cleared before opening the return details screen, so the next scan or entry
     * starts empty.
     */
    private void selectExpressReturnOne(ExpressPickSelectBean mExpressPickSelectBean) {
        et_code.setText("");

        Intent mIntent = new Intent();
        mIntent.setClass(this, ExpressReturnInfoActivity.class);
        mIntent.putExtra("info", mExpressPickSelectBean);
        startActivity(mIntent);
    }

    private void showSelectExpressReturnDialog(List<ExpressPickSelectBean> result) {
        mSelectDialog = new SelectDialog<ExpressPickSelectBean>(this)
                .setAdapter(new BaseAdapter<ExpressPickSelectBean>(this, R.layout.item4) {
                    @Override
                    protected void convert(int pos, ViewHolder helper, ExpressPickSelectBean item) {
                        if (item.getExpress_info() != null && !TextUtils.isEmpty(item.getExpress_info().getName())) {
                            helper.setText(R.id.tv_content, item.getExpress_info().getName());
                        } else {
                            helper.setText(R.id.tv_content, CaptureActivity.this.getString(R.string.unknown));
                        }
                    }
                })
                .setData(result)
                .setDialogTitle(getString(R.string.please_choose_express_company))
                .setItemClick(pos -> {
                    hideSelectDialog();
                    selectExpressReturnOne(result.get(pos));
                });
        mSelectDialog.setCanceledOnTouchOutside(false);
        mSelectDialog.setCancelable(false);
        mSelectDialog.show();
    }

    /**
     * Takes the waybill from et_code, stores it on the chosen record and clears the field, then
     * opens the sign-for screen with request code 198 so onActivityResult can close this screen
     * afterwards.
     */
    private void selectOne(ConnectionInfoBean mConnectionInfoBean) {
        // Must be read before the field is cleared on the next line; requestSignForExpressInfo put
        // the code there.
        String waybill = et_code.getText().toString().trim();
        et_code.setText("");

        mConnectionInfoBean.way_bill = waybill;
        Intent intent = new Intent(this, ExpressSignForInfoActivity.class);
        intent.putExtra("info", mConnectionInfoBean);
        startActivityForResult(intent, 198);
    }

    private void showSelectDialog(List<ConnectionInfoBean> result) {
        mSelectDialog = new SelectDialog<ConnectionInfoBean>(this)
                .setAdapter(new BaseAdapter<ConnectionInfoBean>(this, R.layout.item4) {
                    @Override
                    protected void convert(int pos, ViewHolder helper, ConnectionInfoBean item) {
                        helper.setText(R.id.tv_content, item.express_name);
                    }
                })
                .setData(result)
                .setDialogTitle(getString(R.string.please_choose))
                .setItemClick(pos -> {
                    hideSelectDialog();
                    selectOne(result.get(pos));
                });
        mSelectDialog.setCanceledOnTouchOutside(false);
        mSelectDialog.setCancelable(false);
        mSelectDialog.show();
    }

    /**
     * Cabinet orders, marked by the string "true" in is_caborder, are refused with a toast; any
     * other order opens the pickup list.
     */
    private void selectOnePickup(ExpressPickSelectBean data) {
        if ("true".equals(data.getIs_caborder())) {
            JlbApp.mApp.toast(getString(R.string.not_support_cabinet_order));
        } else {
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("WaybillInfoBean", data);
            IntentUtil.getInstance().startActivity(CaptureActivity.this, ExpressPickListActivity.class, mBundle);
        }
    }

    /**
     * Opens the query list screen with query type 1 and a flag marking that it came from a scan.
     */
    private void toQueryShowActivity(String result) {
        Intent mIntent = new Intent();
        mIntent.setClass(this, ExpressQueryListActivity.class);
        mIntent.putExtra("queryType", 1);
        mIntent.putExtra("code", result);
        mIntent.putExtra("isScanJump", true);
        startActivity(mIntent);
    }

    /**
     * The detail screen is started with request code 198, so a result of 129 or 197 closes this
     * scanner too.
     */
    private void toExpressQueryOrderInfos(OrderQueryListBean.ListBean orderInfoBean) {
        Intent mIntent = new Intent();
        mIntent.setClass(this, ExpressQueryDetailActivity.class);
        mIntent.putExtra("isQueryList", false);
        mIntent.putExtra("orderInfos", orderInfoBean);
        startActivityForResult(mIntent, 198);
    }

    /**
     * Builds a filter for the "run" and "end_run" actions.
     */
    private static IntentFilter updateIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("run");
        intentFilter.addAction("end_run");
        return intentFilter;
    }

    @Override
    public void onCountdownRunning() {

    }

    /**
     * When the countdown ends, MainUiActivity is brought forward with FLAG_ACTIVITY_CLEAR_TOP.
     */
    @Override
    public void onCountdownEnd() {
        Intent intent = new Intent(this, MainUiActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Fires when the cabinet time window runs out. It releases the held cells, returns result 155
     * and closes the screen.
     */
    private class MyTimeRunnable implements Runnable {
        @Override
        public void run() {
            // The snapshot is cleared before the finishing check, so it is dropped even when the
            // screen is already closing and the release is skipped.
            SPUtil.putString("cabDeliverData", "");
            if (isFinishing()) return;
            requestReleaseCell(cellResults.cellIds);
            setResult(155);
            finish();
        }
    }
}
