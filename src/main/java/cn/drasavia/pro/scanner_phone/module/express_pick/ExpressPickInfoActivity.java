/*
 * Confirms pickup of one order once the user attaches a photo, and also shows the fees and account
 * balance when the screen is opened for balance payment. The launching intent supplies the order
 * bean and an open_type; open_type 13502 both shows the fee rows and makes submit send charge_way
 * 14103. Tapping the image opens a camera-or-album dialog. Both choices open the picker with
 * request code 134, and the chosen image is kept and previewed. submit checks the order and photo,
 * builds and signs a parameter map, and uploads it with the image. On success it returns result
 * 13502 with a count, which ExpressPickChoosePayActivity passes on to its caller.
 */
package cn.drasavia.pro.scanner_phone.module.express_pick;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.entity.UnPickupOrderResult;
import cn.drasavia.pro.scanner_phone.enums.NetType;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.utils.GlideImageLoader;
import cn.drasavia.pro.scanner_phone.utils.JsonUtil;
import cn.drasavia.pro.scanner_phone.utils.KDVoiceUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.MoneyFormatUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.SignUtils;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.SelectDialog;

import com.bumptech.glide.Glide;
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

public class ExpressPickInfoActivity extends BaseActivity {

    @BindView(R.id.common_title)
    TextView common_title;
    @BindView(R.id.iv_show)
    ImageView iv_show;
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
    @BindView(R.id.civ_account_balance)
    CommonItemView civ_account_balance;

    /**
     * The picked image; null until a picker result arrives, and submit will not send while it is
     * null.
     */
    private ImageItem item;

    /**
     * Order from the "WaybillInfoBean" extra. If the extra is missing, this screen only shows a
     * toast and stays open, so submit checks the bean again.
     */
    UnPickupOrderResult.ListBean mExpressPickSelectBean;

