package cn.drasavia.pro.scanner_phone.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import cn.drasavia.pro.scanner_phone.utils.StringUtil;

/**
 * EditText for codes, phones and amounts. A tap on its right drawable (a scan or clear icon set
 * as android:drawableRight / drawableEnd) calls IMyRightDrawableClick; getRealText gives the
 * input without any whitespace.
 */
public class CommonEditText extends AppCompatEditText {

    public interface IMyRightDrawableClick {
        void rightDrawableClick();
    }

    private IMyRightDrawableClick mRightDrawableClick;

    public CommonEditText(Context context) {
        super(context);
    }

    public CommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRightDrawableClick(IMyRightDrawableClick listener) {
        mRightDrawableClick = listener;
    }

    /**
     * The text with all whitespace removed, "" when empty; never null.
     */
    public String getRealText() {
        return getText() == null ? "" : StringUtil.removeSpace(getText().toString());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mRightDrawableClick != null) {
            Drawable right = getCompoundDrawables()[2];
            if (right != null && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
                mRightDrawableClick.rightDrawableClick();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
