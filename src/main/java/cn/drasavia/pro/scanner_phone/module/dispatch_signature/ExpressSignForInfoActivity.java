/*
 * Shows one parcel passed in by the waybill selector and submits its sign-off, optionally with a
 * photo. onCreate configures the shared ImagePicker singleton and then reads the
 * ConnectionInfoBean from the "info" extra into mConnectionInfoBean. The photo flow runs from the
 * chooser dialog to ImageGridActivity (request 134), and onActivityResult stores the picked image
 * in item. submit reads both pieces of state, builds a signed parameter map plus a multipart
 * "file" part, and posts it through RetrofitUtils. On success the screen plays a sound, reports
 * result 197 to its caller and closes.
 */
package cn.drasavia.pro.scanner_phone.module.dispatch_signature;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.ConnectionInfoBean;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.enums.NetType;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.utils.GlideImageLoader;
import cn.drasavia.pro.scanner_phone.utils.KDVoiceUtil;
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

/**
 * 快递签收
 */
public class ExpressSignForInfoActivity extends BaseActivity {


    /**
     * Each of these three rows shows one field of the parcel: company, batch and waybill code.
     */
    @BindView(R.id.civ_express_company)
    CommonItemView civ_express_company;
    @BindView(R.id.civ_connection_batch)
    CommonItemView civ_connection_batch;
    @BindView(R.id.civ_express_code)
    CommonItemView civ_express_code;

    /**
     * Preview of the picked photo, filled in onActivityResult.
     */
    @BindView(R.id.iv_show)
    ImageView iv_show;


    /**
     * The single picked image, or null until the user picks one; submit and the upload read it.
     */
    private ImageItem item;
    /**
     * Camera/album chooser; it is kept so hideSelectDialog and onDestroy can dismiss it.
     */
    private SelectDialog mSelectDialog;

    /**
     * Parcel being signed for, or null when the intent carried no "info" extra.
     */
    private ConnectionInfoBean mConnectionInfoBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_sign_for_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setTitle(getString(R.string.express_sign_for));
        initTitleBar();