    /**
     * 0 when the extra is absent; 13502 marks a launch from the balance option.
     */
    private int open_type = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The picker instance is set up before anything on this screen can open it.
        initImagePick();
        initData();
        initTitleBar();
    }


    @SuppressLint("SetTextI18n")
    private void initData() {
        mExpressPickSelectBean = getIntent().getParcelableExtra("WaybillInfoBean");
        open_type = getIntent().getIntExtra("open_type", 0);

        if (mExpressPickSelectBean != null) {
            setTitle(getString(R.string.express_pick));
            // balance payment: show the fees and the account balance
            if (open_type == 13502) {
                civ_arrive_fee.setVisibility(View.VISIBLE);
                civ_delay_fee.setVisibility(View.VISIBLE);
                civ_account_balance.setVisibility(View.VISIBLE);

                // Formatted the same way as on the choose-pay screen: formatCents2Yuan, then the
                // yuan_format string.
                civ_arrive_fee.setRightText(String.format(getString(R.string.yuan_format), MoneyFormatUtil.formatCents2Yuan(mExpressPickSelectBean.payment)));
                LogUtil.d("mExpressPickSelectBean", JsonUtil.toJson(mExpressPickSelectBean));
                if (mExpressPickSelectBean.charge_info != null) {
                    civ_delay_fee.setRightText(String.format(getString(R.string.yuan_format), MoneyFormatUtil.formatCents2Yuan(mExpressPickSelectBean.charge_info.amount)));
                    civ_account_balance.setRightText(String.format(getString(R.string.yuan_format), MoneyFormatUtil.formatCents2Yuan(mExpressPickSelectBean.charge_info.balance)));
                }

            }
            {
                if (mExpressPickSelectBean.express_info != null) {
                    civ_express_company.setRightText("" + mExpressPickSelectBean.express_info.name);
                }
                civ_express_code.setRightText(mExpressPickSelectBean.exp_code);
                civ_pick_password.setRightText(mExpressPickSelectBean.open_code);
                civ_input_time.setRightText(mExpressPickSelectBean.in_time);
            }
        } else {
            JlbApp.mApp.toast(getString(R.string.express_query_error1));
        }


    }

    @OnClick(R.id.iv_show)
    public void takePhoto() {
        showSelectDialog();
    }

    @OnClick(R.id.bt_ok)
    public void submit() {

        // The guards run in this order, each with its own toast: missing order, cabinet order,
        // then missing photo.
        if (mExpressPickSelectBean == null) {
            JlbApp.mApp.toast(getString(R.string.express_query_error1));
            return;
        }
        if (mExpressPickSelectBean.is_caborder) {
            JlbApp.mApp.toast(getString(R.string.not_support_cabinet_order));
            return;
        }
        if (item == null) {
            JlbApp.mApp.toast(getString(R.string.express_pick_tips5));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("order_id", mExpressPickSelectBean.id + "");
        if (open_type == 13502) {
            // charge_way is "14103" only for balance launches and an empty string otherwise.
            params.put("charge_way", "14103");
        } else {
            params.put("charge_way", "");
        }
        // amount is always sent as "0" and note as an empty string.
        params.put("amount", "0");
        params.put("note", "");
        // Logistics and login data come from SPUtil. When either is absent, its keys (logis_id, or
        // uid and sid) are left out of both the map and the signature.
        LoginUserBean.LogisItem bean = (LoginUserBean.LogisItem) SPUtil.getBean("mLogisItem");

        LoginUserBean loginUserData = (LoginUserBean) SPUtil.getBean("mLoginUserBean");

        if (bean != null) {
            params.put("logis_id", String.valueOf(bean.id));
        }
        if (loginUserData != null) {
            params.put("uid", loginUserData.id);
        }
        if (loginUserData != null) {
            params.put("sid", loginUserData.session.sid);
        }


        // ts is the current time in milliseconds, as a string.
        params.put("ts", System.currentTimeMillis() + "");
        params.put("sign_type", "MD5");
        params.put("sn", "jlb_ocr_501020403");

        // Device info entries are copied in last before signing and replace any earlier entry with
        // the same key.
        for (Map.Entry<String, String> entry : DeviceInfoUtil.getInstance().deviceInfos.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        // sign all parameters collected so far
        String sign_string = null;
        // The signature covers every entry put so far, so any new parameter must be added above
        // this line to be signed; the sign entry itself is added afterwards.
        sign_string = SignUtils.signByMd5(params);
        params.put("sign", sign_string);
        MultipartBody.Part body;

        if (item != null) {
            // The file name is passed through getValueEncoded before it goes into the form data.
            File file = new File(item.path);
            // Sent with content type image/jpg, whatever the picked file's real format is.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
            body = MultipartBody.Part.createFormData("file", StringUtil.getValueEncoded(file.getName()), requestFile);
        } else {
            body = MultipartBody.Part.createFormData("file", "");

        }
        // Posts to the OCR_SUBMIT base URL with the map as fields and the image as the file part.
        RetrofitUtils.getApiUrl(NetType.OCR_SUBMIT).pickupConfirm(params, body)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        int count = 0;
                        try {
                            // The result is parsed as a Double and truncated, so "3" and "3.0"
                            // give 3 and "2.9" gives 2; text that does not parse leaves count at
                            // 0.
                            count = new Double(o.toString()).intValue();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        // The format arguments are 1 and count.
                        JlbApp.mApp.toast(getString(R.string.pick_up_success_tips_format, 1, count));
                        AlarmSoundUtil.getInstance().play(101);

                        Intent intent = new Intent();
                        intent.putExtra("count", count);

                        // 13502 is one of the codes ExpressPickChoosePayActivity accepts for
                        // request 138, so that screen copies count into its own result and closes
                        // as well.
                        setResult(13502, intent);
                        finish();
                    }
                });

    }

    @OnClick(R.id.bt_cancel)
    public void cancel() {
        finish();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_pick_info;
    }

    /**
     * Configures the image picker for a single uncropped picture.
     */
    private void initImagePick() {
        // ImagePicker is a shared instance, so these settings stay on it after this screen
        // configures it.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(false);
        imagePicker.setOutPutX(430);
        imagePicker.setOutPutY(490);
        imagePicker.setCrop(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        // 140 dp converted to pixels for this display; at density 2.0 that is 280, which gives a
        // focus area of 560 by 1120.
        Integer scanBoxW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, getResources().getDisplayMetrics());
        imagePicker.setFocusWidth(scanBoxW * 2);
        imagePicker.setFocusHeight(scanBoxW * 4);
    }

    /**
     * Dialog for choosing between camera and photo album.
     */
    SelectDialog mSelectDialog;

    private void showSelectDialog() {

        ExpressPickInfoActivity activity = this;
        // Position 0 is the camera and position 1 the album, matching the check in the click
        // handler.
        final List<String> titles = Arrays.asList(getString(R.string.open_camera), getString(R.string.open_photo_album));
        mSelectDialog = new SelectDialog<String>(this)
                .setAdapter(new BaseAdapter<String>(this, R.layout.item4) {
                    @Override
                    protected void convert(int pos, ViewHolder helper, String item) {
                        helper.setText(R.id.tv_content, item);
                    }
                })
                .setData(titles)
                .setDialogTitle(getString(R.string.please_choose)).setItemClick(p -> {
                    // The dialog is dismissed before either picker opens.
                    activity.hideSelectDialog();
                    if (p == 0) {
                        activity.onTakePhoto();
                    } else {
                        activity.onPickPicture();

                    }

                });
        // Touching outside or pressing back closes the dialog without a choice.
        mSelectDialog.setCanceledOnTouchOutside(true);
        mSelectDialog.setCancelable(true);
        mSelectDialog.show();
    }

    private void hideSelectDialog() {
        // Does nothing when no dialog exists or it is not showing. After dismissal the field is
        // reset, so the next tap builds a new dialog.
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
            mSelectDialog = null;
        }
    }


    /**
     * Picks a picture from the album.
     */
    private void onPickPicture() {
        // Album and camera both use request code 134, so onActivityResult handles their results
        // the same way.
        Intent intent = new Intent(ExpressPickInfoActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, 134);

    }

    /**
     * Takes a picture with the camera.
     */
    private void onTakePhoto() {

        Intent intent = new Intent(ExpressPickInfoActivity.this, ImageGridActivity.class);
        // This extra is the only difference from the album route.
        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
        startActivityForResult(intent, 134);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked first. A RESULT_CODE_ITEMS result with no data or with a
        // different request code shows the img_null toast.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 134) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first image is used, matching the single mode set in initImagePick.
                item = images.get(0);
                Glide.with(ExpressPickInfoActivity.this).load(new File(item.path)).into(iv_show);
            } else {
                JlbApp.mApp.toast(getString(R.string.img_null));
            }

        }
        // Result code 10 reopens the album picker.
        if (resultCode == 10) {
            onPickPicture();
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the sound and voice helpers and closes any open dialog before the base class
        // runs its own teardown.
        AlarmSoundUtil.getInstance().release();
        hideSelectDialog();
        KDVoiceUtil.getInstance().release();
        super.onDestroy();
    }
}
