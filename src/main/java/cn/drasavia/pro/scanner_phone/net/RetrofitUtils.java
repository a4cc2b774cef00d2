/*
 * Builds and caches Retrofit proxies of ApiUrl, one per NetType group, all pointed at the server
 * address from baseUrl(). The default group sends requests through paramsInterceptor, which merges
 * the form fields with the stored session ids, a timestamp, a fixed sn, device details and an MD5
 * sign, and resends them as a POST form. The OCR-submit group has the same timeouts but no
 * parameter interceptor. The APK-download group uses Retrofit's default client, with callbacks on
 * a single background thread. Each getApiUrl call re-reads the address and drops all three cached
 * proxies when it has changed, so the next call rebuilds them.
 */
package cn.drasavia.pro.scanner_phone.net;

import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.enums.NetType;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.utils.HttpLoggingInterceptor;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.SignUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * retrofit获取工具类
 */
public class RetrofitUtils {
    /**
     * Cached proxies, one per NetType group, cleared together whenever the server address changes.
     */
    private static ApiUrl mApiUrl, mApiUrlForOCRSubmit, mApiUrlForDownLoadAPK;
    /**
     * 三个客户端所用的服务器地址，取自系统属性 api.base.url，默认 https://api.courier.example
     */
    private static String mBaseUrl;
    private String TAG = "===>";

