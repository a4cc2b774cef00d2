package cn.drasavia.pro.scanner_phone.view.smartpopupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

/**
 * PopupWindow wrapping its content view, built with Builder and shown next to an anchor view with
 * a VerticalPosition and a HorizontalPosition.
 */
public class SmartPopupWindow extends PopupWindow {

    private SmartPopupWindow(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows the popup relative to anchor, e.g. (ABOVE, CENTER) puts it above the anchor,
     * horizontally centred on it.
     */
    public void showAtAnchorView(View anchor, @VerticalPosition int vertPos, @HorizontalPosition int horizPos) {
        View contentView = getContentView();
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int x = 0;
        int y = 0;
        // Offsets are from the anchor's bottom-left corner, where showAsDropDown puts the popup.
        switch (vertPos) {
            case VerticalPosition.ABOVE:
                y = -(height + anchor.getHeight());
                break;
            case VerticalPosition.BELOW:
                y = 0;
                break;
            case VerticalPosition.ALIGN_TOP:
                y = -anchor.getHeight();
                break;
            case VerticalPosition.ALIGN_BOTTOM:
                y = -height;
                break;
            case VerticalPosition.CENTER:
                y = -(anchor.getHeight() + height) / 2;
                break;
        }
        switch (horizPos) {
            case HorizontalPosition.LEFT:
                x = -width;
                break;
            case HorizontalPosition.RIGHT:
                x = anchor.getWidth();
                break;
            case HorizontalPosition.ALIGN_LEFT:
                x = 0;
                break;
            case HorizontalPosition.ALIGN_RIGHT:
                x = anchor.getWidth() - width;
                break;
            case HorizontalPosition.CENTER:
                x = (anchor.getWidth() - width) / 2;
                break;
        }
        PopupWindowCompat.showAsDropDown(this, anchor, x, y, Gravity.NO_GRAVITY);
    }

    public static class Builder {
        private final SmartPopupWindow mWindow;

        private Builder(Activity activity, View contentView) {
            mWindow = new SmartPopupWindow(contentView);
        }

        public static Builder build(Activity activity, View contentView) {
            return new Builder(activity, contentView);
        }

        /**
         * true: a touch outside the popup, or back, closes it.
         */
        public Builder setOutsideTouchDismiss(boolean dismiss) {
            mWindow.setFocusable(dismiss);
            mWindow.setOutsideTouchable(dismiss);
            // outside touches are only delivered to a popup that has a background
            mWindow.setBackgroundDrawable(dismiss ? new ColorDrawable(Color.TRANSPARENT) : null);
            return this;
        }

        public SmartPopupWindow createPopupWindow() {
            return mWindow;
        }
    }
}
