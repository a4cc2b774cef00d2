/*
 * Shows either the service agreement or the privacy policy in one text view, chosen by the integer
 * "mode" extra of the launching intent; onCreate sets up the title bar and then fills in the title
 * and text.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;

/**
 * 隐私政策\服务协议
 */
public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.tv_instructions)
    TextView tvInstructions;
    private int showMode = 0;//0.默认  1.服务协议  2.隐私政策

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initUi();
    }

    private void initUi() {
        // A missing extra yields -1. Like any value other than 1 or 2, it matches no case, so the
        // title and text keep the layout's defaults.
        showMode = getIntent().getIntExtra("mode", -1);

        switch (showMode) {
            case 1:
                commonTitle.setText("服务协议");
                tvInstructions.setText(getString(R.string.agreement_text));
                break;
            case 2:
                commonTitle.setText("隐私权政策");
                tvInstructions.setText(getString(R.string.protocol_text));
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_privacy;
    }
}
