/*
 * Turns each decoded BaseResponse from an RxJava 2 stream into one callback. Code 0 delivers the
 * body to onSuccess. Four session codes toast and log out. Any other code goes first to the
 * onHandleCode hook and otherwise is toasted and sent to onFailure. Transport and parse errors
 * arrive through onError, are mapped to a short user message, toasted and passed to onFailure with
 * the throwable. The Disposable saved in onSubscribe is disposed on error or completion, so
 * onSubscribe must run before either; the app-wide JlbApp.mApp shows the toasts and performs
 * logout.
 */
package cn.drasavia.pro.scanner_phone.net;

import android.content.Context;
import android.net.ParseException;

import cn.drasavia.pro.scanner_phone.base.JlbApp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    /**
     * Called only when code is 0; paramT is the response's body field and is null when the reply
     * carried no body.
     */
    protected abstract void onSuccess(T paramT);

    /**
     * Hook for non-zero codes other than the four logout codes; returning true suppresses the
     * default toast and the onFailure call, and the default handles nothing.
     */
    protected boolean onHandleCode(BaseResponse<T> bean) {
        return false;
    }

    /**
     * Default does nothing. From onNext, e is null and errorMsg is the server's msg; from onError,
     * e is the thrown exception.
     */
    protected void onFailure(Throwable e, String errorMsg) {
    }

    public Context mContext;
    public String TAG = "===>";

    /**
     * Set by onSubscribe; onError and onComplete dereference it, and MyObserver's dialog listeners
     * dispose it.
     */
    public Disposable disposable;

    public BaseObserver(Context context) {
        mContext = context;
    }

    @Override
    public void onNext(BaseResponse<T> tBaseResponse) {
        // Worked cases: code 0 goes to onSuccess; code 20016 is handled as a logout; code 1 with
        // onHandleCode returning false falls through to the toast and onFailure(null, msg) below.
        if (tBaseResponse.code == 0) {
            try {
                // A ClassCastException thrown here is toasted and passed to onFailure as a parse error.
                onSuccess(tBaseResponse.body);
            } catch (ClassCastException e) {
                e.printStackTrace();
                String errorMsg = "数据解析错误";
                JlbApp.mApp.toast(errorMsg);
                onFailure(e, errorMsg);
            }
            return;
        } else {
            if (handleDangerousErrorCode(tBaseResponse)) {
                return;
            }
            if (onHandleCode(tBaseResponse)) {
                return;
            }
        }
        JlbApp.mApp.toast(tBaseResponse.msg);
        onFailure(null, tBaseResponse.msg);
    }

    @Override
    public void onError(Throwable e) {
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
        String errorMsg = "";
        if (e instanceof UnknownHostException) {
            errorMsg = "网络不可用";
        } else if (e instanceof SocketTimeoutException) {
            errorMsg = "请求网络超时";
        } else if (e instanceof HttpException) {
            errorMsg = handleHttpCode((HttpException) e);
        } else if (e instanceof ParseException || e instanceof JSONException) {
            errorMsg = "数据解析错误";
        } else {
            // Any other throwable falls back to its own message text.
            errorMsg = e.getMessage();
        }
        JlbApp.mApp.toast(errorMsg);
        onFailure(e, errorMsg);
    }

    @Override
    public void onComplete() {
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    /**
     * 处理一些http错误
     *
     * @param e e
     * @return string
     */
    private String handleHttpCode(HttpException e) {
        // The ranges are half-open, so 404 gives the client-side message, 503 the server-side one
        // and 302 the redirect one; any other code, such as 200 or 600, falls back to the HTTP
        // reason phrase from message().
        if (e.code() >= 500 && e.code() < 600) {
            return "服务器处理请求出错";
        } else if (e.code() >= 400 && e.code() < 500) {
            return "服务器无法处理请求";
        } else if (e.code() >= 300 && e.code() < 400) {
            return "请求被重定向到其他页面";
        } else {
            return e.message();
        }
    }

    /**
     * 遇到需要重新登录的错误码时提示并退出登录
     *
     * @param tBaseResponse
     * @return 是否已处理
     */
    private boolean handleDangerousErrorCode(BaseResponse<T> tBaseResponse) {
        // A null response counts as unhandled.
        if (tBaseResponse == null) {
            return false;
        }
        // Returning true makes onNext return at once, so neither onHandleCode nor onFailure runs
        // for these four codes.
        if (tBaseResponse.code == 20012 || tBaseResponse.code == 20016 || tBaseResponse.code == 20017 || tBaseResponse.code == 20018) {
            JlbApp.mApp.toast(tBaseResponse.msg);
            JlbApp.mApp.logout();
            return true;
        }
        return false;
    }
}
