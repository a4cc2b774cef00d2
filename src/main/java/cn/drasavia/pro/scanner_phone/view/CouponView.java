/*
 * Draws a coupon-style background as a LinearLayout whose own onDraw paints two filled circles in
 * the common_bg color, centered on the left and right edges at a fixed height of 50dp. init reads
 * the circle radius from attributes and always ends by preparing the paint. onSizeChanged records
 * the width that onDraw needs for the right-hand circle, so drawing depends on a size pass having
 * happened first.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;

/**
 * This class mimics a coupon.
 */
public class CouponView extends LinearLayout {


    /**
     * Set from onSizeChanged and used as the x center of the right circle; it stays 0 until the
     * first size change.
     */
    private float width;
    private int circleNum;
    private float gap = 8f;
    private  float radius = 35f;
    private float remain;
    private Paint mPaint;
    private Context context;
    public CouponView(@NonNull Context context) {
        super(context, null);
        this.context = context;
        init(null);
    }

    public CouponView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public CouponView(@NonNull Context context, @NonNull AttributeSet attrs, @NonNull int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        // remain is computed only once, while still 0. Example with h=200, gap=8, radius=35:
        // (int)192 % 78 gives 36, and circleNum gives (int)(192/78) = 2.
        if(remain == 0.0f){
            remain = (int)(h - gap) %(radius * 2 + gap);
        }
        circleNum = (int)((h - gap) /(radius * 2 + gap));
    }

    /**
     * Reads the circle radius from the attributes and sets up the paint.
     * @param attrs
     */
    private void init(AttributeSet attrs) {
        // With no attributes the radius keeps its field default of 35, but the paint must still be
        // created before onDraw.
        if(attrs == null){
            initPaint();
            return;
        }
        // Index 0 of the CouponView styleable holds the radius. If the attribute set exists but
        // lacks this attribute, the radius becomes 30 px, not the field default of 35.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CouponView);
        try {
            // circle radius
            radius = typedArray.getDimension(0, 30);
        } finally {
            typedArray.recycle();
        }
        initPaint();
    }


    private void initPaint() {
        // A layout draws itself only when told to; onDraw paints the notches.
        setWillNotDraw(false);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setDither(true);
        mPaint.setColor(ContextCompat.getColor(context,R.color.common_bg));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.d("角度"+radius);
        float top =  radius + gap + remain/2 + ((radius * 2) + gap ) * 2;
            float top_y = DeviceInfoUtil.getInstance().dp2px(context, 50f);
            // Each circle is centered on a view edge, x=0 and x=width, so only its inner half
            // falls within the view.
            canvas.drawCircle(0, top_y, radius, mPaint);
            canvas.drawCircle(width, top_y, radius, mPaint);

    }
}
