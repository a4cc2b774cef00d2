/*
 * Shows one return order received under "info" and submits it for check-in, with an optional photo
 * attached. initData fills the carrier, code and batch rows from mExpressPickSelectBean, and
 * submit needs that bean to build its request. The photo comes from the ImagePicker singleton,
 * which initImagePick configures in onCreate. The user picks camera or album in a dialog, and
 * onActivityResult stores the chosen image in item and previews it. A successful submit shows a
 * toast, plays a sound and closes the screen.
 */
package cn.drasavia.pro.scanner_phone.module.express_return;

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
import cn.drasavia.pro.scanner_phone.entity.ExpressPickSelectBean;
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

/*
退件入库
 */
public class ExpressReturnInfoActivity extends BaseActivity {
    @BindView(R.id.civ_express_company)
    CommonItemView civ_express_company;
    @BindView(R.id.civ_express_code)
    CommonItemView civ_express_code;
    @BindView(R.id.civ_connection_batch)
    CommonItemView civ_connection_batch;
    @BindView(R.id.iv_show)
    ImageView iv_show;

    /**
     * Set only by initData. It stays null when the "info" extra is missing, which submit checks
     * before sending.
     */
    ExpressPickSelectBean mExpressPickSelectBean;
    /**
     * The photo to upload. It is null until a pick returns, and then submit adds it as the file
     * part.
     */
    private ImageItem item;
    SelectDialog mSelectDialog;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setTitle(getString(R.string.express_return));

        initTitleBar();
        // The picker must be configured before the first pick opens ImageGridActivity.
        initImagePick();
        initData();
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_return_info;
    }

    @OnClick(R.id.iv_add)
    public void takePhoto() {
        showSelectDialog();
    }

    @OnClick(R.id.bt_define)
    public void submit() {
        // Without an order there is no order_id to send, so the request is not built.
        if (mExpressPickSelectBean == null) {
            JlbApp.mApp.toast(getString(R.string.express_query_error1));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("order_id", mExpressPickSelectBean.getId() + "");
        // logis_id, uid and sid come from stored beans and are left out when a bean is missing.
        // Both uid and sid depend on the same login bean.
        LoginUserBean.LogisItem mLogisItem = (LoginUserBean.LogisItem) SPUtil.getBean("mLogisItem");
        LoginUserBean mLoginUserBean = (LoginUserBean) SPUtil.getBean("mLoginUserBean");
        if (mLogisItem != null)
            map.put("logis_id", String.valueOf(mLogisItem.id));
        if (mLoginUserBean != null)
            map.put("uid", mLoginUserBean.id);
        if (mLoginUserBean != null)
            map.put("sid", mLoginUserBean.session.sid);
        // Millisecond timestamp, part of the signed fields.
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        map.put("sign_type", "MD5");
        map.put("sn", "jlb_ocr_501020403");
        Map<String, String> infos = DeviceInfoUtil.getInstance().deviceInfos;
        // Device info entries go into the same map. A key that matches an earlier field replaces
        // its value before signing.
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        // The signature is computed from the map as it is at this point, so every field must be
        // added before this line; a field added later would not be part of the signed input.
        map.put("sign", SignUtils.signByMd5(map));
        MultipartBody.Part body;
        // With a photo, the part named "file" carries the image file typed as image/jpg, with the
        // file name encoded. Without a photo, an empty "file" form field is still sent, so the
        // part is always present.
        if (item != null) {
            File file = new File(item.path);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            //表单中目标变量字段
            body = MultipartBody.Part.createFormData("file", StringUtil.getValueEncoded(file.getName()), requestBody);
        } else {
            body = MultipartBody.Part.createFormData("file", "");
        }
        // The confirm request goes to the base URL chosen by NetType.OCR_SUBMIT, unlike the lookup
        // call, which uses the default one.
        RetrofitUtils.getApiUrl(NetType.OCR_SUBMIT).withdrawConfirm(map, body).compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object result) {
                        JlbApp.mApp.toast(getString(R.string.express_return_success));
                        AlarmSoundUtil.getInstance().play(101);
                        finish();
                    }
                });
    }

    @OnClick(R.id.bt_cancel)
    public void cancel() {
        finish();
    }

    private void initData() {
        // Reads the Parcelable that ExpressReturnActivity put under "info".
        mExpressPickSelectBean = getIntent().getParcelableExtra("info");
        if (mExpressPickSelectBean == null) {
            JlbApp.mApp.toast(getString(R.string.express_query_error1));
            return;
        }
        if (mExpressPickSelectBean.getExpress_info() != null) {
            civ_express_company.setRightText(mExpressPickSelectBean.getExpress_info().getName() + "");
        }
        if (mExpressPickSelectBean.getBatch_info() != null) {
            // The batch row is built from the batch date and sequence number through
            // StringUtil.format. It stays unchanged when there is no batch info.
            civ_connection_batch.setRightText(StringUtil.format(mExpressPickSelectBean.getBatch_info().getBatch_date(), mExpressPickSelectBean.getBatch_info().getSeq_no()));
        }
        civ_express_code.setRightText(mExpressPickSelectBean.getExp_code());
    }

    private void initImagePick() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        // One image at a time, which matches the single item field and the get(0) below.
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setOutPutX(430);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(490);//保存文件的高度。单位像素
        imagePicker.setCrop(false);        //不裁剪
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状

        //宽度。单位Dp
        Integer mFocusWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, getResources().getDisplayMetrics());

        imagePicker.setFocusWidth(mFocusWidth * 2);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(mFocusWidth * 4);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
    }

    private void showSelectDialog() {
        // The order of this list sets the click mapping below: index 0 opens the camera and any
        // other index opens the album.
        final List<String> data = Arrays.asList(getString(R.string.open_camera), getString(R.string.open_photo_album));
        mSelectDialog = new SelectDialog<String>(this)
                .setAdapter(new BaseAdapter<String>(this, R.layout.item4) {
                    @Override
                    protected void convert(int position, ViewHolder helper, String item) {
                        helper.setText(R.id.tv_content, item);
                    }
                })
                .setData(data)
                .setDialogTitle(getString(R.string.please_choose))
                .setItemClick(pos -> {
                    hideSelectDialog();
                    if (pos == 0) {
                        onTakePhoto();
                    } else {
                        onPickPicture();
                    }
                });
        // Unlike the carrier dialog, this one can be dismissed by tapping outside or pressing
        // back, which leaves the photo unchanged.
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

    private void onPickPicture() {
        Intent intent1 = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent1, 134);
    }

    private void onTakePhoto() {
        Intent intent1 = new Intent(this, ImageGridActivity.class);
        // Camera and album open the same picker activity; only the "TAKE" extra differs. Both use
        // request code 134, so one branch in onActivityResult handles both.
        intent1.putExtra("TAKE", true);
        startActivityForResult(intent1, 134);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Under result code 1004, a missing intent or a request code other than 134 only shows the
        // no-image toast. Otherwise the first selected image replaces item and is loaded into
        // iv_show.
        if (resultCode == 1004) {
            if (intent == null || requestCode != 134) {
                JlbApp.mApp.toast(getString(R.string.img_null));
            } else {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) intent.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                item = images.get(0);
                Glide.with(this).load(new File(item.path)).into(iv_show);
            }
        }
        // Result code 10 reopens the album picker.
        if (resultCode == 10) {
            onPickPicture();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and the voice and alarm sound singletons are released before the
        // base class tears down.
        hideSelectDialog();
        KDVoiceUtil.getInstance().release();
        AlarmSoundUtil.getInstance().release();
        super.onDestroy();
    }
}
