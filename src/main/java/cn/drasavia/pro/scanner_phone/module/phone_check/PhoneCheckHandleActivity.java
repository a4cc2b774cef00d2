/*
 * Screen where an operator checks the consignee phone number of one pending order against its
 * photo and submits it. onCreate reads express_id and calls getUncheckOrder, which fills the
 * counter, the phone field and the photo. The confirm button checks the number locally, then
 * requestDeliveryConf asks the server for delivery rules; the reply decides whether confirm()
 * submits at once, a dialog asks first, or a toast blocks. After each success the current order is
 * cleared and the next one is fetched, until the server answers code 9, which sets isStopPullNext
 * and closes the screen with result 168. The shared state is unCheckOrderBean, isStopPullNext and
 * the dialog fields.
 */
package cn.drasavia.pro.scanner_phone.module.phone_check;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.DeliveryConfBean;
import cn.drasavia.pro.scanner_phone.entity.UnCheckOrderBean;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.LoadingDialog;
import cn.drasavia.pro.scanner_phone.view.NumberFormatEditText;
import cn.drasavia.pro.scanner_phone.view.PhotoView;
import cn.drasavia.pro.scanner_phone.view.smartpopupwindow.SmartPopupWindow;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;

/**
 * Description:电联订单处理页面
 */
public class PhoneCheckHandleActivity extends BaseActivity implements TextWatcher , View.OnClickListener{

    /**
     * Dialogs are kept in fields so the hide methods and onDestroy can dismiss them; each hide
     * method sets its field to null after dismissing.
     */
    private CommonDialog mCommonDialog, mWaitHandleDialog, issuedDialog;
    @BindView(R.id.photo_view)
    PhotoView photoView;
    @BindView(R.id.phone_num)
    NumberFormatEditText phoneNumView;
    @BindView(R.id.tv_count)
    TextView tvCount;
    /**
     * Rotation in degrees that keeps growing: each tap adds 90, so after four taps it is 360
     * rather than going back to 0.
     */
    private float rotate;
    @BindView(R.id.btn_issued)
    CommonButton btn_issued;

