/*
 * Shows the details of one pickup order passed in the intent and loads a server page in a WebView
 * that presents a payment QR code for the charge way in the PAY_TYPE extra, 14102 or 14101.
 * initData fills the item rows, sets up the WebView, shows a loading dialog and builds the page
 * URL, and the WebViewClient closes the dialog when the page finishes. When the page's script
 * calls onPaySuccess on the android_client object, a message goes through MyHandler to
 * onPaySuccessed, whose confirm button returns result 0x88 to the caller and closes the screen.
 * Both dialogs are held in fields so onDestroy can dismiss them.
 */
package cn.drasavia.pro.scanner_phone.module.express_pick;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.SafeHandler;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.entity.UnPickupOrderResult;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.MoneyFormatUtil;
import cn.drasavia.pro.scanner_phone.utils.OnPayCallbackListener;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.LoadingDialog;

/**
 * 快递支付二维码界面
 */
public class ExpressPickPayQrcodeActivity extends BaseActivity {

    private static final String TAG = ExpressPickPayQrcodeActivity.class.getSimpleName();
    /**
     * What-code of the message that onPaySuccess posts; MyHandler acts on no other value.
     */
    private static final int MSG_ON_SUCCESS = 0x01;
    @BindView(R.id.wv_qrcode)
    WebView wv_qrcode;
    @BindView(R.id.civ_express_company)
    CommonItemView civExpressCompany;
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
    @BindView(R.id.pay_tips)
    TextView pay_tips;
    /**
     * Order shown on screen, read from the WaybillInfoBean extra and passed on unchanged to the
     * finish screen in jumpPayFinsh.
     */
    UnPickupOrderResult.ListBean mExpressPickSelectBean;
    /**
     * Charge way from the PAY_TYPE extra, 0 when the extra is absent; showWebview recognises only
     * 14102 and 14101.
     */
    int pay_type = 0;

    CommonDialog mCommonDialog;
    LoadingDialog loadingDialog;

