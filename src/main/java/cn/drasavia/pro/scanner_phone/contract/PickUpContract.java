/*
 * Declares the contract for the pickup screen: the list of orders not yet picked up, image upload,
 * and free-channel pickup submission. The isFitst flag goes in with requestUnPickUpList and comes
 * back in both the success and failure callbacks, so the View can tell a first load from later
 * ones. The Presenter's int tag for image upload is not passed to the Model but returns with the
 * URL list.
 */
package cn.drasavia.pro.scanner_phone.contract;

import cn.drasavia.pro.scanner_phone.base.BaseView;
import cn.drasavia.pro.scanner_phone.entity.PickUpUploadBean;
import cn.drasavia.pro.scanner_phone.entity.UnPickupOrderResult;
import cn.drasavia.pro.scanner_phone.net.MyObserver;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public interface PickUpContract {
    interface Model {

        /**
         * isFitst travels with the request here and is handed back unchanged in the View
         * callbacks.
         */
        void requestUnPickUpList(Map<String, Object> params, boolean isFitst, MyObserver<UnPickupOrderResult> observer);
        //  上传图片
        void requestUploadImage(Map<String, String> params, MultipartBody.Part body, MyObserver<List<String>> observer);
        //  免费通道上传图片+运单号
        void requestFreeExpressPickUp(Map<String, String> params, MyObserver<PickUpUploadBean> observer);


    }

    interface Presenter {
        //  未领件列表
        void requestUnPickUpList(Map<String, Object> params, boolean isFitst);
        //  上传图片
        void requestUploadImage(int tag, Map<String, String> params, MultipartBody.Part body);
        //  免费通道上传图片+运单号
        void requestFreeExpressPickUp(Map<String, String> params);

    }

    interface View extends BaseView {
        // 未领件列表
        void onSuccessRequestUnPickUpList(UnPickupOrderResult unPickupOrderResult, boolean isFitst);

        /**
         * tag is the int given to the Presenter's requestUploadImage, which lets the View match
         * the returned URLs to the call that made them.
         */
        void onSuccessRequestUploadImage(int tag, List<String> urls);

        void onSuccessRequestFreeExpressPickUp(PickUpUploadBean upload);

        /**
         * The failure callbacks carry no message, only the isFitst flag, or nothing at all for
         * free pickup.
         */
        void onFailureRequestUnPickUpList(boolean isFitst);

        void onFailureRequestFreeExpressPickUp();


    }
}
