// Stand-in for the camera library's resolution selectors (the library is not served).
package io.fotoapparat.selector;

import io.fotoapparat.parameter.Resolution;

import java.util.Collection;
import java.util.function.Function;

public class ResolutionSelectorsKt {

    /**
     * 像素最多的尺寸
     */
    public static Function<Collection<Resolution>, Resolution> highestResolution() {
        return available -> {
            Resolution best = null;
            for (Resolution r : available) {
                if (best == null || (long) r.width * r.height > (long) best.width * best.height) {
                    best = r;
                }
            }
            return best;
        };
    }
}
