// Stand-in for the camera library's focus mode selectors (the library is not served), over
// android.hardware.Camera focus mode names.
package io.fotoapparat.selector;

import android.hardware.Camera;

import java.util.Collection;
import java.util.function.Function;

public class FocusModeSelectorsKt {

    public static Function<Collection<String>, String> continuousFocusPicture() {
        return SelectorsKt.single(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
    }

    public static Function<Collection<String>, String> autoFocus() {
        return SelectorsKt.single(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    public static Function<Collection<String>, String> fixed() {
        return SelectorsKt.single(Camera.Parameters.FOCUS_MODE_FIXED);
    }
}
