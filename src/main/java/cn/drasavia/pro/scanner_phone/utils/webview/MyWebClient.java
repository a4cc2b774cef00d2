/*
 * Keeps navigation inside the WebView and forwards page start, page finish, key events and load
 * errors to a WebViewCallBack, logging each one. On an error the view is stopped and cleared to
 * about:blank before the callback runs, so the callback decides what the user sees instead of the
 * built-in error page.
 */
package cn.drasavia.pro.scanner_phone.utils.webview;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.drasavia.pro.scanner_phone.utils.LogUtil;

public class MyWebClient extends WebViewClient {
    private static final String TAG            = "MyWebClient";
    boolean                     mIsErrorPage   = false;
    WebViewCallBack callBack;
    /**
     * The callback is called on every page, key and error event, so it must be non-null.
     */
    public MyWebClient(WebViewCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Each link is loaded into this same view, and returning true tells the WebView the host
        // has handled the URL.
        view.loadUrl(url);
        LogUtil.d(TAG, "shouldOverrideUrlLoading url " + url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        callBack.onPageFinished();
        LogUtil.d(TAG, "onPageFinished url " + url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        callBack.onPageStarted();
        LogUtil.d(TAG, "onPageStarted url " + url);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        callBack.shouldOverrideKeyEvent();
        LogUtil.d(TAG, "shouldOverrideKeyEvent event " + event.getAction());
        // The callback is only notified; whether the key is consumed is left to the default
        // implementation.
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtil.d(TAG, "onReceivedError errorCode=" + errorCode + ",failingUrl=" + failingUrl);
        // Stopping and then loading about:blank discards the partial or error content before the
        // callback runs.
        view.stopLoading();
        String errorResult = "Load Page Fail,Code " + errorCode + "\n" + "description " + description + "\n" + "failingUrl " + failingUrl;
        view.loadUrl("about:blank");
        // 404, host lookup failure and every other code reach the callback with the original
        // arguments.
        switch (errorCode) {
            case 404:
            case ERROR_HOST_LOOKUP:
                callBack.onReceivedError(view, errorCode, description, failingUrl);
                break;
            default:
                callBack.onReceivedError(view, errorCode, description, failingUrl);
                break;
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    public interface WebViewCallBack {
        void onPageStarted();
        void onPageFinished();
        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
        void shouldOverrideKeyEvent();

    }
}
