/*
 * OkHttp interceptor that logs the request line to Logcat, plus headers and bodies depending on a
 * cumulative level, before passing the request on. It then logs the response code, URL and elapsed
 * milliseconds. The level can be changed from any thread and is read once per request.
 */
package cn.drasavia.pro.scanner_phone.utils;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * 网络请求日志拦截器，按 Level 打印请求和响应
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE,       // 不打印
        BASIC,      // 请求行、响应码和耗时
        HEADERS,    // 再加请求和响应头
        BODY        // 再加请求和响应体
    }

    private final String tag;
    private volatile Level printLevel = Level.NONE;

    public HttpLoggingInterceptor(String tag) {
        this.tag = tag;
    }

    public void setPrintLevel(Level level) {
        this.printLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Copied to a local so one call logs consistently even if setPrintLevel runs mid-request.
        Level level = printLevel;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        Log.d(tag, "--> " + request.method() + " " + request.url());
        if (level != Level.BASIC) {
            Log.d(tag, request.headers().toString());
            if (level == Level.BODY && request.body() != null) {
                Buffer buffer = new Buffer();
                // writeTo serializes the body into a separate buffer, which is then decoded as
                // UTF-8 for the log.
                request.body().writeTo(buffer);
                Log.d(tag, buffer.readUtf8());
            }
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        Log.d(tag, "<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (level != Level.BASIC) {
            Log.d(tag, response.headers().toString());
            if (level == Level.BODY) {
                // peekBody copies the body without consuming it, so the caller can still read the
                // returned response.
                Log.d(tag, response.peekBody(Long.MAX_VALUE).string());
            }
        }
        return response;
    }
}
