/*
 * Settings screen whose only handled action is the logout button, which closes the screen and
 * returns result code 171 to the caller.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.os.Bundle;

import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;

public class SystemSetActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.system_set));
        initTitleBar();

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_system_set;
    }

    @OnClick(R.id.bt_exit_login)
    void exitLogin() {
        // No result Intent is attached; the caller acts on the code alone.
        setResult(171);
        finish();
    }
}
