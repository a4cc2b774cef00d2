// Stand-in for the camera library's pending result (the library is not served): a value that comes
// later (null on failure); whenDone hands it to the listener on the main thread.
package io.fotoapparat.result;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public class PendingResult<T> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Consumer<T>> callbacks = new ArrayList<>();
    private boolean done;
    private T value;

    void complete(T result) {
        List<Consumer<T>> pending;
        synchronized (this) {
            value = result;
            done = true;
            pending = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (Consumer<T> callback : pending) {
            callback.accept(result);
        }
    }

    private void then(Consumer<T> callback) {
        boolean ready;
        synchronized (this) {
            ready = done;
            if (!ready) {
                callbacks.add(callback);
            }
        }
        if (ready) {
            callback.accept(value);
        }
    }

    <R> PendingResult<R> map(Function<T, R> function) {
        PendingResult<R> mapped = new PendingResult<>();
        then(v -> mapped.complete(v == null ? null : function.apply(v)));
        return mapped;
    }

    public void whenDone(Consumer<T> listener) {
        then(v -> mainHandler.post(() -> listener.accept(v)));
    }
}
