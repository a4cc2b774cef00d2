package cn.drasavia.pro.scanner_phone.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText whose right drawable (android:drawableRight / drawableEnd, usually a clear icon) can be
 * tapped: a tap that ends inside the drawable runs the listener given to setRightDrawableClick.
 */
public class ImgEditText extends AppCompatEditText {

    public interface OnRightDrawableClickListener {
        void onRightDrawableClick();
    }

    private OnRightDrawableClickListener mRightDrawableClick;

    public ImgEditText(Context context) {
        super(context);
    }

    public ImgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImgEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRightDrawableClick(OnRightDrawableClickListener listener) {
        mRightDrawableClick = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mRightDrawableClick != null) {
            Drawable right = getCompoundDrawables()[2];
            // The drawable sits inside the right padding, so its area starts drawableWidth before it.
            if (right != null && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
                mRightDrawableClick.onRightDrawableClick();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
