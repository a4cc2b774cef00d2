/*
 * Handler bound to the main looper that keeps only a weak reference to its owner; subclasses must
 * check getInnerReference().get() for null before use.
 */
package cn.drasavia.pro.scanner_phone.base;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * 主线程Handler，只弱引用持有外部对象（一般是Activity），避免消息未处理完时泄漏
 */
public abstract class SafeHandler<T> extends Handler {
    private final WeakReference<T> innerReference;

    public SafeHandler(T innerReference) {
        super(Looper.getMainLooper());
        this.innerReference = new WeakReference<>(innerReference);
    }

    protected WeakReference<T> getInnerReference() {
        return innerReference;
    }
}
