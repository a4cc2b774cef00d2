/*
 * Draws a scanner viewfinder overlay as a RelativeLayout that implements IViewFinder and inflates
 * activity_capture2 into itself. The constructor picks the mask color, scan-line style and frame
 * proportions from the AccessType. onSizeChanged then builds the framing rectangle from the width
 * and those proportions, and getFramingRect exposes it. Each onDraw masks everything outside the
 * rectangle, strokes four corner brackets and, when enabled, draws a scan line. Drawing the scan
 * line schedules the next invalidate of the frame area, so the animation keeps running frame by
 * frame.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;

import com.drasavia.zbar.base.IViewFinder;

@SuppressLint("ViewConstructor")
public class InventoryScanFinderView extends RelativeLayout implements IViewFinder {

    private float widthRatio = 0.86f;
    private float heightWidthRatio = 0.6f;
    /**
     * Field initializers run after super(context) returns, so getContext() is available here.
     * HUOJIA_INVENTORY replaces this 80dp default with 60dp.
     */
    private int topOffset =  DeviceInfoUtil.getInstance().dp2px(getContext(), 80);         // 距顶 drawFrame: framingRect


    private Path path = new Path();                  // 画框辅助
    private int borderLineLength = 100;              // 框边拐长度
    private int borderStrokeWidth = 6;               // 框边画笔宽度
    private int borderColor = Color.parseColor("#019CFF");// 框边颜色
    private static final long ANIMATION_DELAY = 100L;
    /**
     * Pixels the scan line moves per frame, set to 20 in initScanLineView.
     */
    private int SCAN_VELOCITY;
    private int scanLineTop;            // 当前扫描线的Top


    private int laserLineHeight;        // 扫描线的高度
    protected Paint scanLinePaint;         // 扫描线画笔

    private Bitmap laserLineBitmap;

    private Bitmap scanLight;
    private int maskColor = Color.parseColor("#aa000000");
    private int laserLineTop;           // 当前扫描线的Top
    /**
     * Corner brackets are drawn this many pixels outside the framing rectangle.
     */
    private int borderMargin = 15;   //扫描框的额外宽度
    /**
     * 0 means not yet computed; moveLaserSpeed fills it in on first use.
     */
    private int animationDelay = 0; // 刷新间隔
    private boolean isLine = false;
    private boolean isColorLine = false;

    protected Paint maskPaint;         // 取景框（探针框）外的背景的油漆
    protected Paint borderPaint;       // 帧边（帧角）画笔

    /**
     * Framing rectangle-取景长方形
     */
    private Rect framingRect;
    private boolean isShowScanLine;

    public InventoryScanFinderView(Context context, AccessType typrEnum) {
        super(context);
        setWillNotDraw(false);
        maskPaint = new Paint();
        maskPaint.setColor(maskColor);
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderStrokeWidth);
        borderPaint.setAntiAlias(true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_capture2, this, true);
        // Computed with the initial 0.6 ratio, before the switch changes it. On a 1080 px screen,
        // width = (int)928.8 = 928 and height = (int)556.8 = 556, so the out-bond layout sits 10dp
        // + 556 px down.
        int width = (int) (DeviceInfoUtil.getInstance().getScreenWidth(getContext()) * widthRatio);
        int height = (int) (width * heightWidthRatio);
        view.findViewById(R.id.ll_sound_view);
        switch (typrEnum) {
            case HUOJIA_INVENTORY:
                maskPaint.setColor(Color.parseColor("#f7f7f7"));
                isShowScanLine = true;
                isLine = true;
                /*====================== inventoryPage  ====================*/
                heightWidthRatio = 0.4f;
                topOffset =  DeviceInfoUtil.getInstance().dp2px(getContext(), 60);
                LinearLayout outBondLayout = view.findViewById(R.id.ll_out_bond);
                outBondLayout.setVisibility(VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) outBondLayout.getLayoutParams();
                layoutParams.topMargin =  DeviceInfoUtil.getInstance().dp2px(getContext(), 10)  +height;
                layoutParams.width = DeviceInfoUtil.getInstance().getScreenWidth(getContext());
                outBondLayout.setLayoutParams(layoutParams);
                break;
            case HUOJIA_DELIVERY_BATCH_NEW:
                isShowScanLine = true;
                isLine = true;
                heightWidthRatio = 0.6f;
                break;
            default:
                break;
        }

        // Must run after the switch, because the bitmap it loads depends on isLine.
        initScanLineView();

    }

    /**
     * 初始化扫描线
     */
    private void initScanLineView() {
        scanLinePaint = new Paint();
        if (isLine) {
            laserLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scanline);
        } else {
            laserLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.grid_scan_line);
        }
        SCAN_VELOCITY = 20;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // framingRect stays null until the first onSizeChanged, so nothing is drawn before then.
        if (getFramingRect() == null) {
            return;
        }
        Rect frame = getFramingRect();

        int width = getWidth();
        int height = getHeight();

        // 画取景框外的背景
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        // The four mask rectangles cover the areas above, left of, right of and below the frame
        // without overlapping it.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);

        // 画边框
        path.reset();
        // 左上
        path.moveTo(frame.left - borderMargin, frame.top + borderLineLength - borderMargin);
        // Example with frame.left=76, top=80: the bracket runs from (61,165) up to (61,65) and
        // then right to (161,65).
        path.lineTo(frame.left - borderMargin, frame.top - borderMargin);
        path.lineTo(frame.left + borderLineLength - borderMargin, frame.top - borderMargin);
        // The path is not reset between corners, so each drawPath strokes every bracket added so
        // far, and the last call covers all four.
        canvas.drawPath(path, borderPaint);
        // 右上
        path.moveTo(frame.right + borderMargin, frame.top + borderLineLength - borderMargin);
        path.lineTo(frame.right + borderMargin, frame.top - borderMargin);
        path.lineTo(frame.right - borderLineLength + borderMargin, frame.top - borderMargin);
        canvas.drawPath(path, borderPaint);
        // 右下
        path.moveTo(frame.right + borderMargin, frame.bottom - borderLineLength + borderMargin);
        path.lineTo(frame.right + borderMargin, frame.bottom + borderMargin);
        path.lineTo(frame.right - borderLineLength + borderMargin, frame.bottom + borderMargin);
        canvas.drawPath(path, borderPaint);
        // 左下
        path.moveTo(frame.left - borderMargin, frame.bottom - borderLineLength + borderMargin);
        path.lineTo(frame.left - borderMargin, frame.bottom + borderMargin);
        path.lineTo(frame.left + borderLineLength - borderMargin, frame.bottom + borderMargin);
        canvas.drawPath(path, borderPaint);

        // Types without isShowScanLine get only the mask and brackets. isLine chooses the moving
        // band; otherwise the grid view that grows downward is used.
        if (isShowScanLine) {
            if (isLine) {
                drawScanLight(canvas, frame);
            } else {
                drawGridLine(canvas, frame);
                moveLaserSpeed(frame);
            }
        }

    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        // The frame is centered horizontally. For a width of 1080 it is 928 wide, offset 76 and
        // 556 tall at ratio 0.6.
        int width = (int) (getWidth() * widthRatio);
        int height = (int) (width * heightWidthRatio);

        int leftOffset = (getWidth() - width) / 2;

        framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);

    }



    private void drawScanLight(Canvas canvas, Rect rect) {
        // 0 means the animation has not started, so the band begins at the frame top.
        if (scanLineTop == 0) {
            scanLineTop = rect.top;
        }

        // The band is 30 px tall and wraps once it is within 30 px of the bottom. At 20 px every
        // 100 ms, a 556 px frame takes about 27 steps to sweep.
        if (scanLineTop >= rect.bottom - 30) {
            scanLineTop = rect.top;
        } else {
            scanLineTop += SCAN_VELOCITY;
        }
        Rect scanRect = new Rect(rect.left, scanLineTop, rect.right, scanLineTop + 30);

        // A null source rectangle stretches the whole bitmap into the 30 px band.
        canvas.drawBitmap(laserLineBitmap, null, scanRect, scanLinePaint);

        // 只刷新扫描框的内容，其他地方不刷新
        postInvalidateDelayed(ANIMATION_DELAY, rect.left, rect.top, rect.right, rect.bottom);
    }

    private void drawGridLine(Canvas canvas, Rect rect) {
        if (isColorLine) {
            // Color mode fills a plain rectangle with scanLinePaint instead of drawing a bitmap.
            canvas.drawRect(rect.left, laserLineTop, rect.right, laserLineTop + laserLineHeight, scanLinePaint);
        } else {

            int lineHeight = laserLineBitmap.getHeight();
            if (!isLine) {
                // Draws from the frame top down to the current line, taking the bottom rows of the
                // bitmap that match that height. The grid therefore appears to extend downward as
                // laserLineTop advances.
                RectF dstRectF = new RectF(rect.left, rect.top, rect.right, laserLineTop);
                Rect originRect = new Rect(0, (int) (lineHeight - dstRectF.height()), (int) dstRectF.width(), lineHeight);
                canvas.drawBitmap(laserLineBitmap, originRect, dstRectF, scanLinePaint);
            } else {
                if (laserLineHeight == 20) {
                    laserLineHeight = laserLineBitmap.getHeight() / 2;
                }
                Rect laserRectF = new Rect(rect.left, laserLineTop, rect.right, laserLineTop + laserLineHeight);
                canvas.drawBitmap(laserLineBitmap, null, laserRectF, scanLinePaint);
            }

        }
    }

    private void moveLaserSpeed(Rect rect) {
        if (laserLineTop == 0) {
            laserLineTop = rect.top;
        }

        int laserMoveSpeed = (int) SCAN_VELOCITY;
        laserLineTop += laserMoveSpeed;

        if (laserLineTop >= rect.bottom) {
            laserLineTop = rect.top;
        }
        if (animationDelay == 0) {
            // Delay in ms = 1000 × speed / frame height. For a 556 px frame, 20000/556 = 35 ms, so
            // a full sweep takes about 28 steps, or roughly one second. It is computed once, and
            // only the frame plus a 2 px border is invalidated.
            animationDelay = (int) (1.0f * 1000 * laserMoveSpeed / (rect.bottom - rect.top));
        }

        // 只刷新扫描框的内容，其他地方不刷新
        postInvalidateDelayed(animationDelay, rect.left - 2, rect.top - 2, rect.right + 2, rect.bottom + 2);
    }

    @Override
    public Rect getFramingRect() {
        return framingRect;
    }


    /**
     * SRC_IN keeps the input's alpha and replaces its colors with the tint, returning a new bitmap
     * of the same size and config, or null for null input.
     */
    private Bitmap makeTintBitmap(Bitmap inputBitmap, int tintColor) {
        if (inputBitmap == null) return null;
        Bitmap bmpOut = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
        Canvas canvasOut = new Canvas(bmpOut);
        Paint paint = new Paint();
        ColorFilter filter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN);

        paint.setColorFilter(filter);
        canvasOut.drawBitmap(inputBitmap, 0.0F, 0.0F, paint);
        return bmpOut;
    }
}
