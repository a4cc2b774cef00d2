/*
 * Runs the camera on its own handler thread and decodes preview frames one at a time. startCamera
 * creates the thread, which first waits for any previous thread to finish closing, then opens the
 * back camera, configures it, starts the preview once the surface exists and requests one frame.
 * onPreviewFrame arrives on that thread because the camera was opened there; it decodes the frame
 * and requests another only when nothing was found. stopCamera posts the close and lets the thread
 * quit, keeping it as closingThread. Public methods synchronize on the thread fields.
 */
package com.drasavia.zbar.zbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.drasavia.zbar.base.IViewFinder;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

/**
 * 扫码视图：后置相机预览铺满本视图，取景框（IViewFinder）盖在上面。每帧预览截取取景框对应的部分
 * 交给 zbar 识别，识别到后在主线程回调 ResultHandler，并暂停识别，直到 resumeCameraPreview 或
 * 再次 startCamera。
 */
public class ZBarScannerView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private static final String TAG = "ZBarScannerView";

    public interface ResultHandler {
        void handleResult(Result result);
    }

    private final IViewFinder viewFinder;
    private final boolean withBitmap;
    private final SurfaceView surfaceView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ResultHandler resultHandler;
    private HandlerThread cameraThread;
    /**
     * The thread stopCamera asked to quit, which may still be releasing the camera; the next
     * startCamera joins it before opening.
     */
    private HandlerThread closingThread;
    private Handler cameraHandler;
    private Camera camera;
    /**
     * Written by the main thread's surface callbacks and read on the camera thread, hence
     * volatile.
     */
    private volatile boolean surfaceReady;
    private boolean previewing;
    private boolean flashOn;
    /**
     * Clockwise degrees (0, 90, 180 or 270) that the preview is turned for display. It is written
     * when the camera opens and read when frames are cropped and rotated.
     */
    private volatile int displayOrientation;

    public ZBarScannerView(Context context, IViewFinder viewFinder, ResultHandler resultHandler) {
        this(context, viewFinder, resultHandler, false);
    }

    /**
     * @param withBitmap 为 true 时结果带上当时的预览画面（Result.getBitmap）
     */
    public ZBarScannerView(Context context, IViewFinder viewFinder, ResultHandler resultHandler, boolean withBitmap) {
        super(context);
        this.viewFinder = viewFinder;
        this.resultHandler = resultHandler;
        this.withBitmap = withBitmap;
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
        addView((View) viewFinder);
    }

    /**
     * 打开相机开始识别；已打开时重新开始识别
     */
    public synchronized void startCamera() {
        if (cameraThread != null) {
            // When the camera is already running, this only requests another frame, which resumes
            // decoding after a result.
            cameraHandler.post(this::requestFrame);
            return;
        }
        // The new thread joins the old one before Camera.open, because a camera the old thread
        // still holds cannot be opened.
        HandlerThread previous = closingThread;
        closingThread = null;
        cameraThread = new HandlerThread("ZBarScannerView");
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());
        cameraHandler.post(() -> {
            awaitClosed(previous);
            openCamera();
        });
    }

    public synchronized void stopCamera() {
        if (cameraThread == null) {
            return;
        }
        // closeCamera is posted before quitSafely, so it still runs, since quitSafely processes
        // messages that are already due.
        cameraHandler.post(this::closeCamera);
        cameraThread.quitSafely();
        closingThread = cameraThread;
        cameraThread = null;
        cameraHandler = null;
    }

    public synchronized void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        if (cameraHandler != null) {
            cameraHandler.post(this::requestFrame);
        }
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    public synchronized void setFlash(boolean flag) {
        flashOn = flag;
        if (cameraHandler != null) {
            cameraHandler.post(this::applyFlash);
        }
    }

    private void openCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = -1;
        // Picks the first back-facing camera. If there is none, Camera.open() is tried, and a null
        // camera or a thrown exception ends openCamera with nothing started.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        try {
            camera = cameraId >= 0 ? Camera.open(cameraId) : Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera", e);
            camera = null;
        }
        if (camera == null) {
            return;
        }
        int cameraOrientation = cameraId >= 0 ? info.orientation : 0;
        int displayDegrees = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation() * 90;
        // Subtracts the screen rotation from the camera orientation and keeps the result in
        // 0..359. For example, a sensor at 90 in upright portrait gives 90, and with the screen
        // turned 90 it gives 0.
        displayOrientation = (cameraOrientation - displayDegrees + 360) % 360;
        camera.setDisplayOrientation(displayOrientation);

        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // 预览铺满视图：取宽高比最接近视图（按显示方向）的预览尺寸
        if (getWidth() > 0 && getHeight() > 0 && parameters.getSupportedPreviewSizes() != null) {
            // At 90 or 270 degrees the camera's width lies along the view's height, so the view
            // ratio is inverted. A 1080x2160 portrait view then wants 2.0, and 2160x1080 beats
            // 1920x1080 (1.78); the strict comparison keeps the first of equally close sizes.
            boolean turned = displayOrientation % 180 != 0;
            float viewRatio = turned ? (float) getHeight() / getWidth() : (float) getWidth() / getHeight();
            Camera.Size best = null;
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                if (best == null || Math.abs((float) size.width / size.height - viewRatio)
                        < Math.abs((float) best.width / best.height - viewRatio)) {
                    best = size;
                }
            }
            // Reached only if the view already had a size when the camera opened; otherwise the
            // camera's default preview size stays.
            parameters.setPreviewSize(best.width, best.height);
        }
        camera.setParameters(parameters);
        // Parameters are set first, then the stored flash state is applied, the preview is started
        // if the surface is ready (otherwise surfaceCreated starts it), and the first frame is
        // requested.
        applyFlash();
        startPreview();
        requestFrame();
    }

    private void startPreview() {
        // Needs an open camera and a ready surface and skips if already previewing, so openCamera
        // and surfaceCreated can both call it and whichever runs second starts the preview.
        if (camera == null || previewing || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start preview", e);
        }
    }

    private void requestFrame() {
        if (camera != null) {
            // A one-shot callback delivers a single frame and then clears itself, so only one
            // frame is being decoded at any time.
            camera.setOneShotPreviewCallback(this);
        }
    }

    private void applyFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // Modes the camera does not list are skipped, so on a camera without a torch
        // setFlash(true) changes only the flag.
        if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    private static void awaitClosed(HandlerThread thread) {
        if (thread == null) {
            return;
        }
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The frame callback is cleared before stopping and releasing the camera. Setting
            // camera to null turns tasks posted later into no-ops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // When nothing is found the next frame is requested; after a result the camera stays idle
        // until startCamera or resumeCameraPreview asks again.
        if (!decodeFrame(data, size.width, size.height)) {
            requestFrame();
        }
    }

    /**
     * 识别一帧预览（NV21，相机方向）：只取取景框下的部分（预览按显示方向转正后铺满本视图），识别到
     * 时在主线程回调 ResultHandler。
     *
     * @return 是否识别到
     */
    public boolean decodeFrame(byte[] nv21, int width, int height) {
        // Copies only luma rows: the first width*height bytes of an NV21 frame are greyscale,
        // which is the format Y800 takes.
        Rect rect = frameRect(width, height);
        byte[] crop = new byte[rect.width() * rect.height()];
        for (int y = 0; y < rect.height(); y++) {
            System.arraycopy(nv21, (rect.top + y) * width + rect.left, crop, y * rect.width(), rect.width());
        }
        int orientation = displayOrientation;
        boolean turned = orientation % 180 != 0;
        // At 90 or 270 degrees width and height swap, so a 400x300 crop becomes a 300x400 image.
        Image image = new Image(turned ? rect.height() : rect.width(), turned ? rect.width() : rect.height(), "Y800");
        image.setData(rotate(crop, rect.width(), rect.height(), orientation));
        ImageScanner scanner = new ImageScanner();
        String contents;
        try {
            if (scanner.scanImage(image) == 0) {
                return false;
            }
            contents = scanner.getResults().iterator().next().getData();
        } finally {
            // Destroyed in finally so the native objects are freed on the no-result return too.
            scanner.destroy();
            image.destroy();
        }
        Bitmap bitmap = withBitmap ? frameBitmap(nv21, width, height, orientation) : null;
        Result result = new Result(contents, bitmap);
        // resultHandler is read on the main thread when the task runs, so a handler set by
        // resumeCameraPreview in the meantime receives the result.
        mainHandler.post(() -> {
            if (resultHandler != null) {
                resultHandler.handleResult(result);
            }
        });
        return true;
    }

    /**
     * 取景框在预览帧（相机方向）中的区域；还没有取景框时为整帧
     */
    private Rect frameRect(int width, int height) {
        Rect finder = viewFinder.getFramingRect();
        int viewW = getWidth();
        int viewH = getHeight();
        // Falls back to the whole frame before there is a framing rect or before layout.
        if (finder == null || viewW == 0 || viewH == 0) {
            return new Rect(0, 0, width, height);
        }
        boolean turned = displayOrientation % 180 != 0;
        // The displayed preview is the frame turned by displayOrientation, so at 90 or 270 degrees
        // its width is the frame's height. The finder is scaled from view pixels to displayed
        // pixels; for example, a view 1080 wide, a display 720 wide and a finder left of 270 give
        // 180.
        int shownW = turned ? height : width;
        int shownH = turned ? width : height;
        int l = finder.left * shownW / viewW;
        int t = finder.top * shownH / viewH;
        int r = finder.right * shownW / viewW;
        int b = finder.bottom * shownH / viewH;
        Rect rect;
        switch (displayOrientation) {
            case 90:
                // Undoes the clockwise turn to get camera coordinates. At 90 degrees the displayed
                // top t becomes the camera's left edge, and the displayed right r becomes the
                // camera's top at height - r.
                rect = new Rect(t, height - r, b, height - l);
                break;
            case 180:
                rect = new Rect(width - r, height - b, width - l, height - t);
                break;
            case 270:
                rect = new Rect(width - b, l, width - t, r);
                break;
            default:
                rect = new Rect(l, t, r, b);
                break;
        }
        // intersect clips the rect to the frame; a finder lying wholly outside the frame falls
        // back to the full frame.
        if (!rect.intersect(0, 0, width, height)) {
            rect.set(0, 0, width, height);
        }
        return rect;
    }

    /**
     * 顺时针转 degrees（0/90/180/270）
     */
    private static byte[] rotate(byte[] src, int w, int h, int degrees) {
        if (degrees == 0) {
            return src;
        }
        byte[] dst = new byte[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                byte p = src[y * w + x];
                if (degrees == 90) {
                    // Pixel (x, y) goes to row x, column h-1-y of a result h wide. With w=3 and
                    // h=2, pixel (0,0) lands at index 1, the top-right corner.
                    dst[x * h + (h - 1 - y)] = p;
                } else if (degrees == 180) {
                    dst[(h - 1 - y) * w + (w - 1 - x)] = p;
                } else {
                    dst[(w - 1 - x) * h + y] = p;
                }
            }
        }
        return dst;
    }

    /**
     * NV21 整帧转为彩色 Bitmap，并按显示方向转正
     */
    private static Bitmap frameBitmap(byte[] nv21, int width, int height, int orientation) {
        int frameSize = width * height;
        int[] argb = new int[frameSize];
        for (int j = 0; j < height; j++) {
            // Each pair of rows shares one interleaved V,U row after the luma plane, and each pair
            // of pixels shares one V,U pair, read when i is even.
            int uvp = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++) {
                int y = Math.max((nv21[j * width + i] & 0xff) - 16, 0);
                if ((i & 1) == 0) {
                    v = (nv21[uvp++] & 0xff) - 128;
                    u = (nv21[uvp++] & 0xff) - 128;
                }
                // Fixed-point conversion with coefficients scaled by 1024. Each channel is clamped
                // to 18 bits (0..262143), and its top 8 bits are shifted into the ARGB position.
                int y1192 = 1192 * y;
                int r = Math.min(Math.max(y1192 + 1634 * v, 0), 262143);
                int g = Math.min(Math.max(y1192 - 833 * v - 400 * u, 0), 262143);
                int b = Math.min(Math.max(y1192 + 2066 * u, 0), 262143);
                argb[j * width + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        if (orientation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The handler is read once because stopCamera may null the field meanwhile. With a running
        // camera thread the flag and the preview start are posted, so they stay in order with
        // openCamera; otherwise only the flag is set and openCamera starts the preview later.
        Handler handler = cameraHandler;
        if (handler != null) {
            handler.post(() -> {
                surfaceReady = true;
                startPreview();
            });
        } else {
            surfaceReady = true;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        Handler handler = cameraHandler;
        if (handler != null) {
            // The main thread waits until the camera thread has stopped the preview, because the
            // surface must not be used after this callback returns. If the looper has already
            // quit, post returns false and there is no wait.
            CountDownLatch stopped = new CountDownLatch(1);
            boolean posted = handler.post(() -> {
                if (camera != null && previewing) {
                    camera.stopPreview();
                }
                previewing = false;
                stopped.countDown();
            });
            if (posted) {
                try {
                    stopped.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