    // 请求参数拦截器：补充公共参数并签名，统一以表单POST提交
    private Interceptor paramsInterceptor = chain -> {

        Request oldRequest = chain.request();
        Request newRequest;

        // Original form fields go in first, so any that share a name with the common keys below
        // are overwritten by later puts.
        RequestBody body = oldRequest.body();
        Map<String, String> map = new HashMap<>();
        if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            for (int i = 0; i < formBody.size(); i++) {
                map.put(formBody.name(i), formBody.value(i));
            }
            // SPUtil.getBean reads the saved logistics item and login user; each key is added only
            // when its object exists, so before login a request carries no uid or sid.
            LoginUserBean.LogisItem logisItem= (LoginUserBean.LogisItem) SPUtil.getBean("mLogisItem");
            LoginUserBean loginUserBean = (LoginUserBean) SPUtil.getBean("mLoginUserBean");
            if(logisItem!=null){
                map.put("logis_id",String.valueOf(logisItem.id));
            }
            if(loginUserBean!=null){
                map.put("uid",loginUserBean.id);
            }
            if(loginUserBean!=null){
                map.put("sid",loginUserBean.session.sid);
            }
            // Millisecond timestamp, so each request signs a different value.
            map.put("ts",String.valueOf(System.currentTimeMillis()));
            map.put("sign_type","MD5");
            map.put("sn","YOUR_APP_SN");
            //添加设备参数
            Set<Map.Entry<String,String>> deviceInfos = DeviceInfoUtil.getInstance().deviceInfos.entrySet();
            // Device fields come after the fixed keys and replace any fixed key with the same
            // name.
            for (Map.Entry<String,String> entry:deviceInfos){
                map.put(entry.getKey(),entry.getValue());
            }
            // sign is computed over every other field, so it must be added last; a field put after
            // this line would be sent but not signed.
            map.put("sign", SignUtils.signByMd5(map));
            FormBody.Builder newFormBody = new FormBody.Builder();
            Set<Map.Entry<String, String>> entrySet = map.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                // add URL-encodes names and values, which the map holds decoded. The map
                // is a HashMap, so the field order is unspecified.
                newFormBody.add(entry.getKey(), entry.getValue());
            }
            // newBuilder keeps the URL and headers; only the method and body change, to POST with
            // the rebuilt form.
            newRequest = oldRequest.newBuilder()
                    .post(newFormBody.build())
                    .build();
        } else {
            // Without a form body, the form is built from the common fields alone and the request
            // is sent as a POST of them.
            LoginUserBean.LogisItem logisItem= (LoginUserBean.LogisItem) SPUtil.getBean("mLogisItem");
            LoginUserBean loginUserBean = (LoginUserBean) SPUtil.getBean("mLoginUserBean");
            if(logisItem!=null){
                map.put("logis_id",String.valueOf(logisItem.id));
            }
            if(loginUserBean!=null){
                map.put("uid",loginUserBean.id);
            }
            if(loginUserBean!=null){
                map.put("sid",loginUserBean.session.sid);
            }
            map.put("ts",String.valueOf(System.currentTimeMillis()));
            map.put("sign_type","MD5");
            map.put("sn","YOUR_APP_SN");
            Set<Map.Entry<String,String>> deviceInfos = DeviceInfoUtil.getInstance().deviceInfos.entrySet();
            for (Map.Entry<String,String> entry:deviceInfos){
                map.put(entry.getKey(),entry.getValue());
            }
            map.put("sign", SignUtils.signByMd5(map));
            FormBody.Builder newFormBody = new FormBody.Builder();
            Set<Map.Entry<String, String>> entrySet = map.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                newFormBody.add(entry.getKey(), entry.getValue());
            }
            newRequest = oldRequest.newBuilder()
                    .post(newFormBody.build())
                    .build();
        }
        return chain.proceed(newRequest);
    };
    /**
     * Private: instances are created only inside getApiUrl, each used once to build a proxy.
     */
    private RetrofitUtils() {

    }

    /**
     * 服务器地址(以 / 结尾)：系统属性 api.base.url，默认 https://api.courier.example；网页(如二维码支付页)也取这里
     */
    public static String baseUrl() {
        return HttpUrl.get(System.getProperty("api.base.url", "https://api.courier.example")).toString();
    }

    public static ApiUrl getApiUrl() {
        // The no-argument form returns the default, parameter-signing proxy.
        return getApiUrl(NetType.CUSTOME);
    }

    /**
     * Creation is double-checked under the class lock, so each client is built at most once per
     * server address even when several threads call this first.
     */
    public static ApiUrl getApiUrl(NetType type) {
        // 地址变了就丢掉已建的客户端，按新地址重建
        String baseUrl = baseUrl();
        // The string comparison also covers the first call, when mBaseUrl is still null.
        if (!baseUrl.equals(mBaseUrl)) {
            synchronized (RetrofitUtils.class) {
                if (!baseUrl.equals(mBaseUrl)) {
                    // All three are cleared together so no group keeps a proxy built for the old
                    // address.
                    mApiUrl = mApiUrlForOCRSubmit = mApiUrlForDownLoadAPK = null;
                    mBaseUrl = baseUrl;
                }
            }
        }
        // Any type other than OCR_SUBMIT and DOWNLOAD_APK, CUSTOME included, gets the default
        // proxy.
        switch (type) {
            case OCR_SUBMIT:
                if (mApiUrlForOCRSubmit == null) {
                    synchronized (RetrofitUtils.class) {
                        if (mApiUrlForOCRSubmit == null) {
                            mApiUrlForOCRSubmit = new RetrofitUtils().getRetrofit(type);
                        }
                    }
                }
                return mApiUrlForOCRSubmit;
            case DOWNLOAD_APK:
                if (mApiUrlForDownLoadAPK == null) {
                    synchronized (RetrofitUtils.class) {
                        if (mApiUrlForDownLoadAPK == null) {
                            mApiUrlForDownLoadAPK = new RetrofitUtils().getRetrofit(type);
                        }
                    }
                }
                return mApiUrlForDownLoadAPK;
            default:
                //default是自定义url的服务
                if (mApiUrl == null) {
                    synchronized (RetrofitUtils.class) {
                        if (mApiUrl == null) {
                            mApiUrl = new RetrofitUtils().getRetrofit(type);
                        }
                    }
                }
                return mApiUrl;
        }
    }

    private ApiUrl getRetrofit(NetType flag) {
        HttpLoggingInterceptor logInterceptor =  new HttpLoggingInterceptor("Scanner");

        logInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);

        switch (flag) {
            case OCR_SUBMIT:
                // Ten-second read, connect and write timeouts; retryOnConnectionFailure lets
                // OkHttp retry after connection-level failures.
                OkHttpClient uploadClient = new OkHttpClient().newBuilder().readTimeout(10, TimeUnit.SECONDS).connectTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS).addInterceptor(logInterceptor).retryOnConnectionFailure(true).build();
                Retrofit upLoadRetrofit = new Retrofit.Builder().client(uploadClient)
                        .baseUrl(mBaseUrl).addConverterFactory(GsonConverterFactory.create())//返回基类处理
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
                return upLoadRetrofit.create(ApiUrl.class);
            case DOWNLOAD_APK:
                // No client, converter or call adapter is set, so Retrofit uses its own
                // OkHttpClient and only its built-in converters and Call return type; the base is
                // the address getApiUrl just saved.
                Retrofit downLoadRetrofit = new Retrofit.Builder()
                        .baseUrl(mBaseUrl)
                        .callbackExecutor(Executors.newSingleThreadExecutor())//下载回调在非UI线程处理
                        .build();
                return downLoadRetrofit.create(ApiUrl.class);
            default:
                //default是自定义url的服务
                OkHttpClient client = new OkHttpClient().newBuilder().readTimeout(10, TimeUnit.SECONDS).
                        connectTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS)
                        .addInterceptor(paramsInterceptor).addInterceptor(logInterceptor).retryOnConnectionFailure(true).build();
                // The client above adds paramsInterceptor before the logger, so the logger sees
                // the rewritten, signed form rather than the caller's original fields.
                Retrofit mRetrofit = new Retrofit.Builder().client(client)
                        .baseUrl(mBaseUrl).addConverterFactory(GsonConverterFactory.create())//返回基类处理
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
                return mRetrofit.create(ApiUrl.class);
        }
    }
}
