/*
 * Shows how many phone verifications are still pending and how many were finished today, and
 * starts the verification screen. The counts are fetched on every onStart and kept in
 * phoneCheckNumResult. The button reads that field to decide whether to open
 * PhoneCheckHandleActivity or show a toast. When that screen returns result code 168 for request
 * 167, the counts are fetched again.
 */
package cn.drasavia.pro.scanner_phone.module.phone_check;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.PhoneCheckNumResult;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

public class PhoneCheckActivity extends BaseActivity {
    @BindView(R.id.tv_wait_check)
    TextView tv_wait_check_num;
    @BindView(R.id.tv_today_finish)
    TextView tv_today_finish_num;
    @BindView(R.id.bt_define)
    CommonButton btDefine;
    /**
     * Last successful count response; stays null until the first response arrives, so clicks do
     * nothing before then.
     */
    private PhoneCheckNumResult phoneCheckNumResult;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_phone_check;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        btDefine.setText(getString(R.string.start_verfication));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching here rather than in onCreate refreshes the counts each time the activity
        // becomes visible again, including after returning from the handling screen.
        getPhoneCheckNum();
    }

    private void getPhoneCheckNum() {
        RetrofitUtils.getApiUrl()
                .getPhoneCheckNum()
                .compose(CommonSchedulers.<PhoneCheckNumResult>io2Main(PhoneCheckActivity.this))
                .subscribe(new MyObserver<PhoneCheckNumResult>(PhoneCheckActivity.this, false) {

                    @Override
                    protected void onSuccess(PhoneCheckNumResult result) {
                        if (result == null) {
                            return;
                        }
                        // Stored before the text is updated, so the button decides on the same
                        // numbers the user sees.
                        phoneCheckNumResult = result;
                        tv_wait_check_num.setText(String.valueOf(result.uncheck_count));
                        tv_today_finish_num.setText(String.valueOf(result.checked_count));
                    }
                });
    }

    @OnClick(R.id.bt_define)
    void clickStartCheck() {
        if (phoneCheckNumResult == null) {
            return;
        }
        // A pending count of 0 only shows a toast; any positive count opens the handling screen
        // under request code 167, which onActivityResult checks.
        if (phoneCheckNumResult.uncheck_count > 0) {
            startActivityForResult(new Intent(this, PhoneCheckHandleActivity.class), 167);
        } else {
            JlbApp.mApp.toast(getString(R.string.no_verfication_order_data));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this pair of codes triggers a fetch here; onStart also fetches when the activity
        // comes back into view.
        if (requestCode == 167 && resultCode == 168) {
            //更新数据
            getPhoneCheckNum();
        }
    }
}
