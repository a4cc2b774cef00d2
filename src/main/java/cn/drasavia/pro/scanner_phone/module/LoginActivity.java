/*
 * Login screen that checks the phone, password and agreement tick and sends the login request. It
 * then confirms with the server that the chosen logistics center may sign in. A user with one
 * center goes straight to that check; several centers open SelectPostActivity, whose pick returns
 * through onActivityResult with request code 1. Only after the check succeeds does saveLoginInfo
 * store the session and the remember-password choice, and toMainPage opens a screen by staff type.
 * A remembered password is kept in preferences only as AES-GCM ciphertext, written by
 * encryptPassword and read back by decryptPassword.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.module.select_post.SelectPostActivity;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;

import com.jaeger.library.StatusBarUtil;

import org.jetbrains.annotations.NotNull;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    ImgEditText et_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.bt_memory)
    CheckBox rb_memory;
    @BindView(R.id.bt_login)
    CommonButton bt_login;
    @BindView(R.id.cb_check_protocol)
    CheckBox cbCheckProtocol;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    /**
     * Mirrors the agreement checkbox through its listener; login refuses to proceed while it is
     * false.
     */
    private boolean mIsCkecked;

    /**
     * Last stored remember-password choice, refreshed from the checkbox at each successful login.
     */
    boolean isRemember;
    /**
     * Holds the extras of the last agreement page opened; each link click replaces it.
     */
    private Bundle mBundle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparentForImageView(this, null);
        showAgreementTips();
        et_phone.setRightDrawableClick(() -> et_phone.setText(""));
        et_phone.addTextChangedListener(etPhoneTextWatcher);
        // The listener is set before the checkbox is restored below, so both start from false and
        // the agreement box is unticked each time the screen is created.
        cbCheckProtocol.setOnCheckedChangeListener((buttonView, isChecked) -> mIsCkecked = isChecked);

        isRemember = SPUtil.getBoolean("remember_pwd", false);
        rb_memory.setChecked(isRemember);
        cbCheckProtocol.setChecked(mIsCkecked);
        if (isRemember) {
            et_phone.setText(SPUtil.getString("account"));
            // An empty or unreadable stored value leaves the password field empty.
            et_pwd.setText(decryptPassword(SPUtil.getString("password")));
            if (!TextUtils.isEmpty(SPUtil.getString("password"))) {
                SystemUtils.etCursorLast(et_pwd);
            }
        }
    }

    private TextWatcher etPhoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Once exactly 11 characters are entered, focus jumps to the password field with the
            // cursor at its end.
            if (s != null && s.length() == 11) {
                et_pwd.requestFocus();
                SystemUtils.etCursorLast(et_pwd);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        SystemUtils.etCursorLast(et_phone);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the password-change screen started by modifyPwd. The returned phone
        // is filled in, the password is cleared, and the saved session beans are emptied.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {//修改密码结果
            String phone = data.getStringExtra("phone");
            et_phone.setText(phone);
            et_pwd.setText("");
            et_pwd.requestFocus();
            SPUtil.putString("mLoginUserBean", "");
            SPUtil.putString("mLogisItem", "");
        } else if (requestCode == 1 && resultCode == RESULT_OK && data != null) {//选择站点
            LoginUserBean mBean = (LoginUserBean) data.getSerializableExtra("mLoginUserBean");
            LoginUserBean.LogisItem mItem = (LoginUserBean.LogisItem) data.getSerializableExtra("mLogisItem");
            checkLogisCenterAllow(mBean, mItem);
        }
    }

    /**
     * 登录点击事件
     */
    @OnClick(R.id.bt_login)
    void login() {
        // Checks run in order: both fields non-empty, phone format valid, agreement ticked; the
        // first failure toasts and stops. The phone is trimmed but the password is sent as typed.
        String phone = et_phone.getText() == null ? "" : et_phone.getText().toString().trim();
        String pwd = et_pwd.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            JlbApp.mApp.toast(getString(R.string.please_input_phone_and_password));
            return;
        }
        if (!StringUtil.isPhone(phone)) {
            JlbApp.mApp.toast(getString(R.string.updata_phone_error1));
            et_phone.requestFocus();
            return;
        }
        if (!mIsCkecked) {
            JlbApp.mApp.toast("如您已完整阅读完《服务协议》和《隐私政策》，请进行勾选");
            return;
        }
        requestLogin(phone, pwd);
    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.tv_forget_pwd)
    void modifyPwd(){
        startActivityForResult(new Intent(this, ModifyPwdActivity.class), 100);
    }

    /**
     * 登录请求
     */
    private void requestLogin(String phone, String pwd) {
        RetrofitUtils.getApiUrl().login(phone, pwd, "0")
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<LoginUserBean>(this, false) {
                    @Override
                    protected void onSuccess(LoginUserBean loginUserBean) {
                        if (loginUserBean == null) {
                            JlbApp.mApp.toast(getString(R.string.login_fail));
                            return;
                        }
                        // A login with no logistics center is treated as failed, and nothing is
                        // stored.
                        if (loginUserBean.logis_list == null || loginUserBean.logis_list.size() == 0) {
                            JlbApp.mApp.toast(getString(R.string.login_fail_no_logistics_centre));
                            return;
                        }
                        // One center needs no choice; with two or more the user picks one, and the
                        // result returns with request code 1.
                        if (loginUserBean.logis_list.size() == 1) {
                            checkLogisCenterAllow(loginUserBean, loginUserBean.logis_list.get(0));
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("mLoginUserBean", loginUserBean);
                            IntentUtil.getInstance().startActivityResult(LoginActivity.this, SelectPostActivity.class, bundle, 1);
                        }
                    }

                    @Override
                    protected boolean onHandleCode(BaseResponse<LoginUserBean> baseResponse) {
                        if (baseResponse == null || baseResponse.body == null) {
                            return false;
                        }
                        // Code 15144 shows its own toast and then falls through to MyObserver's
                        // default handling; a missing response or body returns false without
                        // reaching it.
                        if (baseResponse.code == 15144) {//余额不足
                            JlbApp.mApp.toast(getString(R.string.insufficient_account_balance));
                        }
                        return super.onHandleCode(baseResponse);
                    }
                });
    }

    /**
     * 校验快递点是否允许该客户端登录
     */
    private void checkLogisCenterAllow(LoginUserBean loginUserBean, LoginUserBean.LogisItem item) {
        // Login details are stored and the main page opened only when this check succeeds;
        // otherwise nothing is saved.
        RetrofitUtils.getApiUrl().checkLogisAllow(item.id + "")
                .compose(CommonSchedulers.io2Main(LoginActivity.this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        //保存登录信息
                        saveLoginInfo(loginUserBean, item);
                        //去主页面
                        toMainPage(loginUserBean);
                    }
                });
    }

    /**
     * 保存登录信息
     */
    private void saveLoginInfo(LoginUserBean loginUserBean, LoginUserBean.LogisItem item) {
        // The checkbox state at the moment of a successful login decides whether the account and
        // ciphertext are kept or blanked.
        isRemember = rb_memory.isChecked();

        SPUtil.putBoolean("remember_pwd", isRemember);//是否记住密码
        String pwd = et_pwd.getText().toString();
        String account = et_phone.getText() == null ? "" : et_phone.getText().toString();
        // If sealing fails or the device is below Android 6, an empty string is stored, so the
        // password is not remembered even with the box ticked.
        SPUtil.putString("password", isRemember ? encryptPassword(pwd) : "");//记住密码，只存密文
        SPUtil.putString("account", isRemember ? account : "");

        // Reloads the fields from what was just stored, so a password that could not be sealed
        // shows as empty here too.
        et_phone.setText(isRemember ? SPUtil.getString("account") : "");
        et_pwd.setText(isRemember ? decryptPassword(SPUtil.getString("password")) : "");
        SystemUtils.etCursorLast(et_pwd);

        SPUtil.putBean("mLoginUserBean", loginUserBean);
        SPUtil.putBean("mLogisItem", item);
    }

    /**
     * The remembered password is kept sealed with AES-GCM under a key that never leaves the Android
     * key store; the preferences hold only the IV and the sealed bytes, as "iv:data" in Base64.
     */
    private static Cipher passwordCipher(int mode, byte[] iv) throws Exception {
        // load(null) must run before the key store can be queried. The key is created once under
        // its alias and reused on every later call.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        if (!keyStore.containsAlias("remember_pwd")) {
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            generator.init(new KeyGenParameterSpec.Builder("remember_pwd", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE).build());
            generator.generateKey();
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        Key key = keyStore.getKey("remember_pwd", null);
        // For sealing no IV is passed, so the cipher picks a fresh one, which encryptPassword
        // reads back with getIV. Opening must supply that IV with the same 128-bit tag length.
        if (iv == null) {
            cipher.init(mode, key);
        } else {
            cipher.init(mode, key, new GCMParameterSpec(128, iv));
        }
        return cipher;
    }

    /**
     * Without a key store (before Android 6) or when sealing fails, the password is not remembered.
     */
    private static String encryptPassword(String pwd) {
        if (TextUtils.isEmpty(pwd) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "";
        }
        try {
            Cipher cipher = passwordCipher(Cipher.ENCRYPT_MODE, null);
            byte[] sealed = cipher.doFinal(pwd.getBytes(StandardCharsets.UTF_8));
            // The result has the form "ivBase64:dataBase64". NO_WRAP keeps line breaks out, and
            // the Base64 alphabet has no colon, so the separator is unambiguous.
            return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":" + Base64.encodeToString(sealed, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A value that cannot be opened, such as a password an earlier version kept in plain text,
     * gives an empty field.
     */
    private static String decryptPassword(String stored) {
        if (TextUtils.isEmpty(stored) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "";
        }
        try {
            // A value without a colon has no second part and throws. That, a wrong IV or a failed
            // tag check all end in the catch and give "".
            String[] parts = stored.split(":");
            Cipher cipher = passwordCipher(Cipher.DECRYPT_MODE, Base64.decode(parts[0], Base64.NO_WRAP));
            return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 去主页面
     */
    private void toMainPage(LoginUserBean loginUserBean) {
        // Staff type 1 opens MainUiActivity and 2 opens JDHomeActivity; any other type leaves the
        // login screen open without navigating.
        switch (loginUserBean.staff_type) {
            case 1:
                startActivity(new Intent(this, MainUiActivity.class));
                finish();
                break;
            case 2:
                startActivity(new Intent(this, JDHomeActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 用户协议和隐私权显示
     */
    private void showAgreementTips() {
        // Spans are placed by index. The first 《 is at 7, and its 8-character span ends at 15,
        // covering the whole first title. The last 《 is at 16, and its 6-character span ends at
        // 22, the end of the string. Editing the text means updating these lengths.
        String str = "已同意示例驿站《用户服务协议》和《隐私政策》";
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(str);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Each link starts PrivacyActivity with its own mode value: 1 for this link and 2
                // for the second.
                mBundle = new Bundle();
                mBundle.putInt("mode", 1);
                IntentUtil.getInstance().startActivity(LoginActivity.this, PrivacyActivity.class, mBundle);
            }

            @Override
            public void updateDrawState(@NotNull TextPaint ds) {
                super.updateDrawState(ds);
                // Link text is drawn in the blue text color without the default underline.
                ds.setColor(getResources().getColor(R.color.txt_color_blue));
                ds.setUnderlineText(false);
            }
        }, str.indexOf("《"), str.indexOf("《") + 8, 0);

        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NotNull View widget) {
                mBundle = new Bundle();
                mBundle.putInt("mode", 2);
                IntentUtil.getInstance().startActivity(LoginActivity.this, PrivacyActivity.class, mBundle);
            }

            @Override
            public void updateDrawState(@NotNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.txt_color_blue));
                ds.setUnderlineText(false);
            }
        }, str.lastIndexOf("《"), str.lastIndexOf("《") + 6, 0);

        // LinkMovementMethod is what lets taps on the spans reach their onClick handlers.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(ssb, TextView.BufferType.SPANNABLE);
    }
}
