package cn.drasavia.pro.scanner_phone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.drasavia.pro.scanner_phone.R;

import org.jetbrains.annotations.NotNull;

/**
 * Draws a timeline in a left-side gutter of a RecyclerView. Each item is inset 150 px from the
 * left and 50 px from the top, and onDraw paints a circle icon beside every visible child with
 * vertical connector lines in the colour resource. The line above the icon is skipped for the
 * first visible child and the line below it for the last, so the chain has no loose ends.
 */
public class TimeLineDividerItemDecoration extends RecyclerView.ItemDecoration{

    private int itemViewLeftInterval;
    private int itemViewTopInterval;
    private int circleRadius;


    private Paint mPaint = new Paint();

    private Bitmap mIcon;

    public TimeLineDividerItemDecoration(Context context){
        mPaint.setColor(ContextCompat.getColor(context, R.color.color_FF019CFF));
        mPaint.setStrokeWidth(3f);

        itemViewLeftInterval = 150;
        itemViewTopInterval = 50;
        circleRadius = 15;

        mIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_timeline_circle);
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(itemViewLeftInterval, itemViewTopInterval, 0,0);
    }

    @Override
    public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            // This is half the bitmap width, used to run the connector lines through the icon's
            // horizontal middle.
            int iconWidth = mIcon.getWidth()/2;
            int iconHeight = mIcon.getHeight();

            // centery is the icon's top edge, placed halfway down the band formed by the 50 px gap
            // plus the child. For a 100 px child with top 200, that gives 150 + 75 = 225.
            float centery = child.getTop() - itemViewTopInterval + (itemViewTopInterval + child.getHeight())/2;
            float centerx = child.getLeft() - itemViewLeftInterval/2 - 36; //硬编码偏移
            c.drawBitmap(mIcon, centerx, centery, mPaint);


            float upLine_up_x = centerx + iconWidth;
            float upLine_up_y = child.getTop() - itemViewTopInterval;
            float upLine_bottom_x = centerx + iconWidth;
            float upLine_bottom_y = centery;
            if(i != 0){
                c.drawLine(upLine_up_x, upLine_up_y, upLine_bottom_x, upLine_bottom_y, mPaint);
            }


            float bottomLine_up_x = iconWidth + centerx;
            float bottom_up_y = iconHeight + centery;
            float bottomLine_bottom_x = iconWidth + centerx;
            float bottomLine_bottom_y = child.getBottom();
            // The lower line runs from the icon's bottom edge to the child's bottom, meeting the
            // next item's upper line inside its 50 px gap.
            if(i != childCount - 1){
                c.drawLine(bottomLine_up_x, bottom_up_y, bottomLine_bottom_x, bottomLine_bottom_y, mPaint);
            }


        }

    }
}