    /**
     * Name under which the pay callback is exposed to the page's JavaScript, so the page calls it
     * as android_client.onPaySuccess().
     */
    private static final String OBJECT_NAME = "android_client";
    private MyHandler myHandler;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_pick_pay_qrcode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initData();
    }

    private void initData() {
        commonBack.setOnClickListener(v -> ExpressPickPayQrcodeActivity.this.finish());
        civ_arrive_fee.setVisibility(View.VISIBLE);
        civ_delay_fee.setVisibility(View.VISIBLE);


        pay_type = getIntent().getIntExtra("PAY_TYPE", 0);
        mExpressPickSelectBean = getIntent().getParcelableExtra("WaybillInfoBean");
        // Without an order there is nothing to show or pay for, so the method returns before the
        // title is set and the WebView is loaded.
        if (null == mExpressPickSelectBean) {
            JlbApp.mApp.toast(getString(R.string.express_query_error1));
            return;
        }

        setTitle(getString(R.string.express_pick));

        if (mExpressPickSelectBean.express_info != null) {
            civExpressCompany.setRightText(mExpressPickSelectBean.express_info.name + "");
        }

        civ_express_code.setRightText(mExpressPickSelectBean.exp_code);

        civ_pick_password.setRightText(mExpressPickSelectBean.open_code);

        civ_input_time.setRightText(mExpressPickSelectBean.in_time);

        // Amounts go through MoneyFormatUtil.formatCents2Yuan and then into the yuan_format
        // string; the delay fee row keeps its layout text when charge_info is null.
        civ_arrive_fee.setRightText(String.format(getString(R.string.yuan_format), MoneyFormatUtil.formatCents2Yuan(mExpressPickSelectBean.payment)));

        if (null != mExpressPickSelectBean.charge_info) {
            civ_delay_fee.setRightText(String.format(getString(R.string.yuan_format), MoneyFormatUtil.formatCents2Yuan(mExpressPickSelectBean.charge_info.amount)));
        }

        //加载webview
        initWebView();
        // The loading dialog shown here is dismissed by onPageFinished.
        showloading();
        showWebview(pay_type, mExpressPickSelectBean.id + "");

        myHandler = new MyHandler(this);
    }


    private void showWebview(int pay_type, String order_id) {
        // For any pay_type other than the two handled below, pay_tips keeps its text and
        // pay_type_str stays null, which String.format writes as the text null in the charge_way
        // parameter.
        String pay_type_str = null;
        if (pay_type == 14102) {
            pay_tips.setText(getString(R.string.weixin_payment_tips));
            pay_type_str = "14102";
        } else if (pay_type == 14101) {
            pay_tips.setText(getString(R.string.ali_payment_tips));
            pay_type_str = "14101";

        }
        // The uid in the URL comes from the login bean that SPUtil returns for the key
        // mLoginUserBean; without it no page is loaded, so onPageFinished never runs and the
        // loading dialog must be closed here.
        LoginUserBean mLoginUserBean = (LoginUserBean) SPUtil.getBean("mLoginUserBean");
        if (null == mLoginUserBean) {
            JlbApp.mApp.toast("用户信息为空，请重新登录");
            hideLoading();
            return;
        }

        // Example: with base URL B, order 1024, charge way 14102 and uid 7 the page is
        // Bcabzoo/szoo2/pickup/charge/qrcode_request?order_id=1024&charge_way=14102&uid=7; no
        // slash is inserted after the base URL.
        String pathResult = String.format("%scabzoo/szoo2/pickup/charge/qrcode_request?order_id=%s&charge_way=%s&uid=%s"
                , RetrofitUtils.baseUrl(), order_id, pay_type_str, mLoginUserBean.id + "");

        LogUtil.d("支付地址", pathResult);
        wv_qrcode.loadUrl(pathResult);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        // Besides onDestroy and a missing user in showWebview, this is the only place the loading dialog is dismissed.
        wv_qrcode.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }
        });


        //支付成功回调
        wv_qrcode.addJavascriptInterface(new OnPayCallbackListener() {
            @Override
            @JavascriptInterface
            public void onPaySuccess() {
                // JavaScript interface methods are called on a WebView background thread rather
                // than the UI thread, so the callback only posts MSG_ON_SUCCESS and leaves the
                // dialog work to MyHandler.
                myHandler.obtainMessage(MSG_ON_SUCCESS).sendToTarget();

            }
        }, OBJECT_NAME);
        WebSettings settings = wv_qrcode.getSettings();
        // Without JavaScript the page could not reach android_client; the interface and settings
        // are in place before showWebview loads the page.
        settings.setJavaScriptEnabled(true);

        //放大缩小
        settings.setBuiltInZoomControls(false);
    }


    @Override
    public void onBackPressed() {
        // Back closes the screen without setting a result, so the caller receives RESULT_CANCELED.
        finish();
    }

    private void showloading() {
        // A dialog already showing is left alone, so two calls show one dialog; hideLoading nulls
        // the field, so the next call builds a fresh one.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this).setContent("加载中...");
        } else {
            if (loadingDialog.isShowing()) {
                return;
            }
        }
        loadingDialog.show();
    }


    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Called from MyHandler after the page reports payment; the dialog shows only its right
     * button, which sends 0x88 back to the caller and finishes this screen.
     */
    public void onPaySuccessed() {
        mCommonDialog = new CommonDialog(this).setDialogMessage(getString(R.string.payment_success))
                .setLeftVisiable(false)
                .setRightBtnClick(view -> {
                    setResult(0x88);
                    finish();
                });
        mCommonDialog.show();
    }


    private void hideCommonDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
            mCommonDialog = null;
        }
    }

    /**
     * Opens the payment finish screen with the same order and pay type; request code 13601 is what
     * onActivityResult checks for.
     */
    private void jumpPayFinsh(){
        Intent intent = new Intent(this, ExpressPickPayFinishActivity.class);
        intent.putExtra("WaybillInfoBean", mExpressPickSelectBean);
        intent.putExtra("PAY_TYPE", pay_type);
        startActivityForResult(intent, 13601);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 0x89 from the finish screen is passed on as 0x88 to this screen's caller;
        // any other result leaves this screen open.
        if (requestCode==13601&&resultCode==0x89){
            setResult(0x88);
            finish();
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity; it reaches the activity through
     * getInnerReference().get() each time a message arrives.
     */
    private static class MyHandler extends SafeHandler<ExpressPickPayQrcodeActivity> {

        MyHandler(ExpressPickPayQrcodeActivity innerReference) {
            super(innerReference);

        }

        @Override
        public void handleMessage(Message msg) {
            ExpressPickPayQrcodeActivity mActivity = getInnerReference().get();

            LogUtil.d("handleMessage", msg.what + "符号");
            switch (msg.what) {
                case MSG_ON_SUCCESS:
                    // Exceptions from building the dialog are logged and shown as a toast with
                    // their message instead of propagating out of handleMessage.
                    try {
                        mActivity.onPaySuccessed();
                    } catch (Exception e) {
                        LogUtil.e(e);
                        JlbApp.mApp.toast(e.getMessage());
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs still open when the activity is destroyed are dismissed first, so neither
        // outlives its window.
        hideLoading();
        hideCommonDialog();
        super.onDestroy();
    }
}
