/*
 * Builds a settings-style row from an inflated layout: a left label, optional right text, an
 * optional right image held in a ViewStub, and an optional divider line, all set up once in init
 * from styled attributes. The image exists only when an image resource is given, because the stub
 * is inflated only in that case. isRightImageVisibility records this and guards the methods that
 * touch the image. After init, the public setters change the cached child views directly.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;

/**
 * 公共Item
 */
public class CommonItemView extends FrameLayout {

	private TextView mTvLeft, mTvRight;
	private View    mLine;

	private ImageView mIvRight;
	private LinearLayout mLayoutRootView;

	/**
	 * True only when init inflated the stub and found mIvRight. When it is false, mIvRight stays
	 * null.
	 */
	private boolean isRightImageVisibility;


	public CommonItemView(@NonNull Context context) {
		this(context,null);
	}

	public CommonItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs,0);
	}

	public CommonItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		// Inflates the row into this FrameLayout, so the child lookups below find their views.
		View.inflate(getContext(), R.layout.view_common_item,this);
		mTvLeft = (TextView) findViewById(R.id.tv_left);
		mTvRight = (TextView) findViewById(R.id.tv_right);
		mLine = (View) findViewById(R.id.view_line);
		ViewStub vsRight = findViewById(R.id.vs_right);
		mLayoutRootView = (LinearLayout) findViewById(R.id.root_view);

		// Attributes are read by styleable index. Colors use -1 to mean unset, which is also
		// opaque white, so a white color given in XML is ignored. For example, a leftTextColor of
		// 0xffffffff leaves the left text color unchanged.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.CommonItemView);
		String left = typedArray.getString(1);
		String right = typedArray.getString(4);
		int rightBg = typedArray.getResourceId(5, -1);
		int rightTextColor = typedArray.getColor(6,-1);
		float rightTextMargin = typedArray.getDimension(14, 0);
		float rightTextMarginLeft = typedArray.getDimension(18, 0);
		// The default row height is 40 obtained through DeviceInfoUtil's dp2px. It is applied
		// later only as the right text's minimum height.
		float itemHeight = typedArray.getDimension(0, DeviceInfoUtil.getInstance().dp2px(getContext(),40));
		float textSize = typedArray.getDimension(3, -1);
		float rightTextSize = typedArray.getDimension(7, -1);

		int leftTextColor = typedArray.getColor(2, -1);
		int leftTextFontBold = typedArray.getInteger(12, 0);
		int rightTextFontBold = typedArray.getInteger(17, 0);
		boolean rightImageVisibility = typedArray.getBoolean(16, false);

		int rightResId = typedArray.getResourceId(13, -1);
		boolean isLine = typedArray.getBoolean(8, false);
		int lineColor = typedArray.getColor(9, -1);
		float lineFs = typedArray.getDimension(10, 0);
		int mGravity = typedArray.getInt(11, Gravity.CENTER_VERTICAL);

		if (rightResId != -1) {
			mTvRight.setVisibility(VISIBLE);
			// Making a ViewStub visible inflates it, so iv_right can only be found after this
			// call.
			vsRight.setVisibility(VISIBLE);
			isRightImageVisibility = true;
			mIvRight = (ImageView) findViewById(R.id.iv_right);
			mIvRight.setImageResource(rightResId);
		} else {
			isRightImageVisibility = false;
			vsRight.setVisibility(GONE);
		}

		// The default CENTER_VERTICAL is not -1, so the root gravity is set unless the attribute
		// is -1. When an image is present, it also gets wrap-content size centered in its slot.
		if (mGravity != -1) {
			if (rightResId == -1) {
				mLayoutRootView.setGravity(mGravity);
			} else {
				mLayoutRootView.setGravity(mGravity);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				param.gravity=Gravity.CENTER;
				mIvRight.setLayoutParams(param);
			}
		}

		if (lineColor != -1) {
			mLine.setBackgroundColor(lineColor);
		}

		if (1 == leftTextFontBold) {
			mTvLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}

		if (1 == rightTextFontBold) {
			mTvRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}

		if (!TextUtils.isEmpty(left)) {
			mTvLeft.setText(left);
		}

		if (textSize != -1) {
			// Setting the size on the Paint uses the attribute's pixel value directly, whereas
			// setLeftTextSize goes through TextView.setTextSize, which takes sp.
			mTvLeft.getPaint().setTextSize(textSize);
		}

		if (rightTextSize != -1) {
			mTvRight.getPaint().setTextSize(rightTextSize);
		}

		if (leftTextColor != -1) {
			mTvLeft.setTextColor(leftTextColor);
		}

		// The right text becomes visible when text or an image is given. Otherwise it keeps the
		// visibility it was inflated with.
		if (!TextUtils.isEmpty(right)) {
			mTvRight.setVisibility(VISIBLE);
			mTvRight.setText(right);
		}

		if (rightTextColor != -1) {
			mTvRight.setTextColor(rightTextColor);
		}

		if (rightBg != -1) {
			mTvRight.setBackgroundResource(rightBg);
		}

		if (rightTextMargin != 0) {
			// The cast relies on the right text's layout params supporting margins. The float
			// margin is truncated to an int.
			MarginLayoutParams marginLayoutParams = (MarginLayoutParams) mTvRight.getLayoutParams();
			marginLayoutParams.rightMargin = (int) rightTextMargin;
			mTvRight.setLayoutParams(marginLayoutParams);
		}

		if (rightTextMarginLeft != 0) {
			MarginLayoutParams marginLayoutParams = (MarginLayoutParams) mTvRight.getLayoutParams();
			marginLayoutParams.leftMargin = (int) rightTextMarginLeft;
			mTvRight.setLayoutParams(marginLayoutParams);
		}

		if (lineFs != 0){
			// Applies the same inset to both ends of the divider.
			MarginLayoutParams marginLayoutParams = (MarginLayoutParams) mLine.getLayoutParams();
			marginLayoutParams.leftMargin = (int)lineFs;
			marginLayoutParams.rightMargin = (int) lineFs;
			mLine.setLayoutParams(marginLayoutParams);
		}

		if (itemHeight > 0) {
			mTvRight.setMinHeight((int)itemHeight);
			mTvRight.setMinimumHeight((int)itemHeight);
		}

		// The divider is hidden unless the isLine attribute is true.
		mLine.setVisibility(isLine?VISIBLE:GONE);

		typedArray.recycle();
	}

	public void setItemHeight(int height) {
		// Changes the root row's params in place, so the new height shows on the next layout pass.
		mLayoutRootView.getLayoutParams().height = height;
	}

	public void setLeftTextColor(@ColorInt int resId) {
		mTvLeft.setTag("");
		mTvLeft.setTextColor(resId);
	}

	public void setRightText(String content) {
		mTvRight.setText(content);
		mTvRight.setVisibility(VISIBLE);
	}

	public String getRightText() {
		return mTvRight.getText().toString();
	}

	public void setRightTextColor(@ColorInt int resId) {
		mTvRight.setTag("");
		mTvRight.setTextColor(resId);
	}


	public void setRightBackground(int resId) {
		mTvRight.setBackgroundResource(resId);
	}


	public void setRightGravity(int gravity) {
		mTvRight.setGravity(gravity);
	}


	public void setRightTextSize(int size) {
		// TextView.setTextSize treats the value as sp.
		mTvRight.setTextSize(size);
	}

	public void setLeftText(String content) {
		mTvLeft.setText(content);
	}


	public void setLeftTextSize(int size) {
		mTvLeft.setTextSize(size);
	}


	public void setRightClickListener(OnClickListener l) {
		// When XML gave no image resource there is no image view, so the call returns without
		// setting a listener.
		if (!isRightImageVisibility) return;
		mIvRight.setOnClickListener(l);
	}

	public void setRightTextVisibility(int visible) {
		mTvRight.setVisibility(visible);
	}


	public void setRightImageVisibility(int visible) {
		if (!isRightImageVisibility) return;
		mIvRight.setVisibility(visible);
	}

	public void setLineVisibility(int visibility) {
		mLine.setVisibility(visibility);
	}
}
