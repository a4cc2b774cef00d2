/*
 * Builds transformers that subscribe on the IO scheduler and deliver on the Android main thread.
 * The Fragment form also disposes each subscription on its lifecycle's ON_DESTROY and removes that
 * observer when the stream ends.
 */
package cn.drasavia.pro.scanner_phone.net;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求线程切换：在io线程请求，主线程回调。取消订阅由 BaseObserver/MyObserver 处理；
 * 页面为 Fragment 时，其视图销毁后请求一并取消，迟到的回调不再碰已解绑的控件
 */
public class CommonSchedulers {

    /**
     * The context is not used; this overload only switches threads.
     */
    public static <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> io2Main(Context context) {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> io2Main(Fragment fragment) {
        // Uses the view lifecycle when the fragment has a view at call time, because
        // getViewLifecycleOwner throws without one; otherwise it falls back to the fragment's own
        // lifecycle.
        LifecycleOwner owner = fragment.getView() != null ? fragment.getViewLifecycleOwner() : fragment;
        // defer gives each subscription its own holder, so a reused transformer keeps each
        // lifecycle observer separate.
        return upstream -> Observable.defer(() -> {
            LifecycleEventObserver[] holder = new LifecycleEventObserver[1];
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(d -> {
                        holder[0] = (source, event) -> {
                            if (event == Lifecycle.Event.ON_DESTROY) d.dispose();
                        };
                        owner.getLifecycle().addObserver(holder[0]);
                    })
                    .doFinally(() -> AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        if (holder[0] != null) owner.getLifecycle().removeObserver(holder[0]);
                    }));
        });
    }
}
