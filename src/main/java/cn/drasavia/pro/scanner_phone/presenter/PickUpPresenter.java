/*
 * Connects the pick-up screen to PickUpModel for three requests: the unpicked order list, image
 * uploads and free-express pick-up submission. It also configures the shared image picker used to
 * choose photos. The requests are always sent; each observer tests isViewAttached inside its
 * callbacks, so results that arrive after the view detaches are dropped. The failure callbacks
 * call super.onFailure first, so MyObserver's default failure handling still runs before the view
 * is told.
 */
package cn.drasavia.pro.scanner_phone.presenter;

import android.content.Context;
import android.util.TypedValue;

import cn.drasavia.pro.scanner_phone.base.BasePresenter;
import cn.drasavia.pro.scanner_phone.contract.PickUpContract;
import cn.drasavia.pro.scanner_phone.entity.PickUpUploadBean;
import cn.drasavia.pro.scanner_phone.entity.UnPickupOrderResult;
import cn.drasavia.pro.scanner_phone.model.PickUpModel;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.utils.GlideImageLoader;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 揽件页面
 */

public class PickUpPresenter extends BasePresenter<PickUpContract.View> implements PickUpContract.Presenter {
    private PickUpModel mModel = null;
    private Context mContext = null;

    public PickUpPresenter(Context context) {
        mContext = context;
        mModel = new PickUpModel(mContext);
    }

    @Override
    public void requestUnPickUpList(Map<String, Object> map, boolean isStart) {
        // isStart is passed to the model and echoed back to both the success and the failure
        // callback, so the view can tell which kind of load finished.
        mModel.requestUnPickUpList(map, isStart, new MyObserver<UnPickupOrderResult>(mContext,false) {
            @Override
            public void onSuccess(UnPickupOrderResult unPickupOrderResult) {
                if (!isViewAttached()) return;
                mView.onSuccessRequestUnPickUpList(unPickupOrderResult, isStart);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                // The base failure handling runs even when the view is gone; only the view
                // notification is skipped.
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) return;
                mView.onFailureRequestUnPickUpList(isStart);
            }
        });
    }


    @Override
    public void requestUploadImage(final int position, Map<String, String> map, MultipartBody.Part file) {
        // Uses the single-argument MyObserver constructor, unlike the list request.
        mModel.requestUploadImage(map,file,new MyObserver<List<String>>(mContext) {
            @Override
            protected void onSuccess(List<String> strings) {
                if (!isViewAttached()) return;
                mView.onSuccessRequestUploadImage(position,strings);
            }

        });
    }


    @Override
    public void requestFreeExpressPickUp(Map<String, String> map) {
        // Both the success and the failure path report to the view, so the screen can leave its
        // waiting state either way.
        mModel.requestFreeExpressPickUp(map,new MyObserver<PickUpUploadBean>(mContext) {
            @Override
            protected void onSuccess(PickUpUploadBean pickUpUploadBean) {
                if (!isViewAttached()) return;
                mView.onSuccessRequestFreeExpressPickUp(pickUpUploadBean);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                if (!isViewAttached()) return;
                mView.onFailureRequestFreeExpressPickUp();
            }
        });
    }

    /**
     * Sets global options on the ImagePicker instance returned by getInstance, so every picker
     * opened afterwards uses them.
     */
    public void initImagePick() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);                      //设置单选模式
        imagePicker.setShowCamera(false);                      //不显示拍照按钮
        imagePicker.setOutPutX(430);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(490);                         //保存文件的高度。单位像素
        imagePicker.setCrop(false);                           //设置不能裁剪
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // 140 dp is converted to pixels for the current screen, and the float result is truncated
        // by the cast. At density 3.0 this gives 420 px, so the focus box is 840 px wide and 1680
        // px tall.
        int space = 140;
        space = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, space,  mContext.getResources().getDisplayMetrics()));
        imagePicker.setFocusWidth(space*2);                   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(space*4);

    }
}
