/*
 * Draws a scanning overlay for a camera preview: it darkens everything outside a centred framing
 * rectangle, draws four corner brackets around it, and can animate a scan strip or a growing grid
 * inside it. The constructor inflates a layout into this view. Based on the AccessType, it shows
 * one or two panels below the frame and tunes the frame ratio, top offset, corner style and kind
 * of animation. onSizeChanged then builds framingRect from those settings, and both onDraw and
 * getFramingRect read it; until it exists, onDraw draws nothing. The animation is a loop: each
 * onDraw moves a position field forward and posts a delayed invalidate of the frame area, which
 * leads to the next onDraw.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation.
 */
@SuppressLint("ViewConstructor")
public class ViewFinderView extends RelativeLayout implements IViewFinder {
    //屏幕宽度的 86 %
    private float widthRatio = 0.86f;
    //宽高比例，默认为 0.6
    private float heightWidthRatio = 0.6f;
    /**
     * Distance in pixels from the view's top to the frame's top. It starts at 80dp, and some
     * access types replace it before onSizeChanged reads it.
     */
    private int topOffset = DeviceInfoUtil.getInstance().dp2px(getContext(), 80);

    //控制动画暂停的时间间隔
    private static final long ANIMATION_DELAY = 100L;

    /**
     * Stays null until onSizeChanged runs, so onDraw must check for null first.
     */
    private Rect framingRect;//取景区域

    /**
     * One Path object is reused on every frame so that onDraw creates no new Path; onDraw resets
     * it at the start of each frame.
     */
    private Path path = new Path();

    private int borderLineLength = 100; //四角线的长度
    private int borderStrokeWidth = 6; //四角线的宽度
    private int borderColor = Color.parseColor("#019CFF");//四角线的颜色
    private int maskColor = Color.parseColor("#aa000000");//四边框外部阴影颜色
    /**
     * Each corner is pushed outward by this many pixels, while each arm stays borderLineLength
     * pixels long.
     */
    private int borderMargin = 15; //四角线离取景区边缘的距离

    /**
     * 动画延迟更新时间
     */
    private int animationDelay = 0;

    //是否是线
    private boolean isLine = false;
    //是否是颜色块
    private boolean isColorLine = false;
    //激光线上下移动的间距
    private int laserLineTop;
    //激光线移动速度
    private int SCAN_VELOCITY;
    //激光线Bitmap
    private Bitmap laserLineBitmap;
    //边框内部运动的光条
    private Bitmap scanLight;
    //光条运动的坐标
    private int scanLineTop;
    //光条的高度
    private int laserLineHeight;
    /**
     * A plain Paint with no colour set; it only carries the bitmap draws for the scan animations.
     */
    protected Paint scanLinePaint;
    //是否显示scanlinePaint
    private boolean isShowScanLine;

    /**
     * Fills the four bands around the frame with the semi-transparent maskColor; the layer below
     * shows through.
     */
    protected Paint maskPaint;
    protected Paint borderPaint;

    /**
     * Only the fields read later (isShowScanLine, isLine, heightWidthRatio, borderMargin,
     * borderLineLength, borderStrokeWidth, topOffset) shape the drawing. Panel visibility and
     * margins are set once here and do not change afterwards.
     */
    public ViewFinderView(Context context, AccessType accessType) {
        super(context);
        setWillNotDraw(false);
        maskPaint = new Paint();
        maskPaint.setColor(maskColor);
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderStrokeWidth);
        borderPaint.setAntiAlias(true);

