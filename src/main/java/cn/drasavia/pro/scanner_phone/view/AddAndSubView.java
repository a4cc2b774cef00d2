/*
 * Number picker built from an inflated layout: minus and add images around an EditText, bounded by
 * min and max and stepped by step, with these values read from XML attributes. Button clicks and
 * typing both update mCurrentValue, clamp it and write it back as text. Setting the text fires the
 * text watcher, so every change also passes through its parsing and clamping, and the listener is
 * notified from there as well as from the click handlers. Button states follow the value: minus is
 * off at min, and add is off at max.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;

/**
 * 说明：
 * <p>
 * 此自定义集程序代码与 res文件为一体的控件
 * <p>
 * 本控件用来输入模块中用户输入数字的加减
 */
public class AddAndSubView extends LinearLayout {
    // 在代码中控制，用来控制 加减
    private ImageView     mIvAdd;
    private ImageView     mIvMinus;
    // 控制输入数字模块
    private EditText      mEditValue;

    // 控制加减的最大值
    private int           mMax;
    // 控制加减的最小值
    private int           mMin;
    // 控制加减的增变幅度
    private int           mStep;
    // 控制加减的默认值
    private int           mDefaultValue;
    //控制加减的用户当前选中的值
    private int           mCurrentValue;


    private OnValueChangeListener mOnValueChangeListener;

    public int getMax() {
        return mMax;
    }

    /**
     * Changes only the bound; the current value and button states are not rechecked until the next
     * click or text change.
     */
    public void setMax(int max) {
        this.mMax = max;
    }

    /**
     * A later minus click, or a check with the value below max, enables add again.
     */
    public void setIvAddEnabled(boolean flag) {
        mIvAdd.setEnabled(flag);
    }

    public int getMin() {
        return mMin;
    }

    public void setMin(int min) {
        this.mMin = min;
    }

    public int getStep() {
        return mStep;
    }

    public void setStep(int step) {
        this.mStep = step;
    }

    public int getDefaultValue() {
        return mDefaultValue;
    }

    /**
     * updateText puts the value into the EditText, and its watcher then clamps it to min..max and
     * notifies the listener.
     */
    public void setDefaultValue(int defaultValue) {
        this.mDefaultValue = defaultValue;
        // 本控件的范例：用户当前选择的值等于默认值
        mCurrentValue = defaultValue;
        updateText();
    }

    public int getCurrentValue() {
        return mCurrentValue;
    }

    public void setCurrentValue(int currentValue) {
        this.mCurrentValue = currentValue;
        updateText();
    }

    public AddAndSubView(Context context) {
        this(context, null, 0);
    }

    public AddAndSubView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddAndSubView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run first, because getAttrs enables mIvMinus and writes to mEditValue, and
        // both are null before inflation.
        initView(context);
        getAttrs(context, attrs);
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        TypedArray    typedArray = context.obtainStyledAttributes(attrs, R.styleable.AddAndSubView);
        // Attributes are read by position in the styleable array: 0 is the default (1), 1 max
        // (999999), 2 min (0), 3 step (1), with the fallbacks in brackets.
        mMax = typedArray.getInt(1, 999999);
        mMin = typedArray.getInt(2, 0);
        mStep = typedArray.getInt(3, 1);
        mDefaultValue = typedArray.getInt(0, 1);
        mCurrentValue = mDefaultValue;
        LogUtil.d("mCurrentValue"+mCurrentValue+"vssssmMin"+mMin);
        if (mCurrentValue == mMin) {
            mIvMinus.setEnabled(false);
        }else {
            mIvMinus.setEnabled(true);
        }
        // A default outside min..max is clamped here before it is shown; no listener exists yet
        // during construction.
        checkCurrentValue();
        updateText();
        typedArray.recycle();
    }

    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_number, this, false);
        addView(inflate);

        mIvAdd = inflate.findViewById(R.id.iv_add);
        mIvMinus = inflate.findViewById(R.id.iv_minus);
        mEditValue = inflate.findViewById(R.id.edit_value);
        //增加数字
        mIvAdd.setOnClickListener(v -> {
            // E.g. value 8, step 5 and max 10 give 13, which is clamped to 10 and disables add.
            mCurrentValue += mStep;
            //控制不可添加的数字区域
            mIvMinus.setEnabled(true);

            // 如果用户选择值大于了 最大值则改变 用户选择的值为 最大值
            if (mCurrentValue >= mMax) {
                mCurrentValue = mMax;
                mIvAdd.setEnabled(false);
            }
            // The setText inside updateText also runs afterTextChanged, which notifies the
            // listener with the same value before the lines below do.
            updateText();
            if (mOnValueChangeListener != null) {
                mOnValueChangeListener.onValueChange(mCurrentValue);
            }
        });

        //减少数字
        mIvMinus.setOnClickListener(v -> {
            mCurrentValue -= mStep;
            mIvAdd.setEnabled(true);
            //请上方的说明
            if (mCurrentValue <= mMin) {
                // E.g. value 3, step 5 and min 0 give -2, which is clamped to 0 with minus
                // disabled.
                mCurrentValue = mMin;
                mIvMinus.setEnabled(false);
            }

            updateText();
            if (mOnValueChangeListener != null) {
                mOnValueChangeListener.onValueChange(mCurrentValue);
            }
        });
        //键盘输入数字
        mEditValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                    try {
                        // Empty or non-numeric text makes parseInt throw; the exception is logged
                        // and mCurrentValue keeps its last value.
                        int parsed = Integer.parseInt(editable.toString());
                        mCurrentValue = parsed;
                        checkCurrentValue();
                        // When clamped, writing the corrected text re-enters this method, whose
                        // parse then matches and notifies; e.g. typing 12 with max 10 shows 10 and
                        // reports 10.
                        if (mCurrentValue != parsed) {
                            updateText();
                        } else if (null != mOnValueChangeListener) {
                            mOnValueChangeListener.onValueChange(mCurrentValue);
                        }
                    } catch (Exception e){
                        LogUtil.d(e.getLocalizedMessage());
                    }
            }
        });
    }

    /**
     * 检查当前值是否超过最大值与最小值
     */
    private void checkCurrentValue() {
        // Button states are set from equality first, then out-of-range values are clamped; e.g. 12
        // with max 10 first enables add, then becomes 10 and disables it.
        if (mCurrentValue == mMin) {
            mIvMinus.setEnabled(false);
        }else {
            mIvMinus.setEnabled(true);
        }
        if (mCurrentValue == mMax) {
            mIvAdd.setEnabled(false);
        }else {
            mIvAdd.setEnabled(true);
        }
        if (mCurrentValue < mMin) {
            mCurrentValue = mMin;
            mIvMinus.setEnabled(false);
        }
        if (mCurrentValue > mMax) {
            mCurrentValue = mMax;
            mIvAdd.setEnabled(false);
        }
    }

    /**
     * 当输入改变的时候，需要屏幕显示文字改变。
     */
    private void updateText() {
        mEditValue.setText(mCurrentValue+"");
        SystemUtils.etCursorLast(mEditValue);
        // Only the minus state is refreshed here; the add state is left to the callers.
        if (mCurrentValue == mMin) {
            mIvMinus.setEnabled(false);
        }else {
            mIvMinus.setEnabled(true);
        }
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.mOnValueChangeListener = onValueChangeListener;
    }

    public interface OnValueChangeListener{
        void onValueChange(int value);
    }
}
