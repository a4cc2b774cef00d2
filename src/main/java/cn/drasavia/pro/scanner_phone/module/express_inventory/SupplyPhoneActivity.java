/*
 * Lets the user enter a new consignee phone for the order passed in under "orderInfos", and shows
 * that order's image next to the field. Editing enables the confirm button only while the number
 * from getRealNumber has 11 digits. Confirming, by the button or the keyboard search action, first
 * calls checkDelivery and then orderSupplyPhone. On success the updated order is sent back through
 * setResult(12900) and the screen closes. Two response codes from the check still submit the
 * phone, but without the success toast.
 */
package cn.drasavia.pro.scanner_phone.module.express_inventory;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.NewOrderDetailBean;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.NumberFormatEditText;
import cn.drasavia.pro.scanner_phone.view.PhotoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaeger.library.StatusBarUtil;

public class SupplyPhoneActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {


    @BindView(R.id.et_new_phone)
    NumberFormatEditText etNewPhone;
    @BindView(R.id.bt_define)
    CommonButton btDefine;
    @BindView(R.id.photo_view)
    PhotoView photoView;
    @BindView(R.id.tv_no_image)
    TextView tv_no_image;
    /**
     * Order read from the launching Intent. When it is null, the "no image" text is shown and
     * requestSupplyphone refuses to send. After a successful submit its consignee_phone is
     * overwritten and the order is returned to the caller.
     */
    private NewOrderDetailBean mInfoBean = null;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_supply_phone;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();

        initUi();
    }

    private void initUi() {
        etNewPhone.addTextChangedListener(this);
        etNewPhone.setOnEditorActionListener(this);
        // Starts disabled because afterTextChanged only fires on edits, so an untouched empty
        // field must not be submittable.
        btDefine.setEnabled(false);
    }

    private void initData() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.color_333333));
        mInfoBean = getIntent().getParcelableExtra("orderInfos");
        if (mInfoBean != null) {
            // A null or empty image URL skips Glide and shows the "no image" text directly.
            if (TextUtils.isEmpty(mInfoBean.media.img)) {
                photoView.setVisibility(View.GONE);
                tv_no_image.setVisibility(View.VISIBLE);
            } else {
                Glide.with(this).load(mInfoBean.media.img).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On a failed load the image view is swapped for the "no image" text.
                        // Returning false leaves Glide's own failure handling in place.
                        photoView.setVisibility(View.GONE);
                        tv_no_image.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(photoView);
            }
        } else {
            photoView.setVisibility(View.GONE);
            tv_no_image.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Cumulative rotation in degrees, applied as an absolute angle by setRotationTo. Successive
     * taps give 90, 180, 270, 360 and keep growing.
     */
    private float rotate;

    @OnClick({R.id.iv_back, R.id.bt_define, R.id.tv_rotate})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_define:
                checkePhone();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_rotate:
                rotate += 90;
                photoView.setRotationTo(rotate);
                break;
        }
    }

    /**
     * Pre-checks the typed number with checkDelivery, passing the empty strings and 1 as they
     * stand. A plain success submits the phone with the success toast shown.
     */
    private void checkePhone() {
        String phone = etNewPhone.getRealNumber();
        RetrofitUtils.getApiUrl().checkDelivery("", "", phone, 1)
                .compose(CommonSchedulers.io2Main(SupplyPhoneActivity.this))
                .subscribe(new MyObserver<Object>(this, true) {

                    @Override
                    protected void onSuccess(Object o) {
                        requestSupplyphone(true);
                    }

                    @Override
                    protected boolean onHandleCode(BaseResponse<Object> response) {
                        if (response == null) {
                            return false;
                        }
                        // Codes 15144 and 15145 each show a toast and then still submit without
                        // the success toast. Returning true marks the code as handled here. Any
                        // other code goes to the default handling in MyObserver.
                        if (response.code == 15144) {
                            JlbApp.mApp.toast("该用户为禁止投递，请到快递盘点（新）处理");
                            requestSupplyphone(false);
                            return true;
                        } else if (response.code == 15145) {
                            JlbApp.mApp.toast("该用户为派件上门，请到快递盘点（新）处理");
                            requestSupplyphone(false);
                            return true;
                        } else {
                            return super.onHandleCode(response);
                        }
                    }
                });

    }

    /**
     * Sends nothing, and shows a toast instead, unless the number passes StringUtil.isPhone and an
     * order is present. isShowSucc only controls the success toast; the sound, the result and
     * finish run either way.
     */
    private void requestSupplyphone(boolean isShowSucc) {
        String phone = etNewPhone.getRealNumber();
        if (!StringUtil.isPhone(phone)) {
            JlbApp.mApp.toast(getString(R.string.express_no_phone_info));
            return;
        }
        if (mInfoBean == null) {
            JlbApp.mApp.toast(getString(R.string.express_id_info_null));
            return;
        }
        RetrofitUtils.getApiUrl().orderSupplyPhone(mInfoBean.id + "", phone,0)
                .compose(CommonSchedulers.io2Main(SupplyPhoneActivity.this))
                .subscribe(new MyObserver<Object>(this) {

                    @Override
                    protected void onSuccess(Object o) {
                        if (isShowSucc)
                            JlbApp.mApp.toast(getString(R.string.updata_phone_success));
                        AlarmSoundUtil.getInstance().play(101);
                        // Updating the local copy means the caller gets the new phone back under
                        // the same "orderInfos" key it sent.
                        mInfoBean.consignee_phone = phone;
                        Intent intent = new Intent();
                        intent.putExtra("orderInfos", mInfoBean);
                        setResult(12900, intent);
                        finish();
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length check uses getRealNumber rather than the displayed text. For example, 11
        // digits enable the button, while 10 or 12 disable it.
        if (s == null || etNewPhone.getRealNumber().length() != 11) {
            btDefine.setEnabled(false);
        } else {
            btDefine.setEnabled(true);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard search action runs the same check as the button, even while the button is
        // disabled, so requestSupplyphone's isPhone check is the guard on this path. False is
        // returned in every case, so the event is never consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            checkePhone();
        } else {
            return false;
        }
        return false;
    }

}
