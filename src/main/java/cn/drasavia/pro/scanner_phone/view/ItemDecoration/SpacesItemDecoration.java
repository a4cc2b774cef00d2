/*
 * Spaces the cells of a RecyclerView and fills the spaces with one colour. getItemOffsets reserves
 * the gap around each item, and onDraw paints the reserved area beneath the items. isLastColumn
 * uses the grid's span data to decide which cells get no right gap. The paint is set up once in
 * the constructor and shared by every draw.
 */
package cn.drasavia.pro.scanner_phone.view.ItemDecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid divider lines: each cell gets a gap of horizontalSpace on its right (except in the last
 * column) and of verticalSpace below it, and the gaps are painted in color.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;
    private final Paint mPaint = new Paint();

    public SpacesItemDecoration(int horizontalSpace, int verticalSpace, @ColorInt int color) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The right gap goes only between columns, so the rightmost cell of a row lines up with
        // the list's edge.
        outRect.right = isLastColumn(view, parent) ? 0 : horizontalSpace;
        outRect.bottom = verticalSpace;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Without a layout manager there are no decorated bounds to read, so nothing is drawn.
        if (lm == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Decorated edges include the offsets from getItemOffsets, so each gap is the area
            // between the child's own edge and these values.
            int right = lm.getDecoratedRight(child);
            int bottom = lm.getDecoratedBottom(child);
            // right gap, down to the bottom gap so that the lines cross without holes
            if (right > child.getRight()) {
                c.drawRect(child.getRight(), child.getTop(), right, bottom, mPaint);
            }
            if (bottom > child.getBottom()) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), bottom, mPaint);
            }
        }
    }

    /**
     * Example: with spanCount 3, a cell at span index 2 with size 1 gives 2 + 1 >= 3, so it is in
     * the last column; at index 0 with size 2 it gives 2, so it is not. A layout manager that is
     * not a grid makes every item count as last, so plain lists get bottom gaps only.
     */
    private boolean isLastColumn(View view, RecyclerView parent) {
        if (parent.getLayoutManager() instanceof GridLayoutManager
                && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            return lp.getSpanIndex() + lp.getSpanSize() >= spanCount;
        }
        return true;
    }
}
