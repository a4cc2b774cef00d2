package cn.drasavia.pro.scanner_phone.net;

import android.content.Context;

import androidx.fragment.app.Fragment;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求线程切换：在io线程请求，主线程回调。取消订阅由 BaseObserver/MyObserver 处理
 */
public class CommonSchedulers {

    public static <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> io2Main(Context context) {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> io2Main(Fragment fragment) {
        return io2Main(fragment.getActivity());
    }
}
