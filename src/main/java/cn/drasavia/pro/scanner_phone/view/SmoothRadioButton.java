/*
 * Replaces the radio button's circle with a drawable painted in code that reacts to the checked
 * state. init builds it at 20 dp with two colours and installs it, and the setters change its
 * intrinsic size and re-layout. The drawable watches state_checked in onStateChange and animates a
 * fraction between 0 and 1 over 200 ms. draw scales the filled circle and the dot by that
 * fraction.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Radio button whose circle is drawn in code: a grey ring, and a filled blue circle with a white
 * dot that grows in smoothly when checked. Unlike RadioButton a tap on a checked button unchecks
 * it. setButtonWidth / setButtonHeight size the circle in px.
 */
public class SmoothRadioButton extends AppCompatRadioButton {

    private SmoothButtonDrawable mButton;

    public SmoothRadioButton(Context context) {
        super(context);
        init(context);
    }

    public SmoothRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmoothRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 20 dp in pixels, truncated; for example, density 2.75 gives 55.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        mButton = new SmoothButtonDrawable(size,
                ContextCompat.getColor(context, R.color.color_009dff),
                ContextCompat.getColor(context, R.color.color_cccccc));
        setButtonDrawable(mButton);
    }

    public void setButtonWidth(int width) {
        // Changes the intrinsic width the button measures with; requestLayout applies it and
        // invalidate repaints.
        mButton.width = width;
        requestLayout();
        invalidate();
    }

    public void setButtonHeight(int height) {
        mButton.height = height;
        requestLayout();
        invalidate();
    }

    /**
     * 点击可以反选: a tap toggles both ways.
     */
    @Override
    public void toggle() {
        // RadioButton's own toggle does nothing when the button is already checked, so this
        // override is what lets a tap clear it.
        setChecked(!isChecked());
    }

    private static class SmoothButtonDrawable extends Drawable {
        int width;
        int height;
        private final int checkedColor;
        private final int uncheckedColor;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean checked;
        /**
         * 0 = unchecked look, 1 = checked look.
         */
        private float fraction;
        private ValueAnimator animator;

        SmoothButtonDrawable(int size, int checkedColor, int uncheckedColor) {
            this.width = size;
            this.height = size;
            this.checkedColor = checkedColor;
            this.uncheckedColor = uncheckedColor;
        }

        @Override
        public boolean isStateful() {
            // Returning true makes the view pass its drawable state, including checked, to
            // onStateChange.
            return true;
        }

        @Override
        protected boolean onStateChange(int[] state) {
            boolean nowChecked = false;
            for (int s : state) {
                if (s == android.R.attr.state_checked) {
                    nowChecked = true;
                }
            }
            // Returns false when only other states, such as pressed, changed, so the animation is
            // not restarted.
            if (nowChecked == checked) {
                return false;
            }
            checked = nowChecked;
            // Cancelling the running animator keeps two animators from writing fraction at once.
            if (animator != null) {
                animator.cancel();
            }
            // Starts from the current fraction rather than from 0 or 1, so a tap mid-animation
            // reverses smoothly. For example, unchecking at 0.6 animates from 0.6 to 0.
            animator = ValueAnimator.ofFloat(fraction, checked ? 1f : 0f);
            animator.setDuration(200);
            animator.addUpdateListener(a -> {
                fraction = (float) a.getAnimatedValue();
                invalidateSelf();
            });
            animator.start();
            return true;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            // The radius fits the smaller side. The ring's stroke is an eighth of the radius, and
            // the ring is drawn half a stroke inward so it stays inside the bounds. With 55 px
            // bounds the radius is 27.5, the stroke 3.4375 and the ring radius about 25.78.
            float radius = Math.min(b.width(), b.height()) / 2f;
            float stroke = radius / 8f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(uncheckedColor);
            canvas.drawCircle(cx, cy, radius - stroke / 2, paint);
            // At fraction 0 only the grey ring shows; above 0 the blue disk grows toward the full
            // radius and the white dot toward 40 percent of it.
            if (fraction > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(checkedColor);
                canvas.drawCircle(cx, cy, radius * fraction, paint);
                paint.setColor(0xFFFFFFFF);
                canvas.drawCircle(cx, cy, radius * 0.4f * fraction, paint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
