/*
 * Shows one order's details and confirms its pickup. The order arrives as a Parcelable extra, and
 * its id is used to fetch full details. Only a paid, non-cabinet order is stored and displayed; an
 * unpaid one gets a dialog that closes the screen. The user can attach a photo from the camera or
 * album through ImagePicker, and a photo is required when the order has a payment amount.
 * Submitting posts a signed parameter map plus a multipart file part, and on success it plays a
 * sound, sets result 137 and finishes.
 */
package cn.drasavia.pro.scanner_phone.module.express_pick;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.ExpressPickSelectBean;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.entity.UnPickupOrderResult;
import cn.drasavia.pro.scanner_phone.enums.NetType;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.utils.GlideImageLoader;
import cn.drasavia.pro.scanner_phone.utils.KDVoiceUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.MoneyFormatUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.SignUtils;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.SelectDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ExpressPickPayFinishActivity extends BaseActivity {
    @BindView(R.id.common_title)
    TextView common_title;
    @BindView(R.id.civ_express_company)
    CommonItemView civ_express_company;
    @BindView(R.id.civ_express_code)
    CommonItemView civ_express_code;
    @BindView(R.id.civ_pick_password)
    CommonItemView civ_pick_password;
    @BindView(R.id.civ_input_time)
    CommonItemView civ_input_time;
    @BindView(R.id.civ_arrive_fee)
    CommonItemView civ_arrive_fee;
    @BindView(R.id.civ_delay_fee)
    CommonItemView civ_delay_fee;
    @BindView(R.id.civ_pay_status)
    CommonItemView civ_pay_status;
    @BindView(R.id.iv_show)
    ImageView iv_show;
    /**
     * Set only by a successful detail request for a paid, non-cabinet order; submit refuses to run
     * while it is null.
     */
    private ExpressPickSelectBean mExpressPickSelectBean;
    /**
     * Order passed in by the caller; only its id is read, to request the full details.
     */
    private UnPickupOrderResult.ListBean mPickSelectBean;
    private SelectDialog mSelectDialog;
    /**
     * Read from the PAY_TYPE extra, default 0, and sent as charge_way.
     */
    private int payType = 0;
    /**
     * The image chosen in the picker; null until a result arrives, and uploaded as the file part
     * when set.
     */
    private ImageItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker singleton is configured before any dialog can launch it.
        initImagePick();
        initData();
        initTitleBar();
    }

    private void initData() {
        payType = getIntent().getIntExtra("PAY_TYPE", 0);
        mPickSelectBean = getIntent().getParcelableExtra("WaybillInfoBean");
        // Without the extra there is no id to query, so no request is sent and the detail rows
        // stay empty.
        if (mPickSelectBean == null) {
            JlbApp.mApp.toast(getString(R.string.express_query_error1));
            return;
        }
        setTitle(getString(R.string.express_pick));

        // Fee and pay-status rows are made visible before the data request returns.
        civ_arrive_fee.setVisibility(View.VISIBLE);
        civ_delay_fee.setVisibility(View.VISIBLE);
        civ_pay_status.setVisibility(View.VISIBLE);
        requestExpressOrderData();
    }

    private void setData() {
        if (mExpressPickSelectBean == null) {
            JlbApp.mApp.toast(getString(R.string.express_query_error1));
            return;
        }
        if (mExpressPickSelectBean.getExpress_info() != null) {
            civ_express_company.setRightText("" + mExpressPickSelectBean.getExpress_info().getName());
        }
        civ_express_code.setRightText(mExpressPickSelectBean.getExp_code());
        civ_pick_password.setRightText(mExpressPickSelectBean.getOpen_code());
        civ_input_time.setRightText(mExpressPickSelectBean.getIn_time());
        // Payment and charge amounts are held in cents and shown in yuan through the yuan_format
        // string.
        civ_arrive_fee.setRightText(String.format(getString(R.string.yuan_format), MoneyFormatUtil.formatCents2Yuan(mExpressPickSelectBean.getPayment())));
        if (mExpressPickSelectBean.getCharge_info() != null) {
            civ_delay_fee.setRightText(String.format(getString(R.string.yuan_format), MoneyFormatUtil.
                    formatCents2Yuan(mExpressPickSelectBean.getCharge_info().getAmount())));
        }
        civ_pay_status.setRightText(mExpressPickSelectBean.getIs_paid() == 1 ? "已支付" : "未支付");
    }

    private void requestExpressOrderData() {
        RetrofitUtils.getApiUrl().getOrderInfoById("" + mPickSelectBean.id)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<ExpressPickSelectBean>(this) {
                    @Override
                    protected void onSuccess(ExpressPickSelectBean expressPickSelectBean) {
                        // is_caborder is lower-cased and compared to "true"; a cabinet order is
                        // rejected with a toast and not stored.
                        if (TextUtils.equals("true", expressPickSelectBean.getIs_caborder().toLowerCase())) {
                            JlbApp.mApp.toast(getString(R.string.not_support_cabinet_order));
                            return;
                        }
                        // An unpaid order is not stored, so submit stays blocked; the dialog's
                        // only button closes the screen.
                        if (expressPickSelectBean.getIs_paid() != 1) {
                            showNoPayDialog();
                            return;
                        }
                        mExpressPickSelectBean = expressPickSelectBean;
                        setData();
                    }
                });
    }

    CommonDialog mNoPayDialog;

    private void showNoPayDialog() {
        // The left button is hidden, so the right button is the only action; it dismisses the
        // dialog and finishes the activity.
        mNoPayDialog = new CommonDialog(this)
                .setDialogMessage(getString(R.string.please_pay_order)).setLeftVisiable(false)
                .setRightText("支付").setRightBtnClick(view -> {
                    hideNoPayDialog();
                    finish();
                });
        mNoPayDialog.show();
    }

    private void hideNoPayDialog() {
        // Dismisses only a visible dialog and drops the reference, so repeated calls do nothing.
        if (mNoPayDialog != null && mNoPayDialog.isShowing()) {
            mNoPayDialog.dismiss();
            mNoPayDialog = null;
        }
    }

    @OnClick(R.id.iv_add)
    public void takePhoto() {
        showSelectDialog();
    }

    @OnClick(R.id.bt_cancel)
    public void cancel() {
        finish();
    }

    @OnClick(R.id.bt_define)
    public void submit() {
        if (mExpressPickSelectBean == null) {
            JlbApp.mApp.toast(getString(R.string.express_query_error1));
            return;
        }
        // A photo is mandatory only when payment is above zero; free orders may submit without
        // one.
        if (mExpressPickSelectBean.getPayment() > 0 && item == null) {
            JlbApp.mApp.toast(getString(R.string.express_pick_tips5));
            return;
        }
        requestExpressPick();
    }

    private void requestExpressPick() {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", "" + mExpressPickSelectBean.getId());
        map.put("charge_way", "" + payType);
        // amount is sent as "0" and note as empty text, whatever the order's fee.
        map.put("amount", "0");
        map.put("note", "");
        // Logistics and user beans come from SPUtil; when either is missing, its keys are left out
        // of the request.
        LoginUserBean.LogisItem logisItem = (LoginUserBean.LogisItem) SPUtil.getBean("mLogisItem");
        LoginUserBean loginUserBean = (LoginUserBean) SPUtil.getBean("mLoginUserBean");
        if (logisItem != null) {
            map.put("logis_id", String.valueOf(logisItem.id));
        }
        if (loginUserBean != null) {
            map.put("uid", loginUserBean.id);
        }
        if (loginUserBean != null) {
            map.put("sid", loginUserBean.session.sid);
        }
        // ts is the current time in milliseconds.
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        map.put("sign_type", "MD5");
        map.put("sn", "YOUR_SN");
        // Device info entries are merged last and overwrite any same-named key put earlier.
        for (Map.Entry<String, String> entry : DeviceInfoUtil.getInstance().deviceInfos.entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        // The signature covers every key gathered so far; sign itself is added afterwards and so
        // is not part of its own input.
        String sign = SignUtils.signByMd5(map);
        map.put("sign", sign);

        // log the request without the session id
        Map<String, String> logMap = new HashMap<>(map);
        // The copy is taken after signing, so removing sid here leaves the map that is sent
        // untouched.
        logMap.remove("sid");
        LogUtil.d("PCIFFF", new Gson().toJson(logMap));

        // With no photo an empty file form field is still sent, so the request carries a file part
        // in both cases.
        MultipartBody.Part part = null;
        if (item != null) {
            File file = new File(item.path);
            RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
            // The file name goes through StringUtil.getValueEncoded before it enters the form-data
            // header.
            part = MultipartBody.Part.createFormData("file", StringUtil.getValueEncoded(file.getName()), body);
        } else {
            part = MultipartBody.Part.createFormData("file", "");
        }

        RetrofitUtils.getApiUrl(NetType.OCR_SUBMIT).pickupConfirm(map, part)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.express_pick_success));
                        AlarmSoundUtil.getInstance().play(101);
                        // On success the caller receives result code 137 before the activity
                        // finishes.
                        setResult(137);
                        finish();
                    }
                });
    }

    private void initImagePick() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(false);
        imagePicker.setOutPutX(430);
        imagePicker.setOutPutY(490);
        imagePicker.setCrop(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        // The focus box is derived from 140dp. At density 2.0, side is 280 px, which gives a 560
        // by 1120 px box.
        int side = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, getResources().getDisplayMetrics());
        imagePicker.setFocusWidth(side * 2);
        imagePicker.setFocusHeight(side * 4);
    }

    private void showSelectDialog() {
        // Index 0 is the camera and index 1 the album, matching the branch in the item click
        // handler.
        List<String> mDatas = Arrays.asList(getString(R.string.open_camera), getString(R.string.open_photo_album));
        mSelectDialog = new SelectDialog<String>(this)
                .setAdapter(new BaseAdapter<String>(this, R.layout.item4) {
                    @Override
                    protected void convert(int pos, ViewHolder helper, String item) {
                        helper.setText(R.id.tv_content, item);
                    }
                })
                .setData(mDatas)
                .setDialogTitle(getString(R.string.please_choose))
                .setItemClick(position -> {
                    // The chooser is dismissed before the picker activity starts.
                    hideSelectDialog();
                    if (position == 0) {
                        onTakePhoto();
                    } else {
                        onPickPicture();
                    }
                });
        mSelectDialog.setCanceledOnTouchOutside(true);
        mSelectDialog.setCancelable(true);
        mSelectDialog.show();
    }

    private void hideSelectDialog() {
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
            mSelectDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only picker results are handled here. Both launchers use request code 134, so camera and
        // album results arrive the same way, and a new image replaces any earlier choice.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // A picker result with no data or another request code only shows a toast.
            if (data != null && requestCode == 134) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Multi-mode is off, so only the first entry is taken.
                item = images.get(0);
                Glide.with(this).load(new File(item.path)).into(iv_show);
            } else {
                JlbApp.mApp.toast(getString(R.string.img_null));
            }
        }
        // A result code of 10 reopens the album picker.
        if (resultCode == 10) {
            onPickPicture();
        }
    }

    private void onPickPicture() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 134);
    }

    private void onTakePhoto() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        // The same grid activity opens the camera when EXTRAS_TAKE_PICKERS is true.
        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
        startActivityForResult(intent, 134);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_pick_pay_finish;
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialogs' windows from outliving the activity.
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
            mSelectDialog = null;
        }
        // The pay dialog goes through its helper, and the sound and voice helpers are released
        // before the base class teardown.
        hideNoPayDialog();
        AlarmSoundUtil.getInstance().release();
        KDVoiceUtil.getInstance().release();
        super.onDestroy();
    }

}
