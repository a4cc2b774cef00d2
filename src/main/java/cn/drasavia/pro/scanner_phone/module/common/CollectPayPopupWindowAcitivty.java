/*
 * Shows a full-screen collection prompt for one order, where the user collects either through the
 * bt_receivables button (rb_weixin mode) or through an embedded web page (rb_ali mode). The order
 * id and amount come from the intent extras, and the radio group picks the mode. Both modes start
 * with the same sendWeixinPay request for that order. In button mode a successful request closes
 * the activity with result 194. In web mode the request loads the QR code page instead; that
 * page's script reports payment through the android_client bridge, and MyHandler turns the report
 * into a dialog that closes the activity with result 195.
 */
package cn.drasavia.pro.scanner_phone.module.common;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.SafeHandler;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.MathUtil;
import cn.drasavia.pro.scanner_phone.utils.OnPayCallbackListener;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.utils.webview.MyWebClient;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;

/**
 * 描述：收款的提示框
 */
public class CollectPayPopupWindowAcitivty extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, MyWebClient.WebViewCallBack {
    public final String TAG = CollectPayPopupWindowAcitivty.class.getSimpleName();
    /**
     * Name under which the payment callback object is exposed to page JavaScript, so the loaded
     * page calls android_client.onPaySuccess().
     */
    private static final String OBJECT_NAME = "android_client";
    @BindView(R.id.rb_weixin)
    RadioButton rbWeixin;
    @BindView(R.id.rb_ali)
    RadioButton rbAli;
    @BindView(R.id.rg_bx)
    RadioGroup rgBx;
    @BindView(R.id.ll_web_content)
    LinearLayout llWebContent;
    @BindView(R.id.bt_receivables)
    CommonButton btReceivables;
    /**
     * Changed only by onCheckedChanged, and read by the request callbacks when the response
     * arrives to choose the outcome.
     */
    private boolean isWeixinPay = true; // 默认是微信支付
    private int orderId;
    /**
     * Filled by getUrl during initWebView, but loaded into mWebView only after a successful
     * request in rb_ali mode.
     */
    private String url;
    private MyHandler myHandler;
    private static final int MSG_ON_SUCCESS = 1;
    WebView mWebView;
    private CommonDialog mPaySuccessTipsDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popu_collect_pay);
        ButterKnife.bind(this);
        initData();
        initUi();
    }

    private void initUi() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rgBx.setOnCheckedChangeListener(this);
        initWebView();
    }

    private void initData() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle == null) {
            JlbApp.mApp.toast(getString(R.string.express_id_null));
            return;
        }
        orderId = mBundle.getInt("order_id", 0);
        String shouldFee = mBundle.getString("should_fee");
        if (orderId <= 0) {
            JlbApp.mApp.toast(getString(R.string.express_id_null));
            return;
        }

        // The should_fee string goes through MathUtil.fen2yuan, and its double value fills the
        // bt_format1 label.
        btReceivables.
                setText(getString(R.string.bt_format1, MathUtil.fen2yuan(String.valueOf(shouldFee)).doubleValue() + ""));
        myHandler = new MyHandler(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Choosing rb_ali shows the web area, hides the button and sends the request at once,
        // because the page is only loaded on success. Choosing rb_weixin hides the web area again
        // without unloading it.
        switch (checkedId) {
            case R.id.rb_weixin:
                isWeixinPay = true;
                llWebContent.setVisibility(View.GONE);
                btReceivables.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_ali:
                isWeixinPay = false;
                llWebContent.setVisibility(View.VISIBLE);
                btReceivables.setVisibility(View.GONE);
                requestReceiveOrder();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_back)
    void backEvent() {
        finish();
    }

    @OnClick(R.id.bt_receivables)
    void receivablesEvent() {
        requestReceiveOrder();
    }

    /**
     * Both modes send the order id as a string and ignore the response body; only success or
     * failure matters.
     */
    private void requestReceiveOrder() {
        RetrofitUtils.getApiUrl()
                .sendWeixinPay(orderId + "")
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        if (isWeixinPay) {
                            JlbApp.mApp.toast("揽件成功");
                            // Plays sound 114, then hands result code 194 to the caller before
                            // closing.
                            AlarmSoundUtil.getInstance().play(114);
                            setResult(194);
                            finish();
                        } else {
                            mWebView.loadUrl(url);
                            mWebView.requestFocus();
                            LogUtil.d(TAG, "url " + url);
                            LogUtil.d(TAG, "initData isActivated " + mWebView.isActivated());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        // Keeps MyObserver's default failure handling, and in rb_ali mode hides
                        // the web area so an unloaded page is not left on screen.
                        super.onFailure(e, errorMsg);
                        if (!isWeixinPay) {
                            llWebContent.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Carries the success signal from the JavaScript bridge, which calls in off the main thread,
     * to this handler. It reads the activity back through SafeHandler's reference on each message.
     */
    private static class MyHandler extends SafeHandler<CollectPayPopupWindowAcitivty> {

        MyHandler(CollectPayPopupWindowAcitivty innerReference) {
            super(innerReference);
        }

        @Override
        public void handleMessage(Message msg) {
            CollectPayPopupWindowAcitivty mActivity = getInnerReference().get();
            LogUtil.d("handleMessage", msg.what + "符号");
            switch (msg.what) {
                case MSG_ON_SUCCESS:
                    // Any exception while building or showing the dialog is logged and its message
                    // toasted rather than thrown out of handleMessage.
                    try {
                        mActivity.showPaySuccessTipsDialog();
                    } catch (Exception e) {
                        LogUtil.e(e);
                        JlbApp.mApp.toast(e.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //-----------------------进行WebView的一些初始化操作-------------------------------------
    private void initWebView() {
        // Created in code and placed inside llWebContent, which stays hidden until rb_ali is
        // chosen.
        mWebView = new WebView(this);
        //将动态创建的webView添加到llWebContent布局中
        llWebContent.addView(mWebView);
        //重置webView布局参数
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        //JS 回调支付成功后通过 Handler 切回主线程处理
        mWebView.addJavascriptInterface(new OnPayCallbackListener() {
            @JavascriptInterface
            @Override
            public void onPaySuccess() {
                myHandler.obtainMessage(MSG_ON_SUCCESS).sendToTarget();
            }
        }, OBJECT_NAME);

        // Calling getUrl here also fills the url field that onSuccess later loads.
        SystemUtils.initWebView(this, mWebView, this, getUrl());
    }

    private String getUrl() {
        // Example: for order 57 the URL is the base URL followed by
        // poseidon/ocr/logis/send/charge/alipay/qrcode_request?order_id=57&charge_type=13103.
        url = RetrofitUtils.baseUrl() + "poseidon/ocr/logis/send/charge/alipay/qrcode_request"
                + "?order_id="
                + orderId
                + "&charge_type=13103";

        return url;
    }

    @Override
    protected void onDestroy() {
        // Blanks, detaches and destroys the WebView before the activity goes. Errors are only
        // logged, so the sound release and dialog cleanup still run.
        try {
            if (mWebView != null) {
                mWebView.loadUrl("about:blank");
                llWebContent.removeView(mWebView);
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "onDestroy " + e);
        }

        AlarmSoundUtil.getInstance().release();
        hideCommonDialog();
        super.onDestroy();
    }

    /**
     * These four WebViewCallBack hooks are empty, so key events, page start, page finish and load
     * errors get no handling here.
     */
    @Override
    public void shouldOverrideKeyEvent() {

    }

    @Override
    public void onPageStarted() {

    }

    @Override
    public void onPageFinished() {

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    /**
     * 隐藏dialog dialog置空
     */
    private void hideCommonDialog() {
        // The field is nulled only when the dialog is showing at the time of the call.
        if (mPaySuccessTipsDialog != null) {
            if (mPaySuccessTipsDialog.isShowing()) {
                mPaySuccessTipsDialog.dismiss();
                mPaySuccessTipsDialog = null;
            }
        }
    }

    /**
     * 支付宝收款成功后弹出收款成功提示框
     */
    private void showPaySuccessTipsDialog() {
        CollectPayPopupWindowAcitivty acitivty = this;
        // The left button is hidden, so the right button is the only way out: it hides the dialog
        // and closes with result 195.
        mPaySuccessTipsDialog = new CommonDialog(this)
                .setDialogMessage(getString(R.string.pay_success))
                .setLeftVisiable(false)
                .setRightBtnClick(view -> {
                    acitivty.hideCommonDialog();
                    //收款成功后返回码
                    setResult(195);
                    finish();
                });
        mPaySuccessTipsDialog.show();
    }
}
