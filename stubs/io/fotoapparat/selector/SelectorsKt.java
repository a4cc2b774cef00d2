// Stand-in for the camera library's selector helpers (the library is not served). A selector picks
// one of the values a camera supports, or null when none fits.
package io.fotoapparat.selector;

import java.util.Collection;
import java.util.function.Function;

public class SelectorsKt {

    /**
     * 依次尝试，返回第一个能选出值的结果
     */
    @SafeVarargs
    public static <T> Function<Collection<T>, T> firstAvailable(Function<Collection<T>, T>... selectors) {
        return available -> {
            for (Function<Collection<T>, T> selector : selectors) {
                T value = selector.apply(available);
                if (value != null) {
                    return value;
                }
            }
            return null;
        };
    }

    static <T> Function<Collection<T>, T> single(T value) {
        return available -> available.contains(value) ? value : null;
    }
}
