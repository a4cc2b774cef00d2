/*
 * Instructions screen that reuses the activity_privacy layout and fills tv_instructions from a
 * string resource. It sets its title after initTitleBar, replacing the label shown by
 * BaseActivity.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.os.Bundle;
import android.widget.TextView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;

/**
 * 使用说明
 */
public class DirectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        commonTitle.setText("使用说明");
        TextView tvInstructions = findViewById(R.id.tv_instructions);
        tvInstructions.setText(getString(R.string.instructions_text));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_privacy;
    }
}