        // Passing attachToRoot true adds the inflated layout as children of this RelativeLayout;
        // view is this layout itself, so findViewById searches those children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_capture, this, true);
        // Uses the screen width, not this view's width as onSizeChanged does, so panel widths
        // match the frame only when the view fills the screen. On a 1080 px screen, 1080 × 0.86 =
        // 928.8, which truncates to 928.
        int viewFinderWidth = (int) (DeviceInfoUtil.getInstance()
                .getScreenWidth(getContext()) * widthRatio);
        // With the default ratio 0.6, a width of 928 gives 556. This value is computed only once,
        // so when a case below reassigns heightWidthRatio, the change reaches the framing rect but
        // not these panel margins.
        int viewFinderHeight = (int) ((viewFinderWidth * heightWidthRatio));
        switch (accessType) {
            //单号扫描，货签扫描，回单签收
            case COMMON:
            case GUITI_DELIVERY_BATCH_MERGE_CLOUD:
            case GUITI_DELIVERY_BATCH_MERGE_LOCAL:
            case GUITICAMERA:
            case RACK_PICK:
            case DISPATCH_SIGNATURE:
            case EXPRESS_RETURN:
            case PROBLEM_HANDLIN:
            case GUITI_DELIVERY_BATCH:
            case GUITI_SINGLE_DELIVERY:
            case PROBLEM_HANDLIN_BATCH:
                RelativeLayout rlCode = view.findViewById(R.id.rl_code);
                rlCode.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams rlCodeLayoutParams =
                        (RelativeLayout.LayoutParams) rlCode.getLayoutParams();
                // Puts the panel 98dp below the point frameHeight pixels from the top, and makes
                // it as wide as the frame.
                rlCodeLayoutParams.topMargin = viewFinderHeight + DeviceInfoUtil.getInstance().dp2px(getContext(), 98);
                rlCodeLayoutParams.width = viewFinderWidth;
                rlCode.setLayoutParams(rlCodeLayoutParams);
                break;

            case CAMERA:
                LinearLayout llCodeCamera = view.findViewById(R.id.ll_code_camera);
                llCodeCamera.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams llCodeCameraLayoutParams =
                        (RelativeLayout.LayoutParams) llCodeCamera.getLayoutParams();
                llCodeCameraLayoutParams.topMargin = viewFinderHeight + DeviceInfoUtil.getInstance().dp2px(getContext(), 98);
                llCodeCameraLayoutParams.width = viewFinderWidth;
                llCodeCamera.setLayoutParams(llCodeCameraLayoutParams);
                break;
            //货架，货架配送录单
            case TROUBLE_DELIVERY:
            case HUOJIA:
            case HUOJIA_DELIVERY_BATCH:
                LinearLayout llHuojia = view.findViewById(R.id.ll_huojia);
                llHuojia.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams llHuojiaLayoutParams =
                        (RelativeLayout.LayoutParams) llHuojia.getLayoutParams();
                llHuojiaLayoutParams.topMargin = viewFinderHeight + DeviceInfoUtil.getInstance().dp2px(getContext(), 98);
                llHuojiaLayoutParams.width = viewFinderWidth;
                llHuojia.setLayoutParams(llHuojiaLayoutParams);
                break;

            //智能录单
            case OCR_JIEBO:
                //是否显示光线
                isShowScanLine = true;
                //是否是线
                isLine = true;
                // A 0.5 ratio gives a shorter frame: a width of 928 becomes 464 high. Corners here
                // sit flush with the frame (margin 0) and are 60 px arms drawn 8 px wide.
                heightWidthRatio = 0.5f;
                borderMargin = 0;
                borderLineLength = 60;
                borderStrokeWidth = 8;
                topOffset = DeviceInfoUtil.getInstance().dp2px(getContext(), 70);
                RelativeLayout rlQuery2 = view.findViewById(R.id.rl_query_code);
                rlQuery2.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams rlQueryLayoutParams2 =
                        (RelativeLayout.LayoutParams) rlQuery2.getLayoutParams();
                rlQueryLayoutParams2.topMargin = viewFinderHeight + DeviceInfoUtil.getInstance().dp2px(getContext(), 60);
                rlQueryLayoutParams2.width = viewFinderWidth;
                rlQuery2.setLayoutParams(rlQueryLayoutParams2);

                // This case is the only one that shows two panels, one 60dp and one 105dp below
                // the height-based point.
                LinearLayout llOcr = view.findViewById(R.id.ll_creat_company_batch);
                llOcr.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams llOcrLayoutParams =
                        (RelativeLayout.LayoutParams) llOcr.getLayoutParams();
                llOcrLayoutParams.topMargin = viewFinderHeight + DeviceInfoUtil.getInstance().dp2px(getContext(), 105);
                llOcrLayoutParams.width = viewFinderWidth;
                llOcr.setLayoutParams(llOcrLayoutParams);

                break;
            //查件
            case EXPRESS_QUERY:
                // isLine stays false here, so the EXPRESS_QUERY overlay uses the grid bitmap and
                // the drawGridLine/moveLaserSpeed path instead of the moving strip.
                isShowScanLine = true;
                RelativeLayout rlQuery = view.findViewById(R.id.rl_query_code);
                rlQuery.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams rlQueryLayoutParams =
                        (RelativeLayout.LayoutParams) rlQuery.getLayoutParams();
                rlQueryLayoutParams.topMargin = viewFinderHeight + DeviceInfoUtil.getInstance().dp2px(getContext(), 138);
                // Makes the panel 78 px narrower than the frame, measured in raw pixels rather
                // than dp.
                rlQueryLayoutParams.width = viewFinderWidth - 78;
                rlQuery.setLayoutParams(rlQueryLayoutParams);
                break;
            //出港
            case OUT_BOUND:
                //是否显示光线
                isShowScanLine = true;
                //是否是线
                isLine = true;
                // The 0.4 ratio gives the shortest frame (928 becomes 371), and the panel below
                // spans the full screen width.
                heightWidthRatio = 0.4f;
                topOffset = DeviceInfoUtil.getInstance().dp2px(getContext(), 60);
                LinearLayout llOut = view.findViewById(R.id.ll_out_bond);
                llOut.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams llOutLayoutParams =
                        (RelativeLayout.LayoutParams) llOut.getLayoutParams();
                llOutLayoutParams.topMargin = viewFinderHeight + DeviceInfoUtil.getInstance().dp2px(getContext(), 10);
                llOutLayoutParams.width = DeviceInfoUtil.getInstance().getScreenWidth(getContext());
                llOut.setLayoutParams(llOutLayoutParams);
                break;
            //货架合单(新的接口的),卸车扫描列表手动录单
            case HUOJIA_MERGE_NEW_MANUAL:
            case OCR_JIEBO_MANUAL:
                //是否显示光线
                isShowScanLine = true;
                //是否是线
                isLine = true;
                heightWidthRatio = 0.5f;
                borderMargin = 0;
                borderLineLength = 60;
                borderStrokeWidth = 8;
                topOffset = DeviceInfoUtil.getInstance().dp2px(getContext(), 70);
                LinearLayout llHuojiaMergeNewManual = view.findViewById(R.id.ll_huojia_merge_new_manual);
                llHuojiaMergeNewManual.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams llHuojiaMergeNewLayoutParams =
                        (RelativeLayout.LayoutParams) llHuojiaMergeNewManual.getLayoutParams();
                llHuojiaMergeNewLayoutParams.topMargin = viewFinderHeight + DeviceInfoUtil.getInstance().dp2px(getContext(), 60);
                llHuojiaMergeNewLayoutParams.width = viewFinderWidth;
                llHuojiaMergeNewManual.setLayoutParams(llHuojiaMergeNewLayoutParams);
                break;
            //货架合单(新的接口的)，盘库扫描，首次配送录单,移库盘点
            case HUOJIA_MERGE_NEW:
            case HUOJIA_INVENTORY:
            case HUOJIA_DELIVERY_BATCH_NEW:
            case MOVE_WAREHOUSE:
                //是否显示光线
                isShowScanLine = true;
                //是否是线
                isLine = true;
                heightWidthRatio = 0.5f;
                borderMargin = 0;
                borderLineLength = 60;
                borderStrokeWidth = 8;
                topOffset = DeviceInfoUtil.getInstance().dp2px(getContext(), 70);
                LinearLayout llHuojiaInventory = view.findViewById(R.id.ll_huojia_inventory);
                llHuojiaInventory.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams llHuojiaInventoryLayoutParams =
                        (RelativeLayout.LayoutParams) llHuojiaInventory.getLayoutParams();
                llHuojiaInventoryLayoutParams.topMargin = viewFinderHeight + DeviceInfoUtil.getInstance().dp2px(getContext(), 60);
                llHuojiaInventoryLayoutParams.width = viewFinderWidth;
                llHuojiaInventory.setLayoutParams(llHuojiaInventoryLayoutParams);
                break;
            // Any other access type shows no panel, keeps every default, and draws no animation,
            // because isShowScanLine stays false.
            default:
                break;
        }
        borderPaint.setStrokeWidth(borderStrokeWidth);
        // Must run after the switch, because it picks the bitmap from the final value of isLine.
        initScanLineView();
    }

    /**
     * Decodes the strip image when isLine is true and the grid image otherwise, and sets the step
     * to 20 px per frame for both animations.
     */
    private void initScanLineView() {
        scanLinePaint = new Paint();
        if (isLine) {
            laserLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scanline);
        } else {
            laserLineBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.grid_scan_line);
        }
        SCAN_VELOCITY = 20;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // getFramingRect is null until the first size change, and any early draw pass would
        // dereference it.
        if (getFramingRect() == null) {
            return;
        }

        Rect frame = getFramingRect();
        int width = getWidth();
        int height = getHeight();
        // 画取景框外的灰色的表面。
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);

        // 清空上一帧的路径，避免路径无限累积
        path.reset();
        //画左上角四角边
        path.moveTo(frame.left - borderMargin, frame.top + borderLineLength - borderMargin);
        // For the top-left corner with margin 15 and length 100 on a frame starting at (76, 210),
        // this draws from (61, 295) up to (61, 195) and then right to (161, 195), so each arm is
        // 100 px long.
        path.lineTo(frame.left - borderMargin, frame.top - borderMargin);
        path.lineTo(frame.left + borderLineLength - borderMargin, frame.top - borderMargin);
        // Each corner is added to the same path, so every later drawPath call also draws the
        // earlier corners again, on the same pixels.
        canvas.drawPath(path, borderPaint);
        //画右上角
        path.moveTo(frame.right + borderMargin, frame.top + borderLineLength - borderMargin);
        path.lineTo(frame.right + borderMargin, frame.top - borderMargin);
        path.lineTo(frame.right - borderLineLength + borderMargin, frame.top - borderMargin);
        canvas.drawPath(path, borderPaint);
        //画右下角
        path.moveTo(frame.right + borderMargin, frame.bottom - borderLineLength + borderMargin);
        path.lineTo(frame.right + borderMargin, frame.bottom + borderMargin);
        path.lineTo(frame.right - borderLineLength + borderMargin, frame.bottom + borderMargin);
        canvas.drawPath(path, borderPaint);
        //画左下角
        path.moveTo(frame.left - borderMargin, frame.bottom - borderLineLength + borderMargin);
        path.lineTo(frame.left - borderMargin, frame.bottom + borderMargin);
        path.lineTo(frame.left + borderLineLength - borderMargin, frame.bottom + borderMargin);
        canvas.drawPath(path, borderPaint);

        // When isLine is true, only drawScanLight runs, and it schedules its own redraw. Otherwise
        // the grid is drawn first and then moveLaserSpeed moves it forward and schedules the next
        // frame.
        if (isShowScanLine) {
            if (isLine) {
                drawScanLight(canvas, frame);
            } else {
                drawGridLine(canvas, frame);
                moveLaserSpeed(frame);
            }
        }
    }

    /**
     * The parameters go unused; getWidth() already holds the new width when this callback fires.
     * For a width of 1080 with ratio 0.5, the frame is 928 × 464 with its left edge at (1080 −
     * 928) / 2 = 76, so it is centred horizontally.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int viewFinderWidth = (int) (getWidth() * widthRatio);
        int viewFinderHeight = (int) (viewFinderWidth * heightWidthRatio);
        // Calculate the left position, top position, right position, and bottom position
        int leftOffset = (getWidth() - viewFinderWidth) / 2;
        int topOffset = this.topOffset;
        framingRect = new Rect(leftOffset, topOffset, leftOffset + viewFinderWidth,
                topOffset + viewFinderHeight);
    }

    /**
     * 光线动画
     */
    private void drawScanLight(Canvas canvas, Rect frame) {
        // A value of 0 means "not started", so the first call begins at frame.top. The check below
        // then adds one step before the strip is drawn.
        if (scanLineTop == 0) {
            scanLineTop = frame.top;
        }
        // With frame.top 210 and frame.bottom 674, the strip moves down 230, 250 and so on until
        // it reaches 650, which is at least 644, and then jumps back to 210.
        if (scanLineTop >= frame.bottom - 30) {
            scanLineTop = frame.top;
        } else {
            scanLineTop += SCAN_VELOCITY;
        }
        // The bitmap is stretched into a 30 px tall band as wide as the frame.
        Rect scanRect = new Rect(frame.left, scanLineTop, frame.right, scanLineTop + 30);
        canvas.drawBitmap(laserLineBitmap, null, scanRect, scanLinePaint);

        // Asks for another draw of only the frame area after 100 ms. That next draw calls this
        // method again, which keeps the animation running at about ten steps per second.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * 线之上的雾化效果
     */
    private void drawGridLine(Canvas canvas, Rect frame) {
        // isColorLine is assigned nowhere in this class, so it keeps its default value.
        if (isColorLine) {
            canvas.drawRect(frame.left, laserLineTop, frame.right, laserLineTop
                    + laserLineHeight, scanLinePaint);
        } else {
            int height = laserLineBitmap.getHeight();
            if (!isLine) {
                // The destination grows from the frame top down to the current laser position, so
                // the grid looks as if it fills in from above.
                RectF dstRectF = new RectF(frame.left, frame.top, frame.right, laserLineTop);
                // Takes a source area the size of the destination, in bitmap pixels, from the
                // bottom of the image. The lower edge of the grid image therefore always lines up
                // with the laser position.
                Rect laserRect = new Rect(0, (int) (height - dstRectF.height()), (int) dstRectF.width(),
                        height);
                canvas.drawBitmap(laserLineBitmap, laserRect, dstRectF, scanLinePaint);
            } else {
                if (laserLineHeight == 20) {
                    // Uses half the bitmap's height as the band height, but only when the field
                    // currently holds 20.
                    laserLineHeight = laserLineBitmap.getHeight() / 2;
                }
                Rect laserRect = new Rect(frame.left, laserLineTop, frame.right, laserLineTop
                        + laserLineHeight);
                canvas.drawBitmap(laserLineBitmap, null, laserRect, scanLinePaint);
            }
        }
    }


    /**
     * 激光线移动速率
     */
    private void moveLaserSpeed(Rect frame) {
        // Like scanLineTop, a value of 0 means "not started" and is replaced with frame.top.
        if (laserLineTop == 0) {
            laserLineTop = frame.top;
        }
        int laserMoveSpeed = SCAN_VELOCITY;
        laserLineTop += laserMoveSpeed;
        // The position wraps back to the top once it reaches frame.bottom. Unlike the strip, it
        // may land exactly on the bottom edge before wrapping.
        if (laserLineTop >= frame.bottom) {
            laserLineTop = frame.top;
        }
        if (animationDelay == 0) {
            // Sets the delay so that one full pass takes about one second. For a 464 px frame,
            // 1000 × 20 / 464 = 43.1, so 43 ms. It is computed only on the first call and kept, so
            // a later frame size does not change it.
            animationDelay = (int) (1000.0f * laserMoveSpeed / (frame.bottom - frame.top));
        }
        // The redraw area is the frame enlarged by 2 px on each side.
        postInvalidateDelayed(animationDelay, frame.left - 2, frame.top - 2, frame.right + 2, frame
                .bottom + 2);
    }

    @Override
    public Rect getFramingRect() {
        // Returns the live field, so the rect seen by callers is the object onDraw uses, and it is
        // null before layout.
        return framingRect;
    }

    /**
     * 改变图片颜色
     */
    private Bitmap makeTintBitmap(Bitmap src, int color) {
        // A null source gives a null result, so decoding failures pass through to the caller.
        if (src == null) {
            return null;
        }
        // The new bitmap has the same size and config as the source, and the source is left
        // unchanged.
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // SRC_IN keeps the alpha of each source pixel but replaces its colour with the given
        // colour, which tints the shape while keeping its outline and transparency.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, 0, 0, paint);
        return bitmap;

    }

}
