/*
 * Draws a view background as a rounded rectangle with a blurred, offset shadow. setShadowDrawable
 * converts the dp sizes to px for each view, creates one drawable per view and installs it as the
 * background with a software layer. onBoundsChange derives the rectangle from the bounds, and draw
 * paints it twice: first with the shadow paint, which casts the shadow, then with the plain paint
 * on top.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Background of a rounded rectangle in bgColor with a blurred shadow in shadowColor around it,
 * moved by offsetX / offsetY. The rectangle is inset so the shadow stays inside the view.
 */
public class ShadowDrawable extends Drawable {

    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mShapeRadius;
    private final float mShadowRadius;
    private final float mOffsetX;
    private final float mOffsetY;
    private final RectF mRect = new RectF();

    private ShadowDrawable(int bgColor, float shapeRadius, int shadowColor, float shadowRadius, float offsetX, float offsetY) {
        mShapeRadius = shapeRadius;
        mShadowRadius = shadowRadius;
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        // The shadow paint is filled with the background colour and gets its shadow colour from
        // setShadowLayer; the second draw covers that fill anyway.
        mShadowPaint.setColor(bgColor);
        mShadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        mBgPaint.setColor(bgColor);
    }

    /**
     * Sets the shadow background on every view. The sizes are in dp.
     */
    public static void setShadowDrawable(View[] views, int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        for (View view : views) {
            float density = view.getResources().getDisplayMetrics().density;
            ShadowDrawable drawable = new ShadowDrawable(bgColor, shapeRadius * density, shadowColor,
                    shadowRadius * density, offsetX * density, offsetY * density);
            // setShadowLayer is only drawn in software
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            ViewCompat.setBackground(view, drawable);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The rectangle is inset by the shadow radius on each side and shifted against the offset,
        // so the offset, blurred shadow ends up back inside the bounds. For example, bounds 0..100
        // wide, radius 10 and offsetX 4 give left 6 and right 86; the shadow, shifted by 4 to
        // 10..90 and blurred by 10, covers 0..100.
        mRect.set(bounds.left + mShadowRadius - mOffsetX, bounds.top + mShadowRadius - mOffsetY,
                bounds.right - mShadowRadius - mOffsetX, bounds.bottom - mShadowRadius - mOffsetY);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mShadowPaint);
        canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mBgPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mShadowPaint.setAlpha(alpha);
        mBgPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mShadowPaint.setColorFilter(colorFilter);
        mBgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
