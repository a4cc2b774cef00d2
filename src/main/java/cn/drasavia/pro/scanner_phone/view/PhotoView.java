/*
 * Every touch goes to both a pinch detector and a gesture detector, and both edit the user matrix.
 * applyMatrix then pulls the image back into place and shows the fit matrix followed by the user
 * matrix. The fit matrix is recomputed when the view is resized or given a new image, and a new
 * image also drops the user's zoom and rotation. mValues and mDisplayRect are reused scratch
 * storage, so the rectangle returned by getDisplayRect changes on the next call.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 图片预览: the image is fitted to the view, can be zoomed with two fingers (1x to 3x), dragged
 * while larger than the view, and rotated with setRotationTo. A single tap calls
 * mListenerInfo.mPhotoTapListener (with the tap's position relative to the image, 0..1) when it
 * hits the image, then performs a normal click.
 */
public class PhotoView extends AppCompatImageView {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public static class ListenerInfo {
        public OnPhotoTapListener mPhotoTapListener;
    }

    /**
     * The limit is relative to the fitted size, since getScale reads only the user matrix.
     */
    private static final float MAX_SCALE = 3f;

    public final ListenerInfo mListenerInfo = new ListenerInfo();

    /**
     * baseMatrix fits the drawable into the view; suppMatrix holds the user's zoom, drag and
     * rotation on top of it.
     */
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mValues = new float[9];
    /**
     * Holds the absolute angle last passed to setRotationTo, which is needed to turn each call
     * into a relative rotation.
     */
    private float mRotation;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // keep the total zoom within 1x .. MAX_SCALE
                factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // While a pinch is running, scrolls are ignored so that the two gestures do not
                // both move the image.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX and distanceY are the previous position minus the current one, so
                // negating them moves the image with the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                OnPhotoTapListener listener = mListenerInfo.mPhotoTapListener;
                RectF rect = getDisplayRect();
                if (listener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    // Example: for an image shown from x 100 with width 200, a tap at x 150
                    // reports 0.25.
                    listener.onPhotoTap(PhotoView.this, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                }
                performClick();
                return true;
            }
        });
    }

    /**
     * Turns the image to this absolute angle (degrees, clockwise) around the view's centre.
     */
    public void setRotationTo(float degrees) {
        // Only the difference is applied, so each call sets an absolute angle: going from 90 to
        // 180 adds 90 degrees.
        mSuppMatrix.postRotate(degrees - mRotation, getWidth() / 2f, getHeight() / 2f);
        mRotation = degrees;
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also called from the ImageView constructor, before the fields exist.
        if (mSuppMatrix != null) {
            mSuppMatrix.reset();
            mRotation = 0;
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Consuming every event, including ACTION_DOWN, keeps the rest of each gesture coming to
        // this view.
        return true;
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        mBaseMatrix.reset();
        if (d != null && getWidth() > 0 && getHeight() > 0
                && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio: a 1000x500 image in a 500x500 view is scaled by 0.5
            // to 500x250 and moved down by 125.
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        checkBounds();
        // postConcat applies the user matrix after the fit, so the zoom focus and drag distances
        // work in view pixels.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    /**
     * An image narrower (or lower) than the view stays centred; a larger one may not leave a gap
     * at its edges.
     */
    private void checkBounds() {
        Matrix m = new Matrix(mBaseMatrix);
        m.postConcat(mSuppMatrix);
        RectF rect = getDisplayRect(m);
        if (rect == null) {
            return;
        }
        float dx = 0, dy = 0;
        if (rect.width() <= getWidth()) {
            // Example: for a view 500 wide and an image 300 wide at left 50, dx = 100 - 50 = 50,
            // which centres the image at left 100.
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        mSuppMatrix.postTranslate(dx, dy);
    }

    private RectF getDisplayRect() {
        return getDisplayRect(mDrawMatrix);
    }

    private RectF getDisplayRect(Matrix matrix) {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0) {
            return null;
        }
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private float getScale() {
        mSuppMatrix.getValues(mValues);
        // This holds under rotation: scale s at angle a stores s times cos a and s times sin a,
        // whose hypotenuse is s.
        return (float) Math.hypot(mValues[Matrix.MSCALE_X], mValues[Matrix.MSKEW_Y]);
    }
}
