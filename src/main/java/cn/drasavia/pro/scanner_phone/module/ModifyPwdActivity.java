/*
 * Changes a user's password. clickOk checks the four input fields in order and stops at the first
 * failure with a toast. requestModifyPwd then sends the phone, old password and new password to
 * the server; on success it returns the phone to the caller as the activity result and closes.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;

//修改密码
public class ModifyPwdActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar();
    }

    @OnClick(R.id.bt_ok)
    void clickOk() {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            JlbApp.mApp.toast(getString(R.string.user_phone_null));
            return;
        }
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            JlbApp.mApp.toast(getString(R.string.user_pwd_null));
            return;
        }

        String newPwd = etNewPwd.getText().toString();
        if (TextUtils.isEmpty(newPwd)) {
            JlbApp.mApp.toast(getString(R.string.user_new_pwd_null));
            return;
        }
        String confirmPwd = etConfirmPwd.getText().toString();
        if (!newPwd.equals(confirmPwd)) {
            JlbApp.mApp.toast(getString(R.string.user_update_pwd_error));
            return;
        }

        requestModifyPwd(phone, pwd, newPwd);
    }

    /**
     * The request is composed with io2Main(this) before subscribing. Only success is handled here:
     * the caller receives RESULT_OK with the phone under the phone key.
     */
    private void requestModifyPwd(String phone, String pwd, String newPasswd) {
        RetrofitUtils.getApiUrl().modifyPasswd(phone, pwd, newPasswd)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.user_update_pwd_success));
                        Intent intent = new Intent();
                        intent.putExtra("phone", phone);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }
}
