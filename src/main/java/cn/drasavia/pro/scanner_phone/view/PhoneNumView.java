/*
 * Edits an 11-character phone number as three numeric fields of 3, 4 and 4 characters, laid out
 * side by side with thin dividers between them. Text watchers and delete-key listeners move focus
 * forward when a field fills and back when one empties. Touching a field clears it. getPhone joins
 * the fields only when all three are full, and one registered listener hears when the last field
 * reaches four characters.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;

public class PhoneNumView extends LinearLayout implements View.OnTouchListener {
    private EditText et1, et2, et3;

    public PhoneNumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Order matters: the fields must exist before setPhone. The starting number is set before the
     * watchers and key listeners are attached, so filling it in moves no focus and calls no
     * listener.
     */
    private void init() {
        this.setOrientation(LinearLayout.HORIZONTAL);
        initEditText();
        setPhone("00000000000");
        setTouchListeners();
        setTextWatchers();
        setOnKeyListeners();
    }

    /**
     * Each field has width 0 and weight 1, so the three share the row equally. A LengthFilter caps
     * each one at 3, 4 or 4 characters, and its input type is numeric.
     */
    private void initEditText() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;

        et1 = new EditText(getContext());
        et1.setLayoutParams(params);
        et1.setMaxLines(1);
        et1.setSingleLine(true);
        et1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        et1.setInputType(InputType.TYPE_CLASS_NUMBER);

        et2 = new EditText(getContext());
        et2.setLayoutParams(params);
        et2.setMaxLines(1);
        et2.setSingleLine(true);
        et2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        et2.setInputType(InputType.TYPE_CLASS_NUMBER);

        et3 = new EditText(getContext());
        et3.setLayoutParams(params);
        et3.setMaxLines(1);
        et3.setSingleLine(true);
        et3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        et3.setInputType(InputType.TYPE_CLASS_NUMBER);

        //设置背景和样式
        this.setBgRes(0);
        this.setGravitys(Gravity.CENTER);
        this.setTextColors(R.color.text_color_black);
        this.setTextSizes(16);

        // Each divider is 1 px wide and fills the height less 10 dp at the top and 10 dp at the
        // bottom; both dividers share one LayoutParams object.
        LinearLayout.LayoutParams line_params = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
        line_params.topMargin = DeviceInfoUtil.getInstance().dp2px(getContext(),10);
        line_params.bottomMargin = DeviceInfoUtil.getInstance().dp2px(getContext(),10);
        View view = new View(getContext());
        view.setBackgroundResource(R.color.view_line_color);
        view.setLayoutParams(line_params);
        View view2 = new View(getContext());
        view2.setBackgroundResource(R.color.view_line_color);
        view2.setLayoutParams(line_params);
        this.addView(et1);
        this.addView(view);
        this.addView(et2);
        this.addView(view2);
        this.addView(et3);
    }

    public void setBgRes(@DrawableRes int bgRes) {
        et1.setBackgroundResource(bgRes);
        et2.setBackgroundResource(bgRes);
        et3.setBackgroundResource(bgRes);
    }

    public void setGravitys(int gravity) {
        et1.setGravity(gravity);
        et2.setGravity(gravity);
        et3.setGravity(gravity);
    }

    public void setTextColors(@ColorRes int color) {
        et1.setTextColor(getResources().getColor(color));
        et2.setTextColor(getResources().getColor(color));
        et3.setTextColor(getResources().getColor(color));
    }

    public void setTextSizes(int size) {
        et1.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        et2.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        et3.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Null clears all three fields. Any other string is split only if StringUtil.isPhone accepts
     * it, at 0–3, 3–7 and 7 to the end, so 11 characters give 3, 4 and 4. A rejected string leaves
     * the fields unchanged.
     */
    public void setPhone(@Nullable String phone) {
        if (phone == null) {
            et1.setText(null);
            et2.setText(null);
            et3.setText(null);
        } else {
            if (StringUtil.isPhone(phone)) {
                et1.setText(phone.substring(0, 3));
                et2.setText(phone.substring(3, 7));
                et3.setText(phone.substring(7));
            }
        }
    }

    /**
     * Returns the joined number only when the trimmed fields hold exactly 3, 4 and 4 characters;
     * any other length gives an empty string, never null.
     */
    public String getPhone() {
        String str1 = et1.getText().toString().trim();
        String str2 = et2.getText().toString().trim();
        String str3 = et3.getText().toString().trim();
        if (str1.length() == 3 && str2.length() == 4 && str3.length() == 4) {
            return str1 + str2 + str3;
        } else {
            return "";
        }
    }

    private void setTextWatchers() {
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // At three characters focus hands over to et2, so typing carries on without a tap.
                if (s.length() == 3) {
                    et2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field sends focus back to et1; four characters send it forward to et3.
                if (s.length() == 0) {
                    et1.requestFocus();
                } else if (s.length() == 4) {
                    et3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    et2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires when et3 holds four characters and passes only et3's text, not the whole
                // number; callers needing all 11 characters use getPhone.
                if (s.length() == 4 && onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(s.toString());
                }
            }
        });
    }

    private void setOnKeyListeners() {
        // Pressing delete in a field that is already empty changes no text, so no watcher fires;
        // this listener covers that case by stepping back one field. It reacts to both key down
        // and key up, and returns false so the field still handles the key.
        et2.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (et2.getText().length() == 0) {
                    et1.requestFocus();
                }
            }
            return false;
        });
        et3.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (et3.getText().length() == 0) {
                    et2.requestFocus();
                }
            }
            return false;
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchListeners() {
        et1.setOnTouchListener(this);
        et2.setOnTouchListener(this);
        et3.setOnTouchListener(this);
    }

    /**
     * Every touch event on a field empties it, not only a tap. If et2 or et3 held text, clearing
     * it also fires that field's watcher, whose empty case requests focus on the previous field.
     * Returning false lets the EditText still handle the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ((EditText) v).setText(null);
        return false;
    }

    /**
     * Holds a single listener: addTextChangedListener replaces it, and null is allowed because the
     * watcher checks for it.
     */
    private onTextChangedListener onTextChangedListener;


    public interface onTextChangedListener {
        void onTextChanged(String text);
    }

    public void addTextChangedListener(onTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }
}