        initImagePick();
        initData();
    }

    private void initData() {
        // When the extra is missing, initData shows a toast and returns without finishing, so the
        // rows stay blank and submit has to check for null again.
        mConnectionInfoBean = getIntent().getParcelableExtra("info");
        if (mConnectionInfoBean == null) {
            JlbApp.mApp.toast(getString(R.string.express_query_error1));
            return;
        }

        civ_express_company.setRightText(mConnectionInfoBean.express_name);
        // With no batch date the batch row keeps its layout default; otherwise the date and seq_no
        // are combined through StringUtil.format.
        if (mConnectionInfoBean.batch_date != null) {
            civ_connection_batch.setRightText(StringUtil.format(mConnectionInfoBean.batch_date, mConnectionInfoBean.seq_no));
        }
        civ_express_code.setRightText(mConnectionInfoBean.way_bill);

    }
    /**
     * The picker is a singleton, so these settings must be applied before ImageGridActivity is
     * launched and will also affect any other screen that uses it.
     */
    private void initImagePick() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader()); // 设置图片加载器
        // Single-select mode means the result list holds one image, which onActivityResult reads
        // as index 0.
        imagePicker.setMultiMode(false); // 是否是多选模式
        imagePicker.setShowCamera(false); // 显示拍照按钮
        imagePicker.setOutPutX(430);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(490);//保存文件的高度。单位像素
        imagePicker.setCrop(false);        // 是否需要裁剪
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // This converts 140 dp to pixels for the current screen; at density 2.0 that gives 280 px,
        // so the frame is 560 × 1120 px.
        int min = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56 + 84, getResources().getDisplayMetrics());
        imagePicker.setFocusWidth(min * 2);   //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(min * 4);   //裁剪框的高度。单位像素

    }

    @OnClick(R.id.iv_add)
    public void takePhoto() {
        showSelectDialog();
    }

    /**
     * 取消
     */
    @OnClick(R.id.bt_cancel)
    public void cancel() {
        finish();
    }

    /**
     * 确定
     */
    @OnClick(R.id.bt_define)
    public void submit() {

        // This guard covers the case where initData left mConnectionInfoBean null.
        if (mConnectionInfoBean == null) {
            JlbApp.mApp.toast(getString(R.string.express_query_error1));
            return;
        }
        // A photo is required only when payment is above zero. For example, payment 0 with no
        // photo still submits, sending an empty "file" part.
        if (mConnectionInfoBean.payment > 0) {
            if (item == null) {
                JlbApp.mApp.toast(getString(R.string.express_pick_tips5));
                return;
            }
        }

        requestExpressSignFor();

    }

    /**
     * 请求快递签收
     */
    private void requestExpressSignFor() {

        Map<String, String> stringMap = new HashMap<>();
        // Building the id with "" + yields the string form without a null check.
        stringMap.put("order_id", "" + mConnectionInfoBean.id);
        stringMap.put("consignee_phone", mConnectionInfoBean.consignee_phone);

        // Both beans come from SPUtil storage; when either is missing, its keys are left out of
        // the request and of the signature.
        LoginUserBean.LogisItem mLogisItem = (LoginUserBean.LogisItem) SPUtil.getBean("mLogisItem");
        LoginUserBean mLoginUserBean = (LoginUserBean) SPUtil.getBean("mLoginUserBean");
        if (mLogisItem != null) {
            stringMap.put("logis_id", String.valueOf(mLogisItem.id));
        }
        if (mLoginUserBean != null) {
            stringMap.put("uid", mLoginUserBean.id);
        }
        if (mLoginUserBean != null) {
            stringMap.put("sid", mLoginUserBean.session.sid);
        }

        // The current time in milliseconds, so each submission is signed over a different value.
        stringMap.put("ts", "" + System.currentTimeMillis());
        stringMap.put("sign_type", "MD5");
        stringMap.put("sn", "jlb_ocr_501020403");

        Map<String, String> deviceInfos = DeviceInfoUtil.getInstance().deviceInfos;

        // Device entries are copied in after the request fields, so a device key with the same
        // name replaces the earlier value.
        for (Map.Entry<String, String> entry : deviceInfos.entrySet()) {
            stringMap.put(entry.getKey(), entry.getValue());
        }

        // The signature is added last because SignUtils.signByMd5 hashes the map as it stands, and
        // any entry put after this line would not be covered.
        stringMap.put("sign", SignUtils.signByMd5(stringMap));


        MultipartBody.Part body;
        // The chosen file is sent as an image/jpg part named "file", with the file name passed
        // through StringUtil.getValueEncoded.
        if (item != null) {

            File file = new File(item.path);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            body = MultipartBody.Part.createFormData("file", StringUtil.getValueEncoded(file.getName()), requestBody);

        } else {

            // With no photo, a "file" field is still sent with an empty value, so the request
            // always carries the part.
            body = MultipartBody.Part.createFormData("file", "");

        }

        // io2Main ties the call to this activity; only the success path is handled here.
        RetrofitUtils.getApiUrl(NetType.OCR_SUBMIT).signForConfirm(stringMap, body).compose(CommonSchedulers.<Object>io2Main(this)).subscribe(new MyObserver<Object>(this) {
            @Override
            protected void onSuccess(Object mT) {
                JlbApp.mApp.toast(getString(R.string.express_sign_for_success));
                AlarmSoundUtil.getInstance().play(101);
                // The result code 197 reaches whichever screen started this one, and finish closes
                // the screen after a single successful submission.
                ExpressSignForInfoActivity.this.setResult(197);
                ExpressSignForInfoActivity.this.finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004 is the only result code that loads a picked image, and only when the request code
        // 134 used by both picker launches matches and data is present; otherwise a toast says no
        // image was received.
        if (resultCode == 1004) {
            if (data != null && requestCode == 134) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // This takes the first image only, which matches single-select mode, and replaces
                // any earlier pick.
                item = images.get(0);
                Glide.with(this).load(new File(item.path)).into(iv_show);
            } else {
                JlbApp.mApp.toast(getString(R.string.img_null));
            }

        }
        // Result code 10 reopens the album picker.
        if (resultCode == 10) {
            onPickPicture();
        }
    }

    private void showSelectDialog() {

        // The item order sets the click positions: 0 opens the camera and any other position opens
        // the album.
        List<String> result = Arrays.asList(new String[]{getString(R.string.open_camera), getString(R.string.open_photo_album)});

        mSelectDialog = new SelectDialog<String>(this).setAdapter(new BaseAdapter<String>(this, R.layout.item4) {
            @Override
            protected void convert(int pos, ViewHolder helper, String item) {
                helper.setText(R.id.tv_content, item);

            }
        }).setData(result).setDialogTitle(getString(R.string.please_choose)).setItemClick(position -> {
            hideSelectDialog();
            if (position == 0) {
                onTakePhoto();
            } else {
                onPickPicture();
            }
        });
        // The dialog can be dismissed by touching outside it or with the back key, leaving item
        // unchanged.
        mSelectDialog.setCanceledOnTouchOutside(true);
        mSelectDialog.setCancelable(true);
        mSelectDialog.show();
    }

    /**
     * The reference is cleared only after a showing dialog is dismissed, and each showSelectDialog
     * call builds a new one.
     */
    private void hideSelectDialog() {
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
            mSelectDialog = null;
        }
    }

    private void onPickPicture() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 134);
    }

    /**
     * Same picker screen as the album path; the "TAKE" extra makes it start with the camera, and
     * the request code 134 is shared.
     */
    private void onTakePhoto() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("TAKE", true);// 是否是直接打开相机
        startActivityForResult(intent, 134);
    }


    @Override
    protected void onDestroy() {

        // The sound and voice helpers are released before super.onDestroy, together with any open
        // chooser.
        AlarmSoundUtil.getInstance().release();

        hideSelectDialog();
        KDVoiceUtil.getInstance().release();
        super.onDestroy();
    }
}
