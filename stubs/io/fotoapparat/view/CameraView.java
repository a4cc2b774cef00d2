// Stand-in for the camera library's preview view (the library is not served), usable from XML: a
// FrameLayout whose SurfaceView shows the camera preview, scaled to fill the view (center crop).
package io.fotoapparat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import io.fotoapparat.parameter.Resolution;

public class CameraView extends FrameLayout implements SurfaceHolder.Callback {
    private final SurfaceView surfaceView;
    private Resolution previewSize;
    private boolean surfaceReady;
    private Runnable surfaceListener;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
    }

    public SurfaceHolder getHolder() {
        return surfaceView.getHolder();
    }

    /**
     * surface 可用时（已可用则马上）执行 listener
     */
    public synchronized void whenSurfaceReady(Runnable listener) {
        surfaceListener = listener;
        if (surfaceReady && listener != null) {
            listener.run();
        }
    }

    /**
     * 预览尺寸（已按显示方向转好），用于铺满裁切
     */
    public void setPreviewSize(Resolution size) {
        previewSize = size;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        if (previewSize == null || previewSize.width == 0 || previewSize.height == 0) {
            surfaceView.layout(0, 0, width, height);
            return;
        }
        float scale = Math.max((float) width / previewSize.width, (float) height / previewSize.height);
        int w = Math.round(previewSize.width * scale);
        int h = Math.round(previewSize.height * scale);
        surfaceView.layout((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
    }

    @Override
    public synchronized void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (surfaceListener != null) {
            surfaceListener.run();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
