/*
 * Builds a settings-style row by inflating view_account_item into this FrameLayout and then
 * looking up its child views, which are a left icon and text, right text and icon, a count badge,
 * a red dot and a divider line. init then applies the ImgItemView styled attributes by index,
 * using -1 or 0 to mean "not set" and leaving the layout's own values in that case. The public
 * setters change the same child views afterward. The normal and selected right-icon resources read
 * here are kept so setRightClicked can switch between them.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;

import com.bumptech.glide.Glide;

public class ImgItemView extends FrameLayout {

    private ImageView mIvLeft;
    private TextView mTvLeft;
    private TextView mTvRight;
    private TextView mTvNum;
    private ImageView mIvRight;
    private View mLine;
    private LinearLayout mLayoutRootView;
    /**
     * Resource ids from attribute indices 12 and 13, or -1 when absent; setRightClicked picks one
     * of them.
     */
    private int mRightBackgroundNormal;
    private int mRightBackgroundSelected;
    private View mIvPointRed;

    public ImgItemView(@NonNull Context context) {
        this(context, null);
    }

    public ImgItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflation must come before initLayout, because findViewById only finds children that are
        // already attached to this view.
        View.inflate(getContext(), R.layout.view_account_item, this);
        initLayout();
        // Values are read by numeric index, so each index must match the attribute's position in
        // the ImgItemView styleable declaration.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ImgItemView);
        String leftText = typedArray.getString(0);
        String rightText = typedArray.getString(3);
        int rightTextBackground = typedArray.getResourceId(14, -1);
        // -1 marks an unset color, so an explicit opaque white (0xFFFFFFFF, which equals -1 as an
        // int) reads the same as unset and is skipped below.
        int rightTextColor = typedArray.getColor(16, -1);
        int leftImage = typedArray.getResourceId(9, -1);
        boolean lineLeftPadding = typedArray.getBoolean(6, true);
        boolean rightVisibility = typedArray.getBoolean(17, true);
        boolean leftVisibility = typedArray.getBoolean(10, true);
        mRightBackgroundNormal = typedArray.getResourceId(12, -1);
        mRightBackgroundSelected = typedArray.getResourceId(13, -1);
        float rightTextMargin = typedArray.getDimension(19, 0);
        float leftTextMargin = typedArray.getDimension(18,0);
        // Default height is 40dp converted to pixels; the height is only applied when positive.
        float itemHeight = typedArray.getDimension(8,DeviceInfoUtil.getInstance().dp2px(getContext(),40));
        float leftTextSize = typedArray.getDimension(2,-1);
        int leftTextColor =  typedArray.getColor(11, -1);
        float rightTextSize = typedArray.getDimension(4, -1);
        boolean isLine =  typedArray.getBoolean(5, true);
        float imageRightMarginEnd = typedArray.getDimension(7,0);
        float textRightMarginEnd = typedArray.getDimension(20,0);
        boolean rightTextIsBold = typedArray.getBoolean(15,false);
        if (rightTextIsBold)
            mTvRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Without a left image resource the icon is hidden. A false leftVisibility attribute hides
        // it too.
        if (leftImage != -1) {
            mIvLeft.setImageResource(leftImage);
        } else {
            mIvLeft.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(leftText))
            mTvLeft.setText(leftText);

        // The dimension is already in pixels, so it is written straight to the paint. This differs
        // from setLeftTextSize, which goes through TextView.setTextSize in sp.
        if (leftTextSize != -1)
            mTvLeft.getPaint().setTextSize(leftTextSize);

        if (rightTextSize != -1)
            mTvRight.getPaint().setTextSize(rightTextSize);

        if (leftTextColor != -1)
            mTvLeft.setTextColor(leftTextColor);


        // The right text is shown only when text is given. Otherwise its visibility stays as the
        // layout defines it.
        if (!TextUtils.isEmpty(rightText)) {
            mTvRight.setText(rightText);
            mTvRight.setVisibility(View.VISIBLE);
        }
        if (rightTextColor != -1)
            mTvRight.setTextColor(rightTextColor);

        if (rightTextBackground != -1)
            mTvRight.setBackgroundResource(rightTextBackground);

        // Attributes 19 and 20 both set mTvRight's right margin; because index 20 is applied
        // later, it wins when both are nonzero.
        if (rightTextMargin != 0) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) mTvRight.getLayoutParams();
            layoutParams.rightMargin = (int) rightTextMargin;
            mTvRight.setLayoutParams(layoutParams);
        }

        if (leftTextMargin != 0){
            MarginLayoutParams layoutParams = (MarginLayoutParams)  mTvLeft.getLayoutParams();
            layoutParams.leftMargin = (int) leftTextMargin;
            mTvLeft.setLayoutParams(layoutParams);
        }

        if(!rightVisibility)
            mIvRight.setVisibility(GONE);

        if (!leftVisibility)
            mIvLeft.setVisibility(GONE);

        if (mRightBackgroundNormal != -1)
            mIvRight.setImageResource(mRightBackgroundNormal);
        // The margins are changed on the existing params object. This takes effect because the
        // view has not been laid out yet.
        if (!lineLeftPadding) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLine.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
        }
        // The default is 40dp in pixels, so this only falls through when the attribute sets a
        // height of zero or less.
        if (itemHeight > 0){
            ViewGroup.LayoutParams layoutParams = mLayoutRootView.getLayoutParams();
            layoutParams.height = (int) itemHeight;
        }

        if (imageRightMarginEnd != 0){
            MarginLayoutParams layoutParams = (MarginLayoutParams) mIvRight.getLayoutParams();
            layoutParams.rightMargin = (int) imageRightMarginEnd;
            mIvRight.setLayoutParams(layoutParams);
        }

        if (textRightMarginEnd != 0){
            MarginLayoutParams layoutParams = (MarginLayoutParams) mTvRight.getLayoutParams();
            layoutParams.rightMargin = (int) textRightMarginEnd;
            mTvRight.setLayoutParams(layoutParams);
        }
        mLine.setVisibility(isLine ? View.VISIBLE : View.GONE);
        typedArray.recycle();
    }


    private void initLayout() {
        mIvLeft = findViewById(R.id.iv_left);
        mTvLeft = findViewById(R.id.tv_left);
        mTvRight = findViewById(R.id.tv_right);
        mTvNum = findViewById(R.id.tv_num);
        mIvPointRed = findViewById(R.id.iv_point_red);
        mIvRight = findViewById(R.id.iv_right);
        mLayoutRootView = findViewById(R.id.root_view);
        mLine = findViewById(R.id.view_line);
    }

    /**
     * The params are edited in place with no layout request here, so the new height shows on the
     * next layout pass.
     */
    public void setItemHeight(int height){
        ViewGroup.LayoutParams layoutParams = mLayoutRootView.getLayoutParams();
        layoutParams.height = height;
    }


    public void setLeftImageSize(int width,int height){
        int widthNew = DeviceInfoUtil.getInstance().px2dp(getContext(),width);
        int heightNew = DeviceInfoUtil.getInstance().px2dp(getContext(),height);
        mIvLeft.setMaxWidth(widthNew);
        mIvLeft.setMaxHeight(heightNew);

    }

    public void setLeftTextColor(int color){
        mTvLeft.setTag("");
        mTvLeft.setTextColor(color);
    }

    public void setRightText(String content) {
        mTvRight.setText(content);
        mTvRight.setVisibility(VISIBLE);
    }

    /**
     * Null hides the count badge. Any non-null string, even an empty one, shows it.
     */
    public void setRightNum(String content) {
        if (content != null){
            mTvNum.setText(content);
            mTvNum.setVisibility(VISIBLE);
        } else {
            mTvNum.setVisibility(GONE);
        }

    }

    public void setPointRed(boolean isRed) {
        if (isRed){
            mIvPointRed.setVisibility(VISIBLE);
        } else {
            mIvPointRed.setVisibility(GONE);
        }

    }

    public void setRightTextColor(int color) {
        mTvRight.setTag("");
        mTvRight.setTextColor(color);
    }

    /**
     * The left icon is forced visible, overriding the GONE set in init. The string is handed to
     * Glide as the load source.
     */
    public void setLeftBackground(String drawable) {
        mIvLeft.setVisibility(VISIBLE);
        Glide.with(getContext()).load(drawable).into(mIvLeft);
    }

    public void setRightBackground(int drawable) {
        mTvRight.setBackgroundResource(drawable);
    }

    public void setRightImageBackground(int drawable) {
        mIvRight.setImageResource(drawable);
    }

    public void setRightGravity(int gravity) {
        mTvRight.setGravity(gravity);
    }

    /**
     * TextView.setTextSize(int) treats the value as sp, unlike the pixel sizes applied from
     * attributes in init.
     */
    public void setRightTextSize(int size) {
        mTvRight.setTextSize(size);
    }

    public void setRightTextClickListener(OnClickListener listener) {
        mTvRight.setOnClickListener(listener);
    }

    public void setLineVisibility(int visibility) {
        mLine.setVisibility(visibility);
    }

    /**
     * Switches between the selected and normal resource ids captured in init from attributes 13
     * and 12.
     */
    public void setRightClicked(boolean click) {
        mIvRight.setImageResource(click ? mRightBackgroundSelected : mRightBackgroundNormal);
    }

    public void setRightClickListener(OnClickListener l) {
        mIvRight.setOnClickListener(l);
    }


    public String getRightText(){
        return mTvRight.getText().toString();
    }

    public String getLeftText(){
        return mTvLeft.getText().toString();
    }

    public void setLeftText(String text) {
        mTvLeft.setText(text);
    }


    public void setLeftTextSize(int size) {
        mTvLeft.setTextSize(size);
    }


    /**
     * 设置右侧图标显示状态
     * @param visibility
     */
    public void setRightVisibility(int visibility){
        mIvRight.setVisibility(visibility);
    }

    public void setRightTextVisibility(int visibility){
        mTvRight.setVisibility(visibility);
    }


}
