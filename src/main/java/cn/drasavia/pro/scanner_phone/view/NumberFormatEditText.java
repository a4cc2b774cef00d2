package cn.drasavia.pro.scanner_phone.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Phone number field shown in 3-4-4 groups, e.g. "12345678901" as "123 4567 8901", both when
 * typed and when set with setText. getRealNumber gives the number without the spaces.
 */
public class NumberFormatEditText extends AppCompatEditText {

    private boolean mFormatting;

    public NumberFormatEditText(Context context) {
        super(context);
        init();
    }

    public NumberFormatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberFormatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Added first, so the callers' watchers already see the formatted text.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!mFormatting) {
                    format(s);
                }
            }
        });
        if (getText() != null) {
            format(getText());
        }
    }

    /**
     * 去掉空格后的号码, "" when empty; never null.
     */
    public String getRealNumber() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }

    private void format(Editable s) {
        String text = s.toString();
        String number = text.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            // A space before the 4th and the 8th digit: 123 4567 8901
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(number.charAt(i));
        }
        String formatted = sb.toString();
        if (formatted.equals(text)) {
            return;
        }
        // Keep the cursor behind the same digit: count the digits before it.
        int cursor = getSelectionEnd();
        int digits = 0;
        for (int i = 0; i < Math.min(Math.max(cursor, 0), text.length()); i++) {
            if (text.charAt(i) != ' ') {
                digits++;
            }
        }
        mFormatting = true;
        s.replace(0, s.length(), formatted);
        mFormatting = false;
        int pos = 0;
        while (pos < formatted.length() && digits > 0) {
            if (formatted.charAt(pos) != ' ') {
                digits--;
            }
            pos++;
        }
        setSelection(pos);
    }
}
