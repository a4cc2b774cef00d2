/*
 * Draws a button whose background is built in code from styled attributes: a solid or two-color
 * gradient rectangle with an optional stroke and rounded corners, chosen by pressed and enabled
 * state. init reads the attributes once. onLayout sizes the chosen compound drawable and pads the
 * text so that text and drawable sit packed at one edge. onDraw then shifts the canvas by half the
 * free space to center that block. dispatchDraw runs setAttr after every draw, so the background
 * and padding are rebuilt from the fields each frame, and that is how values from the chained
 * setters get applied.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import cn.drasavia.pro.scanner_phone.R;

public class CommonButton extends AppCompatButton {

	/**
	 * The colors default to opaque white 0xffffffff, which equals -1 as an int, so setAttr treats
	 * an unset start, end or stroke color as absent. radius_pos is a bit mask of corners.
	 * cb_drawable_pos indexes left, top, right and bottom in getCompoundDrawables order.
	 */
	private int color, color_pressed, start_color, end_color, radius, orientation, stroke_color, stroke_width, radius_pos, cb_drawable_width, cb_drawable_height, cb_drawable_pos;

	private GradientDrawable normalDrawable = new GradientDrawable(), pressedDrawable = new GradientDrawable(), unEnableDrawable = new GradientDrawable();

	private StateListDrawable stateListDrawable = new StateListDrawable();

	/**
	 * The width or height of the drawable-plus-text block, measured in onLayout. It stays 0 until
	 * then, and onDraw only translates when it is positive.
	 */
	private float contentWidth = 0, contentHeight = 0;

	/**
	 * Attributes are not read here, so every field except cb_drawable_pos keeps the Java default
	 * of 0. cb_drawable_pos is -1, so onLayout skips the centering.
	 */
	public CommonButton(Context context) {
		super(context);
		cb_drawable_pos = -1;
	}

	public CommonButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {

		// Attributes are read by position, so each index must match the generated index of the
		// intended attribute in the CommonButton styleable.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonButton);
		color = array.getColor(1, ContextCompat.getColor(context, R.color.colorPrimary));
		color_pressed = array.getColor(2, 0xff2a68e6);
		start_color = array.getColor(10, 0xffffffff);
		end_color = array.getColor(6, 0xffffffff);
		orientation = array.getInt(7, 0);
		stroke_color = array.getColor(11, 0xffffffff);
		stroke_width = array.getDimensionPixelSize(12, 0);
		radius = array.getDimensionPixelSize(8, 0);
		// A value of -1 means no corner mask, so setAttr rounds all four corners alike. A
		// cb_drawable_pos of -1 turns off the drawable layout in onLayout.
		radius_pos = array.getInt(9, -1);
		cb_drawable_pos = array.getInt(4, -1);
		cb_drawable_width = array.getDimensionPixelSize(5, 0);
		cb_drawable_height = array.getDimensionPixelSize(3, 0);
		array.recycle();

		// Clearing the state list animator removes the elevation change that themed buttons apply
		// when pressed.
		setStateListAnimator(null);

	}

	/**
	 * 获取 Drawable 并设置尺寸
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (cb_drawable_pos > -1) {
			Drawable[] drawables = getCompoundDrawables();
			// The index follows getCompoundDrawables order: 0 left, 1 top, 2 right, 3 bottom.
			Drawable d = drawables[cb_drawable_pos];
			if (cb_drawable_width != 0 && cb_drawable_height != 0) {
				// With both a width and a height given, the drawable is resized and set again
				// alone at its side. Drawables on the other sides are cleared by the nulls passed
				// here.
				d.setBounds(0, 0, cb_drawable_width, cb_drawable_height);
				switch (cb_drawable_pos) {
					case 0:
						setCompoundDrawables(d, null, null, null);
						break;
					case 1:
						setCompoundDrawables(null, d, null, null);
						break;
					case 2:
						setCompoundDrawables(null, null, d, null);
						break;
					case 3:
						setCompoundDrawables(null, null, null, d);
						break;
				}
			}
			int cb_drawablePadding = getCompoundDrawablePadding();
			if (cb_drawable_pos == 0 || cb_drawable_pos == 2) {
				// Example: a 300 px wide button with a 24 px drawable, 100 px of text and 8 px of
				// padding gives contentWidth 132 and right padding 168, which leaves the block at
				// the left edge. onDraw then moves it right by 84.
				int drawableWidth = (cb_drawable_width != 0 && cb_drawable_height != 0) ? cb_drawable_width : d.getIntrinsicWidth();
				float singeLineWidth = getPaint().measureText(getText().toString());
				contentWidth = drawableWidth + singeLineWidth + cb_drawablePadding;
				int rightPadding = (int) (getWidth() - contentWidth);
				setPadding(0, 0, rightPadding, 0);
			} else if (cb_drawable_pos == 1 || cb_drawable_pos == 3) {
				int drawableHeight = (cb_drawable_width != 0 && cb_drawable_height != 0) ? cb_drawable_height : d.getIntrinsicHeight();
				Paint.FontMetrics fm = getPaint().getFontMetrics();
				float singeLineHeight = (float) Math.ceil(fm.descent - fm.ascent);
				// The text height counts every line plus the extra spacing between lines. For
				// example, two 20 px lines with 4 px extra give 44 px.
				float totalLineSpaceHeight = (getLineCount() - 1) * getLineSpacingExtra();
				float textHeight = singeLineHeight * getLineCount() + totalLineSpaceHeight;
				contentHeight = drawableHeight + textHeight + cb_drawablePadding;
				int bottomPadding = (int) (getHeight() - contentHeight);
				setPadding(0, 0, 0, bottomPadding);
			}
		}

		// Gravity is forced to center on every layout pass, overriding any gravity set in XML.
		setGravity(Gravity.CENTER);
	}

	/**
	 * draw控件
	 * 
	 * @param canvas
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// Runs after drawing, so the background and padding built by setAttr follow the current
		// field values and enabled state.
		setAttr();
	}

	/**
	 * onDraw内容(文字和图片)
	 * 
	 * @param canvas
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		if (contentWidth > 0 && (cb_drawable_pos == 0 || cb_drawable_pos == 2)) {
			// Moves text and drawable together by half the space left after onLayout's padding,
			// which centers the block horizontally. The top and bottom cases center it vertically
			// instead.
			canvas.translate((getWidth() - contentWidth) / 2, 0);
		} else if (contentHeight > 0 && (cb_drawable_pos == 1 || cb_drawable_pos == 3)) {
			canvas.translate(0, (getHeight() - contentHeight) / 2);
		}

		super.onDraw(canvas);

	}

	private void setAttr() {

		normalDrawable.setShape(GradientDrawable.RECTANGLE);
		pressedDrawable.setShape(GradientDrawable.RECTANGLE);
		unEnableDrawable.setShape(GradientDrawable.RECTANGLE);

		// Both defaults are 0xffffffff, which is -1, so the gradient is used only when both colors
		// are set to something other than opaque white. Otherwise the solid color fills the shape.
		if (start_color != -1 && end_color != -1) {
			normalDrawable.setColors(new int[] { start_color, end_color });
			switch (orientation) {
			case 0:
				normalDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
				break;
			case 1:
				normalDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
				break;
			case 2:
				normalDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
				break;
			case 3:
				normalDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
				break;
			// Any other orientation value leaves the drawable's current orientation unchanged.
			default:
				;
			}
		} else {
			normalDrawable.setColor(color);
		}

		pressedDrawable.setColor(color_pressed);
		unEnableDrawable.setColor(this.getResources().getColor(R.color.color_aaaaaa));

		// stroke_color defaults to -1, so no stroke is drawn unless a non-white stroke color is
		// set.
		if (stroke_color != -1) {
			normalDrawable.setStroke(stroke_width, stroke_color);
			pressedDrawable.setStroke(stroke_width, stroke_color);
			unEnableDrawable.setStroke(stroke_width, stroke_color);
		}

		if (radius != 0) {
			if (radius_pos != -1) {
				normalDrawable.setCornerRadii(getRadiusByPos(radius_pos, radius));
				pressedDrawable.setCornerRadii(getRadiusByPos(radius_pos, radius));
				unEnableDrawable.setCornerRadii(getRadiusByPos(radius_pos, radius));
			} else {
				normalDrawable.setCornerRadius(radius);
				pressedDrawable.setCornerRadius(radius);
				unEnableDrawable.setCornerRadius(radius);
			}
		}

		// A disabled button shows the gray unEnableDrawable whatever its press state. While
		// enabled, the empty state set acts as the fallback after the pressed state.
		if (isEnabled()) {
			stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
			stateListDrawable.addState(new int[] {}, normalDrawable);
			setBackground(stateListDrawable);
		} else {
			setBackground(unEnableDrawable);
		}

		// Top padding is forced to 0, and bottom padding too unless onLayout set it for a top or
		// bottom drawable. Left and right padding, including the value set in onLayout, are kept.
		setPadding(getPaddingLeft(), 0, getPaddingRight(), (cb_drawable_pos == 1 || cb_drawable_pos == 3) ? getPaddingBottom() : 0);
	}

	/**
	 * Builds the eight values that setCornerRadii expects: an x and a y radius for each corner, in
	 * the order top-left, top-right, bottom-right, bottom-left. Bits 1, 2, 4 and 8 of position
	 * pick those corners. For example, position 3 rounds the two top corners and leaves the bottom
	 * square.
	 */
	private float[] getRadiusByPos(int position, int radius) {
		float[] r = new float[8];
		r[0] = 0;
		r[1] = 0;
		r[2] = 0;
		r[3] = 0;
		r[4] = 0;
		r[5] = 0;
		r[6] = 0;
		r[7] = 0;
		if (containsFlag(position, 1)) {
			r[0] = radius;
			r[1] = radius;
		}
		if (containsFlag(position, 2)) {
			r[2] = radius;
			r[3] = radius;
		}
		if (containsFlag(position, 4)) {
			r[4] = radius;
			r[5] = radius;
		}
		if (containsFlag(position, 8)) {
			r[6] = radius;
			r[7] = radius;
		}
		return r;
	}

	private boolean containsFlag(int flag, int value) {
		// True when every bit of value is already in flag. For example, flag 5 contains 4 but not
		// 2.
		return (flag | value) == flag;
	}

	/**
	 * The new value is applied by setAttr on the next draw. This setter does not request a redraw
	 * itself.
	 */
	public CommonButton setNormalColor(int color) {
		this.color = color;
		return this;
	}

	public CommonButton setPressColor(int color) {
		this.color_pressed = color;
		return this;
	}

	public CommonButton setStrokeColor(int color) {
		this.stroke_color = color;
		return this;
	}

	public CommonButton setStrokeWidth(int width) {
		this.stroke_width = width;
		return this;
	}

}
