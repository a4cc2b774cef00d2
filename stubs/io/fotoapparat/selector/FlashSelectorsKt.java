// Stand-in for the camera library's flash selectors (the library is not served), over
// android.hardware.Camera flash mode names.
package io.fotoapparat.selector;

import android.hardware.Camera;

import java.util.Collection;
import java.util.function.Function;

public class FlashSelectorsKt {

    public static Function<Collection<String>, String> autoRedEye() {
        return SelectorsKt.single(Camera.Parameters.FLASH_MODE_RED_EYE);
    }

    public static Function<Collection<String>, String> autoFlash() {
        return SelectorsKt.single(Camera.Parameters.FLASH_MODE_AUTO);
    }

    public static Function<Collection<String>, String> off() {
        return SelectorsKt.single(Camera.Parameters.FLASH_MODE_OFF);
    }

    public static Function<Collection<String>, String> torch() {
        return SelectorsKt.single(Camera.Parameters.FLASH_MODE_TORCH);
    }
}
