/*
 * Shows the printer instructions string from resources under a title bar, reusing the privacy
 * page's layout.
 */
package cn.drasavia.pro.scanner_phone.module.print_pick_up_code;

import android.os.Bundle;
import android.widget.TextView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;

/**
 * 打印机操作提示
 */
public class PrinterOperationTipsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        commonTitle.setText("打印机操作提示");
        TextView tvInstructions = findViewById(R.id.tv_instructions);
        tvInstructions.setText(getString(R.string.printer_operation_tips_text));
    }

    @Override
    protected int getLayoutID() {
        // This layout must contain a tv_instructions TextView for onCreate to fill.
        return R.layout.activity_privacy;
    }
}
