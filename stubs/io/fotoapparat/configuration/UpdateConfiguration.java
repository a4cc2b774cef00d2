// Stand-in for the camera library's configuration update (the library is not served): a new flash
// selector for a running camera.
package io.fotoapparat.configuration;

import java.util.Collection;
import java.util.function.Function;

public class UpdateConfiguration {
    private final Function<Collection<String>, String> flashMode;

    private UpdateConfiguration(Function<Collection<String>, String> flashMode) {
        this.flashMode = flashMode;
    }

    public Function<Collection<String>, String> getFlashMode() {
        return flashMode;
    }

    public static class Builder {
        private Function<Collection<String>, String> flashMode;

        public Builder flash(Function<Collection<String>, String> selector) {
            flashMode = selector;
            return this;
        }

        public UpdateConfiguration build() {
            return new UpdateConfiguration(flashMode);
        }
    }
}
