/*
 * Draws a filled triangle of fixed size that points up, down, right or left, as set by XML
 * attributes. The attribute constructor reads the colour, size and direction. onMeasure then
 * forces the view to exactly that size, and onDraw builds a path of three corners inside that box
 * and fills it.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.drasavia.pro.scanner_phone.R;

public class SharpView extends View {
    /**
     * Values of the direction attribute, which onDraw's switch matches.
     */
    private final int TOP = 0x00000000;
    private final int BOTTOM = 0x00000001;
    private final int RIGHT = 0x00000002;
    private final int LEFT = 0x00000003;
    private Paint mPaint = new Paint();
    private int color = 0xff000000;// 颜色
    /**
     * Width and height are in pixels. The 50 defaults apply when the view is built from code or an
     * attribute is missing.
     */
    private int width = 50;// 宽度
    private int height = 50;// 高度
    private int direction = 0;// 和方向

    public SharpView(Context context) {
        super(context);

    }

    public SharpView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SanJiaoView, 0, 0);
        color = arr.getColor(R.styleable.SanJiaoView_sharp_color, color);
        // getDimension converts dp or sp to pixels, and the cast drops the fraction, so 20.6 px
        // becomes 20.
        width = (int) arr.getDimension(R.styleable.SanJiaoView_sharp_width, width);
        height = (int) arr.getDimension(R.styleable.SanJiaoView_sharp_height, height);
        direction = arr.getInt(R.styleable.SanJiaoView_sharp_dir, direction);
        arr.recycle();
    }


    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored, so match_parent or wrap_content in a layout has no effect
        // and the box is always width by height.
        setMeasuredDimension(width, height);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /*使用path绘制三角形*/
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);// 设置画笔为抗锯齿
        mPaint.setStyle(Paint.Style.FILL);// 设置画笔为填充
        Path path = new Path();
        // A direction outside 0 to 3 matches no case, which leaves the path empty and draws
        // nothing.
        switch (direction) {
            case TOP:
                // Base along the bottom and apex at the top centre. At 50 by 50 the corners are
                // (0,50), (50,50) and (25,0). Integer division puts the apex half a pixel left
                // when the width is odd.
                path.moveTo(0, height);
                path.lineTo(width, height);
                path.lineTo((width / 2), 0);
                break;
            case BOTTOM:
                path.moveTo(0, 0);
                path.lineTo((width / 2), height);
                path.lineTo(width, 0);
                break;
            case RIGHT:
                path.moveTo(0, 0);
                path.lineTo(0, height);
                // Apex at the middle of the right edge, for example (50,25) at 50 by 50.
                path.lineTo(width, (height / 2));
                break;
            case LEFT:
                path.moveTo(0, (height / 2));
                path.lineTo(width, height);
                path.lineTo(width, 0);
                break;
        }
        path.close();
        canvas.drawPath(path, mPaint);

    }
}
