/*
 * Base camera screen built on Fotoapparat. onCreate keeps the screen on, reads the speed-mode
 * preference, fixes the photo file under the app root directory and builds the camera bound to
 * cameraView. The camera starts in onStart and stops in onStop. Button clicks, preview clicks and,
 * in speed mode only, every preview frame go to the CameraCallback a subclass registers; each path
 * drops the event while no callback is set.
 */
package cn.drasavia.pro.scanner_phone.base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.LoadingDialog;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.preview.Frame;
import io.fotoapparat.selector.FlashSelectorsKt;
import io.fotoapparat.selector.FocusModeSelectorsKt;
import io.fotoapparat.selector.LensPositionSelectorsKt;
import io.fotoapparat.selector.ResolutionSelectorsKt;
import io.fotoapparat.selector.SelectorsKt;
import io.fotoapparat.view.CameraView;

import java.io.File;

/**
 * 拍照页面基类：相机预览（fotoapparat）、拍照图片文件、加载框。
 * 拍照按钮、预览图点击和预览帧通过 CameraCallback 交给子类处理；布局需包含 camera_view、iv_preview、bt_take_picture。
 */
public class BaseCameraActivity extends BaseActivity {
    protected Fotoapparat fotoapparat;
    protected File imgFile;
    protected boolean isOpenCameraSpeedModel;

    CameraView cameraView;
    protected ImageView ivPreview;

    private LoadingDialog loadingDialog;
    private CameraCallback callback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // The preference is read once per onCreate, so a change takes effect the next time this
        // screen is created.
        isOpenCameraSpeedModel = SPUtil.getBoolean("key_open_camera_speed_model", false);
        imgFile = new File(Constants.APP_ROOT_DIR, "picture.jpeg");
        // The camera is built after super.onCreate, whose ButterKnife binding assigns cameraView;
        // building it earlier would hand a null view to into().
        fotoapparat = createFotoapparat();
    }

    private Fotoapparat createFotoapparat() {
        // firstAvailable picks the first option the camera supports, in the order listed. Focus
        // prefers continuous picture, then auto, then fixed; flash prefers auto with red-eye
        // reduction, then off, then torch.
        return Fotoapparat
                .with(this)
                .into(cameraView)
                .previewScaleType(ScaleType.CenterCrop)
                .photoResolution(ResolutionSelectorsKt.highestResolution())
                .lensPosition(LensPositionSelectorsKt.back())
                .focusMode(SelectorsKt.firstAvailable(
                        FocusModeSelectorsKt.continuousFocusPicture(),
                        FocusModeSelectorsKt.autoFocus(),
                        FocusModeSelectorsKt.fixed()
                ))
                .flash(SelectorsKt.firstAvailable(
                        FlashSelectorsKt.autoRedEye(),
                        FlashSelectorsKt.off(),
                        FlashSelectorsKt.torch()
                ))
                .frameProcessor(frame -> {
                    // 高速模式下才把预览帧交给子类，拍照时直接保存最近一帧
                    if (!isOpenCameraSpeedModel) return;
                    if (callback != null) callback.onFrameCallback(frame);
                })
                .build();
    }

    public void setCameraCallback(CameraCallback callback) {
        this.callback = callback;
    }

    protected void startCamera() {
        // Nothing starts if the camera was never built. On devices whose brand is HUAWEI, the
        // start is posted 200 ms later on the app's main-thread handler instead of running at
        // once.
        if (fotoapparat == null) return;
        if ("HUAWEI".equals(SystemUtils.getDeviceBrand())) {//兼容华为手机
            JlbApp.mApp.mHandler.postDelayed(() -> fotoapparat.start(), 200);
        } else {
            fotoapparat.start();
        }
    }

    protected void stopCamera() {
        if (fotoapparat != null) {
            fotoapparat.stop();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startCamera();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopCamera();
    }

    @Override
    protected void onDestroy() {
        // A dialog that is still showing is dismissed before the activity is destroyed, so it is
        // not left on a finishing window.
        hideLoadingDialog();
        super.onDestroy();
    }

    /**
     * 拍照按钮（布局中的按钮和实体拍照键）
     */
    void takePictureEvent(View v) {
        if (!SystemUtils.isNotFastClick()) return;
        if (callback != null) callback.onTakePhotoEvent(v);
    }

    /**
     * 点击预览图
     */
    void previewEvent(View v) {
        if (callback != null) callback.onPreviewEvent(v);
    }

    protected void showLoadingDialog() {
        // The dialog is created on first use with the text 加载中...; one that is already showing is
        // left as it is.
        if (null == loadingDialog)
            loadingDialog = new LoadingDialog(this)
                    .setContent("加载中...");
        else if (loadingDialog.isShowing()) return;
        loadingDialog.show();
    }

    protected void hideLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                // The reference is dropped only after a dismiss, so the next showLoadingDialog
                // builds a new dialog.
                loadingDialog = null;
            }
        }
    }

    public interface CameraCallback {
        /**
         * 高速模式下的每一帧预览
         */
        void onFrameCallback(Frame frame);

        void onPreviewEvent(View v);

        void onTakePhotoEvent(View v);
    }
}
