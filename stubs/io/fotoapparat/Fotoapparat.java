// Stand-in for the camera library's camera (the library is not served; a camera is a device): opens
// the selected android.hardware.Camera on its own thread, applies the selected focus / flash / photo
// size, shows the preview in the CameraView, hands every preview frame to the frame processor, and
// takes pictures.
package io.fotoapparat;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.preview.Frame;
import io.fotoapparat.preview.FrameProcessor;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.view.CameraView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public class Fotoapparat {
    private static final String TAG = "Fotoapparat";

    private final Context context;
    private final CameraView cameraView;
    private final Function<Collection<Resolution>, Resolution> photoResolution;
    private final Function<Collection<Integer>, Integer> lensPosition;
    private final Function<Collection<String>, String> focusMode;
    private Function<Collection<String>, String> flash;
    private final FrameProcessor frameProcessor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HandlerThread cameraThread;
    private Handler cameraHandler;
    private Camera camera;
    private boolean previewing;
    private int imageRotation;

    private Fotoapparat(Builder builder) {
        context = builder.context;
        cameraView = builder.cameraView;
        photoResolution = builder.photoResolution;
        lensPosition = builder.lensPosition;
        focusMode = builder.focusMode;
        flash = builder.flash;
        frameProcessor = builder.frameProcessor;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * 打开相机（已打开时不做什么）
     */
    public synchronized void start() {
        if (cameraThread != null) {
            return;
        }
        cameraThread = new HandlerThread("Fotoapparat");
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());
        cameraHandler.post(this::openCamera);
    }

    public synchronized void stop() {
        if (cameraThread == null) {
            return;
        }
        cameraHandler.post(this::closeCamera);
        cameraThread.quitSafely();
        cameraThread = null;
        cameraHandler = null;
    }

    public synchronized void updateConfiguration(UpdateConfiguration configuration) {
        if (configuration.getFlashMode() != null) {
            flash = configuration.getFlashMode();
        }
        if (cameraHandler != null) {
            cameraHandler.post(() -> {
                if (camera != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    String mode = select(flash, parameters.getSupportedFlashModes());
                    if (mode != null) {
                        parameters.setFlashMode(mode);
                        camera.setParameters(parameters);
                    }
                }
            });
        }
    }

    /**
     * 拍照；相机没开或失败时结果为 null
     */
    public synchronized PhotoResult takePicture() {
        PhotoResult result = new PhotoResult();
        if (cameraHandler == null) {
            result.deliver(null, 0);
            return result;
        }
        cameraHandler.post(() -> {
            if (camera == null) {
                result.deliver(null, 0);
                return;
            }
            try {
                camera.takePicture(null, null, (data, cam) -> {
                    result.deliver(data, imageRotation);
                    if (previewing) {
                        cam.startPreview();
                    }
                });
            } catch (RuntimeException e) {
                Log.e(TAG, "takePicture", e);
                result.deliver(null, 0);
            }
        });
        return result;
    }

    private void openCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = -1;
        List<Integer> facings = new ArrayList<>();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            facings.add(info.facing);
        }
        Integer facing = lensPosition == null ? null : lensPosition.apply(facings);
        if (facing != null) {
            cameraId = facings.indexOf(facing);
        }
        try {
            // When the lens selector is unset or picks no facing, this stub falls back to
            // Camera.open(), the first back-facing camera, unlike Fotoapparat, which reports an
            // unsupported lens through its camera error callback instead of opening another
            // camera.
            camera = cameraId >= 0 ? Camera.open(cameraId) : Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera", e);
            camera = null;
        }
        if (camera == null) {
            return;
        }
        if (cameraId >= 0) {
            Camera.getCameraInfo(cameraId, info);
        } else {
            info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            info.orientation = 0;
        }

        Camera.Parameters parameters = camera.getParameters();
        String focus = select(focusMode, parameters.getSupportedFocusModes());
        if (focus != null) {
            parameters.setFocusMode(focus);
        }
        String flashMode = select(flash, parameters.getSupportedFlashModes());
        if (flashMode != null) {
            parameters.setFlashMode(flashMode);
        }
        Resolution picture = select(photoResolution, toResolutions(parameters.getSupportedPictureSizes()));
        if (picture != null) {
            parameters.setPictureSize(picture.width, picture.height);
            // 预览取与照片同比例的最大尺寸
            Resolution preview = null;
            for (Resolution r : toResolutions(parameters.getSupportedPreviewSizes())) {
                if (Math.abs((float) r.width / r.height - (float) picture.width / picture.height) < 0.05f
                        && (preview == null || r.width * r.height > preview.width * preview.height)) {
                    preview = r;
                }
            }
            if (preview != null) {
                parameters.setPreviewSize(preview.width, preview.height);
            }
        }
        camera.setParameters(parameters);

        int displayDegrees = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation() * 90;
        boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        int clockwise = front ? (info.orientation + displayDegrees) % 360
                : (info.orientation - displayDegrees + 360) % 360;
        camera.setDisplayOrientation(front ? (360 - clockwise) % 360 : clockwise);
        imageRotation = (360 - clockwise) % 360;

        Camera.Size size = camera.getParameters().getPreviewSize();
        Resolution previewSize = new Resolution(size.width, size.height);
        boolean turned = clockwise % 180 != 0;
        Resolution shown = turned ? new Resolution(size.height, size.width) : previewSize;
        mainHandler.post(() -> cameraView.setPreviewSize(shown));

        if (frameProcessor != null) {
            camera.setPreviewCallback((data, cam) ->
                    frameProcessor.process(new Frame(previewSize, data, imageRotation)));
        }
        Handler handler = cameraHandler;
        cameraView.whenSurfaceReady(() -> handler.post(this::startPreview));
    }

    private void startPreview() {
        if (camera == null || previewing) {
            return;
        }
        try {
            camera.setPreviewDisplay(cameraView.getHolder());
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start preview", e);
        }
    }

    private void closeCamera() {
        cameraView.whenSurfaceReady(null);
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    private static <T> T select(Function<Collection<T>, T> selector, Collection<T> available) {
        if (selector == null) {
            return null;
        }
        return selector.apply(available == null ? Collections.emptyList() : available);
    }

    private static List<Resolution> toResolutions(List<Camera.Size> sizes) {
        List<Resolution> list = new ArrayList<>();
        if (sizes != null) {
            for (Camera.Size s : sizes) {
                list.add(new Resolution(s.width, s.height));
            }
        }
        return list;
    }

    public static class Builder {
        private final Context context;
        private CameraView cameraView;
        private Function<Collection<Resolution>, Resolution> photoResolution;
        private Function<Collection<Integer>, Integer> lensPosition;
        private Function<Collection<String>, String> focusMode;
        private Function<Collection<String>, String> flash;
        private FrameProcessor frameProcessor;

        Builder(Context context) {
            this.context = context;
        }

        public Builder into(CameraView view) {
            cameraView = view;
            return this;
        }

        /**
         * CameraView 总是铺满裁切（CenterCrop）
         */
        public Builder previewScaleType(ScaleType scaleType) {
            // The scale type argument is ignored in this stub, unlike Fotoapparat, whose builder
            // applies the chosen scale type to the preview.
            return this;
        }

        public Builder photoResolution(Function<Collection<Resolution>, Resolution> selector) {
            photoResolution = selector;
            return this;
        }

        public Builder lensPosition(Function<Collection<Integer>, Integer> selector) {
            lensPosition = selector;
            return this;
        }

        public Builder focusMode(Function<Collection<String>, String> selector) {
            focusMode = selector;
            return this;
        }

        public Builder flash(Function<Collection<String>, String> selector) {
            flash = selector;
            return this;
        }

        public Builder frameProcessor(FrameProcessor processor) {
            frameProcessor = processor;
            return this;
        }

        public Fotoapparat build() {
            return new Fotoapparat(this);
        }
    }
}
