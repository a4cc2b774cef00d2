/*
 * Adds spacing around RecyclerView items. In the default mode every item gets left, right and
 * bottom offsets, and only the item at position 0 gets a top offset, which isSetTop can switch
 * off. In horizontal mode only the first item gets a left offset, and the other items get none.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration{
    private int left;
    private int right;
    private int top;
    private boolean isGridGridLayout = false;
    private boolean isSetTop = true;
    private int bottom;
    private boolean isHorizontalScroll;

    public SpacesItemDecoration(int all) {
        this.left = all;
        this.right = all;
        this.top = all;
        this.bottom = all;
    }

    public SpacesItemDecoration(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public SpacesItemDecoration(int left, int right, int top, int bottom, boolean isSetTop) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.isSetTop = isSetTop;
    }

    /**
     * 用于水平方向滚动的recyclerview的分割线
     * @param space
     * @param isHorizontalScroll
     */
    public SpacesItemDecoration(int space, boolean isHorizontalScroll) {
        // Only left is set here; right, top and bottom stay 0. If isHorizontalScroll is false,
        // this constructor yields just a left inset on each item.
        this.left = space;
        this.isHorizontalScroll = isHorizontalScroll;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(isHorizontalScroll) {
            if (parent.getChildPosition(view) == 0) {
                outRect.left = left;
            }
        } else {
            outRect.left = left;
            outRect.right = right;
            outRect.bottom = bottom;
            // Top margin only for the first item
            if (parent.getChildPosition(view) == 0 && isSetTop) {
                outRect.top = top;
            }
        }
    }
}