    @BindView(R.id.bt_confirm)
    CommonButton btConfirm;
    /**
     * Order now on screen; null means none is loaded, and every action that needs its id shows
     * no_search_order instead of calling the server.
     */
    UnCheckOrderBean unCheckOrderBean;
    /**
     * Filter sent with every getUncheckOrder request; it is read from the "express_id" intent
     * extra in onCreate.
     */
    private String express_id = "";
    private SmartPopupWindow smartPopupWindow;
    private CommonButton btn_issued_notification_pop;
    private View mPopupMoreView;
    private LoadingDialog loadingDialog;
    /**
     * Set once the server reports code 9; after that confirm() and the dialog paths stop fetching
     * further orders.
     */
    boolean isStopPullNext;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_phone_check_handle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColorNoTranslucent(this,this.getResources().getColor(R.color.color_333333));
        // This must be read before getUncheckOrder runs, because that request sends it.
        express_id = getIntent().getStringExtra("express_id");
        getUncheckOrder();
        phoneNumView.addTextChangedListener(this);
        // The button starts disabled; afterTextChanged enables it once the field holds at least
        // one digit.
        btConfirm.setEnabled(false);
        // Tapping the photo hides the soft keyboard so the image is not covered.
        photoView.mListenerInfo.mPhotoTapListener = (view, x, y) -> {
            SoftKeyBoardUtil.getInstance().hide(this, photoView);
        };
        initUi();
    }

    private void initUi() {
        // Inflated with a null parent; its button builds the same issued dialog as the btn_issued
        // case in onClick.
        mPopupMoreView = getLayoutInflater().inflate(R.layout.item_issued_notification, null);
        btn_issued_notification_pop = ((CommonButton) mPopupMoreView.findViewById(R.id.btn_issued_notification_pop));
        btn_issued_notification_pop.setOnClickListener(v -> {
            smartPopupWindow.dismiss();
            issuedDialog = new CommonDialog(this).
                    setDialogTitle(getString(R.string.issued_hint))
                    .setDialogMessage(getString(R.string.issued_hint_content))
                    .setMessageTextCol(ContextCompat.getColor(this,R.color.ali_feedback_red))
                    .setRightText("确定")
                    .setRightBtnClick(v12 -> {
                        hideIssuedDialog();
                        if (unCheckOrderBean == null) {
                            JlbApp.mApp.toast(getString(R.string.no_search_order));
                            return;
                        }
                        // Sends the order id with the field's getRealNumber value; on success it
                        // plays sound 101 and fetches the next order.
                        RetrofitUtils.getApiUrl().phoneCheckIssued(String.valueOf(unCheckOrderBean.id), phoneNumView.getRealNumber())
                                .compose(CommonSchedulers.io2Main(this))
                                .subscribe(new MyObserver<Object>(this) {
                                    @Override
                                    protected void onSuccess(Object o) {
                                        JlbApp.mApp.toast(getString(R.string.verfication_success));
                                        AlarmSoundUtil.getInstance().play(101);
                                        getUncheckOrder();
                                    }
                                });
                    });
            issuedDialog.show();
        });
    }

    @SuppressLint("SetTextI18n")
    final void getUncheckOrder() {
        showLoadingDialog();
        RetrofitUtils.getApiUrl().getUncheckOrder(express_id)
                .compose(CommonSchedulers.io2Main(PhoneCheckHandleActivity.this))
                .subscribe(new MyObserver<UnCheckOrderBean>(this,false) {
                    @Override
                    protected void onSuccess(UnCheckOrderBean bean) {
                        hideLoadingDialog();
                        if (bean == null) {
                            return;
                        }
                        unCheckOrderBean = bean;
                        // The counter reads checked over unchecked; for example 3 checked and 10
                        // unchecked shows "3/10".
                        tvCount.setText(unCheckOrderBean.checked_count + "/" + unCheckOrderBean.uncheck_count);
                        // The issued button is shown only while is_replace_sms is true and is
                        // hidden otherwise.
                        btn_issued.setVisibility(unCheckOrderBean.is_replace_sms ? View.VISIBLE : View.GONE);
                        // Concatenating with "" turns the value into a String, whatever its
                        // declared type.
                        phoneNumView.setText(unCheckOrderBean.consignee_phone + "");
                        if ((!TextUtils.isEmpty(bean.img_url))) {
                            // Glide is skipped when this context check fails, so the field keeps
                            // its text but gets no new image.
                            if (SystemUtils.isValidContextForGlide(PhoneCheckHandleActivity.this)) {
                                Glide.with(PhoneCheckHandleActivity.this).load(bean.img_url).into(photoView);
                            }
                        }
                    }

                    @Override
                    protected boolean onHandleCode(BaseResponse<UnCheckOrderBean> response) {
                        hideLoadingDialog();
                        // Code 9 means no more orders to check. The flag is set, result 168 is
                        // returned and the screen closes. Returning true marks the code as handled
                        // so the default handling is skipped.
                        if (response.code == 9) {
                            isStopPullNext = true;
                            JlbApp.mApp.toast(getString(R.string.no_verfication_order_data2));
                            setResult(168);
                            finish();
                            return true;
                        }
                        return super.onHandleCode(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, String errMsg) {
                        // Failure and error paths hide the loading dialog too, so it does not stay
                        // on screen after a failed fetch.
                        super.onFailure(e, errMsg);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoadingDialog();
                    }
                });
    }

    @OnClick(R.id.iv_back)
    void back() {
        // Result 168 is returned both here and when the orders run out, so the caller gets the
        // same code either way.
        setResult(168);
        finish();
    }

    @Override
    public void onBackPressed() {
       // The system back key goes through back(), so it also returns 168.
       back();
    }

    @OnClick(R.id.iv_rotate)
    void rotate() {
        rotate += 90f;
        // Rotates by the running total, not by 90, so the image turns a further quarter on each
        // tap.
        photoView.setRotationTo(rotate);
    }

    @OnClick(R.id.ll_wait_handle)
    void waitHandleEvent() {
        if (unCheckOrderBean == null) {
            JlbApp.mApp.toast(getString(R.string.no_search_order));
            return;
        }
        // Asks before marking the order; the order is checked again inside the dialog callback.
        showWaitHandleDialog();
    }

    private void showWaitHandleDialog() {
        mWaitHandleDialog = new CommonDialog(this)
                .setDialogTitle(getString(R.string.reminder))
                .setDialogMessage(getString(R.string.is_it_set_wait_handle_order))
                .setLeftBtnClick(v -> hideWaitHandleDialog())
                .setRightBtnClick(v -> {
                    hideWaitHandleDialog();
                    if (unCheckOrderBean == null) {
                        JlbApp.mApp.toast(getString(R.string.no_search_order));
                        return;
                    }
                    // Marks the order through phoneCheckSetInventory with its id.
                    requestPhoneCheckSetInventory(unCheckOrderBean.id);
                });
        // The dialog is shown only when isDialogLiving accepts this activity.
        if (SystemUtils.isDialogLiving(this)) {
            mWaitHandleDialog.show();
        }
    }

    private void requestPhoneCheckSetInventory(int id) {
        RetrofitUtils.getApiUrl().phoneCheckSetInventory(String.valueOf(id))
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.sign_wait_handle_order_success));
                        // The order and the field are cleared before the new fetch. If that fetch
                        // returns null, the screen then has no order and no number instead of the
                        // old order's id.
                        unCheckOrderBean = null;
                        phoneNumView.setText("");
                        getUncheckOrder();
                    }
                });
    }

    @OnClick({R.id.bt_confirm,R.id.btn_issued})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_confirm:
                // If getRealNumber is null the number is empty; otherwise it is the field text
                // with spaces removed. For example "138 0000 0000" becomes 11 digits and passes
                // the length check.
                String number = (phoneNumView.getRealNumber() == null)?"":StringUtil.removeSpace(
                        phoneNumView.getText().toString());
                // The length is checked first so a short entry gets its own message before the
                // pattern check runs.
                if (number.length() != 11) {
                    JlbApp.mApp.toast(getString(R.string.updata_phone_info4));
                    return;
                }
                if (!StringUtil.isPhone(number)) {
                    JlbApp.mApp.toast(getString(R.string.updata_phone_error1));
                    return;
                }
                // Only a number that passes both local checks reaches the server's delivery rules.
                requestDeliveryConf();
                break;
            case R.id.btn_issued:
                // Same dialog as the popup's button, but with the message aligned to the left.
                issuedDialog = new CommonDialog(this).setMessageGravity(Gravity.LEFT)
                        .setDialogTitle(getString(R.string.issued_hint))
                        .setDialogMessage(getString(R.string.issued_hint_content))
                        .setMessageTextCol(ContextCompat.getColor(this,R.color.ali_feedback_red))
                        .setRightText("确定")
                        .setRightBtnClick(v -> {
                            hideIssuedDialog();
                            if (unCheckOrderBean == null) {
                                JlbApp.mApp.toast(getString(R.string.no_search_order));
                                return;
                            }
                            RetrofitUtils.getApiUrl().phoneCheckIssued(String.valueOf(unCheckOrderBean.id), phoneNumView.getRealNumber())
                                    .compose(CommonSchedulers.io2Main(this))
                                    .subscribe(new MyObserver<Object>(this) {
                                        @Override
                                        protected void onSuccess(Object o) {
                                            JlbApp.mApp.toast(getString(R.string.verfication_success));
                                            AlarmSoundUtil.getInstance().play(101);
                                            getUncheckOrder();
                                        }
                                    });
                        });
                issuedDialog.show();
                break;
        }
    }

    private void requestDeliveryConf() {
        // Looks up the delivery rules for the entered number; the reply decides whether the order
        // can be confirmed.
        RetrofitUtils.getApiUrl().getDeliveryConf(phoneNumView.getRealNumber())
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<DeliveryConfBean>(this,false) {
                    @Override
                    protected void onSuccess(DeliveryConfBean bean) {
                        // A null bean, or need_check being false, skips every rule: the button is
                        // enabled and confirm() runs directly.
                        if (bean != null && bean.need_check) {
                            // tag_blacklist comes first: when it is present, confirm stays
                            // disabled. Status 1 shows the no-delivery toast and any other status
                            // shows the go-home toast.
                            if (bean.tag_blacklist != null) {
                                btConfirm.setEnabled(false);
                                if (bean.tag_blacklist.status == 1) {
                                    JlbApp.mApp.toast(getString(R.string.user_no_delivery_tips));
                                } else {
                                    JlbApp.mApp.toast(getString(R.string.user_delivery_go_home_tips));
                                }
                            } else if (bean.cus_blacklist != null && bean.user_conf != null) {
                                int status;
                                boolean isAdmin;
                                String desc;
                                // The newer of the two entries decides. For example, cus_blacklist
                                // at 1700 and user_conf at 1600 give diff 100 > 0, so the
                                // cus_blacklist status is used with isAdmin true; equal or older
                                // falls to user_conf. Both timestamps are parsed with
                                // Long.parseLong, so they must be numeric strings.
                                long cusBlacklistTime = Long.parseLong(bean.cus_blacklist.timestamp);
                                long userConfTime = Long.parseLong(bean.user_conf.timestamp);
                                long diff = cusBlacklistTime - userConfTime;
                                if (diff > 0) {
                                    status = bean.cus_blacklist.status;
                                    isAdmin = true;
                                    desc = bean.cus_blacklist.desc;
                                } else {
                                    status = bean.user_conf.status;
                                    isAdmin = false;
                                    desc = bean.user_conf.desc;
                                }
                                // Status 1 confirms and enables the button. 2 disables it and
                                // shows desc. 3 and 4 open a dialog whose right button confirms. 5
                                // shows a toast only when the entry came from cus_blacklist. Any
                                // other value does nothing.
                                if (status == 1) {
                                    confirm();
                                    btConfirm.setEnabled(true);
                                } else if (status == 2) {
                                    btConfirm.setEnabled(false);
                                    JlbApp.mApp.toast(desc);
                                } else if (status == 3) {
                                    showCommonDialog(getString(R.string.user_delivery_no_pay_tips), 0);
                                } else if (status == 4) {
                                    showCommonDialog(getString(R.string.user_delivery_need_phone_tips), 1);
                                } else if (status == 5) {
                                    if (isAdmin) {
                                        JlbApp.mApp.toast(getString(R.string.user_no_delivery_tips));
                                    }
                                }
                            } else {
                                btConfirm.setEnabled(true);
                                confirm();
                            }
                        } else {
                            btConfirm.setEnabled(true);
                            confirm();
                        }
                    }
                });
    }

    /**
     * Checks the order and number again, because the dialog paths can call this later than the
     * first check. On success it clears the order and the field and fetches the next one unless
     * isStopPullNext is set.
     */
    public void confirm() {
        if (unCheckOrderBean == null) {
            JlbApp.mApp.toast(getString(R.string.no_search_order));
            return;
        }
        if (!StringUtil.isPhone(phoneNumView.getRealNumber())) {
            JlbApp.mApp.toast(getString(R.string.updata_phone_error1));
            return;
        }
        RetrofitUtils.getApiUrl().phoneCheckConfirm(String.valueOf(unCheckOrderBean.id), phoneNumView.getRealNumber())
                .compose(CommonSchedulers.io2Main(PhoneCheckHandleActivity.this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.verfication_success));
                        AlarmSoundUtil.getInstance().play(101);
                        hideCommonDialog();
                        unCheckOrderBean = null;
                        phoneNumView.setText("");
                        if (!isStopPullNext) {
                            getUncheckOrder();
                        }
                    }

                    @Override
                    protected boolean onHandleCode(BaseResponse<Object> response) {
                        // Codes 15144, 15145 and 15146 clear the current order and, unless
                        // stopped, post a fetch after 1000 ms on the app handler. Each code then
                        // shows its own toast, plays its own sound (116, 115 or 117) and calls
                        // getUncheckOrder. Returning true keeps the default error handling away
                        // from these codes.
                        if (response.code == 15144 || response.code == 15145 || response.code == 15146) {
                            unCheckOrderBean = null;
                            phoneNumView.setText("");
                            if (!isStopPullNext) {
                                JlbApp.mApp.mHandler.postDelayed(() -> getUncheckOrder(), 1000);
                            }
                            switch (response.code) {
                                case 15144:
                                    JlbApp.mApp.toast(getString(R.string.no_delivery_tips));
                                    AlarmSoundUtil.getInstance().play(116);
                                    getUncheckOrder();
                                    break;
                                case 15145:
                                    JlbApp.mApp.toast(getString(R.string.go_home_express_tips));
                                    AlarmSoundUtil.getInstance().play(115);
                                    getUncheckOrder();
                                    break;
                                case 15146:
                                    JlbApp.mApp.toast(getString(R.string.replevy_tips));
                                    AlarmSoundUtil.getInstance().play(117);
                                    getUncheckOrder();
                                    break;
                            }
                            return true;
                        }
                        return super.onHandleCode(response);
                    }
                });
    }

    private void showCommonDialog(String message, int type) {
        // type 0 comes from status 3 and type 1 from status 4; both make the right button call
        // confirm() unless isStopPullNext is set. No left button handler is set here.
        mCommonDialog = new CommonDialog(this)
                .setDialogMessage(message)
                .setLeftText(getString(R.string.cancel_bt))
                .setRightText(getString(R.string.know_bt))
                .setRightBtnClick(v -> {
                    hideCommonDialog();
                    if (type == 0 || type == 1) {
                        if (!isStopPullNext) {
                            confirm();
                        }
                    }
                });
        if (SystemUtils.isDialogLiving(this)) {
            mCommonDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Every dialog is dismissed and the sound player released before the activity is
        // destroyed, so none outlives its window.
        hideCommonDialog();
        hideWaitHandleDialog();
        hideLoadingDialog();
        hideIssuedDialog();
        AlarmSoundUtil.getInstance().release();
        super.onDestroy();
    }

    final void hideCommonDialog() {
        // The field is set to null only when the dialog was showing; a dialog built but never
        // shown stays referenced.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
            mCommonDialog = null;
        }
    }

    private void hideWaitHandleDialog() {
        if (mWaitHandleDialog != null && mWaitHandleDialog.isShowing()) {
            mWaitHandleDialog.dismiss();
            mWaitHandleDialog = null;
        }
    }

    private void showLoadingDialog() {
        // One loading dialog is reused; an early return while it is showing keeps repeated calls
        // from stacking. hideLoadingDialog sets it to null, so the next call builds a new one.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this).setContent("加载中...");
        } else {
            if (loadingDialog.isShowing()) {
                return;
            }
        }
        if (SystemUtils.isDialogLiving(this)) {
            loadingDialog.show();
        }
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled only while getRealNumber has at least one character; typing "1"
        // enables it and clearing the field disables it again.
        if (s == null) {
            btConfirm.setEnabled(false);
        } else {
            if (phoneNumView.getRealNumber().length() >= 1) {
                btConfirm.setEnabled(true);
            } else {
                btConfirm.setEnabled(false);
            }
        }
    }
    /**
     * Used by both issued dialog callbacks and by onDestroy; it dismisses only a dialog that is
     * showing.
     */
    public void hideIssuedDialog() {
        if (issuedDialog != null && issuedDialog.isShowing()) {
            issuedDialog.dismiss();
            issuedDialog = null;
        }
    }
}
