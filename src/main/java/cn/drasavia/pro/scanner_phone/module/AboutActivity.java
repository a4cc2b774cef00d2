/*
 * Shows an about screen whose header background is cleared and drawn under a transparent status
 * bar, with the version labels filled in.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;

import com.jaeger.library.StatusBarUtil;

@SuppressLint("SetTextI18n")
public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_big_version)
    TextView tvBigVersion;
    @BindView(R.id.header_root)
    RelativeLayout headerRoot;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        // The bound views are used right after super.onCreate returns, so they must already be
        // non-null at this point.
        headerRoot.setBackground(null);
        StatusBarUtil.setTransparentForImageView(this, null);
        // No space is placed between the app name and the version text.
        tvVersion.setText(getString(R.string.app_name) + "2.4.3");
        tvBigVersion.setText("2.4.3");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about;
    }
}
