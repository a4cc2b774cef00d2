// Stand-in for the camera library's size transformers (the library is not served): the size a
// taken picture is decoded to.
package io.fotoapparat.result.transformer;

import io.fotoapparat.parameter.Resolution;

import java.util.function.Function;

public class ResolutionTransformersKt {

    public static Function<Resolution, Resolution> scaled(float scaleFactor) {
        return input -> new Resolution((int) (input.width * scaleFactor), (int) (input.height * scaleFactor));
    }
}
