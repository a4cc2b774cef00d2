// Stand-in for the camera library's lens selectors (the library is not served), over
// android.hardware.Camera.CameraInfo facings.
package io.fotoapparat.selector;

import android.hardware.Camera;

import java.util.Collection;
import java.util.function.Function;

public class LensPositionSelectorsKt {

    public static Function<Collection<Integer>, Integer> back() {
        return SelectorsKt.single(Camera.CameraInfo.CAMERA_FACING_BACK);
    }
}
